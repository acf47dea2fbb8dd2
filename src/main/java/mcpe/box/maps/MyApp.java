/*
 * Fetches the map categories at startup, sets up Firebase Remote Config and shows an app-open ad
 * when the app comes back to the foreground. onCreate stores a static context, starts the category
 * request and registers this object for activity and process lifecycle events. onActivityStarted
 * records the latest started activity, and the process onStart uses it to decide whether an ad may
 * be shown. Category and help lists, the current category id and a downloaded flag are kept here
 * so screens can share them through getters and setters.
 */
package mcpe.box.maps;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import mcpe.box.maps.API.ApiConfig;
import mcpe.box.maps.API.AppConfig;
import mcpe.box.maps.API.Response.Category;
import mcpe.box.maps.API.Response.GetCategories;
import mcpe.box.maps.API.Response.Helps;
import mcpe.box.maps.API.Response.Names;
import mcpe.box.maps.admob.AppOpenAdManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyApp extends Application  implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Set in onCreate and null before it; it is static so code without a Context can still reach
     * the application.
     */
    private static Context context;
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;
    private AppOpenAdManager appOpenAdManager;
    private Activity currentActivity;
    private static final int MAX_RETRIES = 3; // Максимальна кількість повторів
    /**
     * Never reset, so the three retries are shared by every category request for the life of the
     * process.
     */
    private int retryCount = 0;
    /**
     * Replaced by a new empty list each time a request starts, so readers see an empty list until
     * a response arrives. A connection failure leaves it empty.
     */
    List<Category> categoryList;
    /**
     * Null until a successful response, after which it holds one element, the response's help
     * object.
     */
    List<Helps> helpsList;
    String currentCategoryId = "allMaps";
    boolean isDownloaded = false;
    /**
     * Blocks a second request while one is in flight. It is cleared in both callbacks and when
     * enqueue throws.
     */
    private AtomicBoolean isDownloading = new AtomicBoolean(false);

    public static Context getContext() {
        return context;
    }

    /**
     * Only sets a one-hour minimum fetch interval; fetching and activating values are left to
     * callers of getFirebaseRemoteConfig.
     */
    static void initRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600) // кэширование на 1 година
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

    }

    public static FirebaseRemoteConfig getFirebaseRemoteConfig() {
        return mFirebaseRemoteConfig;
    }

    public AppOpenAdManager getAppOpenAdManager() {
        return appOpenAdManager;
    }

    @Override
    public void onCreate() {
        // The context is stored first so code run later can use getContext. The ad manager is
        // created last, after this object is registered as a process observer.
        super.onCreate();
        context = this;
        EventBus.builder().installDefaultEventBus();

        getCategoriesRequest();
        this.registerActivityLifecycleCallbacks(this);
        initRemoteConfig();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager(this);

    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // Runs when the process reaches the started state, that is, when the app comes to the
        // foreground. currentActivity is the last activity passed to onActivityStarted and may
        // still be null.
        DefaultLifecycleObserver.super.onStart(owner);
        if(currentActivity instanceof ShowInterActivity && ((ShowInterActivity) currentActivity).canShowInter()) {
            showAdIfAvailable(currentActivity);
        }


    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public String getCurrentCategoryId() {
        return currentCategoryId;

    }

    public void setCurrentCategoryId(String curentCategoryId) {
        this.currentCategoryId = curentCategoryId;

    }

    void getCategoriesRequest() {
        // The synchronized check-and-set lets only one caller start a request; any other caller
        // returns at once.
        synchronized (this) {
            if (isDownloading.get()) {
                Log.d("getCategoriesRequest", "Запит вже виконується");
                return;
            }
            isDownloading.set(true);
        }

        categoryList = new ArrayList<>();
        Call<GetCategories> call = AppConfig.getRetrofit().create(ApiConfig.class).getCategories();
        try {
            call.enqueue(new Callback<GetCategories>() {
                @Override
                public void onResponse(Call<GetCategories> call, Response<GetCategories> response) {
                    try {
                        Log.d("reqTest", "categoriesFinish " + System.currentTimeMillis());
                        // The three built-in entries are added on every response, even an
                        // unsuccessful one, so server categories always come after all, favourite
                        // and new maps.
                        categoryList.add(new Category("allMaps", new Names(getResources().getString(R.string.all_maps))));
                        categoryList.add(new Category("favMaps", new Names(getResources().getString(R.string.fav_maps))));
                        categoryList.add(new Category("newMaps", new Names(getResources().getString(R.string.new_maps))));

                        if (response.isSuccessful() && response.body() != null) {
                            helpsList = new ArrayList<>();
                            helpsList.add(response.body().getHelps());

                            List<Category> downloadedCategories = response.body().getCategories();
                            if (downloadedCategories != null) {
                                categoryList.addAll(downloadedCategories);
                            } else {
                                Log.e("DownloadSettings", "Categories list is null");
                            }
                        } else {
                            Log.e("DownloadSettings", "Помилка завантаження: " + response.message());
                        }
                    } finally {
                        isDownloading.set(false); // Ensure flag is reset, even if there’s an error.
                    }
                }

                @Override
                public void onFailure(Call<GetCategories> call, Throwable t) {
                    boolean retry = false;
                    try {
                        Log.e("DownloadSettings", "Помилка з'єднання: " + t.getMessage());
                        // Failures one to three each raise retryCount and repeat the request; a
                        // fourth failure calls AppConfig.isInternetError instead, so there are at
                        // most four attempts in all.
                        if (retryCount < MAX_RETRIES) {
                            retryCount++;
                            retry = true;
                        } else {
                            Log.e("DownloadSettings", "Завершення через помилку з'єднання");
                            AppConfig.isInternetError();

                        }
                    } finally {
                        isDownloading.set(false); // Ensure flag is reset, even if there’s an error.
                    }
                    // Retry only after the flag is cleared, otherwise the new request is skipped
                    if (retry) {
                        getCategoriesRequest();
                    }
                }
            });
        } catch (Exception e) {
            // Covers a throw from enqueue itself, where no callback will run to clear the flag.
            Log.e("getCategoriesRequest", "Виняток під час виконання запиту", e);
            isDownloading.set(false); // Разбрасывание флага при неожиданном исключении
        }
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public List<Helps> getHelpsList() {
        return helpsList;
    }
    public void onActivityStarted(@NonNull Activity activity) {
        // Not cleared when an activity stops, so it always holds the most recently started
        // activity.
        currentActivity = activity;
    }


    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public void loadAd(Activity activity) {
        appOpenAdManager.loadAd(activity);
    }

    public void showAdIfAvailable(Activity activity) {
        // Shows nothing while an ad is already on screen, or when the activity is not a
        // ShowInterActivity that allows it.
        if (!appOpenAdManager.isShowingAd && activity instanceof ShowInterActivity && ((ShowInterActivity) activity).canShowInter()) {
            appOpenAdManager.showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }


}
