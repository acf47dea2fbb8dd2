/*
 * Runs the launch path from the splash to the main screen against the map server. It checks what
 * the launch leaves in the "avbx" shared preferences and in the new-maps Room table: "mcpe" holds
 * the map list as GetMaps JSON, "Settings" holds the server settings, and "lastUpdate" decides
 * whether a launch refreshes. The tests cover a fresh install, a second launch on the same day, a
 * refresh on a new day that merges the server list into an older cache, and a server that answers
 * 503 to everything.
 */
package mcpe.box.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import mcpe.box.maps.API.Response.GetMaps;
import mcpe.box.maps.API.Response.Map;
import mcpe.box.maps.Activities.MainActivity;
import mcpe.box.maps.Room.NewMap;
import mcpe.box.maps.Room.NewMapDB;

public class StartUpTest extends AppTestBase {

    @Test
    public void splashReachesMainScreenWithServerMapsCached() {
        MainActivity main = launchApp();
        MyApp app = (MyApp) main.getApplication();
        // Order is compared as well as membership.
        assertEquals(Arrays.asList("allMaps", "favMaps", "newMaps", "adventure", "parkour", "survival", "horror"),
                app.getCategoryList().stream().map(c -> c.getCatid()).collect(Collectors.toList()));
        assertEquals(3, app.getHelpsList().get(0).getEn().size());
        // A fresh install caches all 12 server maps and marks each of them as new.
        assertEquals(12, cachedIds(main.getPrefs()).size());
        assertTrue(main.getPrefs().getString("Settings", "").contains("\"list_update\":1"));
        assertEquals(12, newIds().size());
    }

    @Test
    public void secondLaunchReachesMainScreenToo() {
        SharedPreferences prefs = launchApp().getPrefs();
        GetMaps cache = new Gson().fromJson(prefs.getString("mcpe", ""), GetMaps.class);
        // Dropping the first cached map makes any refresh visible: a refetch would bring the count
        // back to 12.
        cache.getContents().remove(0);
        prefs.edit().putString("mcpe", new Gson().toJson(cache)).commit();
        // Singletons are cleared as a new process would clear them, while the prefs object and its
        // stored values remain for the second launch.
        resetSingletonsQuietly();
        // Same day as the last update: no refresh, the main screen shows the cache as it is.
        launchApp();
        assertEquals(11, cachedIds(prefs).size());
    }

    @Test
    public void refreshOnANewDayMergesServerListIntoOlderCache() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("avbx", 0);
        // 23:59 on the previous calendar day can be less than 24 hours ago, so this tests a change
        // of day rather than elapsed time.
        Calendar lateYesterday = Calendar.getInstance();
        lateYesterday.add(Calendar.DAY_OF_MONTH, -1);
        lateYesterday.set(Calendar.HOUR_OF_DAY, 23);
        lateYesterday.set(Calendar.MINUTE, 59);
        // The old cache holds "ghost", which the server list lacks, and "temple" with zero counts
        // and its own name and min_version.
        prefs.edit().putLong("lastUpdate", lateYesterday.getTimeInMillis())
                .putString("Settings", "{\"list_update\":1}")
                .putString("mcpe", "{\"contents\":["
                        + "{\"id\":\"ghost\",\"category\":\"horror\",\"names\":{\"en\":\"Ghost\"},\"likes\":1,\"downloads\":1},"
                        + "{\"id\":\"temple\",\"category\":\"adventure\",\"names\":{\"en\":\"Old Temple\"},"
                        + "\"likes\":0,\"downloads\":0,\"min_version\":\"1.0\",\"file_size\":1}]}").commit();
        // Temple is marked as new beforehand, so the merge is seen to clear that mark.
        NewMapDB.getInstance(RuntimeEnvironment.getApplication()).newMapDAO().insertAll(new NewMap("temple"));
        launchApp();
        List<String> ids = cachedIds(prefs);
        // After the merge the list holds the server's 12 maps, temple keeps first place and ghost
        // is gone.
        assertEquals(12, ids.size());
        assertEquals("temple", ids.get(0));
        assertFalse(ids.contains("ghost"));
        Map temple = new Gson().fromJson(prefs.getString("mcpe", ""), GetMaps.class).getContents().get(0);
        // Likes and downloads come from the server, while the name and min_version stay as they
        // were in the cache.
        assertEquals(server.likes("temple"), (int) temple.getLikes());
        assertEquals(server.downloads("temple"), (int) temple.getDownloads());
        assertEquals("Old Temple", temple.getNames().getEn());
        assertEquals("1.0", temple.getMinVersion());
        // 11 is the 12 server maps less temple, which the old cache already had, so castle becomes
        // new and temple stops being new.
        assertEquals(11, newIds().size());
        assertTrue(newIds().contains("castle"));
        assertFalse(newIds().contains("temple"));
    }

    @Test
    public void errorStatusForTheMapListStillLeavesTheSplash() throws IOException {
        // Port 0 lets the system pick a free port; every path gets 503 with no body, since -1
        // means no response body.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        // This points the app's API base at the failing server, and the finally block restores it
        // so later tests reach the map server again.
        System.setProperty("mcpe.api.url", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            // The main screen opens, with no list to show.
            assertTrue(launchApp().getPrefs().getString("mcpe", "").isEmpty());
        } finally {
            System.setProperty("mcpe.api.url", server.url());
            failing.stop(0);
        }
    }

    private static List<String> cachedIds(SharedPreferences prefs) {
        // This needs a stored list: with an empty "mcpe" value Gson returns null and the call
        // fails.
        return new Gson().fromJson(prefs.getString("mcpe", ""), GetMaps.class).getContents().stream()
                .map(Map::getId).collect(Collectors.toList());
    }

    private static List<String> newIds() {
        return NewMapDB.getInstance(RuntimeEnvironment.getApplication()).newMapDAO().getAllNewMaps().stream()
                .map(NewMap::getMapId).collect(Collectors.toList());
    }

    private void resetSingletonsQuietly() {
        // The checked exception is rethrown as an AssertionError, so the test method needs no
        // throws clause.
        try {
            resetSingletons();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
