/*
 * Tests the map page. It checks the page's details, recommendations and back and home buttons, and
 * the like button. It downloads a map through FileDownloadService, then installs and deletes it,
 * and it cancels a download. Because Robolectric does not run services, the setup builds the
 * service itself and routes bindService to it. startDownloadService hands the last started intent
 * to onStartCommand. page() waits until the current fragment has shown the server's answer.
 */
package mcpe.box.maps.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mcpe.box.maps.AppTestBase;
import mcpe.box.maps.FileDownloadService;
import mcpe.box.maps.R;
import mcpe.box.maps.Room.DownloadedMapDB;
import mcpe.box.maps.Room.LikeDB;

public class ShowMapActivityTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before every test, so each test starts with a fresh service.
     */
    private ServiceController<FileDownloadService> service;

    /**
     * Creates the download service and has the pages' bindService reach it, as Android would.
     */
    @Before
    public void bindableService() {
        service = Robolectric.buildService(FileDownloadService.class).create();
        // Robolectric returns this binder for every bindService call to FileDownloadService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.class),
                service.get().onBind(new Intent(app, FileDownloadService.class)));
    }

    /**
     * Delivers the page's last startService intent (bindService intents are listed too) to the
     * service, as Android does; server answers wait for the main looper to run.
     */
    private void startDownloadService() {
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // Passes the last started intent with flags 0 and start id 1, as Android would.
        service.get().onStartCommand(started.get(started.size() - 1), 0, 1);
    }

    @Test
    public void tappedMapOpensItsPageWithDetailsBackAndHome() {
        MainActivity main = launchApp();
        ListRows.row(main.findViewById(R.id.rv_maps), "Island").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("island", intent.getStringExtra("map_id"));
        ShowMapActivity activity = (ShowMapActivity) start(intent);
        View page = page(activity);

        // The page's pager holds twelve map pages.
        assertEquals(12, ((ViewPager) activity.findViewById(R.id.vp_fragments)).getAdapter().getCount());
        assertEquals("Island", text(page, R.id.tv_name_map));
        assertTrue(text(page, R.id.tv_des_map).contains("Survive on a small island with one tree."));
        assertEquals(2, ((ViewPager) page.findViewById(R.id.vp_images)).getAdapter().getCount());
        assertEquals("Survival", text(page, R.id.tv_cat));
        assertEquals(server.likes("island") + "", text(page, R.id.tv_likes_count));
        assertEquals(server.downloads("island") + "", text(page, R.id.tv_download_count));
        assertEquals("2 mb", text(page, R.id.tv_size_map));
        assertEquals("1.19", text(page, R.id.tv_minv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.cv_new).getVisibility());
        ViewPager recommended = page.findViewById(R.id.vp_recomended);
        List<String> names = new ArrayList<>();
        // instantiateItem builds each recommendation page so its name can be read.
        for (int i = 0; i < recommended.getAdapter().getCount(); i++) {
            names.add(text((View) recommended.getAdapter().instantiateItem(recommended, i), R.id.tv_name_map));
        }
        // Ten recommendations, with Castle first, excluding the current map and Dark Wood.
        assertEquals(10, names.size());
        assertEquals("Castle", names.get(0));
        assertFalse(names.contains("Island"));
        assertFalse(names.contains("Dark Wood"));

        page.findViewById(R.id.cv_back).performClick();
        assertTrue(activity.isFinishing());
        // The page outlives the finishing activity, so its home button can still be tapped.
        page.findViewById(R.id.cv_home).performClick();
        assertEquals(HomeBufferActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeOnMapPageCountsUpThenUnlikeCountsDown() {
        launchApp();
        ShowMapActivity activity = openMap("temple");
        View page = page(activity);
        int likes = server.likes("temple");
        // The shown count is kept apart from the server's count, since the UI changes at once and
        // the server changes later.
        int shown = Integer.parseInt(text(page, R.id.tv_likes_count));

        page.findViewById(R.id.cv_like).performClick();
        assertEquals(shown + 1 + "", text(page, R.id.tv_likes_count));
        assertEquals("temple", LikeDB.getInstance(activity).likesDAO().getAllLikes().get(0).getMapId());
        runUntil(() -> server.likes("temple") == likes + 1);

        page.findViewById(R.id.cv_like).performClick();
        assertEquals(shown + "", text(page, R.id.tv_likes_count));
        assertTrue(LikeDB.getInstance(activity).likesDAO().getAllLikes().isEmpty());
        runUntil(() -> server.likes("temple") == likes);
    }

    @Test
    public void downloadSavesMapThenInstallOpensItAndDeleteRemovesIt() {
        launchApp();
        // A page closed before hears nothing of this download.
        page(openMap("island")).findViewById(R.id.cv_back).performClick();
        ShowMapActivity activity = openMap("island");
        View page = page(activity);
        int downloads = server.downloads("island");
        List<Integer> progress = new ArrayList<>();
        // Collects the progress value from every local "onProgressUpdate" broadcast.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(intent.getIntExtra("progress", 0));
            }
        }, new IntentFilter("onProgressUpdate"));
        page.findViewById(R.id.cv_download).performClick();
        // The service must be started by hand after the tap, since Robolectric does not run
        // startService.
        startDownloadService();
        runUntil(() -> page.findViewById(R.id.ll_install).getVisibility() == View.VISIBLE);

        File file = new File(app.getFilesDir(), "island.mcworld");
        // The saved file must be the full size the server serves.
        assertEquals(2600000, file.length());
        // At least one value strictly between 0 and 100 shows progress was reported during the
        // download, and the last value is 100.
        assertTrue(progress.stream().anyMatch(p -> p > 0 && p < 100));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals(View.VISIBLE, page.findViewById(R.id.cv_delete).getVisibility());
        assertEquals(1, DownloadedMapDB.getInstance(app).downloadedMapDAO().getAllDowloaded().size());
        assertEquals("island", DownloadedMapDB.getInstance(app).downloadedMapDAO().getAllDowloaded().get(0).getMapId());
        assertEquals(downloads + 1, server.downloads("island"));

        // With the permission granted, the tap goes on to the install intent.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        page.findViewById(R.id.cv_download).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/minecraft", install.getType());
        // The file is shared through the app's content provider, with a read grant flag for the
        // receiving app.
        assertEquals("content://mcpe.box.maps.provider/files/island.mcworld", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // With activity checking on, an intent that no activity handles fails, so the page shows
        // its not-installed dialog.
        shadowOf(app).checkActivities(true);
        page.findViewById(R.id.cv_download).performClick();
        Dialog notInstalled = ShadowDialog.getLatestDialog();
        assertTrue(notInstalled.isShowing());
        notInstalled.findViewById(R.id.cv_ok).performClick();
        assertFalse(notInstalled.isShowing());

        page.findViewById(R.id.cv_delete).performClick();
        // Delete removes the file and the database row and returns the page to its pre-download
        // state.
        assertFalse(file.exists());
        assertTrue(DownloadedMapDB.getInstance(app).downloadedMapDAO().getAllDowloaded().isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_pre).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_install).getVisibility());
    }

    @Test
    public void cancelStopsDownloadAndLeavesNoFile() {
        launchApp();
        View page = page(openMap("desert"));
        page.findViewById(R.id.cv_download).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_load).getVisibility());
        startDownloadService();

        page.findViewById(R.id.iv_cancel).performClick();
        // Cancelling makes the service stop itself; no partial file may remain.
        runUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        assertFalse(new File(app.getFilesDir(), "desert.mcworld").exists());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_pre).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_load).getVisibility());
    }

    static ShowMapActivity openMap(String id) {
        return (ShowMapActivity) start(new Intent(RuntimeEnvironment.getApplication(), ShowMapActivity.class)
                .putExtra("map_id", id));
    }

    /**
     * The current page's view, once the server's answer for its map has been shown.
     */
    static View page(ShowMapActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_fragments);
        // A one-element array lets the lambda store the view it found.
        View[] page = {null};
        runUntil(() -> {
            PagerAdapter adapter = pager.getAdapter();
            // The adapter is set only after the server's answer, so a null adapter means keep
            // waiting.
            page[0] = adapter == null ? null
                    : ((FragmentStatePagerAdapter) adapter).getItem(pager.getCurrentItem()).getView();
            // The page is ready when its view exists and the rl_pb progress layout is hidden.
            return page[0] != null && page[0].findViewById(R.id.rl_pb).getVisibility() == View.GONE;
        });
        return page[0];
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
