/*
 * Retrofit service declaring the map catalogue HTTP calls; each method only builds a Call, which
 * the caller must execute or enqueue, and every call sends the app-id header. Relative paths
 * resolve against the Retrofit instance's base URL.
 */
package mcpe.box.maps.API;

import mcpe.box.maps.API.Response.GetCategories;
import mcpe.box.maps.API.Response.GetMap;
import mcpe.box.maps.API.Response.GetMaps;
import mcpe.box.maps.API.Response.SetLike;
import mcpe.box.maps.API.Response.Settings;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface ApiConfig {

    @Headers({
            "Content-Type: application/json;charset=UTF-8",
            "app-id: YOUR_APP_ID"
    })
    @GET("api/maps/list")
    Call<GetMaps> getMaps();

    @Headers({
            "Content-Type: application/json;charset=UTF-8",
            "app-id: YOUR_APP_ID"
    })
    @GET("api/maps/categories")
    Call<GetCategories> getCategories();

    @Headers({
            "Content-Type: application/json;charset=UTF-8",
            "app-id: YOUR_APP_ID"
    })
    @GET("api/maps/{map_id}")
    Call<GetMap> getMap(@Path(value = "map_id", encoded = true) String map_id);

    @Headers({
            "Content-Type: application/json;charset=UTF-8",
            "app-id: YOUR_APP_ID"
    })
    @GET("api/settings")
    Call<Settings> getSettings();

    @Headers({
            "app-id: YOUR_APP_ID"
    })
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url    String fileUrl);

    /**
     * Both like calls POST with no body to a caller-built URL and parse the same SetLike response.
     */
    @Headers({
            "app-id: YOUR_APP_ID"
    })
    @POST
    Call<SetLike> setLike(@Url    String fileUrl);

    @Headers({
            "app-id: YOUR_APP_ID"
    })
    @POST
    Call<SetLike> setNoLike(@Url    String fileUrl);

}
