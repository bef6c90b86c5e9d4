package com.obrinex.b3l;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Test helper: walks from SplashScreen to MainActivity and enters a person there. */
public class Start {
	/** Builds SplashScreen, taps it and builds MainActivity from the intent it starts. */
	public static MainActivity main() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		splash.findViewById(R.id.ll_splash_main).performClick();
		Intent intent = Shadows.shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** Fills the main screen (month 1..12, hourChoice 0..12), taps btn_Go, returns the started intent. */
	public static Intent enter(MainActivity main, String name, int year, int month, int day, int hourChoice, boolean male) {
		((EditText) main.findViewById(R.id.et_Name)).setText(name);
		((DatePicker) main.findViewById(R.id.dp_BDate)).updateDate(year, month - 1, day);
		((Spinner) main.findViewById(R.id.sp_BTime)).setSelection(hourChoice);
		((RadioGroup) main.findViewById(R.id.rg_Sex)).check(male ? R.id.rb_Male : R.id.rb_Female);
		main.findViewById(R.id.btn_Go).performClick();
		return Shadows.shadowOf(main).getNextStartedActivity();
	}
}
