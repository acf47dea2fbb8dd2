/*
 * Wraps every network response body in ProgressResponseBody so that reads report progress to one
 * listener. The client is then finished by AppConfig.getRetrofit, which adds the optional address
 * interceptor and the base URL. The listener gets an update after each chunk while the length is
 * known, and a finish call at end of stream; the success and error callbacks are not called here.
 */
package mcpe.box.maps.API;

import java.io.IOException;

import mcpe.box.maps.Interfaces.OnAttachmentDownloadListener;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit client for file downloads; the listener hears the percent read while a
 * response body is streamed.
 */
public class NewAppConfig {

    /**
     * Each call builds a new client tied to the given listener, so each download needs its own
     * Retrofit.
     */
    public static Retrofit getRetrofit(OnAttachmentDownloadListener listener) {
        return AppConfig.getRetrofit(new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener))
                            .build();
                }));
    }

    /**
     * Passes the body through and reports bytes read * 100 / contentLength on each read, and the
     * end of the stream as finished.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final OnAttachmentDownloadListener listener;
        /**
         * Built on the first source() call and then reused, so the byte count and the finish
         * report follow a single stream.
         */
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, OnAttachmentDownloadListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long bytesRead = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // A result of -1 marks end of stream; the listener is told the download
                        // finished and bytesRead is left unchanged.
                        if (read == -1) {
                            listener.onAttachmentDownloadedFinished();
                        } else {
                            bytesRead += read;
                            // An unknown length (-1) gives no percent.
                            if (contentLength() > 0) {
                                // Example: 512 bytes read of 2048 gives 512 * 100 / 2048 = 25; the
                                // long product cannot overflow for large files before the
                                // division.
                                listener.onAttachmentDownloadUpdate((int) (bytesRead * 100 / contentLength()));
                            }
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
