/*
 * Collects a person's name, birth date, birth hour and sex, stores them as a new history row and
 * starts DetailsActivity with the same four strings as the NAME, BDATE, BTIME and SEX extras. The
 * row is written before the chart is started. Each new row gets a sortkey above every existing
 * one, so the newest entry sorts first. The options menu starts HistListActivity or
 * MoreAppsActivity.
 */
package com.obrinex.b3l;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.obrinex.b3l.db.DBConstants;
import com.obrinex.b3l.db.DBHelper;

/**
 * Takes the name, birth date, birth hour and sex, keeps the person in the history and opens the
 * chart; the options menu opens the history and the more-apps screen.
 */
public class MainActivity extends Activity {
	/**
	 * Bound in onCreate after setContentView; the click listener reads them only when the button
	 * is pressed.
	 */
	private EditText etName;
	private DatePicker dpBDate;
	private Spinner spBTime;
	private RadioGroup rgSex;
	private Button btnGo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);

		etName = (EditText)findViewById(R.id.et_Name);
		dpBDate = (DatePicker)findViewById(R.id.dp_BDate);
		spBTime = (Spinner)findViewById(R.id.sp_BTime);
		rgSex = (RadioGroup)findViewById(R.id.rg_Sex);
		btnGo = (Button)findViewById(R.id.btn_Go);
		btnGo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String name = etName.getText().toString();
				// DatePicker months are zero-based.
				String bdate = String.format("%04d/%02d/%02d", dpBDate.getYear(), dpBDate.getMonth()+1, dpBDate.getDayOfMonth());
				// BTIME is the spinner item's display text, such as "未 (13:00 - 15:00)", and BDATE
				// is zero-padded, so year 1950, month index 6, day 13 gives "1950/07/13".
				String btime = spBTime.getSelectedItem().toString();
				// SEX is the label text of the checked radio button, such as 男 or 女, not its id.
				String sex = ((RadioButton)findViewById(rgSex.getCheckedRadioButtonId())).getText().toString();
				// Saved first, so the history already holds the person when DetailsActivity opens.
				saveHist(name, bdate, btime, sex);

				Intent intent = new Intent();
				intent.setClass(MainActivity.this, DetailsActivity.class);
				intent.putExtra("NAME",name);
				intent.putExtra("BDATE",bdate);
				intent.putExtra("BTIME",btime);
				intent.putExtra("SEX",sex);
				startActivity(intent);
			}
		});
	}

	/**
	 * Adds the person with a sortkey one above the highest, so it is listed first in the history.
	 */
	private void saveHist(String name, String bdate, String btime, String sex) {
		// Stays 0 when the table is empty, so the first row gets sortkey 1; with keys 1 to 3
		// present, the next row gets 4.
		int maxsortkey = 0;
		DBHelper hDBH = new DBHelper(this, DBConstants.DB_NAME, DBConstants.DB_VERSION);
		SQLiteDatabase db = hDBH.getWritableDatabase();
		// Only the highest sortkey is needed: descending order with limit "1" returns at most one
		// row.
		Cursor cursor = db.query(DBConstants.TABLE_HIST, new String[] {"sortkey"},
				null, null, null, null, "sortkey desc", "1");
		if(cursor.moveToNext())
			maxsortkey = cursor.getInt(cursor.getColumnIndex("sortkey"));
		cursor.close();
		ContentValues values = new ContentValues();
		values.put("sortkey", maxsortkey + 1);
		values.put("name", name);
		values.put("bdate", bdate);
		values.put("btime", btime);
		values.put("sex", sex);
		db.insert(DBConstants.TABLE_HIST, null, values);
		// The database is closed before its helper; each save opens its own helper, so nothing
		// stays open between saves.
		db.close();
		hDBH.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
		// Both handled items fall through to the shared startActivity below; unknown ids go to the
		// base class and start nothing here.
		switch(item.getItemId()) {
			case R.id.menu_hist:
				intent.setClass(this, HistListActivity.class);
				break;
			case R.id.menu_moreapps:
				intent.setClass(this, MoreAppsActivity.class);
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		startActivity(intent);
		return true;
	}
}
