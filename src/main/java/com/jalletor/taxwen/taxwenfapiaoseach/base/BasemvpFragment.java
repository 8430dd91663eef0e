/*
 * Fragment counterpart of BasemvpActivity: the presenter is created in onCreate, attached with
 * this fragment as its view on each onResume, and detached on destroy. onCreate also applies the
 * transparent status bar setup to the host activity returned by getActivity. Helpers cover a
 * two-decimal number format, screen width, mm:ss text, Base64 image decoding and equal-width tab
 * margins. An inner loading popup starts a spinning animation that the fragment's objectAnimator
 * field holds until the popup's close area is tapped.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.systembar.SystemBarUtils;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

import razerdp.basepopup.BasePopupWindow;

public abstract class BasemvpFragment<V, T extends BasePresenter<V>> extends Fragment {
    public T presenter;
    public DecimalFormat df;
    private String Myleagth = "";
    private String sfen = "";
    private String smiao = "";
    private int fen = 0;
    private int miao = 0;
    private ObjectAnimator objectAnimator;
    public abstract T initPresenter();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter=initPresenter();
        // Formats with at least one integer digit and exactly two decimals, e.g. 0.5 as 0.50 and
        // 3.14159 as 3.14.
        df = new DecimalFormat("######0.00");
        //根布局不为系统栏预留空间
        SystemBarUtils.setRootViewFitsSystemWindows(this.getActivity(),false);
        //设置状态栏透明
        SystemBarUtils.setTranslucentStatus(this.getActivity());
        //一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态栏文字看不清
        //所以如果你是这种情况,请使用以下代码, 设置状态使用深色文字图标风格, 否则你可以选择性注释掉这个if内容
        if (!SystemBarUtils.setStatusBarDarkTheme(this.getActivity(), true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            SystemBarUtils.setStatusBarColor(this.getActivity(),0x55000000);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the subclass implements V; the weak reference is replaced on every
        // resume.
        presenter.attachView((V) this);

    }
    @Override
    public void onDestroy(){
        presenter.detachView();
        super.onDestroy();
    }

    public int getWight()
    {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        Log.d("", "屏幕宽" + dm.widthPixels);
        return dm.widthPixels;
    }

    /**
     * Same seconds-to-mm:ss conversion as in BasemvpActivity, writing this fragment's scratch
     * fields: 65 gives 01:05.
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

    /*
    * 将字符串转换成图片
    * */
    public Bitmap stringtoBitmap(String string){
        //将字符串转换成Bitmap类型
        Bitmap bitmap=null;
        try {
            byte[] bitmapArray;
            // Invalid Base64 throws IllegalArgumentException, which is caught; bytes that are not
            // an image make decodeByteArray return null, so either way the caller gets null.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 通过反射设置TabLayout各个Tab的左右外边距(dp)
     */
    public static void setIndicator(final TabLayout tabs, final int leftDip, final int rightDip) {
        // Reads the Material TabLayout's tab strip field by name. If it is absent, tabStrip stays
        // null, the second block's exception is caught and the tabs are left as they are.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LinearLayout llTab = (LinearLayout) tabStrip.get(tabs);
            // Converts dp to pixels with the system display metrics and truncates, e.g. 10 dp at
            // density 2.75 is 27.5, stored as 27.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 makes the tabs share the strip width equally, with the
                // given margins on each side.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //loing页面
    public class LordingPop  extends BasePopupWindow implements View.OnClickListener {

        private ImageView mIvLording;



        /**
         * super(context) builds the content from onCreateContentView, so the findViewById calls
         * after it can find the popup's views; the animation starts as soon as the popup is
         * constructed, before it is shown.
         */
        public LordingPop(Context context) {
            super(context);
            mIvLording = findViewById(R.id.iv_lording);
            RelativeLayout rl = findViewById(R.id.rl_backclose);
            rl.setOnClickListener(this);
            bindEvent();
        }


        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.lordingpop);
        }

        public void bindEvent() {

            //开始动画
            objectAnimator = ObjectAnimator.ofFloat(mIvLording, "rotation", 360f);
            // Rotates to 360 degrees over 2000 ms and restarts forever; the animator lives in the
            // enclosing fragment's field, so a second popup replaces the first one's reference.
            objectAnimator.setDuration(2000);
            objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            objectAnimator.start();
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_backclose:
                    // Cancels the OkGo requests tagged content before stopping the spinner and
                    // closing, so tapping the close area also abandons the pending load.
                    OkGo.getInstance().cancelTag("content");
                    objectAnimator.end();
                    dismiss();
                    break;
            }
        }
    }
}
