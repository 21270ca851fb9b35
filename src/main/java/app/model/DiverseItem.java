/*
 * A diverse item parsed from JSON; its image URL joins Api.baseUrl, "diverse/" and the id.
 */
package app.model;

import com.alibaba.fastjson.JSONObject;

import app.core.Api;

public final class DiverseItem {

    public int id;

    public DiverseItem(JSONObject json) {
        id = json.getIntValue("id");
    }

    public String getImageUrl() {
        return Api.baseUrl + "diverse/" + id;
    }
}
