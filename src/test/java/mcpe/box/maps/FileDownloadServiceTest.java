/*
 * Checks that the download service takes queued start intents one at a time, in the order they
 * arrive. A receiver on the local "onProgressUpdate" action writes each broadcast as "name
 * progress isFinish" into a log, and the assertions read that log and the files left in the app's
 * files directory. The test has two rounds, and each begins with createService. start hands
 * intents straight to onStartCommand, and runUntil from the base class drives the main looper
 * until the awaited event shows up.
 */
package mcpe.box.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDownloadServiceTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private FileDownloadService service;

    @Test
    public void queueDownloadsOneAtATimeInOrderReportsFailuresAndDropsCancelled() {
        List<String> events = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast becomes one string so that order can be checked with indexOf and
                // lastIndexOf; missing extras read as 0 and false.
                events.add(intent.getStringExtra("fileName") + " " + intent.getIntExtra("progress", 0)
                        + " " + intent.getBooleanExtra("isFinish", false));
            }
        }, new IntentFilter("onProgressUpdate"));
        createService();
        // The "files/nothing" path is expected to fail: the first event must carry progress -1
        // with isFinish false, and no bad.mcworld may be left behind.
        start("files/nothing", "bad.mcworld");
        start("files/temple", "temple.mcworld");
        start("files/rainbow", "rainbow.mcworld");
        runUntil(() -> events.contains("rainbow.mcworld 100 true"));
        assertEquals("bad.mcworld -1 false", events.get(0));
        // The last temple completion is used so that every event before it, repeats included, is
        // checked for rainbow; none there proves rainbow only started after temple ended, and
        // lastTemple > 0 keeps the failure report at index 0 first.
        int lastTemple = events.lastIndexOf("temple.mcworld 100 true");
        assertTrue(lastTemple > 0 && lastTemple < events.indexOf("rainbow.mcworld 100 true"));
        assertTrue(events.subList(0, lastTemple).stream().noneMatch(e -> e.startsWith("rainbow")));
        // Exact byte counts per path show that whole files were written, not partial ones.
        assertEquals(1600000, new File(app.getFilesDir(), "temple.mcworld").length());
        assertEquals(1700000, new File(app.getFilesDir(), "rainbow.mcworld").length());
        assertFalse(new File(app.getFilesDir(), "bad.mcworld").exists());

        // The empty queue stopped the service; the next start creates it anew, as on Android.
        createService();
        // The server's skyblock count is taken before this round, so the equality check further
        // down shows that cancelling the queued file caused no download of it.
        int skyblockDownloads = server.downloads("skyblock");
        start("files/desert", "desert.mcworld");
        start("files/skyblock", "skyblock.mcworld");
        start("files/pirates", "pirates.mcworld");
        // Cancelling a queued file leaves the running one alone.
        service.cancelDownload("skyblock.mcworld");
        runUntil(() -> events.contains("pirates.mcworld 100 true"));
        assertTrue(events.contains("desert.mcworld 100 true"));
        assertEquals(3000000, new File(app.getFilesDir(), "desert.mcworld").length());
        assertTrue(events.stream().noneMatch(e -> e.startsWith("skyblock")));
        assertFalse(new File(app.getFilesDir(), "skyblock.mcworld").exists());
        assertEquals(skyblockDownloads, server.downloads("skyblock"));
        assertEquals(2400000, new File(app.getFilesDir(), "pirates.mcworld").length());
    }

    private void createService() {
        // Only onCreate runs here; onStartCommand is called by hand in start, so no real start
        // request reaches the service.
        service = Robolectric.buildService(FileDownloadService.class).create().get();
        // A bound page sets the callback; without one no progress is broadcast.
        service.setProgressCallback((fileName, progress, isFinish) -> { });
    }

    /**
     * Delivers a start intent as ShowMapFragment builds it; server answers wait for the main looper.
     */
    private void start(String path, String fileName) {
        // Flags 0 and the same start id 1 go with every call; the path is joined directly to the
        // server's base URL.
        service.onStartCommand(new Intent(app, FileDownloadService.class)
                .putExtra("fileUrl", server.url() + path).putExtra("fileName", fileName), 0, 1);
    }
}
