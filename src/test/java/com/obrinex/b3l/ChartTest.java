/*
 * Robolectric tests of the chart screen and the calendar tables. Each chart test enters a person
 * through Start, opens DetailsActivity with the resulting intent, and checks that the flattened
 * texts of the chart view contain the expected rows. The other tests call Lunar and the table
 * classes directly with birth moments whose pillars are known. Expected ages are computed from the
 * current date, so they stay valid in later years.
 */
package com.obrinex.b3l;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrinex.bazi.lib.HiddenStemTable;
import com.obrinex.bazi.lib.Lunar;
import com.obrinex.bazi.lib.PalacePillarTable;
import com.obrinex.bazi.lib.SpiritStarTable;
import com.obrinex.bazi.lib.VoidTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    /**
     * Walks the view tree depth first and joins every TextView's text with "|", so a row of cells
     * reads like "天干|庚|金|".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /**
     * Counts the years from birth to now, one fewer while this year's birthday at hour h is still
     * ahead; for a 13:00 birth in year 1950, the result is this year minus 1950, less 1 before
     * that moment.
     */
    private static int age(int y, int m, int d, int h) {
        Calendar now = Calendar.getInstance(), b = Calendar.getInstance();
        b.clear();
        b.set(now.get(Calendar.YEAR), m - 1, d, h, 0);
        return now.get(Calendar.YEAR) - y - (b.after(now) ? 1 : 0);
    }

    private static DetailsActivity chart(Intent in, String... expected) {
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, in).setup().get();
        String t = texts(details.findViewById(R.id.ll_ewMain));
        for (String s : expected) assertThat(t, containsString(s));
        return details;
    }

    private static void samePerson(Intent in, DetailsActivity details) {
        // getNextStartedActivity removes the intent it returns, so each call checks a newly
        // started activity.
        Intent next = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(SelectionActivity.class.getName(), next.getComponent().getClassName());
        for (String k : new String[] { "NAME", "BDATE", "BTIME", "SEX" })
            assertEquals(in.getStringExtra(k), next.getStringExtra(k));
    }

    private static Lunar lunar(int y, int m, int d, int hr, int min) {
        Calendar c = Calendar.getInstance();
        // Only the year, month and day of c are used; Lunar takes the hour and minute separately.
        c.set(y, m - 1, d);
        return new Lunar(c, hr, min);
    }

    private static String pillars(Lunar l) {
        return l.getCyclicaYear() + l.getCyclicaMonth() + l.getCyclicaDay() + l.getCyclicaTime();
    }

    @Test
    public void chartShowsPersonAndOpensTopics() {
        // Hour position 7 with true gives 未 (13:00 - 15:00) and 男, as the extras checked in
        // MainActivityTest show.
        Intent in = Start.enter(Start.main(), "王大明", 1950, 7, 13, 7, true);
        DetailsActivity details = chart(in, "王大明|性別： 男|",
                "西曆： 1950/07/13 13:00 (" + age(1950, 7, 13, 13) + "歲)|農曆： 1950年五月廿九 (屬 虎)|",
                "日期|年柱|月柱|日柱|時柱|主星|傷官|偏財|日元|食神|",
                "天干|庚|金|癸|水|己|土|辛|金|地支|寅|木|未|土|酉|金|未|土|",
                "藏干|甲木\n丙火\n戊土|己土\n丁火\n乙木|辛金\n\n|己土\n丁火\n乙木|",
                "副星|正官\n正印\n劫財|比肩\n偏印\n七殺|食神\n\n|比肩\n偏印\n七殺|",
                "十二\n運星|死|冠帶|長生|冠帶|");

        details.findViewById(R.id.tv_Begin_Discuss).performClick();
        samePerson(in, details);

        View plate = details.findViewById(R.id.ll_ewMain);
        long t0 = SystemClock.uptimeMillis();
        // Two down-up pairs 60 ms apart at the same point make a double tap on the plate, which
        // must also open SelectionActivity for the same person.
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP };
        for (int i = 0; i < 4; i++)
            plate.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 60, actions[i], 5, 5, 0));
        samePerson(in, details);
    }

    @Test
    public void lateRatWomanCountsAsNextDay() {
        // 晚子 takes the next day's 日柱 (1990/10/11 己酉) and its 甲子 hour
        Intent in = Start.enter(Start.main(), "林美", 1990, 10, 10, 12, false);
        // The Gregorian time still reads 1990/10/10 23:00, while the 日柱 shows 己 and the 時柱 shows
        // 甲子.
        chart(in, "性別： 女|", "西曆： 1990/10/10 23:00 (" + age(1990, 10, 10, 23) + "歲)|農曆： 1990年八月廿二 (屬 馬)|",
                "主星|傷官|正印|日元|正官|", "天干|庚|金|丙|火|己|土|甲|木|地支|午|火|戌|土|酉|金|子|水|",
                "藏干|丁火\n己土\n|戊土\n辛金\n丁火|辛金\n\n|癸水\n\n|",
                "副星|偏印\n比肩\n|劫財\n食神\n偏印|食神\n\n|偏財\n\n|", "十二\n運星|臨官|養|長生|絕|");
    }

    @Test
    public void pillarsTurnAtExactTerms() {
        // 立春 2024-02-04 16:27, 驚蟄 2024-03-05 10:23
        Lunar before = lunar(2024, 2, 4, 16, 0);
        // 16:00 falls before 立春, so the year and month are still 癸卯 and 乙丑; an hour later they are
        // 甲辰 and 丙寅, while the day stays 戊戌.
        assertEquals("癸卯乙丑戊戌庚申", pillars(before));
        assertEquals("2023年臘月廿五 兔", before.getLunarDateString() + " " + before.getAnimalString());
        assertEquals("甲辰丙寅戊戌辛酉", pillars(lunar(2024, 2, 4, 17, 0)));
        // Across 驚蟄 only the month turns, from 丙寅 to 丁卯.
        assertEquals("甲辰丙寅戊辰丁巳", pillars(lunar(2024, 3, 5, 10, 0)));
        assertEquals("甲辰丁卯戊辰戊午", pillars(lunar(2024, 3, 5, 11, 0)));
        Lunar leap = lunar(2020, 5, 23, 10, 0);
        assertEquals(4, leap.getLunarMonth());
        assertEquals("2020年閏四月初一", leap.getLunarDateString());
        // n = 0 (小寒) falls on day 6 of its month, n = 2 (立春) on day 4, and n = 23 (冬至) on day 21.
        assertEquals(6, Lunar.getSolarTermDay(2024, 0));
        assertEquals(4, Lunar.getSolarTermDay(2024, 2));
        assertEquals(21, Lunar.getSolarTermDay(2024, 23));
    }

    @Test
    public void tableRules() {
        assertArrayEquals(new String[] { "丁", "己", "" }, HiddenStemTable.取藏干("午"));
        // 子 has one hidden stem and 亥 has two, so they take rows 0 and 1 of 分數表.
        assertArrayEquals(new int[] { 10, 0, 0 }, HiddenStemTable.取分數("子"));
        assertArrayEquals(new int[] { 7, 3, 0 }, HiddenStemTable.取分數("亥"));
        assertArrayEquals(new int[] { 12, 6, 2 }, HiddenStemTable.取月支分數("丑"));
        assertArrayEquals(new int[] { 14, 6, 0 }, HiddenStemTable.取月支分數("午"));
        // 未月未時: 26 - 16 = 酉; 未月辰時: 14 - 13 = 子, the 子 after 丑 in 五虎遁
        assertEquals("乙酉", PalacePillarTable.取命宮干支(lunar(1950, 7, 13, 13, 0)));
        assertEquals("戊子", PalacePillarTable.取命宮干支(lunar(1950, 7, 13, 8, 0)));
        // 甲子 is number 0, 己酉 is 45 and 癸亥 is 59, which fall in 旬 0, 4 and 5.
        assertEquals("戌亥 寅卯 子丑", VoidTable.取空亡("甲子") + " " + VoidTable.取空亡("己酉") + " " + VoidTable.取空亡("癸亥"));
        Lunar l = lunar(1984, 2, 4, 23, 0); // 癸亥 乙丑 己巳 甲子
        ArrayList<String> day = new ArrayList<String>(), time = new ArrayList<String>();
        // Day stem 己 puts 天乙貴人 at 子 or 申, and year branch 亥 picks the row 巳, 子, 未; so the day
        // branch 巳 gets 驛馬, and the hour branch 子 gets 天乙貴人 and 桃花.
        SpiritStarTable.取神煞(l, "女", 2, day);
        SpiritStarTable.取神煞(l, "女", 3, time);
        assertEquals(Arrays.asList("驛馬"), day);
        assertEquals(Arrays.asList("天乙貴人", "桃花"), time);
    }
}
