/*
 * Shows a list of discussion topics and, when one is tapped, opens DiscussActivity for it.
 * onCreate copies the four person extras (NAME, BDATE, BTIME, SEX) from its launching Intent into
 * fields. It then builds an InfoHeader and thirty-one infoItem rows that all share the single
 * caListener, and adds the header and a chosen set of rows to the SelectionMain container. On a
 * tap, caListener sends the same four fields plus the tapped view's id as DISCUSS_ID, so the
 * person's data passes unchanged from the previous screen to the next.
 */
package com.obrinex.b3l;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obrinex.bazi.lib.ClickAction;
import com.obrinex.bazi.lib.InfoHeader;
import com.obrinex.bazi.lib.infoItem;

/**
 * Holds no state of its own beyond the intent extras; after a configuration change onCreate reads
 * the same Intent again, so the fields are rebuilt rather than restored.
 */
public class SelectionActivity extends Activity {
	private LinearLayout selectionMain;
	private InfoHeader header;
	/**
	 * Each row pairs the string resource info_item_discuss_N with the id info_item_id_discuss_N of
	 * the same N; keep those numbers in step when adding or renumbering rows.
	 */
	private infoItem item_discuss_1;
	private infoItem item_discuss_2;
	private infoItem item_discuss_3;
	private infoItem item_discuss_4;
	private infoItem item_discuss_5;
	private infoItem item_discuss_6;
	private infoItem item_discuss_7;
	private infoItem item_discuss_8;
	private infoItem item_discuss_9;
	private infoItem item_discuss_10;
	private infoItem item_discuss_11;
	private infoItem item_discuss_12;
	private infoItem item_discuss_13;
	private infoItem item_discuss_14;
	private infoItem item_discuss_15;
	private infoItem item_discuss_16;
	private infoItem item_discuss_17;
	private infoItem item_discuss_18;
	private infoItem item_discuss_19;
	private infoItem item_discuss_20;
	private infoItem item_discuss_21;
	private infoItem item_discuss_22;
	private infoItem item_discuss_23;
	private infoItem item_discuss_24;
	private infoItem item_discuss_25;
	private infoItem item_discuss_26;
	private infoItem item_discuss_27;
	private infoItem item_discuss_28;
	private infoItem item_discuss_29;
	private infoItem item_discuss_30;
	private infoItem item_discuss_31;
	/**
	 * Filled from the incoming Intent in onCreate and read again by caListener on every tap;
	 * getStringExtra gives null for a missing key, and that null is passed on as is.
	 */
	private String name, bdate, btime, sex;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	// Must come before findViewById below, since the lookup searches the layout set here.
    	setContentView(R.layout.layout_selection);

    	Intent intent = getIntent();
		name = intent.getStringExtra("NAME");
		bdate = intent.getStringExtra("BDATE");
		btime = intent.getStringExtra("BTIME");
		sex = intent.getStringExtra("SEX");
		
    	// The layout must hold a LinearLayout with this id; otherwise selectionMain is null and
    	// the first addView throws.
    	selectionMain = (LinearLayout)findViewById(R.id.SelectionMain);

