// Stand-in for Google's consent SDK: what a consent request tells.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
