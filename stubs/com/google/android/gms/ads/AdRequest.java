// Stand-in for the ad service: not the real library, only the members this game calls.
package com.google.android.gms.ads;

public final class AdRequest
{
    private AdRequest()
    {
    }

    public static final class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
