/*
 * Builds a full-width text block that shows one string in 18sp black type over the info_body
 * background drawable.
 */
package com.obrinex.bazi.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.b3l.R;

public class StarInfoBody extends LinearLayout {

	protected TextView 	bodyView;

	public StarInfoBody(Context context, String body) {
		super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.info_body);
       
        bodyView 	= new TextView(context);
        bodyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // setPadding takes raw pixels, so the 10 and 5 spacing does not scale with screen density,
        // unlike the sp text size.
        bodyView.setPadding(10, 5, 10, 5);
        bodyView.setTextColor(Color.BLACK);
        bodyView.setText(body);
        addView(bodyView);
	}
}
