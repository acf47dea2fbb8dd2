/*
 * Holds settings values that Gson reads from the JSON keys named in the annotations: five integers
 * and a list of SettingsLang entries. Plain getters and setters expose them, with no checks or
 * defaults.
 */
package mcpe.box.maps.API.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Settings {

    /**
     * All five values are Integer rather than int, so each is null when its key is missing and
     * must be checked for null before unboxing.
     */
    @SerializedName("list_update")
    @Expose
    private Integer listUpdate;
    @SerializedName("ads_d")
    @Expose
    private Integer adsD;
    @SerializedName("ads_c")
    @Expose
    private Integer adsC;
    @SerializedName("pro_c")
    @Expose
    private Integer proC;
    @SerializedName("pro_d")
    @Expose
    private Integer proD;
    /**
     * langs is null, not empty, when the JSON has no langs key, and the getter returns the stored
     * list itself.
     */
    @SerializedName("langs")
    @Expose
    private List<SettingsLang> langs = null;

    public Integer getListUpdate() {
        return listUpdate;
    }

    public void setListUpdate(Integer listUpdate) {
        this.listUpdate = listUpdate;
    }

    public Integer getAdsD() {
        return adsD;
    }

    public void setAdsD(Integer adsD) {
        this.adsD = adsD;
    }

    public Integer getAdsC() {
        return adsC;
    }

    public void setAdsC(Integer adsC) {
        this.adsC = adsC;
    }

    public Integer getProC() {
        return proC;
    }

    public void setProC(Integer proC) {
        this.proC = proC;
    }

    public Integer getProD() {
        return proD;
    }

    public void setProD(Integer proD) {
        this.proD = proD;
    }

    public List<SettingsLang> getLangs() {
        return langs;
    }

    public void setLangs(List<SettingsLang> langs) {
        this.langs = langs;
    }

    @Override
    public String toString() {
        return "Settings{" +
                "listUpdate=" + listUpdate +
                ", adsD=" + adsD +
                ", adsC=" + adsC +
                ", proC=" + proC +
                ", proD=" + proD +
                ", langs=" + langs +
                '}';
    }
}
