/*
 * Base for presenter-driven activities, typed by the view interface V and its presenter T. The
 * presenter is created once in onCreate, given this activity as its view on every onResume, and
 * detached before destruction, so initPresenter must return a non-null presenter. onCreate also
 * applies a transparent status bar with dark icons, or a translucent dark bar color where dark
 * icons are not supported. The other members are helpers for screen and status bar sizes, app
 * version, a reused toast, mm:ss time text, URI grants and keyword highlighting as spans or HTML
 * font tags.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BasemvpActivity<V,T extends BasePresenter<V>> extends AppCompatActivity {
    public T presenter;

    public static int BottomNavigationBar = 0;
    /**
     * Scratch state shared by ChangeTime and ChangeTimeM; each call overwrites it, so it holds
     * only the last result.
     */
    private String Myleagth = "";
    private String sfen = "";
    private String smiao = "";
    private int fen = 0;
    private int miao = 0;
    /**
     * One Toast kept for reuse by MyToast.
     */
    private Toast toast;

    public abstract T initPresenter();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the status bar calls and before any onResume, so presenter is ready when
        // attachView runs.
        presenter=initPresenter();

        //根布局不为系统栏预留空间
        SystemBarUtils.setRootViewFitsSystemWindows(this,false);
        //设置状态栏透明
        SystemBarUtils.setTranslucentStatus(this);
        //一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态栏文字看不清
        //所以如果你是这种情况,请使用以下代码, 设置状态使用深色文字图标风格, 否则你可以选择性注释掉这个if内容
        if (!SystemBarUtils.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            SystemBarUtils.setStatusBarColor(this,0x55000000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and replaces the weak reference each time; the cast assumes the
        // subclass implements V.
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy(){

        // Detaching clears the presenter's weak reference; the presenter field itself stays
        // assigned.
        presenter.detachView();
        super.onDestroy();
    }

    public int getStatusBarHeight() {

        int result = 0;

        // Below KitKat the result stays 0; otherwise it is read in pixels from the platform's
        // status_bar_height dimension, and is also 0 if that resource is not found.
        if (getSystemVersion() >= Build.VERSION_CODES.KITKAT) {

            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");


            if (resourceId > 0) {

                result = getResources().getDimensionPixelSize(resourceId);

            }

        }
        return result;
    }

    /**
     * 得到当前Android系统的版本号
     *
     * @return
     */
    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns the package's versionName, or an empty string if it is null, empty or the package
     * lookup throws.
     */
    public static String getAppVersionCode(Context context) {
        String appVersionCode = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            String versionName = pi.versionName;// 版本名称
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return appVersionCode;
    }

    /**
     * Returns the integer versionCode, or 0 if the package lookup throws.
     */
    public static int getAppVersionCodeC(Context context) {
        int appVersionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode; // 版本号
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return appVersionCode;
    }
    /**
     * 普通的toast
     *
     * @param msg
     */
    public void MyToast(String msg) {
        // Reusing one Toast means a new message replaces the text on screen instead of queueing
        // another toast.
        if (toast == null) {
            toast = Toast.makeText(BasemvpActivity.this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }






    public static CharSequence matcherSearchText(int color, String text, String keyword) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Only the first occurrence is colored; if the keyword is absent, the text comes back
        // without spans.
        int start = text.indexOf(keyword); //获取关键字在文本中的位置
        if (start != -1) { //从文本中找到了关键字关键
            ssb.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //将关键字高亮
        }
        return ssb;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public int getWight()
    {

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Splits seconds into minutes and seconds, each padded to two digits: 125 gives 2 and 5, so
     * 02:05; minutes are not capped, so 3725 gives 62:05.
     */
    public String ChangeTime(int a) {
        fen = a / 60;
        miao = a % 60;
        if (fen >= 10) {
            sfen = String.valueOf(fen);
        } else {
            sfen = "0" + String.valueOf(fen);
        }
        if (miao >= 10) {
            smiao = String.valueOf(miao);
        } else {
            smiao = "0" + String.valueOf(miao);
        }
        Myleagth = sfen + ":" + smiao;
        return Myleagth;
    }

    /**
     * Takes milliseconds and drops the part below one second: 125500 gives 2 minutes, remainder
     * 5500, then 5 seconds, so 02:05.
     */
    public String ChangeTimeM(int a) {

        fen = a / 60000;
        a = a % 60000;
        miao = a / 1000;
        if (fen >= 10) {
            sfen = String.valueOf(fen);
        } else {
            sfen = "0" + String.valueOf(fen);
        }
        if (miao >= 10) {
            smiao = String.valueOf(miao);
        } else {
            smiao = "0" + String.valueOf(miao);
        }
        Myleagth = sfen + ":" + smiao;
        return Myleagth;
    }

    public static void grantUriPermissions(Context context, Uri fileUri, Intent mIntent) {
        PackageManager pm = context.getPackageManager();
        // Every activity that can handle the intent gets both read and write access to the URI,
        // since which handler will run is not known before the intent starts.
        List<ResolveInfo> resInfoList = pm.queryIntentActivities(mIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

    }

    /**
     * Builds HTML by wrapping the earliest match of any search string in a red font tag and
     * recursing on the text after it. Ties at the same index keep the string nearer the end of the
     * list, since the loop runs backwards and replaces only on a strictly smaller index. Example:
     * src abcab with [b, ca] appends a and wraps b, then in cab wraps ca, then wraps b, then stops
     * on the empty rest. findStrings must be a mutable list.
     */
    public static StringBuffer addChild(String src, List<String> findStrings, StringBuffer sb) {
        String findStr = "";
        int index = src.length();
        for (int i = findStrings.size() - 1; i >= 0; i--) {
            String s = findStrings.get(i);
            int aIndex = src.indexOf(s);               //获取s在src中第一次出现的位置
            if (aIndex == -1 || s.isEmpty()) {         //src中没有出现s
                // Removes the entry from the caller's list, so later recursion skips strings that
                // cannot match the remaining text. An empty entry would match without consuming
                // any text, so it is removed too.
                findStrings.remove(i);              //移除匹配失败字符
            } else if (aIndex < index) {    //存在src中且下标较小
                findStr = s;
                index = aIndex;
            }
        }
        // No remaining string was found, so the rest is copied unchanged and the recursion ends.
        if (index == src.length()) {
            sb.append(src);
            return sb;
        } else {
            sb.append(src.substring(0, index));
            sb.append("<font color='#F65858'>" + src.substring(index, index + findStr.length()) + "</font>");
            return addChild(src.substring(index + findStr.length(), src.length()), findStrings, sb);
        }

    }



    public static boolean containSpace(CharSequence input) {
        // The pattern is compiled on every call; find returns true if a whitespace character
        // appears anywhere in the input.
        Pattern p = Pattern.compile("\\s+");// 查找1到多个空白字符
        Matcher m = p.matcher(input);
        return m.find(); //判断字符串中是否含有空白字符[\t\n\x0B\f\r]
    }
}
