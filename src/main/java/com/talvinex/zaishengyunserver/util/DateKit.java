/*
 * Date string helpers built on SimpleDateFormat with the China locale: reformatting a leading
 * year-month-day, formatting the current time, and testing whether a timestamp falls within a
 * recent window.
 */
package com.talvinex.zaishengyunserver.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateKit {

    /**
     * 把 "年-月-日" 开头的日期（如 "2023-1-2" 或 "2023-01-02 10:30:00"）转成 pattern 格式。
     * 无法解析时原样返回。
     */
    public static String convert(String date, String pattern) {
        try {
            // parse(String) reads from the start and ignores text after the date, so a trailing
            // time is dropped; numeric fields accept one digit, so "2023-1-2" parses.
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * 补齐月、日两位，例如 "2023-1-5" 转为 "2023-01-05"。
     */
    public static String convert(String date) {
        return convert(date, "yyyy-MM-dd");
    }

    /**
     * 当前时间按 pattern 格式化，例如 "yyyy-MM-dd" 得到今天的日期。
     */
    public static String stampToDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * createTime（"yyyy-MM-dd HH:mm:ss"）距现在不超过 time 毫秒时为新内容。
     */
    public static boolean isNewzt(String createTime, long time) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(createTime);
        // A createTime in the future gives a negative difference and therefore counts as new; with
        // time 0 only timestamps at or after now qualify.
        return System.currentTimeMillis() - date.getTime() <= time;
    }
}
