package com.zalsarix.crocsworld;

/**
 * The ad network as the game calls it; the platform launcher hands one in.
 */
public interface AdControl {

	// 1 shows the banner, 0 hides it, 2 shows an interstitial
	void showAds(int show);

	/**
	 * Asked on a lost life; true adds the rewarded video button.
	 */
	boolean hasRewardedVideo();

	void showRewardedVideo();
}
