/*
 * Shows a chart for one person, built from the name, birth date, birth time and sex passed in as
 * intent extras, and offers two ways to move on to SelectionActivity: a tap on the begin-discuss
 * text or a double tap on the chart area. Both routes forward the same four extras unchanged. The
 * click listener is wired before onCreate fills those fields, which works because it reads them
 * only when clicked.
 */
package com.obrinex.b3l;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.bazi.lib.FourPillarsChart;

import java.util.Calendar;

public class DetailsActivity extends Activity {
	private GestureDetector gestureDetector;
	
	private LinearLayout ll_ewMain;	
	
	private TextView tvBeginDiscuss;
	
	private String name;
	private String bdate;
	private String btime;
	private String sex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.layout_lifeplate);
	    
	    tvBeginDiscuss = (TextView) findViewById(R.id.tv_Begin_Discuss);
	    tvBeginDiscuss.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
	    		intent.setClass(DetailsActivity.this, SelectionActivity.class);
	    		intent.putExtra("NAME",name);
	    		intent.putExtra("BDATE",bdate);
	    		intent.putExtra("BTIME",btime);
	    		intent.putExtra("SEX",sex);
	    		startActivity(intent);
			}
	    });
	    
	    Intent intent = getIntent();
	    name = intent.getStringExtra("NAME");
	    bdate = intent.getStringExtra("BDATE");
	    btime = intent.getStringExtra("BTIME");
	    sex = intent.getStringExtra("SEX");
	    
	    // bdate starts with yyyy?MM?dd; btime holds the hour and minute as "(HH?mm"
	    int yr = Integer.valueOf(bdate.substring(0, 4)); 
		// With bdate "1990-03-15" and btime "(08:30" the values parse to 1990, 3, 15, 8 and 30. If
		// btime has no "(", idx is -1, so the hour and minute come from its first five characters
		// instead. Non-digits at these positions throw NumberFormatException.
		int mth = Integer.valueOf(bdate.substring(5, 7)); 
		int dy = Integer.valueOf(bdate.substring(8, 10));
		int idx = btime.indexOf("(");
		int hr = Integer.valueOf(btime.substring(idx+1, idx+3));
		int min = Integer.valueOf(btime.substring(idx+4, idx+6));
		
		Calendar date = Calendar.getInstance();
		// Calendar months start at 0, so month 3 is stored as 2; hour and minute stay out of the
		// Calendar and go to the chart separately.
		date.set(yr,mth-1,dy);
		
		gestureDetector = new GestureDetector(this,new GestureListener());	
		
		ll_ewMain = (LinearLayout)findViewById(R.id.ll_ewMain);
		
		FourPillarsChart ew = new FourPillarsChart(DetailsActivity.this,name, date, hr, min, sex);
		ll_ewMain.addView(ew.取八字命盤());
				
		ll_ewMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
				}
		});
	}
	
	private class GestureListener extends GestureDetector.SimpleOnGestureListener { 
		  
       @Override 
       public boolean onDown(MotionEvent e) { 
               // Claiming the down event makes the touch listener return true, so the layout keeps
               // receiving the rest of the gesture and a double tap can be recognised.
               return true; 
       } 
       
       @Override 
       public boolean onDoubleTap(MotionEvent e) {    	   
    	   	Intent intent = new Intent();
    		intent.setClass(DetailsActivity.this, SelectionActivity.class);
    		intent.putExtra("NAME",name);
    		intent.putExtra("BDATE",bdate);
    		intent.putExtra("BTIME",btime);
    		intent.putExtra("SEX",sex);
    		startActivity(intent);
    		
    		return true;  
       }
       
	}
}
