// Stand-in for the AdMob SDK: a request for an ad, which no network here can answer.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
