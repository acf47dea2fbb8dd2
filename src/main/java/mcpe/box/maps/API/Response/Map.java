/*
 * Holds one map entry as Gson reads it from JSON: an id, a category string, a nested Names object
 * with titles per language, an image string, counters, a minimum version, a file string and a file
 * size. getName finds the title for a language code through the Names getters and falls back to
 * English. toString prints only the id.
 */
package mcpe.box.maps.API.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Map {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("names")
    @Expose
    private Names names;
    @SerializedName("img")
    @Expose
    private String img;
    /**
     * likes, downloads and fileSize are Integer, so each is null when the JSON omits it, and
     * unboxing a null one to int throws NullPointerException.
     */
    @SerializedName("likes")
    @Expose
    private Integer likes;
    @SerializedName("downloads")
    @Expose
    private Integer downloads;
    @SerializedName("min_version")
    @Expose
    private String minVersion;
    @SerializedName("file")
    @Expose
    private String file;
    /**
     * file_size is read as an Integer, so a JSON value beyond Integer.MAX_VALUE makes Gson fail to
     * parse the entry.
     */
    @SerializedName("file_size")
    @Expose
    private Integer fileSize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Names getNames() {
        return names;
    }

    /**
     * Starts from the English name and replaces it with the language's name only when that one is
     * non-null, so getName("ru") with no Russian title returns the English one. locale is matched
     * whole, with no split at an underscore, so "pt_BR" or any unlisted code takes the default
     * English branch. A null names field or a null locale throws NullPointerException.
     */
    public String getName(String locale) {
        // This English value is kept whenever a listed language's name is null; the "en" and
        // default branches assign it again.
        String temp = getNames().getEn();
        switch (locale) {
            case "en": {
                temp = getNames().getEn();
            }
            break;
            case "ru": {
                if (getNames().getRu() != null)
                    temp = getNames().getRu();
            }
            break;
            case "de": {
                if (getNames().getDe() != null)
                    temp = getNames().getDe();
            }
            break;
            // Java's legacy language code for Indonesian
            case "in": {
                if (getNames().getId() != null)
                    temp = getNames().getId();
            }
            break;
            case "fr": {
                if (getNames().getFr() != null)
                    temp = getNames().getFr();
            }
            break;
            case "pt": {
                if (getNames().getPt() != null)
                    temp = getNames().getPt();
            }
            break;
            case "es": {
                if (getNames().getEs() != null)
                    temp = getNames().getEs();
            }
            break;
            case "hi": {
                if (getNames().getHi() != null)
                    temp = getNames().getHi();
            }
            break;
            case "ko": {
                if (getNames().getKo() != null)
                    temp = getNames().getKo();
            }
            break;
            case "ja": {
                if (getNames().getJa() != null)
                    temp = getNames().getJa();
            }
            break;
            case "zh": {
                if (getNames().getZh() != null)
                    temp = getNames().getZh();
            }
            break;
            case "bn": {
                if (getNames().getBn() != null)
                    temp = getNames().getBn();
            }
            break;
            case "ar": {
                if (getNames().getAr() != null)
                    temp = getNames().getAr();
            }
            break;
            case "tr": {
                if (getNames().getTr() != null)
                    temp = getNames().getTr();
            }
            break;
            default: {
                temp = getNames().getEn();
            }
            break;
        }
        return temp;
    }

    public void setNames(Names names) {
        this.names = names;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public Integer getDownloads() {
        return downloads;
    }

    public void setDownloads(Integer downloads) {
        this.downloads = downloads;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Only id is printed, so two entries with the same id but different data print the same.
     */
    @Override
    public String toString() {
        return "Map{" +
                "id='" + id + '\'' +
                '}';
    }


}
