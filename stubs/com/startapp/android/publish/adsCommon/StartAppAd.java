// Stand-in for the StartApp ad SDK: with no network there is no ad to show, so showAd only logs
// that it was asked.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void disableSplash() {
    }

    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd: no ad to show without a network");
    }
}
