/*
 * Holds one title in up to fourteen languages, one String per JSON key, which Gson fills and
 * getters and setters read and change. getValByLang selects one language's title from a
 * locale-style code and converts its HTML markup to a Spanned. Map.getName instead reads the
 * getters directly and falls back to English one language at a time. The class is Serializable and
 * all its fields are Strings.
 */
package mcpe.box.maps.API.Response;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Names implements Serializable {
    /**
     * Only en is declared before the methods, and the other thirteen fields follow the setters;
     * field order changes neither the Gson mapping nor the getters.
     */
    @SerializedName("en")
    @Expose
    private String en;

    /**
     * Sets only en; the other languages stay null until Gson or a setter fills them.
     */
    public Names(String en) {
        this.en = en;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getRu() {
        return ru;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }

    public String getDe() {
        return de;
    }

    public void setDe(String de) {
        this.de = de;
    }

    public String getEs() {
        return es;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFr() {
        return fr;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getTr() {
        return tr;
    }

    public void setTr(String tr) {
        this.tr = tr;
    }

    public String getHi() {
        return hi;
    }

    public void setHi(String hi) {
        this.hi = hi;
    }

    public String getKo() {
        return ko;
    }

    public void setKo(String ko) {
        this.ko = ko;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getJa() {
        return ja;
    }

    public void setJa(String ja) {
        this.ja = ja;
    }

    public String getBn() {
        return bn;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    /**
     * Each of these fields is null when its key is absent from the JSON. Expose matters only for a
     * Gson instance built with excludeFieldsWithoutExposeAnnotation.
     */
    @SerializedName("ru")
    @Expose
    private String ru;
    @SerializedName("de")
    @Expose
    private String de;
    @SerializedName("es")
    @Expose
    private String es;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("fr")
    @Expose
    private String fr;
    @SerializedName("pt")
    @Expose
    private String pt;
    @SerializedName("tr")
    @Expose
    private String tr;
    @SerializedName("hi")
    @Expose
    private String hi;
    @SerializedName("ko")
    @Expose
    private String ko;
    @SerializedName("zh")
    @Expose
    private String zh;
    @SerializedName("ja")
    @Expose
    private String ja;
    @SerializedName("bn")
    @Expose
    private String bn;
    @SerializedName("ar")
    @Expose
    private String ar;

    /**
     * Prints every language and shows null for each one that is absent.
     */
    @Override
    public String toString() {
        return "Names{" +
                "en='" + en + '\'' +
                ", ru='" + ru + '\'' +
                ", de='" + de + '\'' +
                ", es='" + es + '\'' +
                ", id='" + id + '\'' +
                ", fr='" + fr + '\'' +
                ", pt='" + pt + '\'' +
                ", tr='" + tr + '\'' +
                ", hi='" + hi + '\'' +
                ", ko='" + ko + '\'' +
                ", zh='" + zh + '\'' +
                ", ja='" + ja + '\'' +
                ", bn='" + bn + '\'' +
                ", ar='" + ar + '\'' +
                '}';
    }

    /**
     * Returns the title for lang as styled text. The code before the first underscore picks the
     * field, so "ja_JP" gives ja and "zh_Hant_TW" gives zh, while an empty string or an unlisted
     * code falls to English. A null lang throws NullPointerException at the split.
     */
    public Spanned getValByLang(String lang) {
        // split with a limit of 2 stops after the first underscore, and element 0 always exists,
        // since split with a positive limit returns at least one element.
        lang = lang.split("_", 2)[0];
        String s = "";
        switch (lang) {
            case "en": {
                s = getEn();
            }
            break;
            case "ru": {
                s = getRu();
            }
            break;
            case "de": {
                s = getDe();
            }
            break;
            case "id": {
                s = getId();
            }
            break;
            case "fr": {
                s = getFr();
            }
            break;
            case "pt": {
                s = getPt();
            }
            break;
            case "es": {
                s = getEs();
            }
            break;
            case "hi": {
                s = getHi();
            }
            break;
            case "ko": {
                s = getKo();
            }
            break;
            case "ja": {
                s = getJa();
            }
            break;
            case "zh": {
                s = getZh();
            }
            break;
            case "bn": {
                s = getBn();
            }
            break;
            case "ar": {
                s = getAr();
            }
            break;
            case "tr": {
                s = getTr();
            }
            break;
            default: {
                s = getEn();
            }
            break;
        }
        // Unlike Map.getName, a listed language with no title gives an empty Spanned here, not the
        // English title.
        if (s == null) {
            s = "";
        }
        // API 24 and later take the overload with flags, with compact mode putting single line
        // breaks between block elements; older releases use the one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(s);
        }
    }
}
