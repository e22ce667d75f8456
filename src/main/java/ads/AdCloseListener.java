/*
 * Reloads the shared interstitial whenever a shown ad is closed.
 */
package ads;

import com.google.android.gms.ads.AdListener;

public final class AdCloseListener extends AdListener
{
    @Override
    public void onAdClosed()
    {
        AdManager.loadAdOnUiThread();
    }
}
