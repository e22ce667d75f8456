// Stand-in for the ad service: not the real library, only the members this game calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Calls back at once; real SDK initializes first.
 */
public final class MobileAds
{
    private MobileAds()
    {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener)
    {
        listener.onInitializationComplete(new InitializationStatus());
    }
}
