/*
 * Holds one category record read from JSON. Gson fills catid, img and names from the keys named in
 * the annotations, and the getters and setters expose them. names is a nested Names object that
 * carries the titles per language.
 */
package mcpe.box.maps.API.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("catid")
    @Expose
    private String catid;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("names")
    @Expose
    private Names names;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Names getNames() {
        return names;
    }

    public void setNames(Names names) {
        this.names = names;
    }

    /**
     * Sets catid and names only; img stays null until setImg is called or Gson fills it.
     */
    public Category(String catid, Names names) {
        this.catid = catid;
        this.names = names;
    }

    @Override
    public String toString() {
        return "Category{" +
                "catid='" + catid + '\'' +
                ", img='" + img + '\'' +
                ", names=" + names +
                '}';
    }
}
