package mcpe.box.maps.API.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One help entry: a question (name) and its answer (text). Each language of Helps has its own
 * subclass.
 */
public class HelpEntry {
    /**
     * Either field is null when the entry has no "name" or "text" in the JSON.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("text")
    @Expose
    private String text;

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
