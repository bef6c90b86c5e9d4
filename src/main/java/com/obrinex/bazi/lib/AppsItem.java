/*
 * Builds a tappable list row with a logo on the left and a title over a smaller description on the
 * right, and on release opens the store page for the given package. The touch listener switches
 * the background to item_reverse on press and back to item_normal on release or cancel, and calls
 * clickAction only on release. clickAction first tries a market link and, if no app handles it,
 * opens the web address for the same package.
 */
package com.obrinex.bazi.lib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.b3l.R;

public class AppsItem extends LinearLayout{
	private LinearLayout leftLayout, rightLayout;
	private ImageView iv_logo;
	private TextView tv_title, tv_desc;
	private Context appContext;
	/**
	 * Appended as is to the id parameter of both store addresses in clickAction.
	 */
	private String pname = "";


	public AppsItem (Context context, int logo_id, String title, String desc, String package_name){
		super (context);
		
		appContext = context;
		pname = package_name;
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.setOrientation(LinearLayout.HORIZONTAL);
		// setPadding takes pixels, not dp, so the row's spacing changes with screen density.
		this.setPadding(15, 9, 15, 9);
		this.setBackgroundResource(R.drawable.item_normal);
		
		leftLayout = new LinearLayout (context);
		rightLayout = new LinearLayout (context);
		leftLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		rightLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		rightLayout.setOrientation(LinearLayout.VERTICAL);
		
		tv_title = new TextView (context);
		tv_desc = new TextView (context);
		iv_logo = new ImageView (context);
		tv_title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tv_desc.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tv_title.setPadding(10, 0, 10, 0);
		tv_desc.setPadding(10, 0, 10, 0);
		
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv_title.setTextColor(Color.DKGRAY);
		tv_title.setText(title);
		tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tv_desc.setTextColor(Color.DKGRAY);
		tv_desc.setText(desc);
		
		rightLayout.addView(tv_title);
		rightLayout.addView(tv_desc);
		
		iv_logo.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		iv_logo.setAdjustViewBounds(true);
		iv_logo.setPadding(15, 0, 0, 0);
		iv_logo.setBackgroundResource(logo_id);
		
		leftLayout.addView(iv_logo);
		
		this.addView(leftLayout);
		this.addView(rightLayout);
		
		this.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				  // Returning true for a press claims the gesture, which is what lets this
				  // listener receive the matching release or cancel; other actions, such as a
				  // move, return false.
				  switch (event.getAction( ))    
				  {    
				   case MotionEvent.ACTION_DOWN:    
					   	v.setBackgroundResource(R.drawable.item_reverse);
				    break;
				   case MotionEvent.ACTION_UP:
					   	v.setBackgroundResource(R.drawable.item_normal);
				    	clickAction ();
				   break;        
				   case MotionEvent.ACTION_CANCEL:
					   	v.setBackgroundResource(R.drawable.item_normal);
				   break;        
				   default:                  
				    return false;    
				  }
				  return true;  
			}
		});
	}
	
	public void clickAction(){
		try{
			// Starts the market link from the context given to the constructor; if no activity
			// handles it, ActivityNotFoundException is caught and the web page for the same id is
			// opened instead.
			appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pname)));
		}catch(ActivityNotFoundException anfe){
			appContext.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pname)));
		}
	}


}
