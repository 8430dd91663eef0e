/*
 * Contract for anything that can report a width as a float through getActionWidth.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.view;

public interface Extension {
    float getActionWidth();
}
