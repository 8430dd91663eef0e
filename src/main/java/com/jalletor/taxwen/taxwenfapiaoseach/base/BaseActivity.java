package com.jalletor.taxwen.taxwenfapiaoseach.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalletor.taxwen.taxwenfapiaoseach.MyApplication;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;

/**
 * Base for activities that do not use a presenter. Each instance registers with the application's
 * activity manager, which drops it at destroy, then gets the same transparent status bar setup as
 * BasemvpActivity.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so one value is shared by every activity. It stays 0 until something assigns it.
     */
    public static int BottomNavigationBar = 0;
    public static int Heigth = 0;
    public static int Width = 0;





    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);//添加到Activity管理器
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
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);//从Activity管理器移除
    }

}
