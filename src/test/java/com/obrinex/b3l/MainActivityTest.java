/*
 * Robolectric tests that MainActivity starts DetailsActivity with the entered person's four extras
 * and stores each person in b3lHist newest first, and that its menu starts the history and
 * more-apps screens.
 */
package com.obrinex.b3l;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.obrinex.b3l.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void enteredPeopleOpenTheChartAndAreKeptNewestFirst() {
		MainActivity main = Start.main();
		Intent chart = Start.enter(main, "甲", 1950, 7, 13, 7, true);
		assertEquals(DetailsActivity.class.getName(), chart.getComponent().getClassName());
		assertEquals(Arrays.asList("甲", "1950/07/13", "未 (13:00 - 15:00)", "男"), Arrays.asList(chart.getStringExtra("NAME"),
				chart.getStringExtra("BDATE"), chart.getStringExtra("BTIME"), chart.getStringExtra("SEX")));
		Start.enter(main, "乙", 2001, 1, 2, 12, false);

		// Reads the table directly through DBHelper, ordering by sortkey descending.
		Cursor c = new DBHelper(main, "b3lDB", 1).getReadableDatabase()
				.rawQuery("SELECT name, bdate, btime, sex FROM b3lHist ORDER BY sortkey DESC", null);
		List<String> rows = new ArrayList<>();
		while (c.moveToNext())
			rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
		c.close();
		// Hour position 12 with false gives 乙 as 女 with 晚子 (23:00 - 24:00); 乙 was entered last, so
		// it has the higher sortkey.
		assertEquals(Arrays.asList("乙 2001/01/02 晚子 (23:00 - 24:00) 女", "甲 1950/07/13 未 (13:00 - 15:00) 男"), rows);
	}

	@Test
	public void menuOpensHistoryAndMoreApps() {
		MainActivity main = Start.main();
		shadowOf(main).clickMenuItem(R.id.menu_hist);
		assertEquals(HistListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.menu_moreapps);
		assertEquals(MoreAppsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
