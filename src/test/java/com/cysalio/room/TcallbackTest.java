/*
 * Sends three failing calls through Tcallback and checks that each ends with a code of zero or
 * less, and that a toast shows only when the callback keeps its default. Probe records the body
 * and code that onCallback gets; run enqueues a call with a Probe and waits until the code is set.
 * Later checks count toasts cumulatively, so the three steps must stay in this order.
 */
package com.cysalio.room;

import com.cysalio.AppTest;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Tcallback's failures that no screen's test reaches: null data, a quiet call, no connection. */
public class TcallbackTest extends AppTest {

    private static class Probe extends Tcallback<BaseEntity<?>> {
        /**
         * Starts null, and only onCallback sets it, so null means no answer yet; volatile lets
         * waitFor see the write.
         */
        volatile Integer code;
        BaseEntity<?> body;

        @Override
        public void onCallback(BaseEntity<?> body, int code) {
            this.body = body;
            this.code = code;
        }
    }

    /**
     * The callback must be a Probe, since it is cast back to one to read the result.
     */
    private static Probe run(Call<?> call, Tcallback<?> callback) {
        call.enqueue(callback);
        Probe p = (Probe) callback;
        waitFor(() -> p.code != null);
        return p;
    }

    private static ApiService api() {
        return App.retrofit.create(ApiService.class);
    }

    @Test
    public void failuresGiveCodeBelowOneAndToastUnlessOff() {
        login();
        // The first check: the leave call's failure shows the network-error toast.
        Probe nullData = run(api().leaveRoom("101"), new Probe());
        assertTrue(nullData.code <= 0);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());

        // showToast(false) must add no toast, so the count stays at 1, the one from the leave
        // call.
        Probe quiet = run(api().likeRoom("999"), new Probe().showToast(false));
        assertTrue(quiet.code <= 0);
        assertEquals(1, ShadowToast.shownToastCount());

        // A base URL with no server behind it, so the call fails without any answer and body stays
        // null; this failure adds the second toast.
        ApiService nowhere = App.retrofit.newBuilder().baseUrl("http://127.0.0.1:1/").build().create(ApiService.class);
        Probe offline = run(nowhere.enterRoom("101"), new Probe());
        assertTrue(offline.code <= 0);
        assertNull(offline.body);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
