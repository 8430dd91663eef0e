/*
 * Shows a year-month-day picker as soon as the activity opens and returns the chosen date to the
 * caller. Callers build the launch intent with createIntent, whose "which" extra selects how the
 * result is reported. When a date is confirmed, the picker callback reads that extra back; for "8"
 * it attaches the formatted date as "time" with result code 8. Dismissing the picker in any way
 * also finishes the activity.
 */
package com.jalletor.taxwen.taxwenfapiaoseach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.jalletor.taxwen.taxwenfapiaoseach.R;
import com.jalletor.taxwen.taxwenfapiaoseach.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class ScreenPopActivity extends Activity {

    private LinearLayout mLlTop;

    private String WHICH = null;

    public static Intent createIntent(Context context, String which){
        Intent intent = new Intent(context,ScreenPopActivity.class);
        // onTimeSelect reads this value back under the same "which" key.
        intent.putExtra("which", which);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_pop);
        initView();
        TimePicker();
    }

    private void initView() {
        mLlTop = (LinearLayout) findViewById(R.id.ll_top);
    }

    /**
     * 时间选择器
     */
    private void TimePicker() {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Intent intent1 = getIntent();
                // The launching intent is reused as the result intent, so the returned data also
                // carries the original "which" extra.
                WHICH = intent1.getStringExtra("which");
                // Only "8" sets a result; any other value finishes without one.
                switch (WHICH){
                    case "8":
                        // The Date becomes a timestamp via TimeUtils.getTime, and that timestamp
                        // is formatted back into a time string before being returned.
                        intent1.putExtra("time", TimeUtils.getStampToTime(String.valueOf(TimeUtils.getTime(date))));
                        setResult(8,intent1);
                        break;
                }
                finish();
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)//选中类型--年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(20)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        // The picker opens on the current date.
        pvTime.setDate(Calendar.getInstance());//当前系统时间
        pvTime.show();
        //TimePickerView设置一个选中项消失的监听的话,需要先执行show方法
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                finish();
            }
        });
    }
}
