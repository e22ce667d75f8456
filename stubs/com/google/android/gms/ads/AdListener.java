// Stand-in for the ad service: not the real library, only the members this game calls.
package com.google.android.gms.ads;

public class AdListener
{
    public void onAdClosed()
    {
    }
}
