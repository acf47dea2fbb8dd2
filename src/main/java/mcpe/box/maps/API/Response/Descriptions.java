/*
 * Holds one text in up to fourteen languages, one String per JSON key, which Gson fills and
 * getters or setters read and change. getValByLang picks one language's text from a locale-style
 * code and turns its HTML markup into a Spanned for display, with English used for unknown codes.
 * The class is Serializable and every field is a String, so an instance can go through Java
 * serialization as it is.
 */
package mcpe.box.maps.API.Response;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Descriptions implements Serializable {

    /**
     * Each field takes the JSON value under the key in its SerializedName, and a key missing from
     * the response leaves that field null. Expose only has an effect when the Gson instance is
     * built with excludeFieldsWithoutExposeAnnotation.
     */
    @SerializedName("en")
    @Expose
    private String en;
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

    @Override
    public String toString() {
        return "Descriptions{" +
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
     * Returns the description for lang as styled text. Only the part before the first underscore
     * is matched, so "pt_BR" selects pt and "zh_Hant_TW" selects zh, while an empty string or an
     * unlisted code takes the English text. A null lang throws NullPointerException at the split.
     */
    public Spanned getValByLang(String lang) {
        lang = lang.split("_", 2)[0];
        // The initial empty string is always overwritten, because every branch, the default
        // included, assigns s.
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
        // A listed language whose text is null yields an empty Spanned rather than the English
        // text, and this step means Html.fromHtml is never handed null.
        if (s == null) {
            s = "";
        }
        // API 24 and later take the overload with flags, where compact mode separates block
        // elements with single line breaks; older releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(s);
        }
    }
}
