package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad SDK's rewarded video ad: the editor only declares a field of this type.
 */
public interface RewardedVideoAd {
}
