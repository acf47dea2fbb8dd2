package mcpe.box.maps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import mcpe.box.maps.API.UrlRepo;
import mcpe.box.maps.Activities.MainActivity;
import mcpe.box.maps.Room.DownloadedMapDB;
import mcpe.box.maps.Room.LikeDB;
import mcpe.box.maps.Room.NewMapDB;
import mcpe.box.maps.admob.InterstitialAdHelper;
import stubs.server.MapServer;

/**
 * Runs the app under Robolectric against the stub map server, which every request goes to.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Started once per loaded class, by the null check. Counts carry over between tests.
     */
    protected static MapServer server;
    /**
     * Controllers made by start. Finished ones are destroyed and dropped by destroyFinished.
     */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            // Port 0 lets the system pick a free port. The URL is passed on through the
            // mcpe.api.url property.
            server = MapServer.start(0);
            System.setProperty("mcpe.api.url", server.url());
        }
    }

    /**
     * Runs the main looper until the condition holds; server answers arrive from other threads.
     */
    protected static void runUntil(BooleanSupplier condition) {
        // Gives up after 60 seconds of real time.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Each pass advances the paused looper clock 50 ms, so delayed posts run. The 20 ms
            // sleep below gives other threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            destroyFinished();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the launcher activity as Android does and follows every screen it starts until
     * the main screen shows.
     */
    protected static MainActivity launchApp() {
        // Arrays, so the lambda can write the next intent and the current screen.
        Intent[] next = {RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("mcpe.box.maps")};
        Activity[] activity = {null};
        while (!(activity[0] instanceof MainActivity)) {
            activity[0] = start(next[0]);
            // The assignment stores the next intent as it is tested. A screen that starts nothing
            // and is not MainActivity ends in a timeout.
            runUntil(() -> (next[0] = shadowOf(activity[0]).getNextStartedActivity()) != null
                    || activity[0] instanceof MainActivity);
        }
        return (MainActivity) activity[0];
    }

    /**
     * Creates, starts and resumes the activity the intent names.
     */
    protected static Activity start(Intent intent) {
        destroyFinished();
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(
                    intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            screens.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Pauses, stops and destroys each screen that has finished, as Android does; Robolectric
     * leaves them alive, still observing.
     */
    private static void destroyFinished() {
        for (Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> screen = it.next();
            if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                it.remove();
            }
        }
    }

    @Before
    public void forgetScreens() {
        // The list is static, so without this it would hold the previous test's controllers.
        screens.clear();
    }

    /**
     * Each test is a new start of the app, as a new process would be: singletons go.
     */
    @After
    public void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{EventBus.class, LikeDB.class, NewMapDB.class,
                DownloadedMapDB.class, UrlRepo.class, InterstitialAdHelper.class, LocalBroadcastManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Only static fields of exactly the class's own type are nulled. A field typed as
                // a supertype or interface stays.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}
