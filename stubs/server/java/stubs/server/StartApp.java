// The app's host here: through the tests' AppTestBase it starts the stub map server, points the app
// at it (mcpe.api.url), launches the manifest's launcher activity with the launcher intent under
// Robolectric and runs the main looper, following each screen the app starts, until the main
// screen shows; then prints it.
package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.Duration;

import mcpe.box.maps.Activities.MainActivity;
import mcpe.box.maps.AppTestBase;
import mcpe.box.maps.R;

public class StartApp extends AppTestBase {

    @Test
    public void start() {
        MainActivity activity = launchApp();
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
