/*
 * Shows the main catalogue screen. getMaps parses a JSON catalogue cached in preferences into
 * mapsList and sorts it by downloads plus likes. For non-premium users it also inserts ModelAd
 * placeholders, then shows the list in rv_maps. Category taps, the drawer's new and downloaded
 * entries, EventBus events and the search box each build a filtered list from mapsList, re-sort
 * it, add ad slots and attach a fresh MapsAdapter; mapsAdapter tracks whichever adapter was built
 * last. Likes are kept in a local table and echoed to a server request. The current category id
 * and the downloaded flag live in MyApp. At start-up the screen checks connectivity, may show an
 * app-open ad, then asks once for the user's age.
 */
package mcpe.box.maps.Activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mcpe.box.maps.API.ApiConfig;
import mcpe.box.maps.API.AppConfig;
import mcpe.box.maps.API.ModelAd;
import mcpe.box.maps.API.Response.Category;
import mcpe.box.maps.API.Response.GetMaps;
import mcpe.box.maps.API.Response.Map;
import mcpe.box.maps.API.Response.SetLike;
import mcpe.box.maps.Adapters.CategoriesAdapter;
import mcpe.box.maps.Adapters.MapsAdapter;
import mcpe.box.maps.Interfaces.LikeLogic;
import mcpe.box.maps.MyApp;
import mcpe.box.maps.R;
import mcpe.box.maps.Room.DownloadedMap;
import mcpe.box.maps.Room.DownloadedMapDB;
import mcpe.box.maps.Room.Like;
import mcpe.box.maps.Room.LikeDB;
import mcpe.box.maps.Room.NewMap;
import mcpe.box.maps.Room.NewMapDB;
import mcpe.box.maps.ShowInterActivity;
import mcpe.box.maps.StEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements CategoryClickListener so that CategoriesAdapter can report taps back through
 * onCategoryClick; getCategories passes this activity to the adapter as that listener.
 */
