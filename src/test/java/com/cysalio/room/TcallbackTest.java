package com.cysalio.room;

import com.cysalio.AppTest;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.gashapon.RoomBaseInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Tcallback's codes: 200 on success, <= 0 on an error answer, null data or no connection. */
public class TcallbackTest extends AppTest {

    private static class Probe extends Tcallback<BaseEntity<?>> {
        volatile Integer code;
        BaseEntity<?> body;

        @Override
        public void onCallback(BaseEntity<?> body, int code) {
            this.body = body;
            this.code = code;
        }
    }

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
    public void successGives200AndNullDataOnlyWhenAccepted() {
        login();
        Probe room = run(api().enterRoom("101"), new Probe());
        assertEquals(200, (int) room.code);
        assertEquals("星空猫咪", ((RoomBaseInfo) room.body.data).roomInfo.name);
        assertEquals(0, ShadowToast.shownToastCount());

        Probe nullData = run(api().leaveRoom("101"), new Probe());
        assertTrue(nullData.code <= 0);
        assertEquals(1, ShadowToast.shownToastCount());
        Probe accepted = run(api().leaveRoom("101"), new Probe().acceptNullData(true));
        assertEquals(200, (int) accepted.code);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void failuresGiveCodeBelowOneAndToastUnlessOff() {
        login();
        Probe error = run(api().likeRoom("999"), new Probe());
        assertTrue(error.code <= 0);
        assertEquals(404, error.body.code);
        assertEquals("房间不存在", ShadowToast.getTextOfLatestToast());

        Probe quiet = run(api().likeRoom("999"), new Probe().showToast(false));
        assertTrue(quiet.code <= 0);
        assertEquals(1, ShadowToast.shownToastCount());

        ApiService nowhere = App.retrofit.newBuilder().baseUrl("http://127.0.0.1:1/").build().create(ApiService.class);
        Probe offline = run(nowhere.enterRoom("101"), new Probe());
        assertTrue(offline.code <= 0);
        assertNull(offline.body);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
