/*
 * Robolectric test that a request to an unknown call fails, is tried again, logs its error under
 * the Api tag and still runs onComplete without ever running onSuccess.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.w.wp.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Test
    public void failedRequestIsReportedAndStillCompletes() throws Exception {
        AppRun.start();
        // An array so the anonymous callback, running on the request's worker thread, can set the
        // value.
        final boolean[] succeeded = { false };
        final CountDownLatch completed = new CountDownLatch(1);
        ShadowLog.clear();
        Api.request("no-such-call", new HashMap<String, Object>(), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                succeeded[0] = true;
            }

            @Override
            public void onComplete() {
                completed.countDown();
            }
        }, 1);
        assertTrue(completed.await(10, TimeUnit.SECONDS));
        assertFalse(succeeded[0]);
        // Failures before the last attempt are not logged, so the first Api entry is the final 404
        // error.
        assertTrue(ShadowLog.getLogsForTag("Api").get(0).throwable.getMessage().contains("HTTP 404"));
    }
}
