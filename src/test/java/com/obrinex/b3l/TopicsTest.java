package com.obrinex.b3l;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrinex.bazi.lib.BoneTable;
import com.obrinex.bazi.lib.FieldBuildingTable;
import com.obrinex.bazi.lib.HouseTable;
import com.obrinex.bazi.lib.SericultureTable;
import com.obrinex.bazi.lib.ShapeHiddenTable;
import com.obrinex.bazi.lib.SkillTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
	/** Main screen, chart, tap on the discuss label: the topic list for the person. */
	private static SelectionActivity list(int y, int m, int d, int hour, boolean male) {
		Intent in = Start.enter(Start.main(), "甲", y, m, d, hour, male);
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, in).setup().get();
		details.findViewById(R.id.tv_Begin_Discuss).performClick();
		return Robolectric.buildActivity(SelectionActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
	}

	private static ViewGroup page(Intent in) {
		return Robolectric.buildActivity(DiscussActivity.class, in).setup().get().findViewById(R.id.DiscussMain);
	}

	private static String text(ViewGroup page, int i) {
		return ((TextView) ((ViewGroup) page.getChildAt(i)).getChildAt(0)).getText().toString();
	}

	/** Taps every row of the list; checks each page's title, returns its reading by topic name. */
	private static Map<String, String> readAll(SelectionActivity sel) {
		ViewGroup rows = sel.findViewById(R.id.SelectionMain);
		assertEquals(27, rows.getChildCount());
		Map<String, String> readings = new LinkedHashMap<>();
		for (int i = 1; i < rows.getChildCount(); i++) {
			View hit = ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
			// the touch area and background take the row's whole width
			assertEquals(rows.getChildAt(i).getWidth() - 30, hit.getWidth());
			hit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			hit.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
			Intent in = shadowOf(sel).getNextStartedActivity();
			String name = sel.getResources().getResourceEntryName(in.getIntExtra("DISCUSS_ID", 0)).replace("_id", "");
			ViewGroup page = page(in);
			assertEquals(2, page.getChildCount());
			// the page scrolls in the room the ad banner leaves
			assertTrue(((View) page.getParent()).getHeight() > 0);
			assertEquals(sel.getString(sel.getResources().getIdentifier(name, "string", sel.getPackageName())), text(page, 0));
			assertFalse(name, text(page, 1).trim().isEmpty());
			readings.put(name, text(page, 1));
		}
		return readings;
	}

	@Test
	public void everyListedTopicShowsItsTitleAndThePersonsReading() {
		Map<String, String> a = readAll(list(1950, 7, 13, 7, true));
		Map<String, String> b = readAll(list(1990, 9, 20, 4, false));
		assertEquals(26, a.size());
		assertEquals("庚寅年生人", a.get("info_item_discuss_1"));
		assertEquals("庚午年生人", b.get("info_item_discuss_1"));
		assertEquals("月支值驛馬第十二位。", a.get("info_item_discuss_26"));
		// 午年 with the 酉 month has no 驛馬
		assertEquals("\n\n此命沒有驛馬神煞。\n\n", b.get("info_item_discuss_26"));
		// both have the 死 骨格; 20 and 22 go by the age on the day the test runs
		List<String> same = Arrays.asList("19", "20", "22");
		for (String k : a.keySet())
			if (!same.contains(k.substring(k.lastIndexOf('_') + 1)))
				assertNotEquals(k, a.get(k), b.get(k));
	}

	@Test
	public void aTopicWithoutACaseShowsAnEmptyPage() {
		Intent in = new Intent().putExtra("NAME", "甲").putExtra("BDATE", "1950/07/13").putExtra("BTIME", "未 (13:00 - 15:00)").putExtra("SEX", "男");
		assertEquals(0, page(in).getChildCount());
		assertEquals(0, page(in.putExtra("DISCUSS_ID", R.id.info_item_id_discuss_2)).getChildCount());
	}

	@Test
	public void eachPersonHasJustOneOfFieldsCowsAndPigs() {
		String[] branches = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
		for (String y : branches)
			for (int m = 1; m <= 12; m++) {
				int[] idx = { FieldBuildingTable.取田建idx(y, m), FieldBuildingTable.取牛idx(y, m), FieldBuildingTable.取豬idx(y, m) };
				assertEquals(y + m, 2, Arrays.stream(idx).filter(i -> i == -1).count());
			}
		// 子年: 寅月 滿, 子月 建, 丑月 除, 巳月 執
		assertArrayEquals(new int[] { 0, -1, -1, 0, -1, 2 }, new int[] { FieldBuildingTable.取田建idx("子", 1), FieldBuildingTable.取牛idx("子", 1),
				FieldBuildingTable.取田建idx("子", 11), FieldBuildingTable.取牛idx("子", 11), FieldBuildingTable.取田建idx("子", 12), FieldBuildingTable.取牛idx("子", 4) });
		assertEquals(0, FieldBuildingTable.取豬idx("子", 12));
	}

	@Test
	public void tablesFollowTheirRules() {
		// 手藝: 木 makes 火 (巧), same (有), else 無; 水 makes 木
		assertArrayEquals(new int[] { 0, 1, 2, 0 }, new int[] { SkillTable.取手藝idx("甲", 4), SkillTable.取手藝idx("乙", 1),
				SkillTable.取手藝idx("甲", 7), SkillTable.取手藝idx("癸", 2) });
		// 蚕桑 of 子年: 辰 三合, 丑 六合, 午 沖, 寅 平
		assertArrayEquals(new int[] { 0, 1, 3, 2 }, new int[] { SericultureTable.取蚕桑idx("子", 3), SericultureTable.取蚕桑idx("子", 12),
				SericultureTable.取蚕桑idx("子", 5), SericultureTable.取蚕桑idx("子", 1) });
		// 屋宇 of 子年 (水): 申 金, 亥 水, 巳 火, 寅 木, 辰 土
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4 }, new int[] { HouseTable.取屋宇idx("子", 7), HouseTable.取屋宇idx("子", 10),
				HouseTable.取屋宇idx("子", 4), HouseTable.取屋宇idx("子", 1), HouseTable.取屋宇idx("子", 3) });
		// 長生: 水 and 土 at 申, 木 at 亥, 火 at 寅, 金 at 巳; 水 is 帝旺 at 子
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 4 }, new int[] { BoneTable.取骨格idx("子", 7), BoneTable.取骨格idx("丑", 7),
				BoneTable.取骨格idx("寅", 10), BoneTable.取骨格idx("午", 1), BoneTable.取骨格idx("酉", 4), BoneTable.取骨格idx("子", 11) });
		// 形伏: counted from the year branch (鼠) to the month branch
		assertArrayEquals(new int[] { 0, 5, 1 }, new int[] { ShapeHiddenTable.取形伏idx("子", "子"), ShapeHiddenTable.取形伏idx("寅", "未"),
				ShapeHiddenTable.取形伏idx("亥", "子") });
	}
}
