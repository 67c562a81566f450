/*
 * Holds one website entry: a name, a description and a link, plus a key set apart from those
 * content fields. It is Serializable so it can be put into Intent extras, and its public
 * no-argument constructor with getter/setter pairs lets Firebase Realtime Database map records to
 * it.
 */
package gov.gartavia.cekimeikemenprin.adapter;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

/**
 * Stored properties with no matching field here are ignored when Firebase maps data onto this
 * class.
 */
@IgnoreExtraProperties
public class Item implements Serializable {
    private String key, namaWeb, des_web, link_web;

    public Item() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getNamaWeb() {
        return namaWeb;
    }

    public void setNamaWeb(String namaWeb) {
        this.namaWeb = namaWeb;
    }

    public String getDes_web() {
        return des_web;
    }

    public void setDes_web(String des_web) {
        this.des_web = des_web;
    }

    public String getLink_web() {
        return link_web;
    }

    public void setLink_web(String link_web) {
        this.link_web = link_web;
    }

    @Override
    public String toString() {
        return " " + namaWeb + "\n " + des_web + "\n " + link_web ;
    }

    /**
     * Leaves key null; it is assigned separately through setKey.
     */
    public Item(String namaWeb, String des_web, String link_web) {

        this.namaWeb = namaWeb;
        this.des_web = des_web;
        this.link_web = link_web;

    }
}
