/*
 * Formats numeric strings: thousands grouping, abbreviation with 万 or 亿 units or a 999+ cap, and
 * rounding to two decimals. It also picks random list subsets and counts set bits. Numeric checks
 * go through isNumeric, which accepts anything BigDecimal can parse. Arithmetic uses BigDecimal
 * with HALF_UP rounding, so decimal strings round as written rather than through binary doubles.
 * Input that is not numeric is mostly returned unchanged.
 */
package com.fy.information.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class NumberUtils {
    public static String formatGrouped(String price) {
        DecimalFormat fnum = null;
        // The pattern keeps as many decimals as the input shows, up to two, so "1234.5" gives
        // "1,234.5"; a string starting with "." uses the integer pattern.
        if (price.indexOf(".") > 0) {
            if (price.length() - price.indexOf(".") - 1 == 0) {
                fnum = new DecimalFormat("###,##0.");
            } else if (price.length() - price.indexOf(".") - 1 == 1) {
                fnum = new DecimalFormat("###,##0.0");
            } else {
                fnum = new DecimalFormat("###,##0.00");
            }
        } else {
            fnum = new DecimalFormat("###,##0");
        }

        double temp = 0;
        try {
            // Unparseable input is silently formatted as 0.
            temp = Double.parseDouble(price + "");
        } catch (Exception e) {
        }

        return fnum.format(temp);
    }


    /**
     * The flags are checked in the order limitThousand, unitWan, unitYi, and the first true one
     * wins; with all false, the unit is chosen by magnitude.
     */
    public static String abbreviateNumber(String number, int scale, boolean limitThousand, boolean unitWan, boolean unitYi) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();

        if (!isNumeric(number)) {
            return number;
        }

        BigDecimal thousandBd = new BigDecimal(1000);
        BigDecimal wanBd = new BigDecimal(10_000);
        BigDecimal yiBd = new BigDecimal(100_000_000);

        BigDecimal bigDecimal = new BigDecimal(number);

        String numberResult = "";
        String numberAppend = "";

        // Caps the quotient at 24 significant digits before setScale rounds it to scale places.
        MathContext mathContext = new MathContext(24, RoundingMode.HALF_UP);
        if (limitThousand) {
            //大于等于1000显示999+
            if (bigDecimal.compareTo(thousandBd) == 0 || bigDecimal.compareTo(thousandBd) == 1) {
                bigDecimal = thousandBd;
                numberResult = "999+";
            } else {
                numberResult = number;
            }
        } else if (unitWan) {
            //万
            numberAppend = "万";
            // "123456" with scale 2 gives 12.3456, rounded to "12.35万".
            BigDecimal result = bigDecimal.divide(wanBd, mathContext);
            result = result.setScale(scale, RoundingMode.HALF_UP);
            numberResult = result.toString();
        } else if (unitYi) {
            //亿
            numberAppend = "亿";
            BigDecimal result = bigDecimal.divide(yiBd, mathContext);
            result = result.setScale(scale, RoundingMode.HALF_UP);
            numberResult = result.toString();
        } else {
            //万以下 小于10000
            if (bigDecimal.compareTo(wanBd) < 0) {
                // Below 10000, which includes every negative value, only rounding applies:
                // "1234.5" with scale 2 gives "1234.50".
                bigDecimal = bigDecimal.setScale(scale, RoundingMode.HALF_UP);
                numberResult = bigDecimal.toString();
            } else if (bigDecimal.compareTo(wanBd) >= 0 && bigDecimal.compareTo(yiBd) < 0) {
                //万到亿之间
                numberAppend = "万";
                BigDecimal result = bigDecimal.divide(wanBd, mathContext);
                result = result.setScale(scale, RoundingMode.HALF_UP);
                numberResult = result.toString();
            } else if (bigDecimal.compareTo(yiBd) >= 0) {
                //大于亿
                numberAppend = "亿";
                // "250000000" divides to 2.5 and is shown as "2.50亿".
                BigDecimal result = bigDecimal.divide(yiBd, mathContext);
                result = result.setScale(scale, RoundingMode.HALF_UP);
                numberResult = result.toString();
            }
        }
        if (!TextUtils.isEmpty(numberResult)) {
            stringBuffer.append(numberResult);
            if (!TextUtils.isEmpty(numberAppend)) {
                stringBuffer.append(numberAppend);
            }
        }
        if (stringBuffer.length() == 0) {
            return number;
        } else {
            return stringBuffer.toString();
        }

    }


    public static String abbreviateNumberDefault(String number) {
        return NumberUtils.abbreviateNumber(number, 2, false, false, false);
    }

    /**
     * Always divides by 10^8, so "50000000" gives "0.50亿".
     */
    public static String abbreviateNumberYi(String number) {
        return NumberUtils.abbreviateNumber(number, 2, false, false, true);
    }


    public static String formatTwoDecimals(String numberStr) {
        if (isNumeric(numberStr)) {
            BigDecimal bigDecimal = new BigDecimal(numberStr);
            // HALF_UP on the exact decimal makes "2.005" become "2.01", where rounding a double
            // could give "2.00".
            bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
            return bigDecimal.toString();
        } else {
            return numberStr;
        }
    }


    /**
     * Input that is not numeric gives 0.0.
     */
    public static double roundToTwoDecimals(String numberStr) {
        double result = 0.0;
        if (isNumeric(numberStr)) {
            BigDecimal bigDecimal = new BigDecimal(numberStr);
            bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
            return bigDecimal.doubleValue();
        } else {
            return result;
        }
    }


    public static boolean isNumeric(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        try {
            // BigDecimal accepts forms such as "1e3" and "+5", so these count as numeric;
            // surrounding spaces do not parse.
            BigDecimal bigDecimal = new BigDecimal(number);
            bigDecimal.toString();
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }


    /**
     * Selection sampling: with length - iter items left and needed still to pick, each item is
     * taken with probability needed/(length - iter), so exactly subLen items come back in original
     * order. For 5 items and subLen 2, the first is taken when nextInt(5) < 2. When subLen is at
     * least the size, the same list object is returned.
     */
    public static <T> List<T> pickRandomSubset(List<T> list, int subLen) {
        int length = list.size();
        int iter = 0;
        List<T> subset = new ArrayList<>();
        if (length - subLen > 0) {
            Random random = new Random();
            int needed = subLen;
            while (iter < length) {
                if (random.nextInt(length - iter) < needed) {
                    subset.add(list.get(iter));
                    needed--;
                }
                iter++;
            }
        } else {
            subset = list;
        }
        return subset;
    }


    /**
     * n & (n - 1) clears the lowest set bit, so the loop runs once per set bit: 12 (1100) becomes
     * 8 and then 0, giving 2. Zero and negative inputs return 0.
     */
    public static int bitCount(int n) {
        if (n <= 0) {
            return 0;
        }
        int count = 0;
        while (n != 0) {
            n = n & (n - 1);
            count++;
        }
        return count;

    }


}
