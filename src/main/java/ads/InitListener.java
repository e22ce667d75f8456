/*
 * Callback for MobileAds.initialize that ignores the reported status; the activity starts loading
 * ads without waiting for it.
 */
package ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitListener implements OnInitializationCompleteListener
{
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