    	// The header becomes the first child because it is the first view added below.
    	header = new InfoHeader (this, getString(R.string.info_header));
		// Every row gets the same caListener, so the listener can tell rows apart only by the View
		// it is handed.
		item_discuss_1 = new infoItem (this, getString(R.string.info_item_discuss_1), R.id.info_item_id_discuss_1);
		item_discuss_1.setClickActionListener(caListener);
		item_discuss_2 = new infoItem (this, getString(R.string.info_item_discuss_2), R.id.info_item_id_discuss_2);
		item_discuss_2.setClickActionListener(caListener);
		item_discuss_3 = new infoItem (this, getString(R.string.info_item_discuss_3), R.id.info_item_id_discuss_3);
		item_discuss_3.setClickActionListener(caListener);
		item_discuss_4 = new infoItem (this, getString(R.string.info_item_discuss_4), R.id.info_item_id_discuss_4);
		item_discuss_4.setClickActionListener(caListener);
		item_discuss_5 = new infoItem (this, getString(R.string.info_item_discuss_5), R.id.info_item_id_discuss_5);
		item_discuss_5.setClickActionListener(caListener);
		item_discuss_6 = new infoItem (this, getString(R.string.info_item_discuss_6), R.id.info_item_id_discuss_6);
		item_discuss_6.setClickActionListener(caListener);
		item_discuss_7 = new infoItem (this, getString(R.string.info_item_discuss_7), R.id.info_item_id_discuss_7);
		item_discuss_7.setClickActionListener(caListener);
		item_discuss_8 = new infoItem (this, getString(R.string.info_item_discuss_8), R.id.info_item_id_discuss_8);
		item_discuss_8.setClickActionListener(caListener);
		item_discuss_9 = new infoItem (this, getString(R.string.info_item_discuss_9), R.id.info_item_id_discuss_9);
		item_discuss_9.setClickActionListener(caListener);
		item_discuss_10 = new infoItem (this, getString(R.string.info_item_discuss_10), R.id.info_item_id_discuss_10);
		item_discuss_10.setClickActionListener(caListener);
		item_discuss_11 = new infoItem (this, getString(R.string.info_item_discuss_11), R.id.info_item_id_discuss_11);
		item_discuss_11.setClickActionListener(caListener);
		item_discuss_12 = new infoItem (this, getString(R.string.info_item_discuss_12), R.id.info_item_id_discuss_12);
		item_discuss_12.setClickActionListener(caListener);
		item_discuss_13 = new infoItem (this, getString(R.string.info_item_discuss_13), R.id.info_item_id_discuss_13);
		item_discuss_13.setClickActionListener(caListener);
		item_discuss_14 = new infoItem (this, getString(R.string.info_item_discuss_14), R.id.info_item_id_discuss_14);
		item_discuss_14.setClickActionListener(caListener);
		item_discuss_15 = new infoItem (this, getString(R.string.info_item_discuss_15), R.id.info_item_id_discuss_15);
		item_discuss_15.setClickActionListener(caListener);
		item_discuss_16 = new infoItem (this, getString(R.string.info_item_discuss_16), R.id.info_item_id_discuss_16);
		item_discuss_16.setClickActionListener(caListener);
		item_discuss_17 = new infoItem (this, getString(R.string.info_item_discuss_17), R.id.info_item_id_discuss_17);
		item_discuss_17.setClickActionListener(caListener);
		item_discuss_18 = new infoItem (this, getString(R.string.info_item_discuss_18), R.id.info_item_id_discuss_18);
		item_discuss_18.setClickActionListener(caListener);
		item_discuss_19 = new infoItem (this, getString(R.string.info_item_discuss_19), R.id.info_item_id_discuss_19);
		item_discuss_19.setClickActionListener(caListener);
		item_discuss_20 = new infoItem (this, getString(R.string.info_item_discuss_20), R.id.info_item_id_discuss_20);
		item_discuss_20.setClickActionListener(caListener);
		item_discuss_21 = new infoItem (this, getString(R.string.info_item_discuss_21), R.id.info_item_id_discuss_21);
		item_discuss_21.setClickActionListener(caListener);
		item_discuss_22 = new infoItem (this, getString(R.string.info_item_discuss_22), R.id.info_item_id_discuss_22);
		item_discuss_22.setClickActionListener(caListener);
		item_discuss_23 = new infoItem (this, getString(R.string.info_item_discuss_23), R.id.info_item_id_discuss_23);
		item_discuss_23.setClickActionListener(caListener);
		item_discuss_24 = new infoItem (this, getString(R.string.info_item_discuss_24), R.id.info_item_id_discuss_24);
		item_discuss_24.setClickActionListener(caListener);
		item_discuss_25 = new infoItem (this, getString(R.string.info_item_discuss_25), R.id.info_item_id_discuss_25);
		item_discuss_25.setClickActionListener(caListener);
		item_discuss_26 = new infoItem (this, getString(R.string.info_item_discuss_26), R.id.info_item_id_discuss_26);
		item_discuss_26.setClickActionListener(caListener);
		item_discuss_27 = new infoItem (this, getString(R.string.info_item_discuss_27), R.id.info_item_id_discuss_27);
		item_discuss_27.setClickActionListener(caListener);
		item_discuss_28 = new infoItem (this, getString(R.string.info_item_discuss_28), R.id.info_item_id_discuss_28);
		item_discuss_28.setClickActionListener(caListener);
		item_discuss_29 = new infoItem (this, getString(R.string.info_item_discuss_29), R.id.info_item_id_discuss_29);
		item_discuss_29.setClickActionListener(caListener);
		item_discuss_30 = new infoItem (this, getString(R.string.info_item_discuss_30), R.id.info_item_id_discuss_30);
		item_discuss_30.setClickActionListener(caListener);
		item_discuss_31 = new infoItem (this, getString(R.string.info_item_discuss_31), R.id.info_item_id_discuss_31);
		item_discuss_31.setClickActionListener(caListener);
		
    	// The order of these addView calls, not the N in the field names, sets the on-screen
    	// order: after the header comes row 29, then rows 1 upward; a row appears on screen only
    	// if it is added here.
    	selectionMain.addView(header);
    	selectionMain.addView(item_discuss_29);
    	selectionMain.addView(item_discuss_1);
    	selectionMain.addView(item_discuss_3);
    	selectionMain.addView(item_discuss_4);
    	selectionMain.addView(item_discuss_5);
    	selectionMain.addView(item_discuss_7);
    	selectionMain.addView(item_discuss_8);
    	selectionMain.addView(item_discuss_9);
    	selectionMain.addView(item_discuss_10);
    	selectionMain.addView(item_discuss_11);
    	selectionMain.addView(item_discuss_12);
    	selectionMain.addView(item_discuss_14);
    	selectionMain.addView(item_discuss_15);
    	selectionMain.addView(item_discuss_16);
    	selectionMain.addView(item_discuss_17);
    	selectionMain.addView(item_discuss_19);
    	selectionMain.addView(item_discuss_20);
    	selectionMain.addView(item_discuss_21);
    	selectionMain.addView(item_discuss_22);
    	selectionMain.addView(item_discuss_23);
    	selectionMain.addView(item_discuss_24);
    	selectionMain.addView(item_discuss_25);
    	selectionMain.addView(item_discuss_26);
    	selectionMain.addView(item_discuss_27);
    	selectionMain.addView(item_discuss_28);
    	selectionMain.addView(item_discuss_31);
    }
    
	/**
	 * Created as a field initializer, so it exists before onCreate runs and can be given to every
	 * row there; as an anonymous inner class it reads the activity's fields at tap time, not when
	 * it was built.
	 */
	private ClickAction caListener = new ClickAction(){

		@Override
		public void onClick(View v) {
			// This id is the only value that differs from one tap to the next; it is sent
			// unchanged as DISCUSS_ID.
			int id = v.getId();
	
			// The extra keys repeat those read in onCreate, so the four values go out under the
			// same names they came in with.
			Intent intent = new Intent(SelectionActivity.this, DiscussActivity.class);
			intent.putExtra("NAME", name);
			intent.putExtra("BDATE", bdate);
			intent.putExtra("BTIME", btime);
			intent.putExtra("SEX", sex);
			intent.putExtra("DISCUSS_ID", id);
			startActivity(intent);
			
		}
		
	};
    
}
