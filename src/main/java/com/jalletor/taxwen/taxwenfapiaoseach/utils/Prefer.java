package com.jalletor.taxwen.taxwenfapiaoseach.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalletor.taxwen.taxwenfapiaoseach.MyApplication;

/**
 * Stored user state, kept in the SharedPreferences file "prefer" of the application. A value
 * never set reads as "".
 */
public class Prefer {
    private static final String NAME = "prefer";
    private static Prefer instance;

    public static Prefer getInstance() {
        if (instance == null) {
            instance = new Prefer();
        }
        return instance;
    }

    /**
     * Looked up on every call, so it always belongs to the current application instance.
     */
    private SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return sp().getString(key, "");
    }

    private void set(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * 用户id，为空表示未登录
     */
    public String getUserid() {
        return get("Userid");
    }

    public void setUserid(String userid) {
        set("Userid", userid);
    }

    /**
     * 登录的手机号
     */
    public String getno() {
        return get("no");
    }

    public void setno(String no) {
        set("no", no);
    }

    /**
     * 会员状态 "yes" / "no"
     */
    public String getVip() {
        return get("Vip");
    }

    public void setVip(String vip) {
        set("Vip", vip);
    }

    /**
     * 为空表示还没有录入过发票，首次录入后为 "noone"
     */
    public String getOne() {
        return get("One");
    }

    public void setOne(String one) {
        set("One", one);
    }

    /**
     * 为 "我的" 时主页打开第三页
     */
    public String getFaPiao() {
        return get("FaPiao");
    }

    public void setFaPiao(String faPiao) {
        set("FaPiao", faPiao);
    }

    /**
     * 为空表示还没有同意隐私政策
     */
    public String getFristInstall() {
        return get("FristInstall");
    }

    public void setFristInstall(String fristInstall) {
        set("FristInstall", fristInstall);
    }

    /**
     * 绑定的手机
     */
    public void setBindphone(String bindphone) {
        set("Bindphone", bindphone);
    }
}
