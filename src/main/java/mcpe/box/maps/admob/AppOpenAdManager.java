/*
 * Keeps at most one loaded AppOpenAd in appOpenAd. loadAd fills it. showAdIfAvailable either shows
 * it or, when it is empty, reports the show as finished at once and starts a load. After the ad is
 * dismissed or fails to show, the reference is cleared and a new load begins, so each ad object is
 * shown at most once. LiveData.setValue must run on the main thread, so both entry points and the
 * ad callbacks are expected there.
 */
package mcpe.box.maps.admob;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import mcpe.box.maps.MyApp;
import mcpe.box.maps.R;

/**
 * Loads and shows the app-open ad. loadingComplete turns true once a load attempt has ended,
 * loaded or not; showAdComplete turns true once the ad was closed, or there was none to show.
 */
public class AppOpenAdManager {
    private final MyApp myApp;
    private AppOpenAd appOpenAd;
    /**
     * True from the show call until the dismiss or show-failure callback runs.
     */
    public boolean isShowingAd = false;
    /**
     * Has no initial value, so observers receive nothing until the first load attempt ends.
     */
    private final MutableLiveData<Boolean> loadingComplete = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showAdComplete = new MutableLiveData<>();

    public AppOpenAdManager(MyApp myApp) {
        this.myApp = myApp;
    }

    public LiveData<Boolean> getLoadingComplete() {
        return loadingComplete;
    }

    public LiveData<Boolean> getShowAdComplete() {
        return showAdComplete;
    }

    public void loadAd(Activity activity) {
        AppOpenAd.load(activity, myApp.getString(R.string.ad_app_oppen), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        loadingComplete.setValue(true);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the reference sends the next showAdIfAvailable down the no-ad
                        // path.
                        appOpenAd = null;
                        loadingComplete.setValue(true);
                    }
                });
    }

    public void showAdIfAvailable(Activity activity) {
        // With no ad stored, completion is reported at once so waiters are not blocked. A load
        // starts for next time; each such call starts another load.
        if (appOpenAd == null) {
            showAdComplete.setValue(true);
            loadAd(activity);
            return;
        }
        // The callback is set before show() so the dismiss and failure paths are ready when the ad
        // appears.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                showAdComplete.setValue(true);
                loadAd(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                appOpenAd = null;
                isShowingAd = false;
                showAdComplete.setValue(true);
                loadAd(activity);
            }
        });
        isShowingAd = true;
        // Set to false before showing, so an observer sees false, then true when the ad closes or
        // fails.
        showAdComplete.setValue(false);
        appOpenAd.show(activity);
    }
}
