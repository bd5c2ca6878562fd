// Plain stand-in for the ad service's request (com.google.android.gms.ads), which is not served
// here: an empty request made by its Builder; no ad is ever asked for.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
