package mcpe.box.maps.API.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the like / unlike answer; callers ignore its content.
 */
public class SetLike {
    @SerializedName("status")
    @Expose
    private String status;
}
