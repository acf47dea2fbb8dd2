/*
 * Tests that the app moves its API address to a reserve URL when the current one keeps failing.
 * The first test points the API at a local socket that drops every connection and opens the splash
 * twice. It then checks how many connections arrived and which URLs were current after each round.
 * The system properties it sets are put back in the finally block. The second test calls
 * AppConfig.isInternetError six times on a repo holding extra URLs, and checks that the walk
 * covers the base and reserve URLs before repeating.
 */
package mcpe.box.maps.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import mcpe.box.maps.AppTestBase;

public class FailOverTest extends AppTestBase {

    @Test
    public void afterTheRetriesTheSplashMovesOnToTheReserveUrl() throws IOException {
        AtomicInteger connections = new AtomicInteger();
        // Port 0 lets the system pick a free port, and binding to loopback keeps the socket local
        // to the test.
        ServerSocket dead = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Each accepted connection is counted and closed at once, so every request to this address
        // fails. The loop ends when dead.close() in the finally block makes accept throw.
        new Thread(() -> {
            try {
                while (true) {
                    Socket socket = dead.accept();
                    connections.incrementAndGet();
                    socket.close();
                }
            } catch (IOException closed) {
            }
        }).start();
        // Both properties are set before the splash starts, so the first round already sees the
        // dead address and the reserve list.
        System.setProperty("mcpe.api.url", "http://127.0.0.1:" + dead.getLocalPort() + "/");
        System.setProperty("remoteconfig.reserve_urls", "[\"http://reserve.example/\"]");
        try {
            Set<String> used = new HashSet<>();
            for (int round = 1; round <= 2; round++) {
                // As when the user opens the app again: each splash gives up after 1 + MAX_RETRIES tries.
                start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("mcpe.box.maps"));
                // The count under the DownloadSettings tag keeps growing across rounds, so round 1
                // waits for 5 entries and round 2 waits for 10.
                int logs = 5 * round;
                runUntil(() -> ShadowLog.getLogsForTag("DownloadSettings").size() == logs);
                // A set is used, so seeing two distinct URLs proves the current URL changed
                // between the rounds.
                used.add(UrlRepo.getInstance().getURL());
            }
            assertEquals(8, connections.get());
            assertEquals(2, used.size());
            assertTrue(used.contains("http://reserve.example/"));
        } finally {
            // The server field comes from AppTestBase, and pointing the API back at it keeps the
            // next tests unaffected.
            System.setProperty("mcpe.api.url", server.url());
            System.clearProperty("remoteconfig.reserve_urls");
            dead.close();
        }
    }

    @Test
    public void failOverWalksEveryUrlThenWrapsAroundAndTakesTheDefaultForAnEmptyOne() {
        UrlRepo repo = UrlRepo.getInstance();
        String base = repo.getURL();
        // The empty entry is the one the test name says falls back to the default.
        repo.addAllUrls(Arrays.asList("http://reserve.example/", ""));
        List<String> walk = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            AppConfig.isInternetError();
            walk.add(repo.getURL());
        }
        // The first three steps, taken as a set, hold only the base URL and the reserve URL.
        assertEquals(new HashSet<>(Arrays.asList(base, "http://reserve.example/")), new HashSet<>(walk.subList(0, 3)));
        // The second three steps repeat the first three in the same order, which shows the walk
        // wraps around with a period of three.
        assertEquals(walk.subList(0, 3), walk.subList(3, 6));
    }
}
