// Stand-in for the Google Mobile Ads SDK: the reward a rewarded video grants.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
