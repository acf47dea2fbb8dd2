// Stand-in for Google Mobile Ads' AdLoadCallback: full-screen ad loads report to it; here only failures come.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
