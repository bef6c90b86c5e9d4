/*
 * Builds a full-width section header: a LinearLayout with the item_header background and 10-pixel
 * left padding, holding one TextView that shows the given text in white at 16sp. headerView is
 * protected, so subclasses can restyle it or change its text.
 */
package com.obrinex.bazi.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.b3l.R;

public class InfoHeader extends LinearLayout{
	protected TextView  headerView;
		
	public InfoHeader (Context context, String header){
		super (context);
		
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.setBackgroundResource(R.drawable.item_header);
		this.setPadding(10, 0, 0, 0);
		headerView = new TextView (context);
		headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		headerView.setTextColor(Color.WHITE);
		headerView.setText(header);
		

		this.addView(headerView);
	}
}
