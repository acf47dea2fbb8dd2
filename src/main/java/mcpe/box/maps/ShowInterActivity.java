package mcpe.box.maps;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.google.gson.Gson;

import java.util.Date;

import mcpe.box.maps.API.Response.Settings;
import mcpe.box.maps.Activities.SplashActivity;
import mcpe.box.maps.admob.InterstitialAdHelper;

/**
 * Base of the screens that show interstitials and the Pro offer. The rules read the "Settings"
 * and "firstRun" values SplashActivity caches in the "avbx" preferences.
 */
public class ShowInterActivity extends AppCompatActivity {
    private static final String PREFS_NAME = "avbx";

    public SharedPreferences getPrefs() {
        return getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    }

    public boolean isPremium() {
        return getPrefs().getBoolean("isPremium", false);
    }

    /**
     * Null when no settings were cached yet, which means no ads and no Pro offer.
     */
    private Settings getSettings() {
        return new Gson().fromJson(getPrefs().getString("Settings", ""), Settings.class);
    }

    /**
     * True for a non-Pro user once at least the given number of whole days has passed since the
     * first run.
     */
    private boolean daysPassed(Integer days) {
        // -1 means the first run was never recorded, and then this is false.
        long firstRun = getPrefs().getLong("firstRun", -1);
        // Pro users fail here, so every ad and offer rule built on this is off for them.
        return !isPremium() && days != null && firstRun != -1
                && SplashActivity.getDifferenceDays(new Date(firstRun), new Date()) >= days;
    }

    /**
     * Counts one more call under the given key and returns the new count.
     */
    private int count(String key) {
        // The new value is visible at once in memory although apply writes later, so quick
        // successive calls still count up.
        int count = getPrefs().getInt(key, 0) + 1;
        getPrefs().edit().putInt(key, count).apply();
        return count;
    }

    public boolean canShowInter() {
        Settings settings = getSettings();
        return settings != null && daysPassed(settings.getAdsD());
    }

    /**
     * Every click is counted; the interstitial is shown on every ads_c-th one while ads are
     * allowed.
     */
    public void clickToShowInter() {
        // Counted before any check, so clicks by Pro users or before ads_d days also advance the
        // cycle.
        int clicks = count("clicks");
        Settings settings = getSettings();
        // With ads_c = 3, clicks 3, 6 and 9 show; 0 or null turns it off. getAdsC is reached only
        // after canShowInter(), which is false without cached settings.
        if (canShowInter() && settings.getAdsC() != null && settings.getAdsC() > 0 && clicks % settings.getAdsC() == 0) {
            InterstitialAdHelper.getInstance(this, getString(R.string.ad_inter)).show(this);
        }
    }

    /**
     * Every call is counted; the offer is due on every pro_c-th one, once pro_d days have passed.
     */
    public boolean canShowPro() {
        // Counted even while the offer is off. With pro_c = 4 the offer is due on calls 4, 8 and
        // 12, counted from the very first call.
        int starts = count("proStarts");
        Settings settings = getSettings();
        return settings != null && settings.getProC() != null && settings.getProC() > 0
                && daysPassed(settings.getProD()) && starts % settings.getProC() == 0;
    }

    /**
     * Shows the Pro offer. Pro is set only from a completed purchase reported by the billing
     * client.
     */
    public void showPro() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_get_pro, (ViewGroup) findViewById(android.R.id.content), false);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();

        BillingClient billingClient = BillingClient.newBuilder(this).setListener((billingResult, purchases) -> {
            // Cancelled or failed purchases leave isPremium as it was.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
                getPrefs().edit().putBoolean("isPremium", true).apply();
                dialog.dismiss();
            }
        }).enablePendingPurchases().build();

        BillingClientStateListener stateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Without a store the prices stay unavailable.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    // Hides the spinner so the dialog does not wait forever.
                    view.findViewById(R.id.products_progress).setVisibility(View.GONE);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        };
        billingClient.startConnection(stateListener);

        // A buy tap while billing is not ready only tries to connect again; the dialog stays.
        View.OnClickListener buy = v -> {
            if (!billingClient.isReady()) {
                billingClient.startConnection(stateListener);
            }
        };
        view.findViewById(R.id.cv_get_pro).setOnClickListener(buy);
        view.findViewById(R.id.cv_get_pro_year).setOnClickListener(buy);
        view.findViewById(R.id.iv_close_pro).setOnClickListener(v -> dialog.dismiss());
        // Runs on every way the dialog closes, so each connection opened here is ended.
        dialog.setOnDismissListener(d -> billingClient.endConnection());
        dialog.show();
    }
}
