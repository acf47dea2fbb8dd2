/*
 * Holds the detail JSON of one map. Its "content" object becomes Content, and each field takes the
 * JSON key named in its SerializedName annotation, for example min_version or file_size. The
 * classes have no setters, so values come only from Gson's parsing.
 */
package mcpe.box.maps.API.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of one map's detail response. Serializable so it can be kept in a Bundle.
 */
public class GetMap implements Serializable {
    /**
     * Null when the response has no "content" key.
     */
    @SerializedName("content")
    @Expose
    private Content content;

    public Content getContent() {
        return content;
    }

    /**
     * The map's detail. Integer fields are null when the JSON omits them.
     */
    public static class Content implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("category")
        @Expose
        private String category;
        @SerializedName("names")
        @Expose
        private Names names;
        @SerializedName("descriptions")
        @Expose
        private Descriptions descriptions;
        /**
         * An absent "images" key leaves this null, not an empty list.
         */
        @SerializedName("images")
        @Expose
        private List<String> images = null;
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
         * Declared as Integer, so a missing key gives null; unboxing that to int throws a
         * NullPointerException.
         */
        @SerializedName("file_size")
        @Expose
        private Integer fileSize;

        public String getId() {
            return id;
        }

        public String getCategory() {
            return category;
        }

        public Names getNames() {
            return names;
        }

        public Descriptions getDescriptions() {
            return descriptions;
        }

        public List<String> getImages() {
            return images;
        }

        public Integer getLikes() {
            return likes;
        }

        public Integer getDownloads() {
            return downloads;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getFile() {
            return file;
        }

        public Integer getFileSize() {
            return fileSize;
        }
    }
}
