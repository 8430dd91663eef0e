/*
 * Runs at application start: it computes request header values into EXTRA, initialises the Umeng
 * analytics and share SDKs, and registers QQ, Weibo and WeChat share credentials. It also keeps a
 * static stack of open activities. Screens add and remove themselves through addActivity and
 * removeActivity, and exit finishes every one still on the stack. createRandom supplies the random
 * nonce that setHeader uses.
 */
package com.jalletor.taxwen.taxwenfapiaoseach;

import android.app.Activity;
import android.app.Application;

import com.jalletor.taxwen.taxwenfapiaoseach.base.BaseActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.EXTRA;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.RxUtils.RxEncryptUtils;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.TimeUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.Stack;

public class MyApplication extends Application {
    public BaseActivity activity;
    private static Stack<Activity> activityStack = new Stack<>();
    /**
     * Assigned in onCreate; getInstance returns it once set.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
            instance.onCreate();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The header values depend only on the current time and a fresh nonce, so they are ready
        // before any SDK starts.
        setHeader();
        instance = this;
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
        UMShareAPI.get(this);
        initShareAuth();
    }

    public static void setHeader() {
        EXTRA.timestamp = String.valueOf(TimeUtils.getTimeToStamp(TimeUtils.getNowTime()));
        EXTRA.noncestr = createRandom(false, 32);
        // The signature is the MD5 of a fixed prefix followed by this timestamp and nonce, so all
        // three values are regenerated together each time setHeader runs.
        EXTRA.mysign = RxEncryptUtils.encryptMD5ToString("YOUR_SIGN_SALT" + EXTRA.timestamp + EXTRA.noncestr);
    }

    public void initShareAuth() {

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://www.weibo" + ".com");

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");


    }

    /**
     * 按照一定规则，生成字符串
     *
     * @param onlyNumber 是否只有纯数字
     * @param length     长度
     * @return 由数字（以及可选的小写字母）组成的字符串，数字至少出现两次
     */
    public static String createRandom(boolean onlyNumber, int length) {
        String returnStr;
        boolean isOk = false;
        String chars;
        if (onlyNumber) {
            chars = "1234567890";
        } else {
            chars = "1234567890abcdefghijklmnopqrstuvwxyz";
        }
        int maxPos = chars.length();
        // Draws length characters uniformly from chars and redraws the whole string until it holds
        // at least two digits. For example, with the 36-character alphabet, Math.random()*36
        // floored gives an index from 0 to 35, and a 32-character draw with fewer than two digits
        // is thrown away.
        do {
            returnStr = "";
            int numberCount = 0;
            for (int i = 0; i < length; i++) {
                int curPos = (int) Math.floor(Math.random() * maxPos);
                char c = chars.charAt(curPos);
                if ('0' <= c && c <= '9') numberCount++;
                returnStr += chars.charAt(curPos);
            }
            // isOk is only ever set to true, so the first string with two or more digits ends the
            // loop.
            if (numberCount >= 2) isOk = true;
        } while (!isOk);


        return returnStr;
    }

    /**
     * 向Activity栈中加入 Activity
     *
     * @param act 要加入的Activity
     */
    public void addActivity(Activity act) {
        if (act != null)
            activityStack.add(act);
    }

    /**
     * 从Activity栈中移除 Activity，在它销毁时调用
     *
     * @param act 要移除的Activity
     */
    public void removeActivity(Activity act) {
        activityStack.remove(act);
    }

    /**
     * 关闭栈中所有Activity，并关闭传入的Activity
     *
     * @param act 需要一并关闭的Activity
     */
    public void exit(Activity act) {
        finishActivity();
        // The passed activity may not be on the stack, so it is finished separately unless it is
        // null or already finishing.
        if (act != null && !act.isFinishing()) {
            act.finish();
        }
    }

    /**
     * 关闭Activiyt列表中的所有Activiyt
     */
    private void finishActivity() {
        // Null and already-finishing entries are skipped, and the whole stack is emptied
        // afterwards in one call.
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i) != null && !activityStack.get(i).isFinishing()) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

}
