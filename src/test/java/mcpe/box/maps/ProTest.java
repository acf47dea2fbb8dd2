/*
 * Checks the Pro offer dialog and the gating of Pro offers and interstitials. The first test goes
 * through the splash to the main screen, opens the offer and taps both buy cards. The offer must
 * stay open with premium still off, since in this build the billing client reports
 * BILLING_UNAVAILABLE. The other two tests build ShowInterActivity directly and write a "Settings"
 * JSON with day and count limits, plus a "firstRun" time, into its prefs. They then record what
 * canShowPro and canShowInter return over repeated calls, ending with isPremium set.
 */
package mcpe.box.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mcpe.box.maps.Activities.MainActivity;
import mcpe.box.maps.admob.InterstitialAdHelper;

public class ProTest extends AppTestBase {

    @Test
    public void getProOpensTheOfferWhoseBuyTapsLeaveProOff() {
        MainActivity main = launchApp();
        main.findViewById(R.id.rl_pro).performClick();
        // Idling runs the posted work so the dialog exists before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // products_progress must already be GONE after idling, so the offer is not left waiting on
        // products.
        assertEquals(View.GONE, offer.findViewById(R.id.products_progress).getVisibility());

        offer.findViewById(R.id.cv_get_pro).performClick();
        offer.findViewById(R.id.cv_get_pro_year).performClick();
        // Idling lets any posted billing reply run before checking that neither tap closed the
        // offer or turned premium on.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offer.isShowing());
        assertFalse(main.isPremium());

        offer.findViewById(R.id.iv_close_pro).performClick();
        assertFalse(offer.isShowing());
    }

    @Test
    public void proOfferFollowsProDaysAndCountAndNeverComesForPro() {
        ShowInterActivity screen = Robolectric.buildActivity(ShowInterActivity.class).setup().get();
        // With no "Settings" stored yet, the offer is not due.
        assertFalse(screen.canShowPro());
        SharedPreferences.Editor prefs = screen.getPrefs().edit();
        prefs.putString("Settings", "{\"pro_d\":2,\"pro_c\":3}").putLong("firstRun", System.currentTimeMillis()).commit();
        // pro_d 2 and pro_c 3: with firstRun set to now, fewer than 2 days have passed, so all
        // four calls return false.
        assertEquals("[false, false, false, false]", due(screen, 4));
        prefs.putLong("firstRun", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).commit();
        // Once two days have passed, only the 1st and 4th calls return true, which is once in each
        // run of pro_c = 3 calls.
        assertEquals("[true, false, false, true, false, false]", due(screen, 6));
        prefs.putBoolean("isPremium", true).commit();
        // isPremium overrides both limits, so no call returns true.
        assertEquals("[false, false, false]", due(screen, 3));
    }

    @Test
    public void interstitialFollowsAdsDaysAndCountAndNeverComesForPro() throws Exception {
        ShowInterActivity screen = Robolectric.buildActivity(ShowInterActivity.class).setup().get();
        SharedPreferences.Editor prefs = screen.getPrefs().edit();
        prefs.putString("Settings", "{\"ads_d\":1,\"ads_c\":2}").putLong("firstRun", System.currentTimeMillis()).commit();
        // ads_d 1 and ads_c 2: within the first day these two clicks must show nothing and create
        // no app-wide interstitial.
        screen.clickToShowInter();
        screen.clickToShowInter();
        assertFalse(screen.canShowInter());
        assertNull(interstitial());

        prefs.putLong("firstRun", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)).commit();
        // With firstRun moved one day back, the day limit is met.
        assertTrue(screen.canShowInter());
        screen.clickToShowInter();
        assertNull(interstitial());
        // The second click after the day gate opens is the first to create the interstitial
        // helper, which matches ads_c = 2.
        screen.clickToShowInter();
        assertNotNull(interstitial());

        prefs.putBoolean("isPremium", true).commit();
        assertFalse(screen.canShowInter());
    }

    /**
     * Asks canShowPro the given number of times.
     */
    private static String due(ShowInterActivity screen, int times) {
        List<Boolean> due = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            // Each answer can depend on how many calls came before, so the answers are kept in
            // call order to expose the pattern.
            due.add(screen.canShowPro());
        }
        return due.toString();
    }

    /**
     * The app-wide interstitial, made on the first show.
     */
    private static Object interstitial() throws Exception {
        // The private static "instance" field is read by reflection; resetSingletons in the base
        // class nulls it after each test, so null here means this test created none.
        Field instance = InterstitialAdHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        return instance.get(null);
    }
}
