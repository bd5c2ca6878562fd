// Plain stand-in for the ad service's listener (com.google.android.gms.ads), which is not served
// here: the callbacks the app overrides, empty; since no ad ever loads, none is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
