package com.jalletor.taxwen.taxwenfapiaoseach.model;

/**
 * A user's VIP state. MyPresenter keeps a field of this type; no request fills it.
 */
public class VipBean {
}
