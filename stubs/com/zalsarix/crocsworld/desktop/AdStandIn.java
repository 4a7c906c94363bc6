package com.zalsarix.crocsworld.desktop;

import com.badlogic.gdx.Gdx;
import com.zalsarix.crocsworld.AdControl;

/**
 * Stand-in for the phone's ad network, which is not rebuilt here: it only logs each call and
 * always has a rewarded video to offer.
 */
public class AdStandIn implements AdControl {

	@Override
	public void showAds(int show) {
		if (show == 1) Gdx.app.log("Ads", "banner shown");
		else if (show == 0) Gdx.app.log("Ads", "banner hidden");
		else if (show == 2) Gdx.app.log("Ads", "interstitial shown");
	}

	@Override
	public boolean hasRewardedVideo() {
		return true;
	}

	@Override
	public void showRewardedVideo() {
		Gdx.app.log("Ads", "rewarded video shown");
	}
}
