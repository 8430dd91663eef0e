/*
 * Hosts the app's three main pages in a view pager and drives them from a bottom radio group.
 * initView wires up the tab buttons. operation then builds the fragment list in tab order and
 * attaches it through MainPagerAdapter, so list indices 0, 1 and 2 match the news, mall and bill
 * buttons. Checking a tab calls the group listener, which moves the pager to the matching index
 * without animation. A saved preference value of "我的" makes startup land on the third page instead
 * of the first.
 */
package com.jalletor.taxwen.taxwenfapiaoseach;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalletor.taxwen.taxwenfapiaoseach.base.BaseActivity;
import com.jalletor.taxwen.taxwenfapiaoseach.bean.Constants;
import com.jalletor.taxwen.taxwenfapiaoseach.fragment.FristFrament;
import com.jalletor.taxwen.taxwenfapiaoseach.fragment.MyFragment;
import com.jalletor.taxwen.taxwenfapiaoseach.fragment.ReceiptFragment;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.BroadCastReceiverUtil;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.NoScrollViewPager;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.Prefer;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    private NoScrollViewPager mVpMain;
    private LinearLayout mLay;
    private RadioGroup mRgpTab;
    private RadioButton mRbtnNews;
    private RadioButton mRbtnMall;
    private RadioButton mRbtnBill;

    /**
     * 变量
     */
    private List<Fragment> listFragent = new ArrayList<>();


    /**
     * 内部类适配器类
     */
    class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the activity's own listFragent reference rather than a copy, so the order of that
         * list decides which fragment each page index shows.
         */
        List<Fragment> fragmentList;

        public MainPagerAdapter(List<Fragment> fragmentList) {
            super(getSupportFragmentManager());
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            //根据点击的位置返回相应的fragment
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // A null list reports zero pages instead of throwing.
            if (fragmentList == null) {
                return 0;
            }
            return fragmentList.size();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run first so that operation finds the pager and buttons already looked up.
        initView();
        operation();
    }


    private void initView() {
        mVpMain = (NoScrollViewPager) findViewById(R.id.vp_main);
        mLay = (LinearLayout) findViewById(R.id.lay);
        mRgpTab = (RadioGroup) findViewById(R.id.rgp_tab);
        mRbtnNews = (RadioButton) findViewById(R.id.rbtn_news);
        mRbtnMall = (RadioButton) findViewById(R.id.rbtn_mall);
        mRbtnBill = (RadioButton) findViewById(R.id.rbtn_bill);


        mRbtnNews.setOnCheckedChangeListener(this);
        mRbtnMall.setOnCheckedChangeListener(this);
        mRbtnBill.setOnCheckedChangeListener(this);

        mRgpTab.setOnCheckedChangeListener(this);
        // The group listener is registered just above, so checking the first tab here goes through
        // onCheckedChanged and starts the group on page 0.
        mRbtnNews.setChecked(true);
    }

    private void operation() {
        SystemBarUtils.setStatusBarDarkTheme(this, false);
        FristFrament frament = FristFrament.newInstance();
        ReceiptFragment fragment = ReceiptFragment.newInstance();
        MyFragment fragment1 = MyFragment.newInstance();
        // Add order fixes the page indices: FristFrament is page 0, ReceiptFragment page 1 and
        // MyFragment page 2, matching the cases in onCheckedChanged.
        listFragent.add(frament);
        listFragent.add(fragment);
        listFragent.add(fragment1);
        MainPagerAdapter adapter = new MainPagerAdapter(listFragent);
        mVpMain.setAdapter(adapter);
        mVpMain.setScroll(true);//是否禁止滑动
        // A page has at most two neighbours among three pages, so a limit of 3 keeps every
        // fragment loaded while tabs are switched.
        mVpMain.setOffscreenPageLimit(3);
        // The emptiness check keeps a null or empty preference away from equals. Checking the bill
        // button afterwards fires the group listener, which selects page 2 again.
        if (!TextUtils.isEmpty(Prefer.getInstance().getFaPiao())) {
            if (Prefer.getInstance().getFaPiao().equals("我的")) {
                BroadCastReceiverUtil.sendBroadcast(this, Constants.ACTION_UPDATE_HOMETHREE);
                mVpMain.setCurrentItem(2, false);
                SystemBarUtils.setStatusBarDarkTheme(this, false);
                mRbtnBill.setChecked(true);
            }
        }


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids not listed leave the pager where it is. Every tab passes smoothScroll false and the
        // same status bar setting.
        switch (checkedId) {
            case R.id.rbtn_news:
                mVpMain.setCurrentItem(0, false);
                SystemBarUtils.setStatusBarDarkTheme(this, false);
                break;
            case R.id.rbtn_mall:
                mVpMain.setCurrentItem(1, false);

                SystemBarUtils.setStatusBarDarkTheme(this, false);
                break;
            case R.id.rbtn_bill:
                mVpMain.setCurrentItem(2, false);
                SystemBarUtils.setStatusBarDarkTheme(this, false);
                break;
        }
    }
}
