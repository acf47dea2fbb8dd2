/*
 * Runs the splash screen: it gathers ad consent, starts the ads SDK, refreshes the cached map list
 * and settings, and then opens HomeBufferActivity. onCreate starts the consent request and a
 * Firebase Remote Config fetch side by side. The fetch callback adds reserve URLs and calls
 * loadSettings, which checks the last update date against the stored update interval and either
 * calls getMaps or posts mapsIsLoaded. getMaps merges the server list into the "mcpe" JSON cache
 * and marks new maps in NewMapDB, then updateSettings saves settings and lastUpdate and posts
 * mapsIsLoaded. Navigation waits for two things: the app-open ad loading must be complete, and
 * mapsIsLoaded must be true.
 */
package mcpe.box.maps.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import mcpe.box.maps.API.ApiConfig;
import mcpe.box.maps.API.AppConfig;
import mcpe.box.maps.API.Response.GetMaps;
import mcpe.box.maps.API.Response.Map;
import mcpe.box.maps.API.Response.Settings;
import mcpe.box.maps.API.UrlRepo;
import mcpe.box.maps.MyApp;
import mcpe.box.maps.R;
import mcpe.box.maps.Room.NewMap;
import mcpe.box.maps.Room.NewMapDB;
import mcpe.box.maps.admob.InterstitialAdHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Preferences file that holds the cached map list JSON under "mcpe", the settings JSON under
     * "Settings", and the millisecond timestamps "lastUpdate" and "firstRun".
     */
    private static final String PREFS_NAME = "avbx";
    SharedPreferences mPrefs;
    List<Map> mapsList;
    NewMapDB newMapDB;
    private ConsentForm consentForm;
    private ConsentInformation consentInformation;
    private ConsentRequestParameters params;
    /**
     * Makes initializeMobileAdsSdk run its body only once, although both consent callbacks and the
     * canRequestAds check can each call it.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Snapshot of the NewMapDB rows taken in loadSettings. getNewMap searches this list, so rows
     * inserted later by getMaps are not in it.
     */
    List<NewMap> newMapList = new ArrayList<>();
    /**
     * Set to true once the map and settings phase is done or skipped. goToHomeBufferActivity waits
     * for this value before leaving the screen.
     */
    private MutableLiveData<Boolean> mapsIsLoaded = new MutableLiveData<>();
    private AtomicBoolean isDownloading = new AtomicBoolean(false);
    /**
     * One counter shared by getMaps and updateSettings failures. It is not reset here, so the two
     * requests together get at most MAX_RETRIES retries.
     */
    private int retryCount = 0;
    private static final int MAX_RETRIES = 3;
    private AtomicBoolean isDownloadingMaps = new AtomicBoolean(false);
    private int retryGetMapsCount = 0;

    /**
     * Truncates the elapsed milliseconds to whole days, so 36 hours gives 1. If d2 is earlier than
     * d1, the result is negative.
     */
    public static long getDifferenceDays(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .setDebugGeography( ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("876B53F35743340640BA15FBE1C70C6B").build();

        // Marks the user as not under the age of consent. requestConsentInfoUpdate reads this
        // field, so it must be built before that call.
        params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();


        // The consent request starts before the remote config fetch, so consent and ads setup run
        // while the map data loads.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        requestConsentInfoUpdate();

        getRemoteConfig();
    }

    private void getRemoteConfig() {
        MyApp.getFirebaseRemoteConfig()
                .fetchAndActivate()
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        try {
                            // "reserve_urls" is expected to be a JSON array of strings. Any parse
                            // error is swallowed, and the URL repository is then left unchanged.
                            String json = MyApp.getFirebaseRemoteConfig().getString("reserve_urls");
                            if (!json.isEmpty()) {
                                Gson gson = new GsonBuilder().create();
                                List<String> data = gson.fromJson(json, new TypeToken<List<String>>() {
                                }.getType());

                                UrlRepo.getInstance().addAllUrls(data);
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    // Runs on both success and failure, so a failed fetch only skips the reserve
                    // URLs and does not block startup.
                    loadSettings();
                });
    }

    private void loadSettings() {


        // mPrefs and newMapDB are assigned here and read later by getMaps and updateSettings, so
        // those methods depend on this method having run first.
        mPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        newMapDB = NewMapDB.getInstance(this);

        newMapList = newMapDB.newMapDAO().getAllNewMaps();

        // -1 means no settings download has ever succeeded, which forces a full refresh below.
        long lastUpdateMilis = mPrefs.getLong("lastUpdate", -1);
        long firstRun = mPrefs.getLong("firstRun", -1);
        // firstRun is written only on the first launch and is not read again in this class.
        if (firstRun == -1) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putLong("firstRun", System.currentTimeMillis());
            editor.apply();
        }

        Gson gson = new Gson();
        // Gson returns null for the empty default string, so mSettingsRes is null until settings
        // have been saved once.
        Settings mSettingsRes = gson.fromJson(mPrefs.getString("Settings", ""), Settings.class);


        // The check runs on a worker thread, which is why its results are published with
        // postValue.
        new Thread(() -> {
            try {
                // The parsed list is not used further; parsing it here makes malformed cached JSON
                // raise JsonSyntaxException, which routes to getMaps.
                GetMaps response = gson.fromJson(mPrefs.getString("mcpe", ""), GetMaps.class);

                // No recorded update, so the list is fetched regardless of the cache.
                if (lastUpdateMilis == -1) {
                    updateAll();
                } else {
//Дата останнього оновлення списку карт
                    Date updatedDate = new Date(lastUpdateMilis);
//поточна дата
                    Date currentDate = new Date(System.currentTimeMillis());
//різниця в днях
                    getDifferenceDays(updatedDate, currentDate);

//                    Отримаємо дату в форматі десяткового дробу
                    float calendarDays = getCalendarDays(updatedDate, currentDate);


                    // Example with listUpdate 3 and a last update on the 1st: on the 4th
                    // calendarDays is 3.0 and the list is refreshed; on the 3rd it is 2.0 and the
                    // cache is used. With no saved settings, the cache is always used.
                    if (mSettingsRes != null) {
                        if (calendarDays >= mSettingsRes.getListUpdate()) updateAll();
                        else mapsIsLoaded.postValue(true);
                    } else mapsIsLoaded.postValue(true);
                }
            } catch (JsonSyntaxException e) {
                // A corrupt cache triggers a fresh download, which rebuilds "mcpe" from the server
                // list.
                getMaps();
            } catch (NullPointerException e) {
                // mapsIsLoaded is not posted on this path.
                Log.e("loadSettings", "Settings або mcpe JSON не знайдені або некоректні", e);
            }
        }).start();
    }

    /**
     * Delegates straight to getMaps; the refresh path and the corrupt-cache path therefore behave
     * the same.
     */
    void updateAll() {
        getMaps();
    }

    /**
     * Downloads the server map list and merges it into the "mcpe" cache. Maps missing from the
     * server are dropped, new server maps are appended and marked in NewMapDB, and likes and
     * downloads are refreshed. On success it chains to updateSettings.
     */
    void getMaps() {

        // This stops overlapping downloads: check and set are one step, so two threads cannot both
        // pass. The flag is cleared at the end of both callbacks.
        if (!isDownloadingMaps.compareAndSet(false, true)) {
            return;
        }

        ApiConfig backend = AppConfig.getRetrofit().create(ApiConfig.class);

        Call<GetMaps> call = backend.getMaps();
        try {
            call.enqueue(new Callback<GetMaps>() {

                @Override
                public void onResponse(@NonNull Call<GetMaps> call, @NonNull Response<GetMaps> response) {
                    if (response.isSuccessful() && response.body() != null) {

                        Gson gson = new Gson();
                        // The cache is read again here instead of reusing loadSettings' parse,
                        // because getMaps is also reached from the corrupt-cache path.
                        GetMaps cachedGetMaps = gson.fromJson(mPrefs.getString("mcpe", ""), GetMaps.class);


                        if (cachedGetMaps != null) {

                            //Наші закешовані карти
                            List<Map> cachedMapList = cachedGetMaps.getContents();
                            //Карти нові карти з серверу
                            List<Map> serverMapList = response.body().getContents();

                            //Карти, які є в кеші, але відсутні на сервері
                            List<Map> mapsNotInServer = new ArrayList<>();

                            //Дістанемо список назв наших закешованих карт і порівняємо зі списком назв серверних карт
                            for (int i = 0; i < cachedMapList.size(); i++) {

                                // Set when the cached map's id appears in the server list.
                                // Example: with cache {A,B} and server {B,C}, A stays false and is
                                // queued for removal.
                                boolean elementExists = false;


                                for (int j = 0; j < serverMapList.size(); j++) {
                                    if (serverMapList.get(j).getId().equals(cachedMapList.get(i).getId())) {
                                        elementExists = true;
                                        break; // Елемент вже існує
                                    }
                                }


                                if (!elementExists) {
                                    mapsNotInServer.add(cachedMapList.get(i)); // Додаємо елемент, який не існує
                                }


                                // Шукаємо закешовану карту в списку нових карт
                                NewMap newMap = getNewMap(cachedMapList.get(i).getId());

                                // Видаляємо мапу з NewMapDB якщо така є
                                if (newMap != null) {
                                    // Every cached map that still has a NewMap row loses it,
                                    // whether or not the server still lists it. Only maps first
                                    // seen in this download stay marked as new.
                                    newMapDB.newMapDAO().delete(newMap);
                                }
                            }


                            // видаляємо з нашого списку закешованих карт всі ідентифікатори, яких немає на сервері
                            for (int i = 0; i < mapsNotInServer.size(); i++) {
                                // This relies on Map.equals to find the element. Removing while
                                // looping over mapsNotInServer avoids changing cachedMapList
                                // during the scan above.
                                cachedMapList.remove(mapsNotInServer.get(i));
                            }

                            // Appends server maps whose ids are not cached and marks them new.
                            // Continuing the example, C is added, giving {B,C}. When the cache is
                            // empty, every server map goes through the else branch and is added.
                            for (int i = 0; i < serverMapList.size(); i++) {
                                if (!cachedMapList.isEmpty()) {
                                    boolean elementExists = false;
                                    for (int j = 0; j < cachedMapList.size(); j++) {
                                        if (cachedMapList.get(j).getId().equals(serverMapList.get(i).getId()))
                                            elementExists = true;
                                    }
                                    if (!elementExists) {
                                        newMapDB.newMapDAO().insertAll(new NewMap(serverMapList.get(i).getId()));
                                        cachedMapList.add(serverMapList.get(i));
                                    }
                                } else {
                                    newMapDB.newMapDAO().insertAll(new NewMap(serverMapList.get(i).getId()));
                                    cachedMapList.add(serverMapList.get(i));
                                }
                            }


                            // Only likes and downloads come from the server; all other fields of a
                            // cached map keep their cached values.
                            for (int i = 0; i < cachedMapList.size(); i++) {

                                // Проходимо циклом по нашим закешованим картам у пошуку назви одної з нових серверних карт
                                Map serverMap = getMapFrom(cachedMapList.get(i).getId(), serverMapList);
                                if (serverMap != null) {
                                    cachedMapList.get(i).setLikes(serverMap.getLikes());
                                    cachedMapList.get(i).setDownloads(serverMap.getDownloads());
                                    // якщо мапа, що порівнювалась, присутня і на сервері, то обновимо дані в нашому списку
                                }
                            }


                            cachedGetMaps.setContents(cachedMapList);
                            //зберігаємо список мап в кеш

                            SharedPreferences.Editor editor = mPrefs.edit();
                            editor.putString("mcpe", gson.toJson(cachedGetMaps));
                            // commit writes synchronously, so the merged list is saved before
                            // updateSettings runs.
                            editor.commit();
                        } else //якщо закешованих мап не має
                        {
                            // перевіримо, чи не пустий список мап з серверу
                            if (response.body().getContents() != null && !response.body().getContents().isEmpty()) {

                                SharedPreferences.Editor editor = mPrefs.edit();

                                //позначимо всі мапи з серверу як нові
                                for (int i = 0; i < response.body().getContents().size(); i++) {
                                    // With no cache, every server map is marked new, so the first
                                    // run shows the whole list as new.
                                    newMapDB.newMapDAO().insertAll(new NewMap(response.body().getContents().get(i).getId()));
                                }


                                editor.putString("mcpe", gson.toJson(response.body()));

                                editor.commit();
                            }
                        }

                        // Settings are requested only after a successful maps response.
                        updateSettings();
                    } else {
                        Log.e("DownloadSettings", "Помилка завантаження: " + response.message());
                        // An error status moves on to the main screen with the cached list.
                        mapsIsLoaded.postValue(true);
                    }
                    // Cleared on both the success and error-status paths, so a later getMaps can
                    // start again.
                    isDownloadingMaps.set(false);
                }

                @Override
                public void onFailure(@NonNull Call<GetMaps> call, @NonNull Throwable t) {
                    Log.e("DownloadSettings", "Помилка з'єднання: " + t.getMessage());
                    // Cleared before the retry so the retried call passes the compareAndSet guard.
                    isDownloadingMaps.set(false);
                    if (retryCount < MAX_RETRIES) {
                        retryCount++;
                        getMaps();
                    } else {
                        Log.e("DownloadSettings", "Завершення через помилку з'єднання");
                        // After the retries are used up, mapsIsLoaded is not posted on this path.
                        AppConfig.isInternetError();
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Linear search that returns the first map with the given id, or null when none matches.
     */
    Map getMapFrom(String mapId, List<Map> maps) {
        Map map = null;
        for (int i = 0; i < maps.size(); i++) {
            if (maps.get(i).getId().equals(mapId)) {
                map = maps.get(i);
                break;
            }
        }

        return map;
    }

    /**
     * Searches the loadSettings snapshot without breaking early, so if ids repeat, the last match
     * is returned; null when none matches.
     */
    NewMap getNewMap(String mapId) {
        NewMap newMap = null;
        for (int i = 0; i < newMapList.size(); i++) {
            if (newMapList.get(i).getMapId().equals(mapId)) {
                newMap = newMapList.get(i);
            }
        }
        return newMap;
    }



    /**
     * Метод для завантаження налаштувань програми
     */
    void updateSettings() {
        // Checking and setting the flag under one lock lets only one settings request run at a
        // time.
        synchronized (this) {
            if (isDownloading.get()) {
                Log.d("getCategoriesRequest", "Запит вже виконується");
                return;
            }
            isDownloading.set(true);
        }

        ApiConfig backend = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<Settings> call = backend.getSettings();
        call.enqueue(new Callback<Settings>() {
            @Override
            public void onResponse(@NonNull Call<Settings> call, @NonNull Response<Settings> response) {
                if (response.isSuccessful() && response.body() != null) {
                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putString("Settings", new Gson().toJson(response.body()));
                    // lastUpdate is written only here, so a successful map download followed by a
                    // failed settings request leaves the old date, and the next launch refreshes
                    // again.
                    editor.putLong("lastUpdate", System.currentTimeMillis());
                    editor.apply();
                    // postValue is used because this may be called off the main thread. The
                    // observer in goToHomeBufferActivity moves on only once this is true.
                    mapsIsLoaded.postValue(true);
                } else {
                    // On an error status, mapsIsLoaded is not posted.
                    Log.e("DownloadSettings", "Помилка завантаження: " + response.message());
                }
                isDownloading.set(false);

            }

            @Override
            public void onFailure(@NonNull Call<Settings> call, @NonNull Throwable t) {
                Log.e("DownloadSettings", "Помилка з'єднання: " + t.getMessage());
                // Cleared before the retry because the retried updateSettings would otherwise
                // return at the guard.
                isDownloading.set(false);
                if (retryCount < MAX_RETRIES) {
                    retryCount++;
                    updateSettings();
                } else {
                    Log.e("DownloadSettings", "Завершення через помилку з'єднання");
                    AppConfig.isInternetError();

                }
            }
        });
    }

    /**
     * On success it moves to loadForm. On error it logs the code and message and still starts ads.
     * The canRequestAds check right after the call uses the consent status from a previous
     * session, so ads can start without waiting for the request.
     */
    private synchronized void requestConsentInfoUpdate() {
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                this::loadForm,
                            (FormError requestConsentError) -> {
                                Log.w(
                                        "TAG", String.format(
                                        "%s: %s",
                                        requestConsentError.getErrorCode(),
                                        requestConsentError.getMessage()));
                                initializeMobileAdsSdk();
                            }
                    );

        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    /**
     * Shows the consent form only when the platform says one is required. After the form closes or
     * fails, ads start if consent now allows ad requests.
     */
    public void loadForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                this,
                (FormError formError) -> {
                    if (formError != null) {
                        Log.w(
                                "TAG", String.format(
                                "%s: %s",
                                formError.getErrorCode(),
                                formError.getMessage()));
                    }
                    if (consentInformation.canRequestAds()) {
                        initializeMobileAdsSdk();
                    }
                }
        );
    }

    private void initializeMobileAdsSdk() {

        // getAndSet returns the previous value, so only the first caller sees false and continues.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        MyApp application = (MyApp) getApplication();
        application.loadAd(this);

        // The observer is tied to this activity's lifecycle. Navigation begins only when the
        // app-open ad loading reports true.
        application.getAppOpenAdManager().getLoadingComplete().observe(this, b -> {
            if (b) {
                goToHomeBufferActivity();
            }
        });
        // Prepares the interstitial helper with the ad unit id taken from resources.
        InterstitialAdHelper.getInstance(this, getString(R.string.ad_inter));
    }

    private void goToHomeBufferActivity() {
        mapsIsLoaded.observe(this, b -> {
            if (b) {
                // Observers are removed before starting the next activity, so later posts of true
                // do not launch it again.
                mapsIsLoaded.removeObservers(this);
                startActivity(new Intent(this, HomeBufferActivity.class));
                finish();
            }
        });
    }

    /**
     * cal3 is a scratch calendar used to read each date's year, month and day. clear() unsets
     * every field, so the following set call leaves the time at local midnight.
     */
    float getCalendarDays(Date date1, Date date2) {

        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        Calendar cal3 = Calendar.getInstance();
        cal3.setTime(date1);
        cal1.clear();
        cal1.set(cal3.get(Calendar.YEAR), cal3.get(Calendar.MONTH), cal3.get(Calendar.DAY_OF_MONTH));

        cal2.clear();

        cal3.setTime(date2);
        cal2.set(cal3.get(Calendar.YEAR), cal3.get(Calendar.MONTH), cal3.get(Calendar.DAY_OF_MONTH));

        // Both dates are first cut to local midnight, so the result counts calendar days crossed,
        // not elapsed hours. An update late on the 1st and a check early on the 2nd give 1.0.
        // Rounding keeps a day of 23 or 25 hours across a daylight-saving change a whole day.
        return Math.round((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (1000 * 60 * 60 * 24f));
    }
}
