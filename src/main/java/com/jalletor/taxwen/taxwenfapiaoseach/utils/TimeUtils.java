package com.jalletor.taxwen.taxwenfapiaoseach.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps here are in milliseconds.
 */
public class TimeUtils {

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 把 yyyy-MM-dd HH:mm:ss 格式的时间转成时间戳，解析失败返回 0
     */
    public static long getTimeToStamp(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 日期的时间戳
     */
    public static long getTime(Date date) {
        return date.getTime();
    }

    /**
     * 把时间戳转成 yyyy/MM/dd 格式的日期
     */
    public static String getStampToTime(String stamp) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(Long.parseLong(stamp)));
    }

    /**
     * 一年前的今天，格式 yyyyMMdd
     */
    public static String getNowTimess() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(calendar.getTime());
    }
}
