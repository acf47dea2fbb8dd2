/*
 * Tests the main map list and its filters. It checks the list order by downloads plus likes, an ad
 * row in every fifth place for free users and none for pro users, and the details on one row. It
 * also checks the category strip and categories screen, including the highlighted card colour, and
 * the search box with its back handling.
 */
package mcpe.box.maps.Activities;

import static mcpe.box.maps.Activities.ListRows.names;
import static mcpe.box.maps.Activities.ListRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mcpe.box.maps.Adapters.CategoriesAdapter;
import mcpe.box.maps.AppTestBase;
import mcpe.box.maps.MyApp;
import mcpe.box.maps.R;

public class MapListTest extends AppTestBase {

    @Test
    public void mapListSortedWithAnAdEveryFifthRowAndNoneForPro() {
        MainActivity main = launchApp();
        List<String> names = names(main.rv_maps);
        // Fifteen rows include the ad rows.
        assertEquals(15, names.size());
        int last = Integer.MAX_VALUE;
        for (int i = 0; i < names.size(); i++) {
            // Rows 4, 9 and 14 (zero-based) are ads with a null name; all other rows have a name.
            assertEquals(i % 5 == 4, names.get(i) == null);
            if (i % 5 != 4) {
                // A row's score is its shown downloads plus likes, and scores must not rise down
                // the list.
                int score = Integer.parseInt(text(main.rv_maps.getChildAt(i), R.id.tv_download_count))
                        + Integer.parseInt(text(main.rv_maps.getChildAt(i), R.id.tv_likes_count));
                assertTrue(score <= last);
                last = score;
            }
        }
        View castle = row(main.rv_maps, "Castle");
        // The row's category, size, minimum version and the server's current counts, in that
        // order.
        assertEquals(Arrays.asList("Adventure", "2 mb", "1.20", "" + server.downloads("castle"), "" + server.likes("castle")),
                Arrays.asList(text(castle, R.id.tv_cat), text(castle, R.id.tv_map_size), text(castle, R.id.tv_minv),
                        text(castle, R.id.tv_download_count), text(castle, R.id.tv_likes_count)));
        assertEquals(View.VISIBLE, castle.findViewById(R.id.cv_new).getVisibility());

        main.getPrefs().edit().putBoolean("isPremium", true).commit();
        MainActivity pro = (MainActivity) start(new Intent(main, MainActivity.class));
        // Without the three ad rows, the same maps give 12 rows and none of them is an ad.
        assertEquals(12, names(pro.rv_maps).size());
        assertFalse(names(pro.rv_maps).contains(null));
    }

    @Test
    public void categoryStripAndCategoriesScreenFilterTheList() {
        MainActivity main = launchApp();
        row(main.rv_categories, "Parkour").performClick();
        assertEquals(Arrays.asList("Sky Run", "Lava Jump", "Rainbow"), names(main.rv_maps));
        // The chosen category gets this colour, while the others, including All maps, keep the
        // dark one.
        assertEquals(0xFF7AAF37, color(main.rv_categories, "Parkour"));
        assertEquals(0xFF181818, color(main.rv_categories, "All maps"));

        main.findViewById(R.id.nav_categories).performClick();
        Activity categories = start(shadowOf(main).getNextStartedActivity());
        categories.findViewById(R.id.cv_search).performClick();
        ((EditText) categories.findViewById(R.id.et_search)).setText("SURV");
        RecyclerView list = categories.findViewById(R.id.rv_categories);
        assertEquals(Collections.singletonList("Survival"), names(list));
        list.getChildAt(0).performClick();
        // Picking a category closes the categories screen and filters the main list.
        assertTrue(categories.isFinishing());
        assertEquals(Arrays.asList("Island", "Desert", "Skyblock"), names(main.rv_maps));
        assertEquals(0xFF7AAF37, color(main.rv_categories, "Survival"));

        // A new strip with a new adapter still shows Survival as chosen, so the choice is kept
        // outside any one adapter.
        RecyclerView strip = new RecyclerView(main);
        strip.setLayoutManager(new LinearLayoutManager(main, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(new CategoriesAdapter(main, ((MyApp) main.getApplication()).getCategoryList()));
        assertEquals(0xFF7AAF37, color(strip, "Survival"));
    }

    @Test
    public void searchMatchesEnglishNamesInAnyCaseSortedAndBackClosesIt() {
        MainActivity main = launchApp();
        main.search.performClick();
        assertEquals(View.VISIBLE, main.lSearch.getVisibility());
        main.etsearch.setText("SKY");
        // Fewer than four maps: no ad row among them.
        assertEquals(Arrays.asList("Sky Run", "Skyblock"), names(main.rv_mapsS));
        // A query of only spaces clears the search list's adapter.
        main.etsearch.setText("  ");
        assertNull(main.rv_mapsS.getAdapter());
        // Back first closes the search layout and shows the main layout again.
        main.onBackPressed();
        assertEquals(View.GONE, main.lSearch.getVisibility());
        assertEquals(View.VISIBLE, main.lMain.getVisibility());
    }

    private static int color(RecyclerView strip, String category) {
        return ((CardView) row(strip, category).findViewById(R.id.cv_bg)).getCardBackgroundColor().getDefaultColor();
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Returns null when the row has no such view, as in an ad row.
        return view == null ? null : view.getText().toString();
    }
}
