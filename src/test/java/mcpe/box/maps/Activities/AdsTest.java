/*
 * Tests ads: a free user's app-open ad and search clicks end without a crash or lost screen, and a
 * premium user gets no ad manager result, no interstitials and no pro banner.
 */
package mcpe.box.maps.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import mcpe.box.maps.AppTestBase;
import mcpe.box.maps.MyApp;
import mcpe.box.maps.R;
import mcpe.box.maps.admob.AppOpenAdManager;

public class AdsTest extends AppTestBase {

    @Test
    public void freeUserAdsEndAsNoAdWithoutACrash() {
        MainActivity main = launchApp();
        AppOpenAdManager appOpen = ((MyApp) main.getApplication()).getAppOpenAdManager();
        // Waits until the app-open manager reports that loading has finished before checking the
        // show result.
        runUntil(() -> Boolean.TRUE.equals(appOpen.getLoadingComplete().getValue()));
        assertTrue(appOpen.getShowAdComplete().getValue());
        // Three clicks on search give the interstitial path several tries, and the search layout
        // must still open.
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.cv_search).performClick();
        }
        runUntil(() -> true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_search).getVisibility());
    }

    @Test
    public void proUserGetsNoAds() {
        // The isPremium flag is committed to the "avbx" preferences before launch, so the app
        // reads it at start-up.
        RuntimeEnvironment.getApplication().getSharedPreferences("avbx", 0).edit()
                .putBoolean("isPremium", true).commit();
        MainActivity main = launchApp();
        // A null value means the app-open manager never recorded a show result for this user.
        assertNull(((MyApp) main.getApplication()).getAppOpenAdManager().getShowAdComplete().getValue());
        assertFalse(main.canShowInter());
        assertEquals(View.GONE, main.findViewById(R.id.rl_pro).getVisibility());
    }
}
