/*
 * Robolectric tests of the history list, driven through MainActivity: people are entered with
 * Start, the list is opened through the history menu item, and its rows are read back from the
 * adapter by NAME. The tests cover import without duplicates, removal of imported entries, moving
 * a tapped person to the top, and deleting one row or all rows through the context menu and its
 * confirm dialog. Several checks reopen the list as a newly built activity to see what was kept.
 */
package com.obrinex.b3l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HistListActivityTest {
	private static HistListActivity open(MainActivity main) {
		// Clicking the menu item makes main start HistListActivity; that started intent is then
		// used to build and set up the activity.
		shadowOf(main).clickMenuItem(R.id.menu_hist);
		return Robolectric.buildActivity(HistListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static List<String> names(HistListActivity hist) {
		ListView lv = hist.findViewById(R.id.lv_HistList);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			names.add(((Map<?, ?>) lv.getAdapter().getItem(i)).get("NAME").toString());
		return names;
	}

	private static int note(HistListActivity hist) {
		return hist.findViewById(R.id.tv_NoHist).getVisibility();
	}

	/** Picks an entry of the row's context menu and answers the dialog with Yes or No. */
	private static AlertDialog contextMenu(HistListActivity hist, int itemId, int position, boolean yes) {
		ListView lv = hist.findViewById(R.id.lv_HistList);
		View row = lv.getAdapter().getView(position, null, lv);
		// The menu info carries the row position, which the activity reads through getMenuInfo of
		// the overridden RoboMenuItem.
		AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, position, lv.getAdapter().getItemId(position));
		hist.onContextItemSelected(new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the tasks queued on the main looper, so the dialog's answer has taken effect before
		// the caller reads the list.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/** Waits for the spinner threads of HistListActivity.run to end; false if one stays. */
	private static boolean spinnersEnd() throws InterruptedException {
		// A thread with a frame in HistListActivity.run gets up to 2 s to finish; after that, the
		// latest dialog must also be closed.
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			if (Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().equals(HistListActivity.class.getName()) && f.getMethodName().equals("run"))) {
				t.getKey().join(2000);
				if (t.getKey().isAlive())
					return false;
			}
		return !ShadowDialog.getLatestDialog().isShowing();
	}

	@Test
	public void importAddsFamousPeopleInOrderOnceAndRemoveKeepsTheUsersOwn() throws InterruptedException {
		MainActivity main = Start.main();
		Start.enter(main, "自己", 1990, 1, 1, 0, true);
		HistListActivity hist = open(main);
		hist.findViewById(R.id.ib_ImportList).performClick();
		List<String> imported = names(hist);
		// Imported names come first in a fixed order and the person entered by hand stays last; a
		// second import leaves the list unchanged.
		assertEquals(Arrays.asList("馬英九", "陳水扁", "蔡英文"), imported.subList(0, 3));
		assertEquals(Arrays.asList("Steve Jobs", "自己"), imported.subList(imported.size() - 2, imported.size()));
		hist.findViewById(R.id.ib_ImportList).performClick();
		assertEquals(imported, names(hist));
		// The delete-list button removes only the imported people, leaving the one entered by
		// hand.
		hist.findViewById(R.id.ib_DeleteList).performClick();
		assertEquals(Arrays.asList("自己"), names(hist));
		assertTrue(spinnersEnd());
	}

	@Test
	public void tapOpensTheChartAndMovesThePersonToTheTop() {
		MainActivity main = Start.main();
		Start.enter(main, "甲", 1950, 7, 13, 7, true);
		Start.enter(main, "乙", 2001, 1, 2, 12, false);
		HistListActivity hist = open(main);
		assertEquals(Arrays.asList("乙", "甲"), names(hist));
		ListView lv = hist.findViewById(R.id.lv_HistList);
		// Position 1 is 甲, because the list is newest first.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		Intent chart = shadowOf(hist).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), chart.getComponent().getClassName());
		assertEquals(Arrays.asList("甲", "1950/07/13", "未 (13:00 - 15:00)", "男"), Arrays.asList(chart.getStringExtra("NAME"),
				chart.getStringExtra("BDATE"), chart.getStringExtra("BTIME"), chart.getStringExtra("SEX")));
		// Reopening shows the tapped 甲 first, above the later-entered 乙.
		assertEquals(Arrays.asList("甲", "乙"), names(open(main)));
	}

	@Test
	public void contextMenuDeletesOneOnYesOnlyAndDeleteAllBringsBackTheNote() {
		MainActivity main = Start.main();
		assertEquals(View.VISIBLE, note(open(main)));
		Start.enter(main, "甲", 1950, 7, 13, 7, true);
		Start.enter(main, "乙", 2001, 1, 2, 12, false);
		Start.enter(main, "丙", 1980, 5, 24, 9, false);
		HistListActivity hist = open(main);
		assertEquals(View.GONE, note(hist));

		// Answering No keeps all three rows; the dialog message names the person in row 1.
		AlertDialog no = contextMenu(hist, R.id.histDelete, 1, false);
		assertTrue(shadowOf(no).getMessage().toString().contains("乙"));
		assertEquals(Arrays.asList("丙", "乙", "甲"), names(hist));
		contextMenu(hist, R.id.histDelete, 1, true);
		assertEquals(Arrays.asList("丙", "甲"), names(hist));
		assertEquals(Arrays.asList("丙", "甲"), names(open(main)));

		// histDeleteAll empties the list from any row and shows the empty-history note again.
		contextMenu(hist, R.id.histDeleteAll, 0, true);
		assertEquals(0, names(hist).size());
		assertEquals(View.VISIBLE, note(hist));
		assertEquals(0, names(open(main)).size());
	}
}
