// Stand-in for the Appnext ad SDK (ads are a service that is not rebuilt here): it has no ad, so
// showBubble shows nothing.
package com.appnext.appnextsdk;

import android.content.Context;

public class Appnext {

    private String appId;

    public Appnext(Context context) {
    }

    public void setAppID(String appId) {
        this.appId = appId;
    }

    public void showBubble() {
    }
}
