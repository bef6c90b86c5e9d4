/*
 * Builds a screen with a header titled by the lp_menu_moreapps string, followed by eight AppsItem
 * rows, each given a logo drawable, a title, a description and a package name.
 */
package com.obrinex.b3l;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.obrinex.bazi.lib.AppsItem;
import com.obrinex.bazi.lib.InfoHeader;

public class MoreAppsActivity extends Activity {
  private LinearLayout moreAppLayout;
  private InfoHeader header;
  /**
   * Each item is kept in a field, but the shown code uses them only to add them to the layout.
   */
  private AppsItem item_0, item_1, item_2, item_3, item_4, item_5, item_6, item_7;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_moreapps);
    moreAppLayout = (LinearLayout) findViewById(R.id.MoreAppsMain);
    header = new InfoHeader(this, getString(R.string.lp_menu_moreapps));
    // Added first so it sits at the top of the LinearLayout, above every item.
    moreAppLayout.addView(header);
    item_0 = new AppsItem(this, R.drawable.logo_zm, "紫微斗數", "紫微斗數排盤、起盤、解說", "com.example.zimei");
    moreAppLayout.addView(item_0);
    item_1 = new AppsItem(this, R.drawable.logo_ew, "八字論命", "八字 算命、論命", "com.example.eightwords");
    moreAppLayout.addView(item_1);
    item_2 = new AppsItem(this, R.drawable.logo_if, "鐵版神算", "鐵版神算 算命、論命", "com.example.ironfortune");
    moreAppLayout.addView(item_2);
    // item_5 is added fourth, so the on-screen order follows the addView calls rather than the
    // field numbers.
    item_5 = new AppsItem(this, R.drawable.logo_b3l, "三世書論命", "三世相法 前世、今世、後世、算命、論命", "com.example.b3l");
    moreAppLayout.addView(item_5);
    item_3 = new AppsItem(this, R.drawable.logo_wb, "稱骨歌", "稱骨歌 算命", "com.example.weightbone");
    moreAppLayout.addView(item_3);
    item_4 = new AppsItem(this, R.drawable.logo_cf, "金錢卦", "金錢卦 占卜、起卦、占卦、查卦辭推斷", "com.example.coinsfortune");
    moreAppLayout.addView(item_4);
    item_6 = new AppsItem(this, R.drawable.logo_bts, "何年同月同日生", "計算你農曆同西曆幾時同一天生日", "com.example.birthdaythesame");
    moreAppLayout.addView(item_6);
    item_7 = new AppsItem(this, R.drawable.logo_cc, "羅庚", "羅經、羅庚、羅經盤", "com.example.cc");
    moreAppLayout.addView(item_7);
  }
}
