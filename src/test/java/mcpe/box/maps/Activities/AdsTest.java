package mcpe.box.maps.Activities;

import static mcpe.box.maps.Activities.ListRows.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mcpe.box.maps.AppTestBase;
import mcpe.box.maps.MyApp;
import mcpe.box.maps.R;
import mcpe.box.maps.admob.AppOpenAdManager;

public class AdsTest extends AppTestBase {

    @Test
    public void freeUserAdsEndAsNoAdWithoutACrash() {
        MainActivity main = launchApp();
        assertEquals("[4, 9, 14]", adRows(main.findViewById(R.id.rv_maps)).toString());
        AppOpenAdManager appOpen = ((MyApp) main.getApplication()).getAppOpenAdManager();
        runUntil(() -> Boolean.TRUE.equals(appOpen.getLoadingComplete().getValue()));
        assertTrue(appOpen.getShowAdComplete().getValue());
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.cv_search).performClick();
        }
        runUntil(() -> true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_search).getVisibility());
    }

    @Test
    public void proUserGetsNoAds() {
        RuntimeEnvironment.getApplication().getSharedPreferences("avbx", 0).edit()
                .putBoolean("isPremium", true).commit();
        MainActivity main = launchApp();
        assertEquals("[]", adRows(main.findViewById(R.id.rv_maps)).toString());
        assertNull(((MyApp) main.getApplication()).getAppOpenAdManager().getShowAdComplete().getValue());
        assertFalse(main.canShowInter());
        assertEquals(View.GONE, main.findViewById(R.id.rl_pro).getVisibility());
    }

    /**
     * Positions of the native ad rows in the list.
     */
    private static List<Integer> adRows(ViewGroup list) {
        List<String> names = names(list);
        List<Integer> ads = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i) == null) {
                ads.add(i);
            }
        }
        return ads;
    }
}
