// Stand-in for the AdMob SDK: what an AdView tells about its ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
