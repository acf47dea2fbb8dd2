/*
 * Tests the heart on map rows and on recommendations. The Room like table and the shown count
 * change at once, and the server's count catches up later, which the test waits for. In the
 * favourites category, unliking a map removes its row. A recommendation's heart only affects that
 * map, not the page's own map.
 */
package mcpe.box.maps.Activities;

import static mcpe.box.maps.Activities.ListRows.names;
import static mcpe.box.maps.Activities.ListRows.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.stream.Collectors;

import mcpe.box.maps.AppTestBase;
import mcpe.box.maps.FileDownloadService;
import mcpe.box.maps.R;
import mcpe.box.maps.Room.Like;
import mcpe.box.maps.Room.LikeDB;

public class LikeTest extends AppTestBase {

    @Test
    public void heartOnListRowLikesAndUnlikesAndFavouritesDropTheMap() {
        MainActivity main = launchApp();
        ViewGroup list = main.findViewById(R.id.rv_maps);
        // Reads the server's counts first, so later checks are relative to them.
        int likes = server.likes("castle");
        int skyRun = server.likes("skyrun");

        row(list, "Castle").findViewById(R.id.cv_like).performClick();
        assertEquals("[castle]", likedIds(main).toString());
        // The shown count goes up at once, before the server has confirmed the like.
        assertEquals(likes + 1 + "", count(row(list, "Castle")));
        runUntil(() -> server.likes("castle") == likes + 1);

        row(list, "Castle").findViewById(R.id.cv_like).performClick();
        assertEquals("[]", likedIds(main).toString());
        assertEquals(likes + "", count(row(list, "Castle")));
        runUntil(() -> server.likes("castle") == likes);

        row(list, "Castle").findViewById(R.id.cv_like).performClick();
        row(list, "Sky Run").findViewById(R.id.cv_like).performClick();
        // Opens the favourites entry in the category strip, whose list holds the liked maps.
        row(main.findViewById(R.id.rv_categories), main.getString(R.string.fav_maps)).performClick();
        assertEquals("[Castle, Sky Run]", names(list).toString());
        row(list, "Castle").findViewById(R.id.cv_like).performClick();
        // Unliking while the favourites list is shown drops that map's row at once.
        assertEquals("[Sky Run]", names(list).toString());
        assertEquals("[skyrun]", likedIds(main).toString());
        row(list, "Sky Run").findViewById(R.id.cv_like).performClick();
        assertEquals("[]", names(list).toString());
        // Every like was undone, so both server counts return to where they started.
        runUntil(() -> server.likes("castle") == likes && server.likes("skyrun") == skyRun);
    }

    @Test
    public void heartOnRecommendationLikesThatMap() {
        MainActivity main = launchApp();
        // Lets the map page's bindService reach a real FileDownloadService binder.
        shadowOf(main.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(main, FileDownloadService.class),
                Robolectric.buildService(FileDownloadService.class).create().get().onBind(null));
        View page = ShowMapActivityTest.page(ShowMapActivityTest.openMap("temple"));
        ViewGroup recommended = page.findViewById(R.id.vp_recomended);
        int castle = server.likes("castle");
        int temple = server.likes("temple");

        row(recommended, "Castle").findViewById(R.id.cv_like).performClick();
        // Runs the main looper's queued work so the like from the recommendation is applied before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[castle]", likedIds(main).toString());
        assertEquals(castle + 1 + "", count(row(recommended, "Castle")));
        assertEquals(0xFF010101, ((CardView) page.findViewById(R.id.cv_like)).getCardBackgroundColor().getDefaultColor());
        runUntil(() -> server.likes("castle") == castle + 1);
        // Liking the recommendation leaves the page's own map count unchanged.
        assertEquals(temple, server.likes("temple"));

        // Unliking the recommendation keeps the page's own like, which its heart then removes.
        page.findViewById(R.id.cv_like).performClick();
        row(recommended, "Castle").findViewById(R.id.cv_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the page's own like is left after the recommendation is unliked.
        assertEquals("[temple]", likedIds(main).toString());
        assertEquals(castle + "", count(row(recommended, "Castle")));
        page.findViewById(R.id.cv_like).performClick();
        assertEquals("[]", likedIds(main).toString());
        // The page's heart removes its like, so both server counts end where they began.
        runUntil(() -> server.likes("castle") == castle && server.likes("temple") == temple);
    }

    private static List<String> likedIds(MainActivity main) {
        // Reads the liked map ids straight from the Room like table.
        return LikeDB.getInstance(main).likesDAO().getAllLikes().stream()
                .map(Like::getMapId).collect(Collectors.toList());
    }

    private static String count(View row) {
        return ((TextView) row.findViewById(R.id.tv_likes_count)).getText().toString();
    }
}
