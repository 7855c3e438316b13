/*
 * Converts between date-time strings, epoch milliseconds and Date objects, and builds Chinese
 * display labels such as relative ages ("3天前"), day/period prefixes and week or month numbers.
 * Most string inputs go through parseDateTime with the per-thread "yyyy-MM-dd HH:mm:ss" formatter.
 * The result is sorted into today, yesterday, this year or earlier by isToday, isYesterday and
 * isThisYear, which read android Time in the default zone. Each case is then printed by a fresh
 * SimpleDateFormat given its own pattern. The only shared state is the ThreadLocal formatters, so
 * no call order is required.
 */
package com.fy.information.utils;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Each thread gets its own formatter because SimpleDateFormat keeps mutable state while
     * parsing and formatting; it uses the default zone and locale, as do all the other formatters
     * here.
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    /**
     * Per-thread "yyyy-MM-dd" formatter. Methods that need other patterns build their own
     * formatter instead of changing this one.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Per-thread "HH:mm:ss" formatter, the only one of the three exposed outside the class.
     */
    public static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("HH:mm:ss");
        }
    };
    /**
     * 如果为空串或者null则转成0
     */
    public static String emptyToZero(String date){
        // The null check is not needed for safety because "".equals(null) is simply false; both
        // null and "" map to "0", and any other string, even a blank one, is returned as is.
        if ("".equals(date) || date == null)
            return "0";
        else
            return date;
    }

    public static String formatMillis(Long millis) {
        // A null millis throws NullPointerException when it is unboxed inside new Date(millis).
        return formatMillis(millis, dateTimeFormat.get());
    }

    public static String formatMillis(Long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }


    public static Date parseDateTime(String date) {
        return parseDate(date, dateTimeFormat.get());
    }

    public static Date parseDate(String date, SimpleDateFormat format) {
        try {
            // DateFormat.parse reads from the start of the string and may ignore trailing text; an
            // unparseable prefix yields null, which callers here check before use.
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDateTime(Date date) {
        return dateTimeFormat.get().format(date);
    }

    public static String formatRelativeTime(String time) {
        Date d;
        // Input strings are taken as GMT+08 wall-clock times; on devices in another zone the
        // parsed Date is shifted into the default zone before any comparison.
        if (TimeZoneUtils.isGmt8()) {
            d = parseDateTime(time);
        } else {
            d = TimeZoneUtils.convertTimeZone(parseDateTime(time), TimeZone.getTimeZone("GMT+08"),
                    TimeZone.getDefault());
        }

        // Unparseable input ends here as "Unknown".
        if (d == null) {
            return "Unknown";
        }

        String str = null;
        Calendar now = Calendar.getInstance();

        // 今天
        if (dateFormat.get().format(now.getTime()).equals(dateFormat.get().format(d))) {
            // Whole elapsed hours, truncated: a time 90 minutes ago gives h = 1 and "1小时前".
            int h = (int) ((now.getTimeInMillis() - d.getTime()) / (1000 * 60 * 60));
            if (h == 0) {
                // Under an hour, minutes are floored at 1, so 20 seconds ago gives "1分钟前" rather
                // than "0分钟前".
                str = Math.max((now.getTimeInMillis() - d.getTime() ) / (60 * 1000),1) + "分钟前";
            } else {
                str = h + "小时前";
            }
        } else {
            // Day numbers count whole local days since the epoch, using the default zone's
            // offset. Example: d1 = 100, d2 = 103 gives days = 3 and "3天前".
            TimeZone tz = TimeZone.getDefault();
            long d1 = (d.getTime() + tz.getOffset(d.getTime())) / (24 * 60 * 60 * 1000);
            long d2 = (now.getTimeInMillis() + tz.getOffset(now.getTimeInMillis())) / (24 * 60 * 60 * 1000);
            // Positive when d lies on an earlier local day; a future date gives a negative count
            // and ends in the final else branch.
            int days = (int) (d2 - d1);
            // Same wording as the same-day branch above, used when the day numbers match even
            // though the formatted dates did not.
            if (days == 0) {
                int h = (int) ((now.getTimeInMillis() - d.getTime()) / (1000 * 60 * 60));
                if (h == 0) {
                    str = Math.max((now.getTimeInMillis() - d.getTime() ) / (60 * 1000),1) + "分钟前";
                } else {
                    str = h + "小时前";
                }
            } else if (days == 1) {
                str =  "昨天";
            } else if (days == 2) {
                str =  "前天 ";
            } else if (days > 2 && days < 31) {
                str = days + "天前";
            } else if (days >= 31 && days <= 62) {
                str =  "一个月前";
            } else if (days > 62 && days <= 93) {
                str =  "2个月前";
            } else if (days > 93 && days <= 124) {
                str = "3个月前";
            } else {
                str = dateFormat.get().format(d);
            }
        }

        return str;
    }

    /**
     * Expects the year in characters 0–3, the month in 5–6 and the day in 8–9, as in "yyyy-MM-dd";
     * a non-blank string shorter than 10 characters throws StringIndexOutOfBoundsException from
     * substring.
     */
    public static String formatWeekdayDate(String date) {

        String special;
        if (StringUtils.isBlank(date)) {
            special = "";
            return special;
        }
        int month;
        int day;
        int year;
        int comparedMonth;
        int comparedDay;

        String[] chDay = {"星期日", "星期一", "星期二", "星期三", "星期四",
                "星期五", "星期六"};

        String nowDate = formatNow("MM-dd");
        String chMonth;
        String chYear;

        // nowDate is "MM-dd", so characters 0–1 are the month and everything from index 3 is the
        // day.
        comparedDay = StringUtils.toInt(nowDate.substring(3));
        comparedMonth = StringUtils.toInt(nowDate.substring(0, 2));


        month = StringUtils.toInt(date.substring(5, 7));
        day = StringUtils.toInt(date.substring(8, 10));
        year = StringUtils.toInt(date.substring(0, 4));


        Date date1 = new Date(year, month - 1, day - 1);
        // Only month and day are compared with today, so the same date in another year also counts
        // as today.
        if (day == comparedDay && month == comparedMonth) {
            special = "今天" + " / " + chDay[dayOfWeek(new Date())];
        } else if ((day == comparedDay - 1) && month == comparedMonth) {
            // Adding 6 modulo 7 steps back one weekday without going negative: Sunday (0) becomes
            // 6, Saturday.
            special = "昨天" + " / " + chDay[(dayOfWeek(new Date()) + 6) % 7];
        } else {
            // Month and day are zero-padded into "MM/dd", so month 3 and day 7 give "03/07".
            chMonth = (month < 10) ? "0" + month + "/" : month + "/";
            chYear = (day < 10) ? chMonth + "0" + day : chMonth + day;
            special = chYear + " / " + chDay[dayOfWeek(date1)];
        }
        return special;
    }

    /**
     * 消息时间格式特殊处理
     */
    public static String formatTimeWithPeriod(String time) {
        if (StringUtils.isBlank(time)) {
            return "";
        }
        // Blank input gives "", and input the shared formatter cannot parse comes back unchanged.
        Date d = parseDateTime(time);
        if (d == null) {
            return time;
        }
        // A local formatter is re-patterned below, so the shared one keeps its pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // 今天
        if (isToday(d.getTime())) {
            // Chinese characters are not pattern letters, so they print literally, and hh is the
            // 12-hour clock: 14:05 today gives "下午 02:05".
            format.applyPattern(isMorning(d.getTime()) ? "上午 hh:mm" : "下午 hh:mm");
            return format.format(d);
        }
        // 昨天
        if (isYesterday(d.getTime())) {
            format.applyPattern(isMorning(d.getTime()) ? "昨天 上午 hh:mm" : "昨天 下午 hh:mm");
            return format.format(d);
        }
        // 今年
        if (isThisYear(d.getTime())) {
            format.applyPattern(isMorning(d.getTime()) ? "MM-dd 上午 hh:mm" : "MM-dd 下午 hh:mm");
            return format.format(d);
        }
        // 非今年
        format.applyPattern(isMorning(d.getTime()) ? "yyyy-MM-dd 上午 hh:mm" : "yyyy-MM-dd 下午 hh:mm");
        return format.format(d);

    }

    /**
     * 把时间转换成24小时时间制
     *
     * @param time 格式:yyyy-MM-dd HH:mm:ss
     */
    public static String formatHourMinute(String time) {
        if (StringUtils.isBlank(time)) {
            return "";
        }

        Date d = parseDateTime(time);
        if (d == null) {
            return time;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // 今天
        if (isToday(d.getTime())) {
            // Both branches set the same pattern, so the output is the 24-hour clock either way:
            // 14:05 today gives "14:05" and yesterday gives "昨天 14:05".
            if (isMorning(d.getTime())) {
                format.applyPattern("HH:mm");
            } else {
                format.applyPattern("HH:mm");
            }
            return format.format(d);
        }
        // 昨天
        if (isYesterday(d.getTime())) {
            if (isMorning(d.getTime())) {
                format.applyPattern("昨天 HH:mm");
            } else {
                format.applyPattern("昨天 HH:mm");
            }
            return format.format(d);
        }
        // 今年
        if (isThisYear(d.getTime())) {
            if (isMorning(d.getTime())) {
                format.applyPattern("MM-dd HH:mm");
            } else {
                format.applyPattern("MM-dd HH:mm");
            }
            return format.format(d);
        }
        // 非今年
        if (isMorning(d.getTime())) {
            format.applyPattern("yyyy-MM-dd HH:mm");
        } else {
            format.applyPattern("yyyy-MM-dd HH:mm");
        }
        return format.format(d);
    }

    /**
     * 返回日期标签及其标识:今日、昨日、今年内、非今年
     */
    public static String[] formatDayLabel(Long time) {

        // Index 0 is the display label and index 1 a key: "1" for today, "2" for yesterday,
        // otherwise the digits of the date.
        String[] timeStr = new String[2];

        // A null time throws NullPointerException on unboxing here.
        Date d = new Date(time);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // 今天
        if (isToday(time)) {
            // The pattern holds only literal characters, so formatting prints "今日" whatever d is.
            format.applyPattern("今日");
            timeStr[0] = format.format(d);
            timeStr[1] = "1";
            return timeStr;
        }

        // 昨天

        if (isYesterday(time)) {
            format.applyPattern("昨日");
            timeStr[0] = format.format(d);
            timeStr[1] = "2";
            return timeStr;
        }
        // 今年
        if (isThisYear(time)) {
            // March 7 of this year gives the label "3月7日" and the key "0307".
            format.applyPattern("M月d日");
            timeStr[0] = format.format(d);
            format.applyPattern("MMdd");
            timeStr[1] = format.format(d);
            return timeStr;
        }
        // 非今年
        format.applyPattern("M月d日");
        timeStr[0] = format.format(d);
        // For other years the key gains the two-digit year in front of MMdd, making it six digits
        // rather than four.
        format.applyPattern("yyMMdd");
        timeStr[1] = format.format(d);
        return timeStr;
    }

    /**
     * 把时间转换成24小时时间制
     *
     * @param time 格式:yyyy-MM-dd HH:mm:ss
     */
    public static String formatShortTime(String time) {
        if (StringUtils.isBlank(time)) {
            return "";
        }

        Date d = parseDateTime(time);
        if (d == null) {
            return time;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // 今天
        if (isToday(d.getTime())) {
            // 14:05 today gives "今天14:05"; the date prefix appears only for other days.
            format.applyPattern("今天HH:mm");
            return format.format(d);
        }
        // 昨天
        if (isYesterday(d.getTime())) {
            format.applyPattern("昨天HH:mm");
            return format.format(d);
        }
        // 今年
        if (isThisYear(d.getTime())) {
            format.applyPattern("MM-dd HH:mm");
            return format.format(d);
        }
        // 非今年
        format.applyPattern("yyyy-MM-dd HH:mm");
        return format.format(d);
    }


    /**
     * 是否为上午
     */
    public static boolean isMorning(long time) {
        // A no-argument Time uses the device's default zone, so hours 0–11 there count as morning.
        Time d = new Time();
        d.set(time);
        return d.hour >= 0 && d.hour < 12;
    }

    /**
     * 获取小时分钟
     *
     * @param time 1432367638343 毫秒
     * @return new int[]{hh, mm}
     */
    public static int[] hourMinuteOf(String time) {
        if (StringUtils.isBlank(time)) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        // The string holds epoch milliseconds, and the result is the 24-hour hour and the minute
        // in the default zone.
        c.setTimeInMillis(StringUtils.parseLong(time));
        return new int[]{c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    /**
     * 是否今天
     */
    public static boolean isToday(long time) {
        Time d = new Time();
        d.set(time);
        int year = d.year;
        int month = d.month;
        int day = d.monthDay;

        d.set(System.currentTimeMillis());
        // The check passes only when year, month and day of month all match the current date in
        // the default zone.
        return year == d.year && month == d.month && day == d.monthDay;
    }

    /**
     * 是否昨天
     */
    public static boolean isYesterday(long time) {
        Time d = new Time();
        d.set(time);
        int year = d.year;
        int month = d.month;
        int day = d.monthDay;

        d.set(System.currentTimeMillis());

        // True only when the time falls on the local calendar day before today.
        d.monthDay -= 1;
        // normalize carries a monthDay of 0 back into the previous month and year, so on January 1
        // the target becomes December 31 of the year before; true tells it to ignore the DST flag.
        d.normalize(true);
        return year == d.year && month == d.month && day == d.monthDay;
    }

    //是否今年
    public static boolean isThisYear(long time) {
        Time d = new Time();
        d.set(time);
        int year = d.year;
        d.set(System.currentTimeMillis());
        // Only the calendar year in the default zone is compared, so a time from later this year
        // also passes.
        return year == d.year;
    }

    /**
     * 周日=0、周一=1以此类推……
     */
    public static int dayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting 1 gives the 0–6 index
        // used by the weekday name arrays.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek < 0 ? 0 : dayOfWeek;
    }

    /**
     * 比较当前时间 是否为同一天
     */
    public static boolean isSameDay(String date) {
        Date predate = parseDateTime(date);
        Date norDate = new Date();
        // Unparseable input is never the same day; otherwise the yyyy-MM-dd strings of now and the
        // parsed time are compared.
        if (predate != null && dateFormat.get().format(norDate).equals(dateFormat.get().format(predate))) {
            return true;
        }
        return false;
    }

    /**
     * 当前日期
     */
    public static long currentDateNumber() {
        Calendar calendar = Calendar.getInstance();
        // Dropping the hyphens turns the zero-padded date into a YYYYMMDD number, so a later day
        // always gives a larger value.
        return Long.parseLong(dateFormat.get().format(calendar.getTime()).
                replace("-", ""));
    }

    public static String currentDateTime() {
        Calendar calendar = Calendar.getInstance();
        return dateTimeFormat.get().format(calendar.getTime());
    }

    /**
     * 把传递过来的时间做比较,返回相差的秒数
     */
    public static long secondsBetween(String start, String end) {
        long l = 0;
        try {
            // Any failure, including a null or malformed string, is caught and leaves the
            // difference at 0.
            Date startDate = dateTimeFormat.get().parse(start);
            Date endDate = dateTimeFormat.get().parse(end);
            l = endDate.getTime() - startDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Integer division truncates toward zero: 1999 ms gives 1 second, and an end before the
        // start gives a negative result.
        return l / 1000;

    }

    /**
     * 取当前年的第几周
     */
    public static int weekOfYear(Date currentTime) {
        Calendar calendar = Calendar.getInstance();
        // Weeks start on Monday; the first day of the week must be set before the time so the week
        // field is computed with it.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(currentTime);
        int numweek = calendar.get(Calendar.WEEK_OF_YEAR) - 1;
        // WEEK_OF_YEAR 1 becomes 0 after the subtraction and is reported as 52; week 10 is
        // reported as 9.
        if (numweek == 0) {
            numweek = 52;//如果当前日期是上一年的,那么就把周数改为52
        }
        return (numweek <= 0) ? 1 : numweek;
    }

    /**
     * 获得当前日期的年份月份,日期
     */
    public static int[] todayYearMonthDay() {
        int[] date = new int[3];
        String s = formatNow("yyyy-MM-dd");
        String[] tmp = s.split("-");
        for (int i = 0; i < 3; i++) {
            try {
                // The parts are year, month (1-based) and day; any piece that fails to parse
                // becomes 0 instead of stopping the loop.
                date[i] = Integer.parseInt(tmp[i]);
            } catch (Exception e) {
                date[i] = 0;
            }
        }
        return date;
    }

    public static String formatNow(String pattern) {
        // A new formatter is built on every call, so any pattern can be used; an invalid one
        // throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date());
    }

    /**
     * 取某月的最大天数
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    public static int daysInMonth(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // Setting the day to 1 before the month keeps a lenient Calendar from rolling over: on the
        // 31st, moving to February would otherwise land in March. The day argument is not used.
        c.set(Calendar.DATE, 1);
        c.set(Calendar.MONTH, month - 1);
        // month is 1-based on input, so month 2 in a leap year returns 29.
        return c.getActualMaximum(Calendar.DATE);
    }

    /**
     * 取当月的最大天数
     */
    public static int daysInCurrentMonth() {
        Calendar c = Calendar.getInstance();
        return c.getActualMaximum(Calendar.DATE);
    }

    /**
     * 当前月份
     */
    public static int currentMonth() {
        Calendar c = Calendar.getInstance();
        // Calendar months run from 0, hence the +1.
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * 当前年份
     */
    public static int currentYear() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    /**
     * 获得当月的第几天
     */
    public static int dayOfMonth(long date) {
        Time d = new Time();
        d.set(date);
        return d.monthDay;
    }

    /**
     * 凌晨六点前
     */
    public static boolean isEarlyMorning(long time) {
        Time d = new Time();
        d.set(time);
        // True for hours 0 through 5 in the default zone.
        return d.hour >= 0 && d.hour < 6;
    }

    public static long parseMillis(String date) {
        // Unparseable input makes parseDateTime return null, so this throws NullPointerException.
        return parseDateTime(date).getTime();
    }

    //判断时间是否在起止时间之间(含两端)

    public static boolean isTimeInRange(String deviceTime, String startTime, String endTime) throws Exception {
        boolean flag = false;
        // Parsing "HH:mm" puts all three times on the same epoch day, so comparing their millis
        // compares clock times only.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date device = sdf.parse(deviceTime);
        Date start = sdf.parse(startTime);
        Date end = sdf.parse(endTime);
        long dateTime = device.getTime();
        long startTimeL = start.getTime();
        long endTimeL = end.getTime();
        // Both ends are inclusive; when start is later than end, as in a range across midnight, no
        // time matches. Parse failures propagate as ParseException.
        if ((dateTime >= startTimeL) && (dateTime <= endTimeL)) {
            flag = true;
        }
        return flag;
    }

    public static String formatDate(String timestamp) {
        String resultFormatData = "";
        try {
            // This local formatter hides the static field of the same name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            // Long.parseLong throws NumberFormatException, a subclass of IllegalArgumentException,
            // on null or non-numeric input, so such input returns "".
            calendar.setTimeInMillis(Long.parseLong(timestamp));
            resultFormatData = dateFormat.format(calendar.getTime());
        } catch (IllegalArgumentException e) {

        }
        return resultFormatData;
    }

}
