/*
 * Static time-zone helpers that can't be instantiated: one checks whether the default zone's
 * standard offset equals that of GMT+08, and one shifts a Date by the offset difference between
 * two zones.
 */
package com.fy.information.utils;

import java.util.Date;
import java.util.TimeZone;

/**
 * 时区辅助类
 */
public class TimeZoneUtils {

    private TimeZoneUtils(){
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 判断是否为北京时间
     *
     * @return 当前时区是否为北京时间
     */
    public static boolean isGmt8(){
        // Compares raw offsets, so daylight saving is ignored, and any zone whose standard offset
        // is +8 counts.
        return TimeZone.getDefault().getRawOffset() == TimeZone.getTimeZone("GMT+08").getRawOffset();
    }

    /**
     * 转换时区(fromTimeZone转为toTimeZone)
     *
     * @param date 待转换的时间
     * @param fromTimeZone 之前的时区
     * @param toTimeZone 现在的时区
     * @return 转换后的时间
     */
    public static Date convertTimeZone(Date date,TimeZone fromTimeZone,TimeZone toTimeZone){
        Date newTime = null;
        if (date != null){
            //两个时区相差的毫秒数
            int diff = fromTimeZone.getOffset(date.getTime())-toTimeZone.getOffset(date.getTime());
            // From GMT+08 to GMT the difference is 28,800,000 ms, so the result is eight hours
            // earlier; a null date returns null.
            newTime = new Date(date.getTime()-diff);
        }
        return newTime;
    }

}
