/*
 * Tests the help screen. Its questions come from the app's help list and follow the device
 * language. Tapping a row expands its answer and image, and searching filters the questions. The
 * last test rebinds adapter rows directly to check that a reused holder does not keep an image
 * from an earlier row.
 */
package mcpe.box.maps.Activities;

import static mcpe.box.maps.Activities.ListRows.names;
import static mcpe.box.maps.Activities.ListRows.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mcpe.box.maps.Adapters.HelpsAdapter;
import mcpe.box.maps.AppTestBase;
import mcpe.box.maps.MyApp;
import mcpe.box.maps.R;

public class HelpsTest extends AppTestBase {

    @Test
    public void helpCardShowsQuestionsExpandsAnswersAndSearches() {
        MainActivity main = launchApp();
        main.findViewById(R.id.cv_qa).performClick();
        HelpsActivity helps = (HelpsActivity) start(shadowOf(main).getNextStartedActivity());
        ViewGroup list = helps.findViewById(R.id.rv_helps);
        // The three questions appear in the order they are listed.
        assertEquals("[How to install a map?, Where are my maps?, Map does not work?]", names(list).toString());

        View row = row(list, "How to install a map?");
        row.performClick();
        // A tap reveals the hidden answer area and turns the arrow to arrow_up.
        assertEquals(View.VISIBLE, row.findViewById(R.id.hidden_view).getVisibility());
        assertEquals(R.drawable.arrow_up,
                shadowOf(((ImageView) row.findViewById(R.id.arrow_button)).getDrawable()).getCreatedFromResId());
        // The expected answer text ends in a trailing space.
        assertEquals("Tap Download, then Install. ", text(row, R.id.tv_answer));
        ImageView image = row.findViewById(R.id.iv_help);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The image loads asynchronously, so the test waits until a drawable is set.
        runUntil(() -> image.getDrawable() != null);

        helps.findViewById(R.id.cv_search).performClick();
        ((TextView) helps.findViewById(R.id.et_search)).setText("MAPS");
        assertEquals("[Where are my maps?]", names(list).toString());
    }

    @Test
    @Config(qualifiers = "ru")
    public void questionsAndSearchFollowTheDeviceLanguage() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // The activity is started straight from the application, so the test first waits until the
        // help list has loaded.
        runUntil(() -> app.getHelpsList() != null);
        HelpsActivity helps = (HelpsActivity) start(new Intent(app, HelpsActivity.class));
        ViewGroup list = helps.findViewById(R.id.rv_helps);
        assertEquals("[Как установить карту?, Где мои карты?, Карта не работает?]", names(list).toString());
        assertEquals("Нажмите «Скачать», затем «Установить». ", text(row(list, "Как установить карту?"), R.id.tv_answer));

        ((TextView) helps.findViewById(R.id.et_search)).setText("мои");
        assertEquals("[Где мои карты?]", names(list).toString());
    }

    @Test
    public void onlyTheFirstLinkOfAnAnswerBecomesItsImage() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        runUntil(() -> app.getHelpsList() != null);
        ViewGroup list = start(new Intent(app, HelpsActivity.class)).findViewById(R.id.rv_helps);

        View linked = row(list, "Where are my maps?");
        // The answer text still shows the img/downloaded.png link, while the image view is shown
        // for the row.
        assertEquals("Open the menu:  then Downloaded maps: " + server.url() + "img/downloaded.png", text(linked, R.id.tv_answer));
        assertEquals(View.VISIBLE, linked.findViewById(R.id.iv_help).getVisibility());
        // An answer without a link leaves the image hidden.
        assertEquals(View.GONE, row(list, "Map does not work?").findViewById(R.id.iv_help).getVisibility());

        // Bound again, as on scrolling back, then reused for a row with no link.
        HelpsAdapter adapter = (HelpsAdapter) ((RecyclerView) list).getAdapter();
        // View type 0 is passed to createViewHolder for a plain question row.
        HelpsAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
        // Binding position 1 again must give the same text as the first binding.
        adapter.bindViewHolder(holder, 1);
        assertEquals("Open the menu:  then Downloaded maps: " + server.url() + "img/downloaded.png", text(holder.itemView, R.id.tv_answer));
        adapter.bindViewHolder(holder, 2);
        // Rebinding the same holder to position 2 must hide the image set by position 1, so a
        // reused row drops its old image.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_help).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
