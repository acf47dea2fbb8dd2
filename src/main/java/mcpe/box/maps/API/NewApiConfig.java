/*
 * Retrofit service with one GET to a caller-given URL; @Streaming returns the body unbuffered, so
 * the caller must read and close it.
 */
package mcpe.box.maps.API;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NewApiConfig {

    @Streaming
    @Headers({
            "app-id: YOUR_APP_ID"
    })
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url    String fileUrl);

}
