/*
 * Runnable that loads a fresh ad request into AdManager's shared interstitial when it runs.
 */
package ads;

import com.google.android.gms.ads.AdRequest;

public final class AdLoadTask implements Runnable
{
    @Override
    public void run()
    {
        final AdRequest adRequest = new AdRequest.Builder().build();
        AdManager.interstitial.loadAd(adRequest);
    }
}
