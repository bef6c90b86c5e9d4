/*
 * Reads the same four birth extras as the details screen plus a topic id, builds one
 * FourPillarsChart from them, and shows the single topic that id selects as a header view above a
 * body view inside DiscussMain. The chart is built once in onCreate before showDiscuss runs.
 * Because showDiscuss only appends views, calling it again would add a second copy. After the
 * topic, a banner ad view from the layout is configured and loaded. Nothing here saves state, so
 * each creation reparses the extras and rebuilds the chart.
 */
package com.obrinex.b3l;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ecvx.alsa111102.AdView;
import com.obrinex.bazi.lib.FourPillarsChart;
import com.obrinex.bazi.lib.StarInfoBody;
import com.obrinex.bazi.lib.StarInfoHeader;

import java.util.Calendar;

public class DiscussActivity extends Activity {
	
	/**
	 * Container from layout_discuss that receives the header and body views.
	 */
	private LinearLayout DiscussMain;
	private String name;
	private String bdate;
	private String btime;
	private String sex;
	/**
	 * Layout id of the chosen topic item, used as the switch key. It defaults to 0 when the extra
	 * is absent; resource ids are never 0, so no case matches and no topic is shown.
	 */
	private int discuss_id;
	
	/**
	 * Holds the chart once onCreate has built it; showDiscuss checks it for null and does nothing
	 * before that point.
	 */
	private FourPillarsChart ew = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.layout_discuss);
	    
	    DiscussMain = (LinearLayout)findViewById(R.id.DiscussMain);	    
	    
	    Intent intent = getIntent();
	    name = intent.getStringExtra("NAME");
	    bdate = intent.getStringExtra("BDATE");
	    btime = intent.getStringExtra("BTIME");
	    sex = intent.getStringExtra("SEX");
	    // getIntExtra needs the value to have been stored as an int; a value of another type
	    // yields the default 0.
	    discuss_id = intent.getIntExtra("DISCUSS_ID", 0);
	    
	    // bdate starts with yyyy?MM?dd; btime holds the hour and minute as "(HH?mm"
	    int yr = Integer.valueOf(bdate.substring(0, 4)); 
		// Parsing relies on the fixed layout in the comment above: for "1990-03-15" and "(08:30"
		// the values are 1990, 3, 15, 8 and 30. A null bdate or btime, a shorter string, or
		// non-digits at these positions throws and stops onCreate.
		int mth = Integer.valueOf(bdate.substring(5, 7)); 
		int dy = Integer.valueOf(bdate.substring(8, 10));
		int idx = btime.indexOf("(");
		int hr = Integer.valueOf(btime.substring(idx+1, idx+3));
		int min = Integer.valueOf(btime.substring(idx+4, idx+6));
		
		Calendar date = Calendar.getInstance();
		// Month is zero-based in Calendar, so 3 becomes 2. Only year, month and day are set,
		// leaving the time-of-day fields at the current time, while hour and minute reach the
		// chart as separate arguments.
		date.set(yr,mth-1,dy);		
		
		// The chart must exist before showDiscuss runs, since that method skips all work when it
		// is null.
		ew = new FourPillarsChart(DiscussActivity.this,name, date, hr, min, sex);
		
		// Runs before the ad loads, so the topic views are added first; the ad setup does not
		// depend on them.
		showDiscuss();
		
	    // The ad view is looked up from the inflated layout, so layout_discuss must contain
	    // myAdView; otherwise the lookup returns null and setBannerType fails.
	    AdView adView = (AdView) this.findViewById(R.id.myAdView);
	    adView.setBannerType("inappad");
	    adView.setBannerAnimation("fade");
	    adView.loadAd();
	}
	
	/**
	 * Picks the topic by matching discuss_id against layout item ids. Each matching case pairs a
	 * header holding that item's string resource with a body built from what the chart method for
	 * that topic returns, then appends both in that order. Both views receive the application
	 * context rather than the activity.
	 */
	private void showDiscuss(){
		if(ew != null){
			// The header and body variables are declared in the first case and reused by the later
			// ones, which share the switch's scope.
			switch(discuss_id){
			case R.id.info_item_id_discuss_1:
				StarInfoHeader iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_1));
				StarInfoBody iBody = new StarInfoBody(getApplicationContext(), ew.論六十甲子());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;
			case R.id.info_item_id_discuss_3:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_3));
				iBody = new StarInfoBody(getApplicationContext(), ew.論出生十二時辰命數());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;
			case R.id.info_item_id_discuss_4:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_4));
				iBody = new StarInfoBody(getApplicationContext(), ew.論子女多少刑剋命數());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;
			case R.id.info_item_id_discuss_5:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_5));
				iBody = new StarInfoBody(getApplicationContext(), ew.論花園宮旺弱());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;
			case R.id.info_item_id_discuss_7:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_7));
				iBody = new StarInfoBody(getApplicationContext(), ew.論人命兄弟相刑());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;
			case R.id.info_item_id_discuss_8:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_8));
				iBody = new StarInfoBody(getApplicationContext(), ew.論夫妻姻緣());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;
			case R.id.info_item_id_discuss_9:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_9));
				iBody = new StarInfoBody(getApplicationContext(), ew.論有無食祿());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;
			case R.id.info_item_id_discuss_10:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_10));
				iBody = new StarInfoBody(getApplicationContext(), ew.論有無學堂());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;
			case R.id.info_item_id_discuss_11:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_11));
				iBody = new StarInfoBody(getApplicationContext(), ew.論有無手藝());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;
			case R.id.info_item_id_discuss_12:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_12));
				iBody = new StarInfoBody(getApplicationContext(), ew.論有無蚕桑());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;
			case R.id.info_item_id_discuss_14:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_14));
				iBody = new StarInfoBody(getApplicationContext(), ew.論人有無田建牛豬());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;
			case R.id.info_item_id_discuss_15:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_15));
				iBody = new StarInfoBody(getApplicationContext(), ew.論人有無屋宇());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;
			case R.id.info_item_id_discuss_16:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_16));
				iBody = new StarInfoBody(getApplicationContext(), ew.論青龍性情吉凶());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;	
			case R.id.info_item_id_discuss_17:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_17));
				iBody = new StarInfoBody(getApplicationContext(), ew.論白虎性情吉凶());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;	
			case R.id.info_item_id_discuss_19:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_19));
				iBody = new StarInfoBody(getApplicationContext(), ew.論人所屬骨格吉凶());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;	
			case R.id.info_item_id_discuss_20:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_20));
				iBody = new StarInfoBody(getApplicationContext(), ew.論十二神煞吉凶());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;	
			case R.id.info_item_id_discuss_21:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_21));
				iBody = new StarInfoBody(getApplicationContext(), ew.論北斗七星分十二宮坐生年命運休咎());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;	
			case R.id.info_item_id_discuss_22:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_22));
				iBody = new StarInfoBody(getApplicationContext(), ew.論流年所屬九星相());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;	
			case R.id.info_item_id_discuss_23:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_23));
				iBody = new StarInfoBody(getApplicationContext(), ew.推十二命人形伏());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;	
			case R.id.info_item_id_discuss_24:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_24));
				iBody = new StarInfoBody(getApplicationContext(), ew.推人命所值月令之相());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;	
			case R.id.info_item_id_discuss_25:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_25));
				iBody = new StarInfoBody(getApplicationContext(), ew.推人命所值星辰());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;	
			case R.id.info_item_id_discuss_26:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_26));
				iBody = new StarInfoBody(getApplicationContext(), ew.推人命驛馬神煞());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;	
			case R.id.info_item_id_discuss_27:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_27));
				iBody = new StarInfoBody(getApplicationContext(), ew.推人生時辰吉凶());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;	
			case R.id.info_item_id_discuss_28:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_28));
				iBody = new StarInfoBody(getApplicationContext(), ew.論立命時間());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;	
			case R.id.info_item_id_discuss_29:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_29));
				iBody = new StarInfoBody(getApplicationContext(), ew.論三世吉凶());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;	
			case R.id.info_item_id_discuss_31:
				iHeader = new StarInfoHeader(getApplicationContext(),getString(R.string.info_item_discuss_31));
				iBody = new StarInfoBody(getApplicationContext(), ew.論人死病榮葬及氣候之相());
				DiscussMain.addView(iHeader);
				DiscussMain.addView(iBody);
				break;	
			// Any id without a case, including the default 0, adds nothing to DiscussMain.
			default:
				break;
			}
		}
	}
}
