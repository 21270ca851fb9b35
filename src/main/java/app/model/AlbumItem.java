/*
 * An album parsed from JSON; its cover URL joins Api.baseUrl, "album/" and the id, so baseUrl must
 * be set first.
 */
package app.model;

import com.alibaba.fastjson.JSONObject;

import app.core.Api;

public final class AlbumItem {

    public int id;
    public String name;

    public AlbumItem(JSONObject json) {
        id = json.getIntValue("id");
        name = json.getString("name");
    }

    public String getCoverUrl() {
        return Api.baseUrl + "album/" + id;
    }
}
