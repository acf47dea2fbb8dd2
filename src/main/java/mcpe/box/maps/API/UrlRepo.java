/*
 * Process-wide holder of the API base URL with fallback. The singleton starts on BASE_URL,
 * addAllUrl and addAllUrls grow a deduplicated list of alternatives, and each isInternetError call
 * moves SELECTED_URL to the next list entry, wrapping around. Callers read the current choice
 * through getURL. getInstance creates the instance lazily, without locking.
 */
package mcpe.box.maps.API;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UrlRepo {

    private static UrlRepo instance;
    private final String BASE_URL = "https://api.example/";
    private String SELECTED_URL = BASE_URL;

    private ArrayList<String> baseUrls = new ArrayList<>();

    private int baseUrlsIndex = 0;

    private UrlRepo() {
        this.addAllUrl(BASE_URL);
    }

    public static UrlRepo getInstance() {
        if (instance == null) {
            instance = new UrlRepo();
        }
        return instance;
    }

    public String getURL() {
        if (SELECTED_URL == null) {
            SELECTED_URL = BASE_URL;
        }
        return SELECTED_URL;
    }

    public void isInternetError() {
        refreshUrl();
    }

    public void addAllUrl( String new_url) {

        List<String> urls = new ArrayList<>();
        urls.add(new_url);

        this.addAllUrls(urls);
    }

    public void addAllUrls(List<String> urls) {
        // A HashSet drops duplicates but keeps no order, so entry positions can change after each
        // add and the rotation may skip or repeat a URL.
        Set<String> urlSet = new HashSet<>();
        if (urls != null && !urls.isEmpty()){
            urlSet.addAll(urls);
        }
        urlSet.addAll(baseUrls);

        // urlSet already holds the existing entries, so replace rather than append
        baseUrls.clear();
        baseUrls.addAll(urlSet);
    }

    private void refreshUrl(){
        // This recursion runs at most once: baseUrls always holds BASE_URL from the constructor,
        // so index 0 is valid after the reset. With [A, B] and index 2, the call resets to 0,
        // selects A and leaves the index at 1.
        if (baseUrlsIndex >= baseUrls.size()) {
            baseUrlsIndex = 0;
            refreshUrl();
            return;
        }

        String url = baseUrls.get(baseUrlsIndex);
        if (url == null || url.isEmpty()){
            url = BASE_URL;
        }
        SELECTED_URL = url;
        baseUrlsIndex++;
    }

}
