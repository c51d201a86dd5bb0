// Stand-in for the ad SDK's AdRequest (ads are a service that is not rebuilt here): an empty
// request made by its Builder.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
