// The app's host here: starts the stub map server, points the app at it (mcpe.api.url), launches
// the manifest's launcher activity with the launcher intent under Robolectric and runs the main
// looper, following each screen the app starts, until the main screen shows; then prints it.
package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import mcpe.box.maps.Activities.MainActivity;
import mcpe.box.maps.R;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startServer() {
        System.setProperty("mcpe.api.url", MapServer.start(0).url());
    }

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("mcpe.box.maps");
        Activity activity = null;
        for (long end = System.currentTimeMillis() + 30000; !(activity instanceof MainActivity); ) {
            if (intent != null) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the main screen did not show; last screen: " + activity);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Main screen of " + activity.getString(R.string.app_name));
        print("Categories:", activity.findViewById(R.id.rv_categories), R.id.tv_name);
        print("Maps:", activity.findViewById(R.id.rv_maps), R.id.tv_name_map);
    }

    /** Lays the whole list out and prints each row's text. */
    private static void print(String title, RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        System.out.println(title);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            System.out.println("  " + (text != null ? text.getText() : "[ad]"));
        }
    }
}
