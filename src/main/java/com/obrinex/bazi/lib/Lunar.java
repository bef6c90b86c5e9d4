/*
 * Wraps a birth moment as Gregorian fields plus a com.nlf.calendar.Lunar built once in the
 * constructor, and serves the dates, the zodiac animal and the four pillars from it. Library text
 * for the animal and the lunar date goes through 轉繁體; the pillar strings are returned as the
 * library gives them. getSolarTermDay is a separate static lookup of solar term days in a
 * Gregorian year.
 */
package com.obrinex.bazi.lib;

import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 出生時刻的西曆、農曆與四柱; 曆法計算交給 cn.6tail:lunar (com.nlf.calendar)
 */
public class Lunar {

    // 曆法庫的簡體字, 轉爲繁體
    private static final String[][] 繁體表 = {
            { "龙", "龍" }, { "马", "馬" }, { "鸡", "雞" }, { "猪", "豬" }, { "腊", "臘" }, { "闰", "閏" }
    };

    private final int year, month, day, hr, min;
    private final com.nlf.calendar.Lunar lunar;

    /**
     * @param date 出生日期 (只用年月日)
     * @param hr 時
     * @param min 分
     */
    public Lunar(Calendar date, int hr, int min) {
        year = date.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; the stored month is 1 to 12, and getCalendar subtracts 1
        // again.
        month = date.get(Calendar.MONTH) + 1;
        day = date.get(Calendar.DAY_OF_MONTH);
        this.hr = hr;
        this.min = min;
        lunar = new Solar(year, month, day, hr, min, 0).getLunar();
    }

    /**
     * Replaces each pair of 繁體表 in turn, so "2023年腊月廿五" becomes "2023年臘月廿五".
     */
    private static String 轉繁體(String str) {
        for (String[] pair : 繁體表) {
            str = str.replace(pair[0], pair[1]);
        }
        return str;
    }

    public int getSolarYear() {
        return year;
    }

    public int getSolarMonth() {
        return month;
    }

    public int getSolarDay() {
        return day;
    }

    public int getHr() {
        return hr;
    }

    public int getMin() {
        return min;
    }

    // 閏月取其月數, 1 到 12
    public int getLunarMonth() {
        // Leap months come back negative from the library, so 閏四月 yields 4.
        return Math.abs(lunar.getMonth());
    }

    public int getLunarDay() {
        return lunar.getDay();
    }

    // 生肖依年柱 (立春) 而定
    public String getAnimalString() {
        return 轉繁體(lunar.getYearShengXiaoExact());
    }

    public String getSolarDateString() {
        return String.format("%04d/%02d/%02d %02d:%02d", year, month, day, hr, min);
    }

    public String getLunarDateString() {
        return 轉繁體(lunar.getYear() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
    }

    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, which set() below leaves untouched.
        calendar.clear();
        calendar.set(year, month - 1, day, hr, min);
        return calendar;
    }

    // 年柱以立春、月柱以每月之節交接的時刻爲界
    public String getCyclicaYear() {
        return lunar.getYearInGanZhiExact();
    }

    public String getCyclicaMonth() {
        return lunar.getMonthInGanZhiExact();
    }

    // 晚子 (23 時) 算次日的子時: 日柱取次日 (曆法庫的 sect 1), 時干由此日干起
    public String getCyclicaDay() {
        return lunar.getDayInGanZhiExact();
    }

    public String getCyclicaTime() {
        return lunar.getTimeInGanZhi();
    }

    /**
     * 該年第 n 個節氣 (0 小寒 … 23 冬至) 在當月的日數
     */
    public static int getSolarTermDay(int year, int n) {
        // 西曆六月一日所在的農曆年, 其節氣表含該西曆年全部 24 節氣; 每月兩個, 先節後氣
        List<Integer> days = new ArrayList<Integer>();
        for (Solar solar : Solar.fromYmd(year, 6, 1).getLunar().getJieQiTable().values()) {
            // The table also holds terms from neighbouring years, so only this year and month n /
            // 2 + 1 are kept; n = 2 keeps February.
            if (solar.getYear() == year && solar.getMonth() == n / 2 + 1) {
                days.add(solar.getDay());
            }
        }
        // Sorted so the month's earlier term is at index 0; for 2024 and n = 2, February gives 4.
        Collections.sort(days);
        return days.get(n % 2);
    }

}
