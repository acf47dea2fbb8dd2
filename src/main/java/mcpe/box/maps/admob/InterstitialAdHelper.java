/*
 * Keeps one interstitial for the whole app. Only the first getInstance call builds the helper and
 * starts a load; later calls return that helper and ignore their context and ad unit id. show
 * displays the stored ad and drops the reference at once. A new load starts when the ad is
 * dismissed or fails to show, or right away when no ad was ready.
 */
package mcpe.box.maps.admob;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * One app-wide interstitial: loaded when the helper is made, shown on request, and loaded again
 * after each show or when none was ready.
 */
public class InterstitialAdHelper {
    private static InterstitialAdHelper instance;
    private final Context context;
    private final String adUnitId;
    private InterstitialAd interstitialAd;

    private InterstitialAdHelper(Context context, String adUnitId) {
        // Only the application context is kept, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
        loadAd();
    }

    public static synchronized InterstitialAdHelper getInstance(Context context, String adUnitId) {
        if (instance == null) {
            instance = new InterstitialAdHelper(context, adUnitId);
        }
        return instance;
    }

    private void loadAd() {
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // After a failed load nothing is shown until a later show() call starts another
                // load and it succeeds.
                interstitialAd = null;
            }
        });
    }

    public void show(Activity activity) {
        if (interstitialAd == null) {
            loadAd();
            return;
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                loadAd();
            }
        });
        interstitialAd.show(activity);
        // Cleared right after show(), so a second show() before the dismiss callback finds no ad
        // and only starts a load.
        interstitialAd = null;
    }
}
