package mcpe.box.maps.API;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point that hands out GlideRequests, what Glide's annotation processor generates for
 * MyGlideModule.
 */
public final class GlideApp {
    private GlideApp() {
    }

    /**
     * @see Glide#with(Context)
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast holds because GeneratedRequestManagerFactory builds every RequestManager as a
        // GlideRequests.
        return (GlideRequests) Glide.with(context);
    }
}
