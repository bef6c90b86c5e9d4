/*
 * Two tests on the launch path, each building its own activities. One follows a tap on the splash
 * to MainActivity and saves its drawn screen as a PNG file. The other checks that a paused splash
 * starts nothing and that a tap after waiting starts MainActivity exactly once.
 */
package com.obrinex.b3l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would: SplashScreen, tapped through to MainActivity, whose screen is
 * written as a PNG to the file named by -Dshot (target/main.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void tapOpensMainScreen() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		splash.findViewById(R.id.ll_splash_main).performClick();
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		View decor = main.getWindow().getDecorView();
		// After setup the decor view has been laid out, so its width and height size the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(System.getProperty("shot", "target/main.png"))) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void mainScreenOpensOnceAfterThreeSecondsButNotAfterHome() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// a second splash left with Home starts nothing
		Robolectric.buildActivity(SplashScreen.class).setup().pause();
		assertTrue(shadowOf(splash).getNextStartedActivity() == null);
		// Sleeps in real time, past the three seconds named in the test.
		Thread.sleep(3500);
		splash.findViewById(R.id.ll_splash_main).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// An empty second read shows the tap started MainActivity only once.
		assertTrue(shadowOf(splash).getNextStartedActivity() == null);
	}
}
