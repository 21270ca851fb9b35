/*
 * A wallpaper parsed from JSON or built from three ints. It is Serializable so it can travel in an
 * Intent bundle to DetailActivity. Its URLs join Api.baseUrl with a path and the id.
 */
package app.model;

import com.alibaba.fastjson.JSONObject;
import com.w.wp.ZApplication;

import java.io.Serializable;

import app.core.Api;

/**
 * One wallpaper: type 1 is a still image, type 2 a live one; p 1 marks it locked.
 */
public final class ItemEntry implements Serializable {

    public int id;
    public int type;
    public int p;

    public ItemEntry(JSONObject json) {
        // getIntValue gives 0 for a missing key, so an entry without "p" is never locked.
        this(json.getIntValue("id"), json.getIntValue("type"), json.getIntValue("p"));
    }

    public ItemEntry(int id, int type, int p) {
        this.id = id;
        this.type = type;
        this.p = p;
    }

    public String getUrl() {
        return Api.baseUrl + "full/" + id;
    }

    public String getPreviewUrl() {
        return Api.baseUrl + "preview/" + id;
    }

    /**
     * A locked item stays locked until a reward stores false under its id.
     */
    public boolean isLocked() {
        return p == 1 && ZApplication.unlockPrefs.getBoolean(String.valueOf(id), true);
    }
}
