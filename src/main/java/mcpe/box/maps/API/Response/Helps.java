/*
 * Holds help content keyed by language code, one list per language, as Gson reads it from the JSON
 * keys in the annotations. The class only stores and returns the lists and does no language
 * selection. A caller reads the getter for the language it wants and must handle a null list for
 * any language the response omitted. Two constructors let code build an instance directly, either
 * with all fourteen lists or with English alone.
 */
package mcpe.box.maps.API.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Helps {
    /**
     * Every list starts null and stays null unless the JSON holds that key, a constructor supplies
     * it or its setter is called. Each list has its own element type, so lists for different
     * languages can't be swapped for one another.
     */
    @SerializedName("en")
    @Expose
    private List<En> en = null;
    @SerializedName("ru")
    @Expose
    private List<Ru> ru = null;
    @SerializedName("de")
    @Expose
    private List<De> de = null;
    @SerializedName("es")
    @Expose
    private List<Es> es = null;
    @SerializedName("id")
    @Expose
    private List<Id> id = null;
    @SerializedName("fr")
    @Expose
    private List<Fr> fr = null;
    @SerializedName("pt")
    @Expose
    private List<Pt> pt = null;
    @SerializedName("tr")
    @Expose
    private List<Tr> tr = null;
    @SerializedName("hi")
    @Expose
    private List<Hi> hi = null;
    @SerializedName("ko")
    @Expose
    private List<Ko> ko = null;
    @SerializedName("zh")
    @Expose
    private List<Zh> zh = null;
    @SerializedName("ja")
    @Expose
    private List<Ja> ja = null;
    @SerializedName("bn")
    @Expose
    private List<Bn> bn = null;
    @SerializedName("ar")
    @Expose
    private List<Ar> ar = null;

    /**
     * Getters return the stored list reference, so any change a caller makes to the list is seen
     * by this object too.
     */
    public List<En> getEn() {
        return en;
    }

    public void setEn(List<En> en) {
        this.en = en;
    }

    public List<Ru> getRu() {
        return ru;
    }

    public void setRu(List<Ru> ru) {
        this.ru = ru;
    }

    public List<De> getDe() {
        return de;
    }

    public void setDe(List<De> de) {
        this.de = de;
    }

    public List<Es> getEs() {
        return es;
    }

    public void setEs(List<Es> es) {
        this.es = es;
    }

    public List<Id> getId() {
        return id;
    }

    public void setId(List<Id> id) {
        this.id = id;
    }

    public List<Fr> getFr() {
        return fr;
    }

    public void setFr(List<Fr> fr) {
        this.fr = fr;
    }

    public List<Pt> getPt() {
        return pt;
    }

    public void setPt(List<Pt> pt) {
        this.pt = pt;
    }

    public List<Tr> getTr() {
        return tr;
    }

    public void setTr(List<Tr> tr) {
        this.tr = tr;
    }

    public List<Hi> getHi() {
        return hi;
    }

    public void setHi(List<Hi> hi) {
        this.hi = hi;
    }

    public List<Ko> getKo() {
        return ko;
    }

    public void setKo(List<Ko> ko) {
        this.ko = ko;
    }

    public List<Zh> getZh() {
        return zh;
    }

    public void setZh(List<Zh> zh) {
        this.zh = zh;
    }

    public List<Ja> getJa() {
        return ja;
    }

    public void setJa(List<Ja> ja) {
        this.ja = ja;
    }

    public List<Bn> getBn() {
        return bn;
    }

    public void setBn(List<Bn> bn) {
        this.bn = bn;
    }

    public List<Ar> getAr() {
        return ar;
    }

    public void setAr(List<Ar> ar) {
        this.ar = ar;
    }

    /**
     * Stores each argument as given, null included, without copying the lists.
     */
    public Helps(List<En> en, List<Ru> ru, List<De> de, List<Es> es, List<Id> id, List<Fr> fr, List<Pt> pt, List<Tr> tr, List<Hi> hi, List<Ko> ko, List<Zh> zh, List<Ja> ja, List<Bn> bn, List<Ar> ar) {
        this.en = en;
        this.ru = ru;
        this.de = de;
        this.es = es;
        this.id = id;
        this.fr = fr;
        this.pt = pt;
        this.tr = tr;
        this.hi = hi;
        this.ko = ko;
        this.zh = zh;
        this.ja = ja;
        this.bn = bn;
        this.ar = ar;
    }

    /**
     * Sets only the English list; the other thirteen stay null.
     */
    public Helps(List<En> en) {
        this.en = en;
    }

    /**
     * Prints each list through its own toString, so the output grows with the list contents, and a
     * null list prints as null.
     */
    @Override
    public String toString() {
        return "Helps{" +
                "en=" + en +
                ", ru=" + ru +
                ", de=" + de +
                ", es=" + es +
                ", id=" + id +
                ", fr=" + fr +
                ", pt=" + pt +
                ", tr=" + tr +
                ", hi=" + hi +
                ", ko=" + ko +
                ", zh=" + zh +
                ", ja=" + ja +
                ", bn=" + bn +
                ", ar=" + ar +
                '}';
    }
}
