/*
 * Callback contract for taps on an action bar's two icons.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.utils.impl;

/**
 * ActionBar的点击事件接口
 */

public interface ActionBarClickListener {
    public void onLeftClick();     //左侧图标返回的点击事件
    public void onRightClick();    //右侧图标的点击事件
}
