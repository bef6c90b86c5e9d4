/*
 * Drives the app under Robolectric from the main screen's menu to MoreAppsActivity and checks its
 * list: a header, then eight app rows that each start a VIEW intent for a store link when tapped.
 * Both tests first call open() to build the screen, then tap() to fire a touch on a row and read
 * the intent it started. The second test makes the package manager resolve activities and
 * registers only a browser for the web address, and expects the tapped row to carry that web link.
 */
package com.obrinex.b3l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.bazi.lib.AppsItem;
import com.obrinex.bazi.lib.InfoHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {
	private static LinearLayout open() {
		MainActivity main = Start.main();
		// Opening the menu item is expected to start MoreAppsActivity; its intent is replayed
		// below to build that activity.
		shadowOf(main).clickMenuItem(R.id.menu_moreapps);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(MoreAppsActivity.class, intent).setup().get().findViewById(R.id.MoreAppsMain);
	}

	private static Uri tap(View item) {
		// A touch down and up ten milliseconds later at the same point form a full tap sent
		// through the touch path, not performClick.
		item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		item.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		// The application's shadow records starts made from any context, so the row's intent is
		// found here.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getData();
	}

	@Test
	public void listsEightAppsUnderTheHeaderAndATapOpensTheStorePage() {
		LinearLayout apps = open();
		// Nine children: the header at index 0 plus app rows at indexes 1 through 8.
		assertEquals(9, apps.getChildCount());
		InfoHeader header = (InfoHeader) apps.getChildAt(0);
		assertEquals(apps.getContext().getString(R.string.lp_menu_moreapps), ((TextView) header.getChildAt(0)).getText().toString());
		for (int i = 1; i < 9; i++)
			assertTrue(apps.getChildAt(i) instanceof AppsItem);
		assertEquals("market://details?id=com.example.zimei", tap(apps.getChildAt(1)).toString());
		assertEquals("market://details?id=com.example.b3l", tap(apps.getChildAt(4)).toString());
	}

	@Test
	public void withoutAStoreAppTheWebPageOpens() {
		LinearLayout apps = open();
		Application app = RuntimeEnvironment.getApplication();
		// With activity checking on, a started intent needs a registered activity, so only the
		// browser below can take it.
		shadowOf(app).checkActivities(true);
		String web = "http://play.google.com/store/apps/details?id=com.example.cc";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// Index 8 is the last of the eight rows.
		assertEquals(web, tap(apps.getChildAt(8)).toString());
	}
}
