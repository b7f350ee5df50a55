/*
 * Parses date and time strings into epoch milliseconds and compares them. isOutsideRange joins one
 * day with two clock times and tests whether a minute-precision timestamp falls outside that
 * window. isOnOrAfter compares two days. toRangePairs turns a list of time labels into "a-b"
 * strings. Both checks return false whenever any string fails to parse.
 */
package com.calretor.allways.slns.dealer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DateUtils {
    /**
     * These shared formatters are not used by the methods below, which build their own through
     * parseTime.
     */
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 将时间字符串转换为时间毫秒数
     *
     * @param time   时间字符串
     * @param format 格式
     * @return 时间毫秒数
     * @throws ParseException 解析异常
     */
    private static long parseTime(String time, String format) throws ParseException {
        // A new formatter is built on each call with the caller's pattern; text that does not
        // match the pattern raises ParseException to the caller.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = formatter.parse(time);
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    /**
     * 判断时间是否不在某个时间段内
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param date      日期
     * @param dateTime  时间
     * @return 如果不在[startTime, endTime]内，则返回true, 否则返回false
     */
    public static boolean isOutsideRange(String startTime, String endTime, String date, String dateTime) {
        boolean isOutSide = false;
        try {
            startTime = date + " " + startTime;
            endTime = date + " " + endTime;
            // The bounds need seconds, such as 09:00:00, while dateTime is read only to the
            // minute, so a bound given as 09:00 fails to parse and the method returns false.
            long startMillis = parseTime(startTime, "yyyy-MM-dd HH:mm:ss");
            long endMillis = parseTime(endTime, "yyyy-MM-dd HH:mm:ss");
            long current = parseTime(dateTime, "yyyy-MM-dd HH:mm");
            // Both bounds are inclusive, so a dateTime equal to the start or end counts as inside.
            if (current < startMillis || current > endMillis) {
                isOutSide = true;
            }
        } catch (Exception ignore) {
        }
        return isOutSide;
    }

    /**
     * 判断某个日期是否在另一个日期之后（等于前一个日期亦返回true）
     *
     * @param date      当前日期
     * @param otherDate 其他日期
     * @return 如果date在otherDate之后或相同，返回ture, 否则返回false
     */
    public static boolean isOnOrAfter(String date, String otherDate) {
        boolean isAfter = false;
        try {
            long time1 = parseTime(date, "yyyy-MM-dd");
            long time2 = parseTime(otherDate, "yyyy-MM-dd");
            // Only the day is compared, so two equal days give true.
            if (time1 >= time2) {
                isAfter = true;
            }
        } catch (Exception ignore) {

        }
        return isAfter;
    }

    /**
     * 将时间列表转换为可以用于显示的时间段字符串
     *
     * @param timeList 时间列表
     */
    public static ArrayList<String> toRangePairs(List<String> timeList) {
        ArrayList<String> rangeList = new ArrayList<>(); // 时间段列表
        if (CollectionUtils.isEmpty(timeList)) {
            return rangeList;
        }
        int size = timeList.size();
        // Neighbouring items overlap: ["09:00","10:00","11:00"] yields "09:00-10:00" and
        // "10:00-11:00", and a one-item list yields nothing.
        for (int index = 0; index < size; index++) {
            if (index + 1 < size) { // 一一配对
                String pair = timeList.get(index) + "-" + timeList.get(index + 1);
                rangeList.add(pair);
            }
        }
        return rangeList;
    }
}
