// Stand-in for Google Mobile Ads' AdRequest: an ad service that never serves anything.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
