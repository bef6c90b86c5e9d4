/*
 * Builds one tappable row of an expandable menu: a text label on the left and a more/less icon on
 * the right, with any child rows stacked below it and hidden at first. A touch on the row shows a
 * pressed background. On release it runs clickAction, which toggles the children's visibility and
 * the icon, then hands the item to the ClickAction set through setClickActionListener.
 */
package com.obrinex.bazi.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.b3l.R;

import java.util.ArrayList;

public class infoItem extends LinearLayout {

	protected LinearLayout mainLayout;
	protected LinearLayout leftLayout;
	protected LinearLayout rightLayout;
	
	protected ImageView  moreView;
	protected TextView   itemView;
	/**
	 * True while the child rows are visible; clickAction flips it only when children exist.
	 */
	protected boolean    isShown 	 = false;
	protected boolean	 hasSubItem  = false;
	/**
	 * Created on the first addSubItem call, so it is null exactly while hasSubItem is false.
	 */
	protected ArrayList<infoItem> subItem = null;
	/**
	 * Must be set through setClickActionListener before the row is tapped, since clickAction calls
	 * it without a null check.
	 */
	protected ClickAction ca;
	
	
	
	public infoItem(Context context, String itemName, int id) {
		super(context);
		setId(id);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setPadding(15, 0, 15, 0);
        
        mainLayout = new LinearLayout(context);
        leftLayout = new LinearLayout(context);
        rightLayout = new LinearLayout(context);
        
        // mainLayout holds leftLayout (text) and rightLayout (more/less icon)
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        mainLayout.setOrientation(HORIZONTAL);
        mainLayout.setBackgroundResource(R.drawable.item_normal);
        mainLayout.setPadding(0, 9, 0, 9);
        // Weights 3 and 1 split the row's spare width three to one between the label and the icon
        // area.
        leftLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 3));
        rightLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
        rightLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        rightLayout.setMinimumWidth(40);
        
        itemView 	= new TextView(context);
        moreView   	= new ImageView(context);

        itemView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        moreView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        moreView.setAdjustViewBounds(true);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        itemView.setTextColor(Color.DKGRAY);
        itemView.setText(itemName);

        leftLayout.addView(itemView);
        rightLayout.addView(moreView);
        mainLayout.addView(leftLayout);
        mainLayout.addView(rightLayout);
        addView(mainLayout);
        
        // Each setBackgroundResource is followed by setPadding because setting a background can
        // replace the view's padding with the drawable's own. DOWN shows the pressed drawable,
        // CANCEL restores it without acting, and only UP restores it and runs clickAction.
        // Returning true for these keeps the gesture on this view, while other actions such as
        // MOVE return false.
        mainLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean rt = true;
		        switch (event.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			            v.setBackgroundResource(R.drawable.item_reverse);
			            v.setPadding(0, 9, 0, 9);
			            break;
			            
			        case MotionEvent.ACTION_CANCEL:
			            v.setBackgroundResource(R.drawable.item_normal);
			            v.setPadding(0, 9, 0, 9);
			            break;
			            
			        case MotionEvent.ACTION_UP:
			            v.setBackgroundResource(R.drawable.item_normal);
			            v.setPadding(0, 9, 0, 9);
			            clickAction();
			            break;

			        default:
			            rt = false;
			            break;
		        }
		        return rt;
			}
        });	
	}
	
	
	/**
	 * The parameter shadows the field, hence this.subItem for the list. The child goes into this
	 * vertical layout below mainLayout, indented 15px and hidden until the first tap.
	 */
	public void addSubItem(infoItem subItem) {	
		// 區分有子菜單的 item
        if (this.subItem == null)  
        	this.subItem = new ArrayList<infoItem>();
        
		moreView.setBackgroundResource(R.drawable.info_more);
		subItem.setVisibility(View.GONE);
		subItem.setPadding(15, 0, 0, 0);
		addView(subItem);
		this.subItem.add(subItem);
		hasSubItem = true;
	}	
	
	
	public void setClickActionListener(ClickAction Action) {
		ca = Action; 
	}	
	

	public void clickAction() {
        infoItem temp;

        playSoundEffect(SoundEffectConstants.CLICK);

        // toggle the visibility of the sub items
        if (hasSubItem) {
			if (!isShown) {
				for (int i = 0; i < subItem.size(); i++) {
					temp = subItem.get(i);
					temp.setVisibility(View.VISIBLE);
					temp.invalidate();
					moreView.setBackgroundResource(R.drawable.info_less);
					isShown = true;
				} 
			} else {
				for (int i = 0; i < subItem.size(); i++) {
					temp = subItem.get(i);
					temp.setVisibility(View.GONE);
					temp.invalidate();
					moreView.setBackgroundResource(R.drawable.info_more);
					isShown = false;
				} 
			}
			
		} 
        
        // The listener runs on every tap, after any toggle, for rows with and without children.
        ca.onClick(this);
	}
	
	
}
