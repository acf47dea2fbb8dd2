/*
 * Shows maps as swipeable fragment pages, opening on the one whose id came in the map_id extra. A
 * background thread reads the ids of NewMap rows from Room. Then, on the UI thread, it builds one
 * ShowMapFragment per map from cached JSON in preferences, ordered by popularity, and selects the
 * start page. The fragments call back through ShowMapFragmentListener for navigation, storage
 * permissions, the download service and id lookups. A banner ad loads unless the user is premium.
 */
package mcpe.box.maps.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mcpe.box.maps.API.Response.GetMaps;
import mcpe.box.maps.API.Response.Map;
import mcpe.box.maps.Activities.fragments.ShowMapFragment;
import mcpe.box.maps.Adapters.ShowMapFragmentAdapters;
import mcpe.box.maps.FileDownloadService;
import mcpe.box.maps.R;
import mcpe.box.maps.Room.NewMap;
import mcpe.box.maps.Room.NewMapDB;
import mcpe.box.maps.ShowInterActivity;

public class ShowMapActivity extends ShowInterActivity implements ShowMapFragment.ShowMapFragmentListener {

    private ViewPager mVpFragments;
    /**
     * Used on API 33 and above instead of the storage pair declared below.
     */
    private final String[] storgePermissions33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    private String[] getPermissions() {
        // Field initializers run at construction, so storgePermissions is set before this method
        // can be called, even though it is declared later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? storgePermissions33 : storgePermissions;
    }

    private NewMapDB newMapDB;
    private List<NewMap> newMapList = new ArrayList<>();
    private List<String> idsNew = new ArrayList<>();
    private String mapId;
    /**
     * Index of the page to open; getFragments sets it, and it stays 0 when no map matches mapId.
     */
    private int page = 0;
    private final String[] storgePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_map);
        mVpFragments = findViewById(R.id.vp_fragments);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mapId = extras.getString("map_id");
        }
        // Room is queried off the main thread. The adapter is set only after the ids are
        // collected, so fragments it creates see the full id set through inIdsNew.
        new Thread(() -> {
            newMapDB = NewMapDB.getInstance(ShowMapActivity.this);
            newMapList = newMapDB.newMapDAO().getAllNewMaps();
            for (int i = 0; i < newMapList.size(); i++) {
                idsNew.add(newMapList.get(i).getMapId());
            }
            runOnUiThread(() -> {

                // Skips setup if the user left while the query ran, so no adapter is attached to a
                // finishing or destroyed activity.
                if (!isFinishing() && !isDestroyed()) {
                    // getFragments runs as an argument before setCurrentItem, so page already
                    // holds the chosen index; false jumps there without animation.
                    mVpFragments.setAdapter(new ShowMapFragmentAdapters(getSupportFragmentManager(), getFragments()));
                    mVpFragments.setCurrentItem(page, false);
                }
            });
        }).start();
        requestPermissions();
        //ads
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        if (!isPremium()) {
            runOnUiThread(() -> {
                try {
                    adView.loadAd(adRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }

    }


    private List<ShowMapFragment> getFragments() {

        List<ShowMapFragment> fragments = new ArrayList<>();

        Gson gson = new Gson();
        if (getPrefs() != null) {
            String mcpeJson = getPrefs().getString("mcpe", "");
            GetMaps getMaps = gson.fromJson(mcpeJson, GetMaps.class);
            if (getMaps != null) {
                List<Map> mapItems = getMaps.getContents();
                // Sorts by downloads plus likes, highest first: a map with 20 downloads and 0
                // likes (20) comes before one with 10 and 5 (15). The page index is found after
                // sorting, so it matches the fragment order.
                Collections.sort(mapItems, (o1, o2) -> Integer.compare(o2.getDownloads().intValue() + o2.getLikes().intValue(), o1.getDownloads().intValue() + o1.getLikes().intValue()));
                for (int i = 0; i < mapItems.size(); i++) {
                    if (mapId.equals(mapItems.get(i).getId())) {
                        page = i;
                    }
                    fragments.add(ShowMapFragment.newInstance(mapItems.get(i).getId()));

                }
            }
        }


        return fragments;
    }

    @Override
    public void onBackButtonPressed() {
        finish();

    }

    @Override
    public void goToHomeActivity() {
        Intent intent = new Intent(ShowMapActivity.this, HomeBufferActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing HomeBufferActivity and
        // reuses that instance instead of starting another.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void requestPermissions() {
        if (ActivityCompat.checkSelfPermission(this, getPermissions()[0]) != PackageManager.PERMISSION_GRANTED) {
            // Only the first permission of the chosen array is checked; if it is missing, the
            // whole array is requested with request code 0.
            ActivityCompat.requestPermissions(this, getPermissions(), 0);
        }
    }

    @Override
    public boolean hasPermissions() {
        return ActivityCompat.checkSelfPermission(this, getPermissions()[0]) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void startDownloadService(Intent downloadIntent) {
        startService(downloadIntent);
    }

    @Override
    public void bindDownloadService(ServiceConnection serviceConnection) {
        // BIND_AUTO_CREATE starts FileDownloadService if it is not running. Each bind is undone by
        // unbindDownloadService with the same connection.
        bindService(new Intent(this, FileDownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unbindDownloadService(ServiceConnection serviceConnection) {
        unbindService(serviceConnection);
    }

    @Override
    public boolean inIdsNew(String mapId) {
        return idsNew.contains(mapId);
    }
}
