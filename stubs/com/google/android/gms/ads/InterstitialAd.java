// Stand-in for the ad service: not the real library, only the members this game calls.
// A loaded ad is ready at once; show() displays nothing and closes the ad through the listener.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd
{
    private String adUnitId;
    private AdListener listener = new AdListener();
    private boolean loaded;
    /** How many ads were shown; only tests read it. */
    public int shownCount;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd(AdRequest request)
    {
        loaded = true;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        if (!loaded) return;
        loaded = false;
        shownCount++;
        // onAdClosed runs synchronously inside show() in this stub, whereas the real library calls
        // it only after the full-screen ad is dismissed.
        listener.onAdClosed();
    }
}
