/*
 * Shows one map's detail page and manages that map's world file. The map record comes from saved
 * state or from a network request by id, with retries, and then fills the name, description,
 * images, counts, category, like state and a ranked recommendation pager. Downloads run in a
 * service started and bound through the host activity. Progress reaches onProgressUpdate both
 * through the service callback and through a local broadcast receiver. The flags wasclicked, may
 * and fileEx decide whether the preload, loading or install panel shows. The host must implement
 * ShowMapFragmentListener, and views must be bound before getMap runs, because renderMap writes to
 * them and uses likeLogic.
 */
package mcpe.box.maps.Activities.fragments;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import mcpe.box.maps.API.ApiConfig;
import mcpe.box.maps.API.AppConfig;
import mcpe.box.maps.API.GlideApp;
import mcpe.box.maps.API.Response.Category;
import mcpe.box.maps.API.Response.GetMap;
import mcpe.box.maps.API.Response.GetMaps;
import mcpe.box.maps.API.Response.Map;
import mcpe.box.maps.API.Response.SetLike;
import mcpe.box.maps.Adapters.ImageVPAdapter;
import mcpe.box.maps.Adapters.RecomendVPAdapter;
import mcpe.box.maps.DownloadProgressCallback;
import mcpe.box.maps.FileDownloadService;
import mcpe.box.maps.Interfaces.LikeLogic;
import mcpe.box.maps.MyApp;
import mcpe.box.maps.R;
import mcpe.box.maps.Room.DownloadedMap;
import mcpe.box.maps.Room.DownloadedMapDB;
import mcpe.box.maps.Room.Like;
import mcpe.box.maps.Room.LikeDB;
import mcpe.box.maps.Room.LikesDAO;
import mcpe.box.maps.StEvent;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ShowMapFragment extends Fragment implements DownloadProgressCallback {

    private static final String ARG_MAP_ID = "map_id";
    private static final String ARG_MAP_BUNDLE = "map_bundle";
    /**
     * Divisor for bytesToMeg, so sizes are shown in whole mebibytes.
     */
    private static final long MEGABYTE = 1024L * 1024L;
    /**
     * Extra attempts getMap makes after connection failures, so at most four requests in total:
     * the first one and three retries.
     */
    private static final int MAX_RETRIES = 3;

    private ViewPager mViewPager;
    private ViewPager recomended;
    private TextView name, downloadCount, sizeMap, likeCount, des, tvPr, minV;
    private TemplateView template;
    private ImageView cancel, catImg;
    private LinearLayout preload, install;
    private CardView download, home, like;
    private RelativeLayout load, rlPB;
    private ProgressBar progressBar;
    /**
     * Weak references to the progress views, used by onProgressUpdate and reset each time the view
     * is bound.
     */
    private WeakReference<ProgressBar> progressBarRef;
    private WeakReference<TextView> tvPrRef;
    private ImageVPAdapter imageVPAdapter;
    private RecomendVPAdapter recomendVPAdapter;
    private GetMap map;
    /**
     * fileName is derived in renderMap from the map's file URL and is empty before that; fileUrl
     * is the address handed to the download service.
     */
    private String fileName = "", fileUrl, map_id;
    /**
     * wasclicked means a download for this page is running; may means progress for this page's
     * file is applied; fileEx means the world file is on disk, so the download card installs
     * instead of downloading; isServiceBound guards cancel and unbind.
     */
    private boolean wasclicked = false, may = true, isServiceBound = false, fileEx = false;
    private CardView newMap;
    private TextView cat;
    private Locale current;
    private CardView delete;
    private LikeDB likeDB;
    private DownloadedMapDB downloadedMapDB;
    private CardView back;
    private DotsIndicator dotsIndicator, dotsIndicatorRec;
    private FileDownloadService fileDownloadService;
    /**
     * Once connected, registers this fragment as the service's progress callback so updates arrive
     * directly as well as by broadcast.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            FileDownloadService.LocalBinder binder = (FileDownloadService.LocalBinder) service;
            fileDownloadService = binder.getService();
            fileDownloadService.setProgressCallback(ShowMapFragment.this);
            isServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            fileDownloadService = null;
            isServiceBound = false;
        }
    };
    private List<Category> categoryList = new ArrayList<>();
    /**
     * Unpacks the file name, percentage and finished flag from an "onProgressUpdate" broadcast and
     * sends them down the same path as direct callbacks.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentFileName = intent.getStringExtra("fileName");
            int progress = intent.getIntExtra("progress", 0);
            boolean isFinished = intent.getBooleanExtra("isFinish", false);
            onProgressUpdate(intentFileName, progress, isFinished);
        }
    };
    private ShowMapFragmentListener listener;
    private List<Like> likeList = new ArrayList<>();
    private Like mapLike;
    private LikeLogic likeLogic;
    private MyApp myApp;
    /**
     * Guards getMap so only one map request is in flight at a time; it concerns the map record,
     * not the file download.
     */
    private AtomicBoolean isDownloading = new AtomicBoolean(false);
    /**
     * Counts connection-failure retries for the whole life of this fragment; it is never reset.
     */
    private int retryCount = 0;
    private Call<ResponseBody> call;

    public ShowMapFragment() {
        // Required empty public constructor
    }

    /**
     * Integer division truncates: 1,572,864 bytes gives 1, and anything under 1,048,576 gives 0.
     */
    public static long bytesToMeg(long bytes) {
        return bytes / MEGABYTE;
    }

    public static ShowMapFragment newInstance(String mapId) {
        ShowMapFragment fragment = new ShowMapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MAP_ID, mapId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map_id = getArguments().getString(ARG_MAP_ID);
        }
        myApp = (MyApp) getActivity().getApplication();
        listener = (ShowMapFragmentListener) getActivity();
        likeDB = LikeDB.getInstance(getContext());
        downloadedMapDB = DownloadedMapDB.getInstance(getContext());
        likeList = getAllLikes();
        current = getResources().getConfiguration().locale;
        if (savedInstanceState != null) {
            map = (GetMap) savedInstanceState.getSerializable(ARG_MAP_BUNDLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_map, container, false);
        viewBinding(view);
        if (listener != null) {
            listener.bindDownloadService(serviceConnection);
        }
        getCategories();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (map != null) {
            outState.putSerializable(ARG_MAP_BUNDLE, map);
        }
    }

    @Override
    public void onDestroyView() {
        if (isServiceBound) {
            listener.unbindDownloadService(serviceConnection);
            isServiceBound = false;
        }
        // The progress receiver goes with the view, unless this page's download still runs: then
        // it stays until that download finishes, so the finished map is still recorded.
        if (!wasclicked) {
            LocalBroadcastManager.getInstance(myApp).unregisterReceiver(mMessageReceiver);
        }
        super.onDestroyView();
    }

    /**
     * Binds every view, loads a native ad unless the user is premium, wires the back, home,
     * cancel, download, like and delete clicks, and finally creates likeLogic, which the like
     * click and the recommendation adapter both use. The unregister and register calls pass
     * different contexts, but LocalBroadcastManager keys its instance on the application context,
     * so both reach the same manager.
     */
    private void viewBinding(final View view) {
        // The progress receiver is registered each time the view is bound; one still registered
        // for a running download is dropped first, so no broadcast arrives twice.
        LocalBroadcastManager.getInstance(myApp).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("onProgressUpdate"));
        mViewPager = view.findViewById(R.id.vp_images);
        recomended = view.findViewById(R.id.vp_recomended);
        name = view.findViewById(R.id.tv_name_map);
        downloadCount = view.findViewById(R.id.tv_download_count);
        sizeMap = view.findViewById(R.id.tv_size_map);
        likeCount = view.findViewById(R.id.tv_likes_count);
        des = view.findViewById(R.id.tv_des_map);
        download = view.findViewById(R.id.cv_download);
        progressBar = view.findViewById(R.id.progressBar);
        tvPr = view.findViewById(R.id.tv_pr);
        cancel = view.findViewById(R.id.iv_cancel);
        load = view.findViewById(R.id.rl_load);
        like = view.findViewById(R.id.cv_like);
        preload = view.findViewById(R.id.ll_pre);
        install = view.findViewById(R.id.ll_install);
        cat = view.findViewById(R.id.tv_cat);
        minV = view.findViewById(R.id.tv_minv);
        catImg = view.findViewById(R.id.iv_cat_img);
        delete = view.findViewById(R.id.cv_delete);
        rlPB = view.findViewById(R.id.rl_pb);
        back = view.findViewById(R.id.cv_back);
        home = view.findViewById(R.id.cv_home);
        dotsIndicator=view.findViewById(R.id.dots_indicator);
        dotsIndicatorRec=view.findViewById(R.id.dots_indicator_rec);
        newMap = view.findViewById(R.id.cv_new);
        template = view.findViewById(R.id.my_template);
        // The loader is built every time, but a request is sent only for non-premium users;
        // premium users get the template hidden instead.
        AdLoader adLoader = new AdLoader.Builder(getContext(), getResources().getString(R.string.ad_native)).
                forNativeAd(nativead -> template.setNativeAd(nativead)).build();
        if (!listener.isPremium()) {
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            template.setVisibility(View.GONE);
        }
        progressBarRef = new WeakReference<>(progressBar);
        tvPrRef = new WeakReference<>(tvPr);
        back.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackButtonPressed();
            }
        });
        home.setOnClickListener(v -> {
            if (listener != null) {
                listener.goToHomeActivity();
            }
        });

        // Cancelling asks the service to stop only when it is bound. Clearing may makes later
        // updates for this file skip the progress branch of onProgressUpdate, and clearing
        // wasclicked lets the download button start again.
        cancel.setOnClickListener(v -> {

            if (isServiceBound) {
                fileDownloadService.cancelDownload(fileName);
            }
            may = false;
            wasclicked = false;
            preload.setVisibility(View.VISIBLE);
            load.setVisibility(View.GONE);
        });
        // Has two modes: with fileEx set it opens the saved world through a content Uri; otherwise
        // it starts a download, unless one from this page is already running.
        download.setOnClickListener(v -> {
            listener.clickToShowInter();
            // Opening requires the host's permissions; without them the host is asked to request
            // them, and nothing opens on this click.
            if (fileEx) {
                if (listener.hasPermissions()) {
                    // Получаем путь к папке files вашего приложения
                    File internalStorageDir = listener.getFilesDir();
// Создаем объект File для вашего файла
                    File file = new File(internalStorageDir, fileName);
// Получаем Uri через FileProvider
                    Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);
// Создаем интент для открытия файла .mcworld
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/minecraft"); // MIME-тип для Minecraft
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // The read grant lets the receiving app open the FileProvider Uri, which it
                    // could not read otherwise.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
// Запускаем активити с установщиком или редактором
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        ViewGroup viewGroup = view.findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_not, viewGroup, false);
                        builder.setView(dialogView);
                        AlertDialog alertDialog = builder.create();
                        CardView cvOk = dialogView.findViewById(R.id.cv_ok);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        cvOk.setOnClickListener(v1 -> alertDialog.dismiss());
                    }
                } else {
                    listener.requestPermissions();
                }
            } else {
                // The guard stops a second tap from starting a duplicate download while one is in
                // progress.
                if (!wasclicked) {
                    // Скидаємо прогрес на початку завантаження
                    progressBar.setProgress(0);
                    tvPr.setText("0% Loading...");
                    wasclicked = true;
                    may = true;
                    preload.setVisibility(View.GONE);
                    load.setVisibility(View.VISIBLE);
                    if (may) {
                        // Passes the download URL and the target file name as extras, so the
                        // service and this page's progress filter agree on the name.
                        Intent intent = new Intent(getContext(), FileDownloadService.class);
                        intent.putExtra("fileUrl", fileUrl);
                        intent.putExtra("fileName", fileName);
                        listener.startDownloadService(intent);
                    }
                }
            }
        });
        // Toggles the like by checking likeList. The shown count is changed locally by one rather
        // than reloaded, and parseInt throws if the text is not a plain integer. setLike turns the
        // heart red, while unlike turns it black here.
        like.setOnClickListener(v -> {
            listener.clickToShowInter();
            if (map != null && map.getContent() != null) {

                if (!isLiked(map.getContent().getId())) {
                    likeLogic.setLike(map.getContent().getId());

                    int count = Integer.parseInt(likeCount.getText().toString().trim()) + 1;
                    likeCount.setText(count + "");
                } else {
                    likeLogic.setUnlike(mapLike);
                    like.setCardBackgroundColor(Color.parseColor("#010101"));
                    int count = Integer.parseInt(likeCount.getText().toString().trim()) - 1;
                    likeCount.setText(count + "");
                }

                // Posts a sticky event with code 1, or with code 2 when the app's current category
                // id is "favMaps".
                if (!myApp.getCurrentCategoryId().equals("favMaps"))
                    EventBus.getDefault().postSticky(new StEvent(1));
                else
                    EventBus.getDefault().postSticky(new StEvent(2));


            }
        });
        // Deletes the world file from the host's files directory. The panels, fileEx, the service
        // record and the DownloadedMap row are reset only when the delete succeeds; a failed
        // delete leaves everything as it was.
        delete.setOnClickListener(v -> {
            listener.clickToShowInter();
            File file = listener.getFilesDir();
            File checkFile = new File(file, fileName);
            boolean deleted = checkFile.delete();
            if (deleted) {
                preload.setVisibility(View.VISIBLE);
                install.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                fileEx = false;
                // Any exception from the service call is swallowed, including the case where no
                // service has connected yet and fileDownloadService is still null.
                try {
                    fileDownloadService.clearDownloadedFile(fileName);
                } catch (Exception e) {
                }
                downloadedMapDB.downloadedMapDAO().deleteByMapId(map_id);
                if (myApp.isDownloaded()) {
                    EventBus.getDefault().postSticky(new StEvent(4));
                }
            }
        });
        // The recommendation adapter receives this same object, so setLike and setUnlike can be
        // called with ids of other maps, not just the page's own.
        likeLogic = new LikeLogic() {
            @Override
            public void setLike(final String map_id) {
                // The local like is stored first and likeList and mapLike are refreshed before the
                // server call. The server response is ignored, so the local state stands even if
                // the request fails. The page's heart turns red only for the page's own map.
                likeDB.likesDAO().insertAll(new Like(map_id));
                if (map_id.equals(map.getContent().getId())) {
                    like.setCardBackgroundColor(Color.parseColor("#DC2525"));
                }
                likeList = getAllLikes();
                mapLike = getLike(map.getContent().getId());
                String url = "https://maps-api.example/api/like-" + map_id;
                Retrofit retrofit = AppConfig.getRetrofit();
                ApiConfig apiConfig = retrofit.create(ApiConfig.class);
                Call<SetLike> call = apiConfig.setLike(url);
                call.enqueue(new Callback<SetLike>() {
                    @Override
                    public void onResponse(Call<SetLike> call, Response<SetLike> response) {

                    }

                    @Override
                    public void onFailure(Call<SetLike> call, Throwable t) {

                    }
                });
            }

            @Override
            public void setUnlike(Like like) {
                // The whole unlike runs only when the database and DAO exist. With a null like
                // nothing is deleted, but the unlike request is still sent, using the page's map
                // id.
                if (likeDB != null && likeDB.likesDAO() != null) {
                    if (like != null) {
                        likeDB.likesDAO().delete(like);
                    }
                    likeList = getAllLikes();
                    // After the delete, mapLike becomes null for this map, so the next tap on the
                    // heart takes the like branch.
                    mapLike = getLike(map.getContent().getId());
                    String url = "https://maps-api.example/api/nolike-" + (like != null ? like.getMapId() : map.getContent().getId());
                    Retrofit retrofit = AppConfig.getRetrofit();
                    ApiConfig apiConfig = retrofit.create(ApiConfig.class);
                    Call<SetLike> call = apiConfig.setNoLike(url);
                    call.enqueue(new Callback<SetLike>() {
                        @Override
                        public void onResponse(Call<SetLike> call, Response<SetLike> response) {

                        }

                        @Override
                        public void onFailure(Call<SetLike> call, Throwable t) {

                        }
                    });
                }
            }
        };
    }

    /**
     * Categories must be loaded before getMap, because renderMap looks up the map's category in
     * this list.
     */
    void getCategories() {
        categoryList = myApp.getCategoryList();
        getMap();
    }

    private List<Map> getMaps() {
        // Returns the cached maps without the current one, ranked by downloads plus likes in
        // descending order. For example, A with 10+5=15 and B with 20+0=20 gives B then A. It
        // reads map, so it needs the record to be loaded.
        List<Map> maps = new ArrayList<>();

        if (listener != null) {
            Gson gson = new Gson();
            SharedPreferences preferences = listener.getPrefs();
            if (preferences != null) {
                String mapsJson = preferences.getString("mcpe", "");
                // Reads the cached map list stored as JSON under the "mcpe" key. With the default
                // empty string Gson returns null, and there is no list to filter or sort.
                GetMaps cached = gson.fromJson(mapsJson, GetMaps.class);
                if (cached == null) {
                    return maps;
                }
                maps = cached.getContents();
                int index = -1;
                // The loop keeps the last matching index, so only one entry with the current id is
                // removed.
                for (int i = 0; i < maps.size(); i++) {
                    if (maps.get(i).getId().equals(map.getContent().getId())) {
                        index = i;
                    }
                }
                // The current map may be missing from the cached list
                if (index != -1) {
                    maps.remove(index);
                }

                Collections.sort(maps, (o1, o2) -> {
                    int result1 = o1.getDownloads() + o1.getLikes();
                    int result2 = o2.getDownloads() + o2.getLikes();
                    return Integer.compare(result2, result1);
                });
            }
        }

        return maps;
    }

    void getMap() {
        // A call made while a request is pending returns at once.
        if (isDownloading.get()) {
            return;
        }
        isDownloading.set(true);

        if (map == null) {
            Retrofit retrofit = AppConfig.getRetrofit();
            ApiConfig apiConfig = retrofit.create(ApiConfig.class);
            Call<GetMap> call = apiConfig.getMap(map_id);

            call.enqueue(new Callback<GetMap>() {
                @Override
                public void onResponse(Call<GetMap> call, Response<GetMap> response) {
                    // An unsuccessful HTTP response or an empty body is only logged; the flag is
                    // cleared, but no retry happens.
                    if (response.isSuccessful() && response.body() != null) {
                        map = response.body();
                        renderMap(map);
                    } else {
                        Log.e("DownloadSettings", "Помилка завантаження: " + response.message());
                    }
                    isDownloading.set(false);
                }

                @Override
                public void onFailure(Call<GetMap> call, Throwable t) {
                    Log.e("DownloadSettings", "Помилка з'єднання: " + t.getMessage());
                    isDownloading.set(false);
                    // Connection failures call getMap again until retryCount reaches MAX_RETRIES;
                    // after that AppConfig.isInternetError is called.
                    if (retryCount < MAX_RETRIES) {
                        retryCount++;
                        getMap();
                    } else {
                        Log.e("DownloadSettings", "Завершення через помилку з'єднання");
                        AppConfig.isInternetError();
                    }
                }
            });
        } else {
            renderMap(map);
        }
    }

    /**
     * Fills every view from the record. It decides whether the world file is already complete on
     * disk and builds the recommendation adapter.
     */
    private void renderMap(GetMap map) {
        String language = current.getLanguage();
        name.setText(map.getContent().getNames().getValByLang(language));
        des.setText(map.getContent().getDescriptions().getValByLang(language));
        boolean isNew = listener.inIdsNew(map.getContent().getId());
        if (isNew) {
            newMap.setVisibility(View.VISIBLE);
        }
        fileUrl = map.getContent().getFile();
        // The file name is the URL's last path segment with ".mcworld" appended; for example,
        // ".../files/abc123" becomes "abc123.mcworld".
        String lastSegment[] = map.getContent().getFile().split("/");
        fileName = lastSegment[lastSegment.length - 1];
        fileName = fileName + ".mcworld";
        File file = listener.getFilesDir();
        File checkFile = new File(file, fileName);
        // The install panel shows only when the file exists and the service's isFileAre does not
        // report it. With no service connected, isFileAre returns false, so an existing file
        // counts as complete.
        if (checkFile.exists() && !isFileAre(fileName)) {
            preload.setVisibility(View.GONE);
            install.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            fileEx = true;
            Log.d("Vasya", "Файл існує");
        } else {
            fileEx = false;
            Log.d("Vasya", "Файл не існує");
        }
        if (getContext() != null) {
            imageVPAdapter = new ImageVPAdapter(getContext(), map.getContent().getImages());
            likeCount.setText(map.getContent().getLikes() + "");
            downloadCount.setText(map.getContent().getDownloads() + "");
            // For example, a file size of 5,242,880 bytes becomes "5 mb".
            sizeMap.setText(bytesToMeg(map.getContent().getFileSize().intValue()) + " mb");
            mViewPager.setAdapter(imageVPAdapter);
            dotsIndicator.attachTo(mViewPager);
        }
        minV.setText(map.getContent().getMinVersion());
        // Uses the first category whose catid matches. If Glide throws, the icon is hidden, but
        // the name is still set.
        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).getCatid().equals(map.getContent().getCategory())) {
                try {
                    GlideApp.with(getContext()).load(categoryList.get(i).getImg()).into(catImg);
                } catch (Exception e) {
                    catImg.setVisibility(View.GONE);
                }
                cat.setText(categoryList.get(i).getNames().getValByLang(language));
                break;
            }
        }
        if (isLiked(map.getContent().getId())) {
            like.setCardBackgroundColor(Color.parseColor("#DC2525"));
        } else {
            like.setCardBackgroundColor(Color.parseColor("#010101"));
        }
        // Caches this map's Like row so the unlike path can delete it.
        mapLike = getLike(map.getContent().getId());
        rlPB.setVisibility(View.GONE);
        getMaps();
        if (getContext() != null) {
            // The adapter pulls its data through this listener; ranks recomputes from the cached
            // JSON on each call and keeps at most the top 10. For example, 25 cached maps minus
            // the current one gives 24, of which the first 10 are kept.
            recomendVPAdapter = new RecomendVPAdapter(getContext(), new RecomendVPAdapter.RecomendVPAdapterListener() {
                @Override
                public List<Map> ranks() {
                    List<Map> maps = getMaps();
                    maps = maps.subList(0, Math.min(10, maps.size()));
                    return maps;
                }

                @Override
                public List<Category> categoryList() {
                    return categoryList;
                }

                @Override
                public LikeLogic likeLogic() {
                    return likeLogic;
                }

                @Override
                public List<Like> getAllLikes() {
                    return ShowMapFragment.this.getAllLikes();
                }
            });
            recomended.setAdapter(recomendVPAdapter);
            dotsIndicatorRec.attachTo(recomended);
        }
    }

    /**
     * Returns the last Like whose map id matches, or null when the map is not liked.
     */
    Like getLike(String mapId) {
        Like like = null;
        for (int i = 0; i < likeList.size(); i++) {
            if (likeList.get(i).getMapId().equals(mapId)) {
                like = likeList.get(i);
            }
        }
        return like;
    }

    /**
     * Stops at the first match; false for an empty likeList.
     */
    boolean isLiked(String mapId) {
        boolean liked = false;

        for (int i = 0; i < likeList.size(); i++) {
            if (likeList.get(i).getMapId().equals(mapId)) {
                liked = true;
                break;
            }
        }

        return liked;
    }

    @Override
    public synchronized void onProgressUpdate(String fileName, int progress, boolean isFinish) {
        if (preload == null) return;
        // Applies progress only to this page's file while may holds. This marks the download as
        // running, so returning to the page during a download shows the loading panel again.
        if (fileName.equals(this.fileName) && may) {
            wasclicked = true;
            preload.setVisibility(View.GONE);
            load.setVisibility(View.VISIBLE);
            ProgressBar pb = progressBarRef.get();
            TextView tv = tvPrRef.get();
            if (pb != null && tv != null) {
                pb.setProgress(progress);
                tv.setText(progress + "% Loading...");
            }
            // Completion needs both 100% and the finished flag. It switches to the install panel,
            // records the map as downloaded, and ends the running state so the download button now
            // opens the file.
            if (progress == 100 && isFinish) {
                preload.setVisibility(View.GONE);
                install.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                load.setVisibility(View.GONE);
                fileEx = true;
                may = false;
                wasclicked = false;
                downloadedMapDB.downloadedMapDAO().insertAll(new DownloadedMap(map_id));
                if (myApp.isDownloaded()) {
                    EventBus.getDefault().postSticky(new StEvent(4));
                }
                // When the view is already gone, onDestroyView left the receiver registered for
                // this download, so it is removed here once the download finishes.
                if (getView() == null) {
                    LocalBroadcastManager.getInstance(myApp).unregisterReceiver(mMessageReceiver);
                }
            }
        } else if (isFileAre(this.fileName)) {
            wasclicked = true;
            may = true;
            preload.setVisibility(View.GONE);
            load.setVisibility(View.VISIBLE);
            ProgressBar pb = progressBarRef.get();
            TextView tv = tvPrRef.get();
            if (pb != null && tv != null) {
                pb.setProgress(0);
                tv.setText(0 + "% Loading...");
            }
        }
    }

    /**
     * Returns false while no service is connected.
     */
    private boolean isFileAre(String fileName) {
        if (fileDownloadService != null) {
            return fileDownloadService.isFileAre(fileName);
        }
        return false;
    }

    /**
     * Falls back to an empty, immutable list when the DAO is missing.
     */
    private List<Like> getAllLikes() {
        LikesDAO likesDAO = likeDB.likesDAO();
        if (likesDAO != null) {
            return likesDAO.getAllLikes();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Contract the host activity must fulfil. It binds, unbinds and starts the download service,
     * owns the files directory and the preferences holding the "mcpe" map cache, and handles
     * permissions and navigation. It also reports new map ids and premium status, and shows an
     * interstitial when clickToShowInter is called at the start of the download, like and delete
     * clicks.
     */
    public interface ShowMapFragmentListener {

        void bindDownloadService(ServiceConnection serviceConnection);

        void unbindDownloadService(ServiceConnection serviceConnection);

        void requestPermissions();

        boolean inIdsNew(String id);

        boolean hasPermissions();

        SharedPreferences getPrefs();

        void clickToShowInter();

        void startDownloadService(Intent intent);

        File getFilesDir();

        void onBackButtonPressed();

        void goToHomeActivity();

        boolean isPremium();


    }
}
