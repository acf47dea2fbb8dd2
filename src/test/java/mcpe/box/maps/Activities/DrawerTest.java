/*
 * Tests the navigation drawer. The first test trims the new-maps table and marks one map
 * downloaded, relaunches, and checks that the New and Downloaded entries filter the list. The
 * second taps each drawer entry and checks the intent it starts, using started() to unwrap a
 * chooser and describe either the target class or the action with its data or text.
 */
package mcpe.box.maps.Activities;

import static mcpe.box.maps.Activities.ListRows.names;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;

import mcpe.box.maps.AppTestBase;
import mcpe.box.maps.R;
import mcpe.box.maps.Room.DownloadedMap;
import mcpe.box.maps.Room.DownloadedMapDB;
import mcpe.box.maps.Room.NewMap;
import mcpe.box.maps.Room.NewMapDB;
import mcpe.box.maps.Room.NewMapDAO;

public class DrawerTest extends AppTestBase {

    @Test
    public void newAndDownloadedMapsFilterTheList() {
        MainActivity first = launchApp();
        NewMapDAO newMaps = NewMapDB.getInstance(first).newMapDAO();
        // Deletes every new-map row except rainbow and darkwood, so the New filter has a known
        // result.
        for (NewMap map : newMaps.getAllNewMaps()) {
            if (!map.getMapId().equals("rainbow") && !map.getMapId().equals("darkwood")) {
                newMaps.delete(map);
            }
        }
        // Marks island as downloaded for the Downloaded filter.
        DownloadedMapDB.getInstance(first).downloadedMapDAO().insertAll(new DownloadedMap("island"));
        // A fresh MainActivity is started so it reads the changed tables.
        MainActivity main = (MainActivity) start(new Intent(first, MainActivity.class));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ViewGroup list = main.findViewById(R.id.rv_maps);

        main.findViewById(R.id.cv_menu).performClick();
        // The drawer slides over frames, so the test polls openAfterFrame until the slide ends
        // open.
        runUntil(() -> openAfterFrame(drawer));
        main.findViewById(R.id.nav_new).performClick();
        // Choosing an entry closes the drawer, and the test waits for that slide to finish before
        // reading the list.
        runUntil(() -> !openAfterFrame(drawer));
        assertEquals("[Rainbow, Dark Wood]", names(list).toString());
        main.findViewById(R.id.nav_downloaded).performClick();
        assertEquals("[Island]", names(list).toString());
    }

    @Test
    public void drawerEntriesStartTheirScreens() {
        MainActivity main = launchApp();
        assertEquals(".Activities.CategoriesActivity", started(main, R.id.nav_categories));
        assertEquals(".Activities.HelpsActivity", started(main, R.id.nav_help));
        // Share goes through a chooser, and the message comes from EXTRA_TEXT because the intent
        // carries no data.
        assertEquals("android.intent.action.SEND \nLet me recommend you this application\n\n"
                + "https://play.google.com/store/apps/details?id=mcpe.box.maps\n\n", started(main, R.id.nav_share));
        assertEquals("android.intent.action.VIEW market://details?id=mcpe.box.maps", started(main, R.id.nav_rate));
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/developer?id=SampleDeveloper",
                started(main, R.id.nav_our_apps));
        assertEquals("android.intent.action.SENDTO mailto:support@contact-mail.example",
                started(main, R.id.nav_feedback));
        assertEquals("android.intent.action.VIEW https://policy-pages.example/privacy-policy.html",
                started(main, R.id.tv_pp));
    }

    /**
     * Runs the drawer's slide as a drawn frame would, and tells whether it stands open.
     */
    private static boolean openAfterFrame(DrawerLayout drawer) {
        // computeScroll advances the slide animation by one step, as a drawn frame would.
        drawer.computeScroll();
        return drawer.isOpen();
    }

    /**
     * Taps the view and describes the screen it starts, looking through a chooser.
     */
    private static String started(MainActivity main, int viewId) {
        main.findViewById(viewId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A chooser wraps the real intent in EXTRA_INTENT, and this unwraps it so the inner action
        // is described.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        // For an explicit intent, getShortClassName gives the class relative to the package, for
        // example ".Activities.HelpsActivity".
        if (intent.getComponent() != null) {
            return intent.getComponent().getShortClassName();
        }
        // Otherwise the result is the action plus the decoded data URI, or plus the shared text
        // when there is no data.
        return intent.getAction() + " " + (intent.getData() != null ? Uri.decode(intent.getData().toString())
                : intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