public class MainActivity extends ShowInterActivity implements CategoriesAdapter.CategoryClickListener {
    /**
     * Holds the whole catalogue once getMaps has run: Map entries sorted by score, with ModelAd
     * placeholders mixed in for non-premium users. Because of those placeholders, every reader
     * filters with instanceof Map before casting. The all-maps views hand this same list object
     * straight to the adapter.
     */
    List<Object> mapsList;
    RecyclerView rv_categories;
    LikeLogic likeLogic;
    RecyclerView rv_maps, rv_mapsS;
    String versionName;
    CategoriesAdapter categoriesAdapter;
    MapsAdapter mapsAdapter;
    CardView menu, help, search;
    TextView versionApp;
    LinearLayout lSearch, lMain;
    EditText etsearch;
    /**
     * Carries the seek bar value from the age dialog's change listener to its confirm button,
     * which stores it under the "age" preference.
     */
    int selectedAge;
    ImageView clear;
    CardView backSearch;
    NavigationView navigationView;
    DrawerLayout drawer;
    ConstraintLayout getPro;
    TextView tvPp;
    private AdView mAdView;
    private FirebaseAnalytics mFirebaseAnalytics;
    private LinearLayout nav_new, nav_share, nav_rate, nav_help, nav_categories, nav_apps, nav_fav, nav_downloaded, nav_feedback;
    private LinearLayout ll_no_internet;
    /**
     * Sets the stride of addAdMobBannerAds: insert points are 5 apart, so each ad slot follows
     * four real rows.
     */
    int ITEMS_PER_AD = 5;
    int adCurrentPosition = 0;
    List<Category> categoryList = new ArrayList<>();
    /**
     * Collects each index at which addAdMobBannerAds inserted a slot, over every list that has
     * been built.
     */
    ArrayList<Integer> adPositionList = new ArrayList<>();
    /**
     * True while the search panel replaces the main panel; onBackPressed reads it to decide
     * whether Back closes search or sends the task to the background.
     */
    boolean isSearch = false;
    LikeDB likeDB;
    DownloadedMapDB downloadedMapDB;
    NewMapDB newMapDB;
    /**
     * Read once in onCreate and used by every view of new maps; the shown code never reloads it.
     */
    List<NewMap> newMapList = new ArrayList<>();
    /**
     * Snapshot of the local like table. It is re-read before most adapters are built, so rows show
     * current heart state.
     */
    List<Like> likeList = new ArrayList<>();
    List<DownloadedMap> downloadedMapList = new ArrayList<>();
    AppCompatButton update_btn;
    /**
     * Drives the visibility of the offline banner through the observer set up in onCreate;
     * isInternetAvailable posts to it from a worker thread.
     */
    MutableLiveData<Boolean> isInternet = new MutableLiveData<>();
    MyApp myApp;
    boolean isSecondCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        myApp = (MyApp) getApplication();
        // Starts optimistic, so the offline banner stays hidden until the first real check after
        // the window gains focus.
        isInternet.postValue(true);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // If the package lookup fails, versionName keeps its default and the version label below
        // is built from that.
        try {
            versionName = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        update_btn = findViewById(R.id.update_btn);
        ll_no_internet = findViewById(R.id.ll_no_internet);
        rv_categories = findViewById(R.id.rv_categories);
        rv_maps = findViewById(R.id.rv_maps);
        rv_mapsS = findViewById(R.id.rv_maps_search);
        help = findViewById(R.id.cv_qa);
        versionApp = findViewById(R.id.tv_version);
        menu = findViewById(R.id.cv_menu);
        search = findViewById(R.id.cv_search);
        lSearch = findViewById(R.id.ll_search);
        lMain = findViewById(R.id.ll_main);
        etsearch = findViewById(R.id.et_search);
        clear = findViewById(R.id.iv_clear);
        backSearch = findViewById(R.id.cv_back_search);
        drawer = findViewById(R.id.drawer_layout);
        // The listener reads mAdView, which is only assigned further down. That works because
        // drawer callbacks run after onCreate has returned.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Premium users never get the banner back, matching the premium check that skips
                // loadAd below.
                if (!isPremium()) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        navigationView = findViewById(R.id.nav_view);
        nav_new = findViewById(R.id.nav_new);
        nav_share = findViewById(R.id.nav_share);
        nav_rate = findViewById(R.id.nav_rate);
        nav_help = findViewById(R.id.nav_help);
        nav_categories = findViewById(R.id.nav_categories);
        nav_apps = findViewById(R.id.nav_our_apps);
        nav_feedback = findViewById(R.id.nav_feedback);
        nav_downloaded = findViewById(R.id.nav_downloaded);
        getPro = findViewById(R.id.rl_pro);
        tvPp = findViewById(R.id.tv_pp);
        // Premium users do not see the upgrade entry; everyone else can open it through showPro.
        if (isPremium()) {
            getPro.setVisibility(View.GONE);
        }
        versionApp.setText("ver. " + versionName);

        likeDB = LikeDB.getInstance(this);
        downloadedMapDB = DownloadedMapDB.getInstance(this);
        newMapDB = NewMapDB.getInstance(this);
        // Both tables are read before getCategories runs, so the first adapter built in getMaps
        // already knows which maps are new and liked.
        newMapList = newMapDB.newMapDAO().getAllNewMaps();
        likeList = likeDB.likesDAO().getAllLikes();
        // Restarts the app from HomeBufferActivity. CLEAR_TOP with SINGLE_TOP reuses an existing
        // instance, and finishAffinity closes this screen and the others below it.
        update_btn.setOnClickListener(v -> {
                    Intent intent = new Intent(MainActivity.this, HomeBufferActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finishAffinity();

                }

        );

        tvPp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://policy-pages.example/privacy-policy.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is built either way, but a banner is only loaded for non-premium users.
        if (!isPremium()) {
            mAdView.loadAd(adRequest);
        }
        // Must be assigned before getCategories at the end of onCreate, because every MapsAdapter
        // receives this object to forward heart taps.
        likeLogic = new LikeLogic() {
            @Override
            public void setLike(String mapId) {
                // The row turns liked at once: the local insert and updateList run before the
                // request. The request's outcome is ignored, so a failed call leaves the local
                // like in place.
                String url = "https://api-server.example/api/like-" + mapId;
                likeDB.likesDAO().insertAll(new Like(mapId));
                updateList();
                AppConfig.getRetrofit().create(ApiConfig.class).
                        setLike(url).
                        enqueue(new Callback<SetLike>() {
                                    @Override
                                    public void onResponse(Call<SetLike> call, Response<SetLike> response) {

                                    }

                                    @Override
                                    public void onFailure(Call<SetLike> call, Throwable t) {

                                    }
                                }
                        );
            }

            @Override
            public void setUnlike(Like like) {
                // Here the request goes out first and the local delete follows right away without
                // waiting for the response. Either way the local table decides what the list
                // shows.
                String url = "https://api-server.example/api/nolike-" + like.getMapId();
                AppConfig.getRetrofit().create(ApiConfig.class).
                        setNoLike(url).
                        enqueue(new Callback<SetLike>() {
                                    @Override
                                    public void onResponse(Call<SetLike> call, Response<SetLike> response) {

                                    }

                                    @Override
                                    public void onFailure(Call<SetLike> call, Throwable t) {

                                    }
                                }
                        );
                likeDB.likesDAO().delete(like);
                updateList();
            }
        };
        // Categories scroll sideways; both the main and the search lists scroll vertically.
        rv_categories.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rv_maps.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_mapsS.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false));

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToShowInter();
                startActivity(new Intent(MainActivity.this, HelpsActivity.class));
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each time search opens it starts empty: the query and the previous result
                // adapter are both cleared.
                clickToShowInter();
                lSearch.setVisibility(View.VISIBLE);
                lMain.setVisibility(View.GONE);
                etsearch.setText("");
                rv_mapsS.setAdapter(null);
                isSearch = true;
            }
        });

        backSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToShowInter();
                lSearch.setVisibility(View.GONE);
                lMain.setVisibility(View.VISIBLE);
                isSearch = false;
                // Search results took over mapsAdapter; the main list's adapter takes it back.
                mapsAdapter = (MapsAdapter) rv_maps.getAdapter();
                InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etsearch.getWindowToken(), 0);

            }
        });

        etsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Rebuilt on every keystroke from the whole of mapsList, so results never depend
                // on the previous query.
                ArrayList<Object> newArrayList = new ArrayList<>();

                // A query of only spaces counts as empty and clears the results. Matching below
                // uses the untrimmed text, so " sky" needs the leading space in the name.
                if (s.toString().trim().equals("")) {
                    rv_mapsS.setAdapter(null);
                } else {
                    // mapsList is null only before getMaps has run; in that case typing has no
                    // effect.
                    if (mapsList != null) {
                        for (int i = 0; i < mapsList.size(); i++)
                            if (mapsList.get(i) instanceof Map) {
                                Map map = (Map) mapsList.get(i);

                                // Case-insensitive substring test on the English name only. For
                                // example, "CAST" matches "Sky Castle" because both sides are
                                // lower-cased first.
                                if (map.getNames().getEn().toLowerCase().contains(s.toString().toLowerCase())) {
                                    newArrayList.add(map);
                                }
                            }

                        // Orders by downloads plus likes, highest first. A map with 90 downloads
                        // and 20 likes scores 110 and comes before one with 100 and 5, which
                        // scores 105. Collections.sort is stable, so equal scores keep catalogue
                        // order.
                        Collections.sort(newArrayList, new Comparator<Object>() {
                            @Override
                            public int compare(Object obj1, Object obj2) {
                                Map item1 = (Map) obj1;
                                Map item2 = (Map) obj2;

                                int score1 = item1.getDownloads() + item1.getLikes();
                                int score2 = item2.getDownloads() + item2.getLikes();

                                return Integer.compare(score2, score1); // Sort descending
                            }
                        });

                        // Ads go in after sorting because the comparator casts every element to
                        // Map and would fail on a ModelAd.
                        if (!isPremium()) {
                            addAdMobBannerAds(newArrayList);
                        }

                        // mapsAdapter now points at the search adapter; leaving search through the
                        // back card or the Back key reassigns it from rv_maps.
                        mapsAdapter = new MapsAdapter(MainActivity.this, newArrayList, likeList, likeLogic, categoryList, MainActivity.this, getApplication());
                        rv_mapsS.setAdapter(mapsAdapter);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToShowInter();
                // Setting empty text also triggers onTextChanged, which clears the adapter itself;
                // the explicit clear below repeats that.
                etsearch.setText("");
                rv_mapsS.setAdapter(null);
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToShowInter();
                openDrawer();

            }
        });

        // Runs last among the set-up steps that fill the lists, after likeList and likeLogic
        // exist, because it builds the first maps adapter.
        getCategories();

        getPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPro();

            }
        });

        // Switches the main list to the maps listed in the new-maps table and marks "newMaps" as
        // current in MyApp, so the category strip redraws against that id.
        nav_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
                try {
                    if (categoriesAdapter != null) {
                        myApp.setDownloaded(false);
                        myApp.setCurrentCategoryId("newMaps");
                        categoriesAdapter.notifyDataSetChanged();
                    }
                    ArrayList<Object> mapsData = new ArrayList<>();

                    // For each stored record, the first Map with the same id is taken and the
                    // inner scan stops. Records whose id is not in mapsList are skipped, and a
                    // repeated record yields a repeated row.
                    for (int i1 = 0; i1 < newMapList.size(); i1++) {
                        for (int i2 = 0; i2 < mapsList.size(); i2++) {
                            if (mapsList.get(i2) instanceof Map) {

                                Map map = (Map) mapsList.get(i2);

                                if (map.getId().equals(newMapList.get(i1).getMapId())) {

                                    mapsData.add(map);

                                    break;
                                }
                            }
                        }
                    }

                    // Table order is discarded here: the rows are re-sorted by the same
                    // downloads-plus-likes score as the main list.
                    Collections.sort(mapsData, new Comparator<Object>() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            Map item1 = (Map) obj1;
                            Map item2 = (Map) obj2;

                            int score1 = item1.getDownloads() + item1.getLikes();
                            int score2 = item2.getDownloads() + item2.getLikes();

                            return Integer.compare(score2, score1); // Sort descending
                        }
                    });

                    if (!isPremium()) {
                        addAdMobBannerAds(mapsData);
                    }

                    mapsAdapter = new MapsAdapter(MainActivity.this, mapsData, likeList, likeLogic, categoryList, MainActivity.this, getApplication());
                    rv_maps.setAdapter(mapsAdapter);

                    // This path tries an interstitial only for non-premium users, while category
                    // taps and String events call clickToShowInter without that check.
                    if (!isPremium()) {
                        clickToShowInter();
                    }
                } catch (Exception ignored) {

                }
            }
        });

        nav_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // Shares a fixed recommendation text containing the store link for this
                    // package, through the system chooser.
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Minecraft Maps");
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=mcpe.box.maps" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception ignored) {

                }

            }
        });

        nav_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the store app through the market scheme. If no app handles that
                    // scheme, the store's web page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        nav_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, HelpsActivity.class));
            }
        });

        // The downloaded table is re-read on each tap, so maps downloaded since start-up appear.
        // MyApp is set to downloaded mode with "allMaps" as the category id.
        nav_downloaded.setOnClickListener(v -> {
            downloadedMapList = downloadedMapDB.downloadedMapDAO().getAllDowloaded();

            closeDrawer();
            try {


                if (categoriesAdapter != null) {
                    myApp.setDownloaded(true);
                    myApp.setCurrentCategoryId("allMaps");

                    categoriesAdapter.notifyDataSetChanged();
                }

                ArrayList<Object> mapsData = new ArrayList<>();
                for (int i1 = 0; i1 < downloadedMapList.size(); i1++) {
                    for (int i2 = 0; i2 < mapsList.size(); i2++) {
                        if (mapsList.get(i2) instanceof Map) {

                            Map map = (Map) mapsList.get(i2);

                            if (map.getId().equals(downloadedMapList.get(i1).getMapId())) {

                                mapsData.add(map);

                                break;
                            }
                        }
                    }
                }

                Collections.sort(mapsData, new Comparator<Object>() {
                    @Override
                    public int compare(Object obj1, Object obj2) {
                        Map item1 = (Map) obj1;
                        Map item2 = (Map) obj2;

                        int score1 = item1.getDownloads() + item1.getLikes();
                        int score2 = item2.getDownloads() + item2.getLikes();

                        return Integer.compare(score2, score1); // Sort descending
                    }
                });
                if (!isPremium()) {
                    addAdMobBannerAds(mapsData);
                }

                mapsAdapter = new MapsAdapter(MainActivity.this, mapsData, likeList, likeLogic, categoryList, MainActivity.this, getApplication());
                rv_maps.setAdapter(mapsAdapter);

                if (!isPremium()) {
                    clickToShowInter();
                }

            } catch (Exception ignored) {

            }
        });

        nav_categories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CategoriesActivity.class));

            }
        });

        nav_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper")));
            }
        });

        nav_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A mailto URI with no subject or body; the chooser is titled with the app name.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@contact-mail.example", null));
                startActivity(Intent.createChooser(email, getString(R.string.app_name)));
            }
        });

        // The upgrade screen may open by itself at start-up; canShowPro decides when.
        if (canShowPro()) {
            showPro();
        }

        // Bound to this activity's lifecycle, so posts from the connectivity thread reach the
        // banner only while the screen is active.
        isInternet.observe(this, isInternet -> {
            if (isInternet) {
                ll_no_internet.setVisibility(View.GONE);
            } else {
                ll_no_internet.setVisibility(View.VISIBLE);

            }
        });

        // When an app-open ad may be shown, the age dialog waits until the ad manager reports
        // completion, so the two never overlap; otherwise it opens at once.
        if (canShowInter()) {
            myApp.showAdIfAvailable(this);
            myApp.getAppOpenAdManager().getShowAdComplete().observe(this, isComplete -> {
                if (isComplete) {
                    showAgeDialog();
                }
            });
        } else {
            showAgeDialog();
        }
    }

    /**
     * The age is asked only while the "age" preference is still the -1 default. Once confirmed,
     * later launches skip the dialog.
     */
    private void showAgeDialog() {
        int ageShared = -1;
        // Without preferences the age counts as unknown and the dialog is shown, but confirming
        // would then need getPrefs to return non-null.
        if (getPrefs() != null) {
            ageShared = getPrefs().getInt("age", -1);
        }
        if (ageShared == -1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            ViewGroup viewGroup = findViewById(android.R.id.content);


            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_age, viewGroup, false);

            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();


            CheckBox agree = dialogView.findViewById(R.id.cb_agree);
            CardView confirm = dialogView.findViewById(R.id.cv_confirm);
            TextView age = dialogView.findViewById(R.id.tv_age);
            TextView pp = dialogView.findViewById(R.id.tv_pp);
            SeekBar seekBar = dialogView.findViewById(R.id.seekBar);

            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Neither an outside touch nor Back closes the dialog, so the confirm button is the
            // only way out.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
            // The seek bar and the label start at 10, and selectedAge holds that value even if the
            // user never moves the bar.
            selectedAge = 10;
            age.setText(selectedAge + "");
            seekBar.setProgress(selectedAge);

            pp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://policy-pages.example/privacy-policy.html");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ignored) {

                    }

                }
            });

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The bar's own range, set in the layout, bounds the age that can be stored.
                    selectedAge = seekBar.getProgress();
                    age.setText(selectedAge + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Confirming without the agreement box ticked does nothing, and the dialog
                    // stays open.
                    if (agree.isChecked()) {
                        SharedPreferences.Editor editor = getPrefs().edit();
                        editor.putInt("age", selectedAge);
                        // commit writes synchronously, so the age is on disk before the dialog
                        // closes and showAgeDialog won't ask again.
                        editor.commit();
                        alertDialog.dismiss();

                    }
                }
            });
        }
    }

    private void openDrawer() {
        drawer.openDrawer(GravityCompat.START);
    }

    private void closeDrawer() {
        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then the search panel, and only then leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            if (isSearch) {
                lSearch.setVisibility(View.GONE);
                lMain.setVisibility(View.VISIBLE);
                isSearch = false;
                // Restores mapsAdapter to the main list's adapter, which the search results had
                // replaced.
                mapsAdapter = (MapsAdapter) rv_maps.getAdapter();
            } else {
                // Sends the task to the background instead of finishing, so the activity and its
                // built lists survive.
                moveTaskToBack(true);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


        // Connectivity is re-checked each time the window regains focus, for example after a
        // dialog or another screen closes.
        if (hasFocus) {
            isInternetAvailable();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row on return so that rows reflect data that changed while the screen was
        // hidden. It locks the adapter object while doing so.
        if (mapsAdapter != null) {
            synchronized (mapsAdapter) {
                mapsAdapter.notifyDataSetChanged();
            }
        }
    }





    /**
     * Runs the check on a new thread and reports through postValue, which, unlike setValue, may be
     * called off the main thread.
     */
    public void isInternetAvailable() {
        new Thread(() -> {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, and that case
            // counts as offline.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            boolean isConnected = networkInfo != null && networkInfo.isConnected();
            isInternet.postValue(isConnected);
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible; the check stops a repeat
        // registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reads categories from MyApp, attaches the strip with this activity as click listener, then
     * loads the maps, so categoryList is set before any MapsAdapter receives it.
     */
    void getCategories() {
        categoryList = myApp.getCategoryList();
        categoriesAdapter = new CategoriesAdapter(MainActivity.this, categoryList, getApplication(), MainActivity.this);
        rv_categories.setAdapter(categoriesAdapter);
        getMaps();
    }


    void getMaps() {
        // Reset before any early return, so later code sees an empty list rather than null even
        // when no catalogue is cached.
        mapsList = new ArrayList<>();
        Gson gson = new Gson();

        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            Log.e("getMaps", "SharedPreferences is null");
            return;
        }

        // The catalogue is read from the "mcpe" preference. On each early return below, rv_maps
        // gets no adapter and mapsAdapter keeps its earlier value, which is null on first launch.
        String json = prefs.getString("mcpe", "");
        if (json == null || json.isEmpty()) {
            Log.w("getMaps", "JSON string is empty or null");
            return;
        }

        try {
            // Gson can return null, for instance for a JSON null literal, and that case is logged
            // below.
            GetMaps getMaps = gson.fromJson(json, GetMaps.class);
            if (getMaps != null) {
                List<Map> contentList = getMaps.getContents();
                if (contentList == null || contentList.isEmpty()) {
                    Log.w("getMaps", "Content list is empty or null");
                    return;
                }


                // Sorting has to finish before the ad slots go in, because the comparator casts
                // each element to Map.
                mapsList.addAll(contentList);
                // Sort the list based on downloads + likes
                Collections.sort(mapsList, new Comparator<Object>() {
                    @Override
                    public int compare(Object obj1, Object obj2) {
                        Map item1 = (Map) obj1;
                        Map item2 = (Map) obj2;

                        int score1 = item1.getDownloads() + item1.getLikes();
                        int score2 = item2.getDownloads() + item2.getLikes();

                        return Integer.compare(score2, score1); // Sort descending
                    }
                });

                if (!isPremium()) {
                    addAdMobBannerAds(mapsList);
                }

                // Log positions and types
                int position = 0;
                // Debug trace of the final layout, one line per index, showing where the ad slots
                // landed.
                for (Object obj : mapsList) {
                    if (obj instanceof ModelAd) {
                        Log.d("getMaps", "ModelAd at position: " + position);
                    } else if (obj instanceof Map) {
                        Map map = (Map) obj;
                        Log.d("getMaps", "Map at position: " + position + ", Name: " + map.getName("en"));
                    }
                    position++;
                }

                // Update the adapter
                mapsAdapter = new MapsAdapter(MainActivity.this, (ArrayList<Object>) mapsList, likeList, likeLogic, categoryList, MainActivity.this, getApplication());
                // The adapter shares the mapsList object itself. The all-maps branches later pass
                // this same list again, ad slots included, without re-sorting.
                rv_maps.setAdapter(mapsAdapter);
            } else {
                Log.e("getMaps", "Failed to parse JSON into GetMaps object");
            }
        } catch (JsonSyntaxException e) {
            Log.e("getMaps", "Error parsing JSON: " + e.getMessage(), e);
        } catch (Exception e) {
            Log.e("getMaps", "Unexpected error: " + e.getMessage(), e);
        }
    }


    /**
     * Walks insert points 4, 9, 14 and so on, re-reading the size after each insert. With 10 maps,
     * slots land at index 4 (size 11) and 9 (size 12), and 14 ends the loop, leaving 4 maps, ad, 4
     * maps, ad, 2 maps. With exactly 4 maps an ad is appended at the end; fewer than 4 get none.
     */
    private void addAdMobBannerAds(List<Object> adItemList) {
        adCurrentPosition = 0;

        // Inserts an ad slot as every fifth row
        for (int i = 4; i <= adItemList.size(); i += ITEMS_PER_AD) {
            // Each insert shifts later rows down by one, which is why a fixed step of five leaves
            // four real rows between slots.
            adItemList.add(i, new ModelAd());
            adPositionList.add(i);
        }
    }

    /**
     * Receives any String posted on the default bus; the text itself is ignored. It rebuilds the
     * main list from the category id held in MyApp.
     */
    @Subscribe
    public void onEvent(String event) {

        if (drawer.isOpen()) {
            closeDrawer();

        }

        // The id is compared with equals right away, so MyApp must hold a non-null current id
        // whenever a String event arrives.
        String id = myApp.getCurrentCategoryId();
        ArrayList<Object> mapsData = new ArrayList<>();
        likeList = likeDB.likesDAO().getAllLikes();
        // The full list is reused as built by getMaps, already sorted and with ad slots, so
        // nothing is filtered or sorted here.
        if (id.equals("allMaps")) {
            mapsAdapter = new MapsAdapter(MainActivity.this, (ArrayList<Object>) mapsList, likeList, likeLogic, categoryList, MainActivity.this, getApplication());
            rv_maps.setAdapter(mapsAdapter);
            categoriesAdapter.notifyDataSetChanged();
        } else if (id.equals("favMaps")) {
            ArrayList<Object> mapsDataFav = new ArrayList<>();

            // Favourites follow the same first-match rule as new maps: one row per like record
            // whose id exists in mapsList.
            for (int i1 = 0; i1 < likeList.size(); i1++) {
                for (int i2 = 0; i2 < mapsList.size(); i2++) {
                    if (mapsList.get(i2) instanceof Map) {

                        Map map = (Map) mapsList.get(i2);

                        if (map.getId().equals(likeList.get(i1).getMapId())) {

                            mapsDataFav.add(map);

                            break;
                        }
                    }
                }
            }

            Collections.sort(mapsDataFav, new Comparator<Object>() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    Map item1 = (Map) obj1;
                    Map item2 = (Map) obj2;

                    int score1 = item1.getDownloads() + item1.getLikes();
                    int score2 = item2.getDownloads() + item2.getLikes();

                    return Integer.compare(score2, score1); // Sort descending
                }
            });

            if (!isPremium()) {
                addAdMobBannerAds(mapsDataFav);
            }

            mapsAdapter = new MapsAdapter(MainActivity.this, mapsDataFav, likeList, likeLogic, categoryList, MainActivity.this, getApplication());
            rv_maps.setAdapter(mapsAdapter);
        } else if (id.equals("newMaps")) {
            ArrayList<Object> newMapsData = new ArrayList<>();

            for (int i1 = 0; i1 < newMapList.size(); i1++) {
                for (int i2 = 0; i2 < mapsList.size(); i2++) {
                    if (mapsList.get(i2) instanceof Map) {

                        Map map = (Map) mapsList.get(i2);

                        if (map.getId().equals(newMapList.get(i1).getMapId())) {

                            newMapsData.add(map);

                            break;
                        }
                    }
                }
            }

            Collections.sort(newMapsData, new Comparator<Object>() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    Map item1 = (Map) obj1;
                    Map item2 = (Map) obj2;

                    int score1 = item1.getDownloads() + item1.getLikes();
                    int score2 = item2.getDownloads() + item2.getLikes();

                    return Integer.compare(score2, score1); // Sort descending
                }
            });
            if (!isPremium()) {
                addAdMobBannerAds(newMapsData);
            }

            mapsAdapter = new MapsAdapter(MainActivity.this, newMapsData, likeList, likeLogic, categoryList, MainActivity.this, getApplication());
            rv_maps.setAdapter(mapsAdapter);

        } else {
            for (int i = 0; i < mapsList.size(); i++) {
                if (mapsList.get(i) instanceof Map) {

                    Map map = (Map) mapsList.get(i);

                    // An exact string match on the category id; any other id in MyApp, unknown or
                    // empty, gives an empty list.
                    if (map.getCategory().equals(id)) {

                        mapsData.add(map);


                    }
                }
            }

            Collections.sort(mapsData, new Comparator<Object>() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    Map item1 = (Map) obj1;
                    Map item2 = (Map) obj2;

                    int score1 = item1.getDownloads() + item1.getLikes();
                    int score2 = item2.getDownloads() + item2.getLikes();

                    return Integer.compare(score2, score1); // Sort descending
                }
            });
            if (!isPremium()) {
                addAdMobBannerAds(mapsData);
            }

            mapsAdapter = new MapsAdapter(MainActivity.this, mapsData, likeList, likeLogic, categoryList, MainActivity.this, getApplication());
            rv_maps.setAdapter(mapsAdapter);
        }
        // An interstitial is tried after every rebuild, whichever branch ran.
        clickToShowInter();

        categoriesAdapter.notifyDataSetChanged();

    }

    /**
     * Sticky delivery means an StEvent posted while the screen was unregistered arrives as soon as
     * onStart registers it.
     */
    @Subscribe(sticky = true)
    public void onEvent(StEvent event) {

        // Type values: 1 refreshes like state, 2 refreshes the favorites rows, 3 behaves like
        // updateList, 4 switches to the downloaded view, and 5 only attempts an interstitial.
        if (event.getType() == 1) {
            // Refreshes heart state in place without rebuilding rows; mapsAdapter must already
            // exist.
            likeList = likeDB.likesDAO().getAllLikes();
            mapsAdapter.setLikeList(likeList);
        }

        if (event.getType() == 2) {
            // Unlike the favourites view in onCategoryClick, this list is neither sorted nor given
            // ad slots; it keeps like-table order and is handed to the current adapter through
            // setStates.
            likeList = likeDB.likesDAO().getAllLikes();
            ArrayList<Object> mapsDataFav = new ArrayList<>();

            for (int i1 = 0; i1 < likeList.size(); i1++) {
                for (int i2 = 0; i2 < mapsList.size(); i2++) {
                    if (mapsList.get(i2) instanceof Map) {

                        Map map = (Map) mapsList.get(i2);

                        if (map.getId().equals(likeList.get(i1).getMapId())) {

                            mapsDataFav.add(map);

                            break;
                        }
                    }
                }
            }

            mapsAdapter.setLikeList(likeList);
            mapsAdapter.setStates(mapsDataFav);

        }

        if (event.getType() == 3) {

            updateList();
        }
        if (event.getType() == 4) {
            // Same steps as the drawer's downloaded entry, with likeList re-read first so the new
            // adapter shows current likes.
            downloadedMapList = downloadedMapDB.downloadedMapDAO().getAllDowloaded();

            closeDrawer();
            likeList = likeDB.likesDAO().getAllLikes();
            try {


                if (categoriesAdapter != null) {
                    myApp.setDownloaded(true);
                    myApp.setCurrentCategoryId("allMaps");

                    categoriesAdapter.notifyDataSetChanged();
                }

                ArrayList<Object> mapsData = new ArrayList<>();
                for (int i1 = 0; i1 < downloadedMapList.size(); i1++) {
                    for (int i2 = 0; i2 < mapsList.size(); i2++) {
                        if (mapsList.get(i2) instanceof Map) {

                            Map map = (Map) mapsList.get(i2);

                            if (map.getId().equals(downloadedMapList.get(i1).getMapId())) {

                                mapsData.add(map);

                                break;
                            }
                        }
                    }
                }

                Collections.sort(mapsData, new Comparator<Object>() {
                    @Override
                    public int compare(Object obj1, Object obj2) {
                        Map item1 = (Map) obj1;
                        Map item2 = (Map) obj2;

                        int score1 = item1.getDownloads() + item1.getLikes();
                        int score2 = item2.getDownloads() + item2.getLikes();

                        return Integer.compare(score2, score1); // Sort descending
                    }
                });
                if (!isPremium()) {
                    addAdMobBannerAds(mapsData);
                }

                mapsAdapter = new MapsAdapter(MainActivity.this, mapsData, likeList, likeLogic, categoryList, MainActivity.this, getApplication());
                rv_maps.setAdapter(mapsAdapter);

                if (!isPremium()) {
                    clickToShowInter();
                }

            } catch (Exception ignored) {

            }
        }

        // Only asks clickToShowInter to try an interstitial; it has no effect on any list.
        if (event.getType() == 5) {
            clickToShowInter();
        }

        // Always removed, whatever the type, so an unknown value is consumed without effect.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Unregistered only here, not in onStop, so events keep arriving while the screen is hidden
     * but still alive.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }



    /**
     * Re-reads all likes and pushes them to the current adapter in place. It expects mapsAdapter
     * to be set, as it is after getMaps finds a catalogue.
     */
    public void updateList() {

        likeList = likeDB.likesDAO().getAllLikes();
        mapsAdapter.setLikeList(likeList);
    }


    /**
     * Called by CategoriesAdapter with a row index. It stores the chosen id and the downloaded
     * flag in MyApp, then rebuilds the main list the same way onEvent(String) does.
     */
    @Override
    public void onCategoryClick(int position) {
        String id = "allMaps";
        try {
            // The position indexes MyApp's category list, the same source that getCategories used
            // for categoryList. Any failure, such as an index out of range, keeps "allMaps".
            id = myApp.getCategoryList().get(position).getCatid();
        } catch (Exception e) {

        }

        myApp.setCurrentCategoryId(id);
        // Choosing a category always leaves downloaded mode, which only the downloaded entry and
        // type-4 events turn on.
        myApp.setDownloaded(false);
        ArrayList<Object> mapsData = new ArrayList<>();
        likeList = likeDB.likesDAO().getAllLikes();
        if (id.equals("allMaps")) {
            // Reuses the shared mapsList, the same list object built by getMaps, with ads already
            // placed and the score order kept.
            mapsAdapter = new MapsAdapter(MainActivity.this, (ArrayList<Object>) mapsList, likeList, likeLogic, categoryList, MainActivity.this, getApplication());
            rv_maps.setAdapter(mapsAdapter);
            categoriesAdapter.notifyDataSetChanged();
        } else if (id.equals("favMaps")) {
            ArrayList<Object> mapsDataFav = new ArrayList<>();

            for (int i1 = 0; i1 < likeList.size(); i1++) {
                for (int i2 = 0; i2 < mapsList.size(); i2++) {
                    if (mapsList.get(i2) instanceof Map) {

                        Map map = (Map) mapsList.get(i2);

                        if (map.getId().equals(likeList.get(i1).getMapId())) {

                            mapsDataFav.add(map);

                            break;
                        }
                    }
                }
            }

            Collections.sort(mapsDataFav, new Comparator<Object>() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    Map item1 = (Map) obj1;
                    Map item2 = (Map) obj2;

                    int score1 = item1.getDownloads() + item1.getLikes();
                    int score2 = item2.getDownloads() + item2.getLikes();

                    return Integer.compare(score2, score1); // Sort descending
                }
            });
            if (!isPremium()) {
                addAdMobBannerAds(mapsDataFav);
            }

            mapsAdapter = new MapsAdapter(MainActivity.this, mapsDataFav, likeList, likeLogic, categoryList, MainActivity.this, getApplication());
            rv_maps.setAdapter(mapsAdapter);
        } else if (id.equals("newMaps")) {
            ArrayList<Object> newMapsData = new ArrayList<>();

            for (int i1 = 0; i1 < newMapList.size(); i1++) {
                for (int i2 = 0; i2 < mapsList.size(); i2++) {
                    if (mapsList.get(i2) instanceof Map) {

                        Map map = (Map) mapsList.get(i2);

                        if (map.getId().equals(newMapList.get(i1).getMapId())) {

                            newMapsData.add(map);

                            break;
                        }
                    }
                }
            }

            Collections.sort(newMapsData, new Comparator<Object>() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    Map item1 = (Map) obj1;
                    Map item2 = (Map) obj2;

                    int score1 = item1.getDownloads() + item1.getLikes();
                    int score2 = item2.getDownloads() + item2.getLikes();

                    return Integer.compare(score2, score1); // Sort descending
                }
            });

            if (!isPremium()) {
                addAdMobBannerAds(newMapsData);
            }

            mapsAdapter = new MapsAdapter(MainActivity.this, newMapsData, likeList, likeLogic, categoryList, MainActivity.this, getApplication());
            rv_maps.setAdapter(mapsAdapter);
        } else {
            for (int i = 0; i < mapsList.size(); i++) {
                if (mapsList.get(i) instanceof Map) {

                    Map map = (Map) mapsList.get(i);

                    // Only maps whose category equals the tapped id exactly are kept; the main
                    // list's ad slots are skipped by the instanceof check.
                    if (map.getCategory().equals(id)) {

                        mapsData.add(map);
                    }
                }
            }

            Collections.sort(mapsData, new Comparator<Object>() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    Map item1 = (Map) obj1;
                    Map item2 = (Map) obj2;

                    int score1 = item1.getDownloads() + item1.getLikes();
                    int score2 = item2.getDownloads() + item2.getLikes();

                    return Integer.compare(score2, score1); // Sort descending
                }
            });

            if (!isPremium()) {
                addAdMobBannerAds(mapsData);
            }

            mapsAdapter = new MapsAdapter(MainActivity.this, mapsData, likeList, likeLogic, categoryList, MainActivity.this, getApplication());
            rv_maps.setAdapter(mapsAdapter);
        }
        // Every category tap tries an interstitial, premium or not; clickToShowInter decides
        // whether one is shown.
        clickToShowInter();

        categoriesAdapter.notifyDataSetChanged();
    }
}
