/*
 * Formats message times as Chinese day-relative text. formatRelativeTime shows seconds and
 * rounded-up minutes for the first hour, and passes anything older, or in the future, to
 * formatTimestamp with format 1. formatTimestamp labels today, yesterday and the day before by
 * comparing the elapsed milliseconds with the time since local midnight. shouldShowTimeSeparator
 * reports whether two consecutive times are more than three minutes apart. All methods read the
 * clock through Calendar.getInstance and share static SimpleDateFormat fields.
 */
package com.nd.android.u.chat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description：时间格式化工具管理类
 */
public class TimeFormatUtils {
    /**
     * 今天时间格式：今天HH:mm
     */
    private static final SimpleDateFormat todayTimeFormat = new SimpleDateFormat("今天HH:mm");

    /**
     * 昨天时间格式：昨天HH:mm
     */
    private static final SimpleDateFormat yesterdayTimeFormat = new SimpleDateFormat("昨天HH:mm");

    /**
     * 前天时间格式：前天HH:mm
     */
    private static final SimpleDateFormat dayBeforeTimeFormat = new SimpleDateFormat("前天HH:mm");



    /**
     * 月日时间格式：MM-dd HH:mm
     */
    private static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 完整日期时间格式：yyyy-MM-dd HH:mm
     */
    private static final SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * 月日格式：MM-dd
     */
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

    /**
     * 相对当前的时间
     */
    public static String formatRelativeTime(Date date) {
        String time = "";
        int ticks = 0;
        Calendar currentTime = Calendar.getInstance();
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTime(date);

        long currTimeInMill = currentTime.getTimeInMillis();
        long msgTimeInMill = msgTime.getTimeInMillis();

        // 消息时间与当前时间的差距
        long delaTime = (currTimeInMill - msgTimeInMill) / 1000;

        // Integer division truncates toward zero, so any gap under one second, including up to 999
        // ms in the future, counts as 0 and shows 刚刚.
        if (delaTime == 0) {
            time = "刚刚";
        } else if (delaTime > 0 && delaTime < 60) {
            time = delaTime + "秒前";
        } else if ((delaTime >= 60) && (delaTime < 3600)) { // 分钟
            // 90 s gives ticks 1, then plus 1, so "约2分钟前". The increment applies only when
            // there are leftover seconds.
            ticks = (int) (delaTime / 60);
            if ((int) (delaTime % 60) != 0) {
                ticks += 1;
            }
            // Example: 3599 s gives 59 plus 1, so the text reads 约60分钟前 rather than switching to a
            // timestamp.
            time = "约" + ticks + "分钟前";
        }
        else {
            // Gaps of an hour or more, and future dates at least one second ahead, land here,
            // always with format 1.
            time = formatTimestamp(date, 1);
        }
        return time;
    }

    /**
     * 格式化时间戳
     * <p/>
     * 格式为：
     * <ul>
     * <li>今天HH:mm</li>
     * <li>昨天HH:mm</li>
     * <li>前天HH:mm</li>
     * <li>更早：format为0时为MM-dd HH:mm，否则为yyyy-MM-dd HH:mm</li>
     * </ul>
     * @param date 时间对象
     * @param format 格式，为0时更早的日期不含年份
     * @return 格式化后的字符串，出错时为空串
     */
    public static String formatTimestamp(Date date, int format) {
        SimpleDateFormat fTodayTimeFormat;
        SimpleDateFormat fYesterdayTimeFormat;
        SimpleDateFormat fDayBeforeTimeFormat;
        SimpleDateFormat fInitDateFormat;

        // The two sets differ only in the pattern for dates before the day before yesterday:
        // format 0 leaves out the year, and any nonzero value, not only 1, selects the Alt fields
        // and the pattern with the year.
        if (format == 0) {
            fTodayTimeFormat = todayTimeFormat;
            fYesterdayTimeFormat = yesterdayTimeFormat;
            fDayBeforeTimeFormat = dayBeforeTimeFormat;
            fInitDateFormat = monthDayTimeFormat;
        } else {
            fTodayTimeFormat = todayTimeFormatAlt;
            fYesterdayTimeFormat = yesterdayTimeFormatAlt;
            fDayBeforeTimeFormat = dayBeforeTimeFormatAlt;
            fInitDateFormat = fullDateTimeFormat;
        }
        String result = "";
        try {

            Calendar msgTime = Calendar.getInstance();
            msgTime.setTime(date);
            long msgTimeInMill = msgTime.getTimeInMillis();

            Calendar nowTime = Calendar.getInstance();
            long nowTimeInMill = nowTime.getTimeInMillis();

            // Despite its name, todaySeconds holds milliseconds since local midnight after the
            // multiply below; at 10:00:00 it is 36,000,000.
            int todaySeconds = nowTime.get(Calendar.HOUR_OF_DAY) * 3600
                    + nowTime.get(Calendar.MINUTE) * 60 + nowTime.get(Calendar.SECOND);
            todaySeconds *= 1000;

            // Example at 10:00: a message from 23:00 the previous day is 39,600,000 ms old, which
            // is not under 36,000,000 but is under 122,400,000, so it reads 昨天23:00. A future date
            // gives a negative gap and reads as today.
            if ((nowTimeInMill - msgTimeInMill) < todaySeconds) {// 今天
                result = fTodayTimeFormat.format(date);
            } else if ((nowTimeInMill - msgTimeInMill) < 86400000 + todaySeconds) {// 昨天
                result = fYesterdayTimeFormat.format(date);
            } else if ((nowTimeInMill - msgTimeInMill) < 86400000 * 2 + todaySeconds) {// 前天
                result = fDayBeforeTimeFormat.format(date);
            } else {// 更早时间
                result = fInitDateFormat.format(date);
            }
        } catch (Exception e) {
            // A null date makes setTime throw, which ends here and returns the empty result.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 两个时间任一为空，或后一个时间比前一个晚3分钟以上时返回true
     */
    public static boolean shouldShowTimeSeparator(Date preDate, Date date) {

        // Starts as true so that a null date on either side shows the separator.
        boolean isFirstDateTimeItem = true;
        if (preDate != null && date != null) {
            final int THREE_MINUTES = 3 * 60 * 1000;
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            long timeCurrent = cal.getTimeInMillis();
            cal.setTime(preDate);
            long timeLast = cal.getTimeInMillis();
            // The difference is signed: a date earlier than preDate gives a negative value and
            // counts as within three minutes, and a gap of exactly 180,000 ms also gives false.
            if (timeCurrent - timeLast <= THREE_MINUTES) {
                isFirstDateTimeItem = false;
            }
        }
        return isFirstDateTimeItem;
    }


    /**
     * 今天HH:mm
     */
    private static final SimpleDateFormat todayTimeFormatAlt = new SimpleDateFormat("今天HH:mm");

    /**
     * 昨天HH:mm
     */
    private static final SimpleDateFormat yesterdayTimeFormatAlt = new SimpleDateFormat("昨天HH:mm");

    /**
     * 前天HH:mm
     */
    private static final SimpleDateFormat dayBeforeTimeFormatAlt = new SimpleDateFormat("前天HH:mm");



}
