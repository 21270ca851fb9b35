/*
 * Empty base callback for Api.request; subclasses override only the step they need, and a plain
 * instance ignores the answer.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;

/**
 * Answer of an Api.request. Both methods run on the request's background thread and do nothing
 * by default.
 */
public class ApiCallback {

    public void onSuccess(JSONObject result) {
    }

    /**
     * Runs after onSuccess, and also when the request failed.
     */
    public void onComplete() {
    }
}
