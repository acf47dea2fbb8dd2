package mcpe.box.maps.API.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the categories response, which also carries the help pages.
 */
public class GetCategories {
    /**
     * Stays null, not empty, when the response has no "categories" key, so callers must check it
     * before use.
     */
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;
    @SerializedName("helps")
    @Expose
    private Helps helps;

    public List<Category> getCategories() {
        return categories;
    }

    public Helps getHelps() {
        return helps;
    }
}
