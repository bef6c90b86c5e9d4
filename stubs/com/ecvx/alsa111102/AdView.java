package com.ecvx.alsa111102;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view, which is not rebuilt here. It takes the settings
 * DiscussActivity gives it and shows nothing; loadAd requests no ad.
 */
public class AdView extends View {
	private String bannerType;
	private String bannerAnimation;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBannerType(String type) {
		bannerType = type;
	}

	public void setBannerAnimation(String animation) {
		bannerAnimation = animation;
	}

	public void loadAd() {
	}
}
