package mcpe.box.maps.API;

import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions type GlideRequests keeps; MyGlideModule adds no options of its own.
 */
public final class GlideOptions extends RequestOptions {
}
