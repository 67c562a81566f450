// Stand-in for Google's consent SDK: with no network a consent request can't reach its server, so
// it reports that failure to its listener on the main thread.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final ConsentInformation instance = new ConsentInformation();

    public static ConsentInformation getInstance(Context context) {
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToUpdateConsentInfo("No network to reach the consent server");
            }
        });
    }
}
