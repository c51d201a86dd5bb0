package com.selvedex.hdvideoplayer.Activity;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * An AdListener whose callbacks all do nothing, so users override only the events they need, as
 * Setting_activity does.
 */
public class ToastAdListener extends AdListener {

    private Context mContext;

    /**
     * Creates a new ToastAdListener.
     *
     * @param context the context to keep with this listener
     */
    public ToastAdListener(Context context) {
        mContext = context;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdClosed() {

    }
}
