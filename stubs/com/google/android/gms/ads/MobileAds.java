// Stand-in for the AdMob SDK: there is no ad network here, so starting it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
