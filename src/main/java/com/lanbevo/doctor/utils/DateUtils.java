/*
 * Formats and parses dates through shared static SimpleDateFormat instances. ymd and sdf3 use
 * yyyy-MM-dd, ymdhms adds hours, minutes and seconds, and hm holds only hours and minutes. The
 * parse helpers print a ParseException and return null instead of throwing, so callers must check
 * for null.
 */
package com.lanbevo.doctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public final class DateUtils {
   private DateUtils() {}
    public final static SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * This pattern has minutes and seconds but no hour, so getNow gives the day followed by
     * minute:second.
     */
    public final static SimpleDateFormat ymdms = new SimpleDateFormat("yyyy-MM-dd mm:ss", Locale.getDefault());
    public final static SimpleDateFormat ymdhms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    // 这里也可根据服务端接口定义
    public final static SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public final static SimpleDateFormat hm = new SimpleDateFormat("HH:mm");

    // 获取当天的日期==>yyyy-MM-dd
    public static String getTodayString() {
        return sdf3.format(new Date());
    }

    public static String date2String(Date date, SimpleDateFormat sdf) {
        return sdf.format(date);
    }

    public static String yearMonthDay(Date date) {
        return date2String(date, ymd);
    }

    public static String getNow() {
        return ymdms.format(new Date());
    }

    public static String getTimeNow() {
        return ymdhms.format(new Date());
    }

    /**
     * time is milliseconds since the epoch, as Date(long) expects.
     */
    public static String getDateToString(long time) {
        Date d = new Date(time);
        return ymdhms.format(d);
    }

    public static Date yearMonthDay(String string) {
        Date date = null;
        try {
            date = ymd.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Only the hour and minute are parsed, so the returned Date falls on the epoch day in the
     * default time zone.
     */
    public static Date hourMinute(String string) {
        Date date = null;
        try {
            date = hm.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
