package mcpe.box.maps.API.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the map list response; also the form the list is cached in.
 */
public class GetMaps {
    /**
     * Null, not empty, when the response has no "contents" key.
     */
    @SerializedName("contents")
    @Expose
    private List<Map> contents = null;

    public List<Map> getContents() {
        return contents;
    }

    public void setContents(List<Map> contents) {
        this.contents = contents;
    }
}
