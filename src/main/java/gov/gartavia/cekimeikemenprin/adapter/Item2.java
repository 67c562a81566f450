/*
 * Holds one set of string settings for Firebase Realtime Database, together with a key set apart
 * from them. Like Item, it is Serializable and has a no-argument constructor plus getter/setter
 * pairs, which Firebase's object mapping needs; AdapterItem_iklan displays five of its fields.
 */
package gov.gartavia.cekimeikemenprin.adapter;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class Item2 implements Serializable {
    /**
     * All ten fields are strings, intervalid and starid included, so every value is stored and
     * shown as text exactly as given.
     */
    private String key, appid, admobappid, bannerid, interid, statusid, linkid, pesanid,intervalid,starid;

    public Item2() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAdmobappid() {
        return admobappid;
    }

    public void setAdmobappid(String admobappid) {
        this.admobappid = admobappid;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getInterid() {
        return interid;
    }

    public void setInterid(String interid) {
        this.interid = interid;
    }

    public String getStatusid() {
        return statusid;
    }

    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }

    public String getLinkid() {
        return linkid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public String getPesanid() {
        return pesanid;
    }

    public void setPesanid(String pesanid) {
        this.pesanid = pesanid;
    }

    public String getStarid() {
        return starid;
    }

    public void setStarid(String starid) {
        this.starid = starid;
    }

    public String getIntervalid() {
        return intervalid;
    }

    public void setIntervalid(String intervalid) {
        this.intervalid = intervalid;
    }

    @Override
    public String toString() {
        // Fields come out in a different order from their declaration (statusid before interid and
        // bannerid, intervalid and starid before pesanid), one per line, and key is left out.
        return " " + appid + "\n " + admobappid + "\n " + statusid + "\n " + interid + "\n " + bannerid + "\n " + linkid + "\n "+intervalid + "\n "+starid + "\n "+ pesanid ;
    }

    /**
     * The parameters take starid before intervalid, unlike the field order, but each one is
     * assigned to its same-named field; key stays null until setKey is called.
     */
    public Item2(String appid, String admobappid, String bannerid, String interid, String statusid, String linkid, String pesanid, String starid, String intervalid) {

        this.appid = appid;
        this.admobappid = admobappid;
        this.bannerid = bannerid;
        this.interid = interid;
        this.statusid = statusid;
        this.linkid = linkid;
        this.pesanid = pesanid;
        this.intervalid = intervalid;
        this.starid = starid;
    }
}
