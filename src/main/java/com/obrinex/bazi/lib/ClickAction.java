/*
 * A one-method callback that receives the clicked View; SelectionActivity implements it.
 */
package com.obrinex.bazi.lib;

import android.view.View;

public interface ClickAction {
	public abstract void onClick(View v);
}
