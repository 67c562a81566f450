// Stand-in for the AdMob SDK: a banner view that shows nothing. With no network its ad never
// loads, so each loadAd tells the listener, later on the main thread, that it failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private static final int NETWORK_ERROR = 2;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(NETWORK_ERROR);
                }
            }
        });
    }
}
