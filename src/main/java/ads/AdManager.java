/*
 * Static ad state shared by the ads classes: activity and interstitial must be assigned before
 * either method is called.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.InterstitialAd;

public class AdManager
{
    public static int showCounter = 0;
    public static InterstitialAd interstitial;
    public static Activity activity;

    public static void loadAdOnUiThread()
    {
        activity.runOnUiThread(new AdLoadTask());
    }

    public static void showAdEveryOther()
    {
        // Calls 1, 2, 3, 4 leave the counter at 1, 0, 1, 0, so an ad is tried on calls 2 and 4.
        if (++showCounter % 2 == 0)
        {
            showCounter = 0;
            if (interstitial.isLoaded())
            {
                interstitial.show();
            }
            else
            {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                loadAdOnUiThread();
            }
        }
    }
}
