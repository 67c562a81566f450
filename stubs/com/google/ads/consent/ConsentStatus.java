// Stand-in for Google's consent SDK: the user's consent to ads, which no request here ever learns.
package com.google.ads.consent;

public enum ConsentStatus {
}
