/*
 * Builds a full-width header bar that shows one string in 18sp white type, centred, over the
 * info_hdr background drawable.
 */
package com.obrinex.bazi.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.b3l.R;

public class StarInfoHeader extends LinearLayout {

	protected TextView headerView;
	
	public StarInfoHeader(Context context, String header) {
		super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.info_hdr);
        // Vertical centring on the bar, together with full centring on the text view, places the
        // title in the middle of the bar however tall the background makes it.
        setGravity(Gravity.CENTER_VERTICAL);
        
        headerView = new TextView(context);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.WHITE);
        headerView.setText(header);
        addView(headerView);
	}
}
