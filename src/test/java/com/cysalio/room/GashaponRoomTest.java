/*
 * Robolectric tests of `GashaponRoomActivity`, run against the shared `server` fixture. A room is
 * opened by its id, `loaded` waits until the stock line is filled in, and then the room's controls
 * are tapped. Results are checked on the screen and also through `ApiService` calls on
 * `App.retrofit`, so stock, collection counts and chat messages on the server can be compared
 * before and after. Draw tests call `server.setPaid(true)` before tapping pay. `other` sends
 * requests as a second user, so that traffic in this room and in other rooms can be tested.
 * Several tests recreate an activity or its dialogs to check what they restore.
 */
package com.cysalio.room;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterViewFlipper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.bean.gashapon.GashaponCollectInfo;
import com.cysalio.bean.live.GashaponResultIq;
import com.cysalio.bean.live.Reward;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;
import com.cysalio.module.gashapon.GashaponCollectFragment;
import com.cysalio.module.gashapon.GashaponCollectRankFragment;
import com.cysalio.module.gashapon.GashaponDetailFragment;
import com.cysalio.module.gashapon.GashaponRewardDialog;
import com.cysalio.module.gashapon.GashaponRoomActivity;
import com.cysalio.module.gashapon.GuideFragment;
import com.cysalio.module.gashapon.ShareDialogFrag;
import com.cysalio.module.pay.GashaponPayDialog;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.ACache;
import com.cysalio.utils.SPUtils;
import com.leyi.egggame.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The capsule room: enter, pay and twist, free try, like, chat, collection and rank, others' traffic, share. */
public class GashaponRoomTest extends RoomTest {

    /**
     * The cast fails if the id does not belong to a TextView.
     */
    private static String text(GashaponRoomActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * `tv_count` stays empty until the room's info arrives, so any text in it means the room has
     * loaded.
     */
    private static GashaponRoomActivity loaded(GashaponRoomActivity a) {
        waitFor(() -> text(a, R.id.tv_count).length() > 0);
        return a;
    }

    /** The seed user's count of each prize of a room, as the server keeps it. */
    private static Map<String, Integer> collected(String roomId) throws IOException {
        // The map is keyed by prize name, so if two items shared a name only the last count would
        // be kept.
        Map<String, Integer> counts = new HashMap<>();
        for (GashaponCollectInfo.GashaponCollectItem i : App.retrofit.create(ApiService.class)
                .getSeriesCollect(roomId).execute().body().data.productList) {
            counts.put(i.dollName, i.num);
        }
        return counts;
    }

    @Test
    public void firstVisitShowsGuideThenRoom() {
        login();
        // On this user's first visit, a room entered through `enter` shows the guide first.
        GashaponRoomActivity a = enter("101");
        GuideFragment guide = find(a, GuideFragment.class);
        assertNotNull(guide);
        View image = guide.getView().findViewById(R.id.iv_guide);
        tap(image);
        // Two taps step through the whole guide.
        tap(image);
        waitFor(() -> find(a, GuideFragment.class) == null);
        // `SPUtils.get` falls back to `true`, so reading `false` proves the flag was written.
        assertEquals(false, SPUtils.get(App.mContext, "10001is_show_niudan_guide", true));
        loaded(a);
        assertEquals("星空猫咪", text(a, R.id.tv_name));
        assertEquals("9.9元/次", text(a, R.id.tv_price));
        // The seeded room holds 120 capsules, and this user has 2 of its 4 prizes.
        assertEquals("剩余120个", text(a, R.id.tv_count));
        assertEquals("已收集 2/4", text(a, R.id.tv_progress));
    }

    @Test
    public void unknownRoomClosesWithToast() {
        login();
        // No room 999 exists, so the activity must finish and show a toast.
        GashaponRoomActivity a = open("999");
        waitFor(a::isFinishing);
        assertTrue(ShadowToast.showedToast("房间信息读取失败,请重新进入房间"));
    }

    @Test
    public void paidTwistShowsDrawnPrizeAndTakesStock() throws IOException {
        login();
        GashaponRoomActivity a = loaded(open("101"));
        // This snapshot of the counts, taken before the draw, is what `drawn` is found against.
        Map<String, Integer> before = collected("101");
        tap(a.findViewById(R.id.iv_push_one));
        GashaponPayDialog pay = (GashaponPayDialog) a.getSupportFragmentManager().findFragmentByTag("GashaponPayDialog");
        // The payment is marked as done before the pay tap, so the server confirms it.
        server.setPaid(true);
        tap(pay.getView().findViewById(R.id.v_alipay));
        waitFor(() -> "不要走开,精彩扭蛋马上开始".equals(ShadowToast.getTextOfLatestToast()));
        // After payment the pay dialog is removed, and the back button stays disabled while the
        // capsule spins.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("GashaponPayDialog"));
        assertFalse(a.findViewById(R.id.iv_back).isEnabled());
        runUntil(() -> find(a, GashaponRewardDialog.class) != null);
        // The drawn prize is the one whose count went up. For example, if `星空猫·粉` goes from 1 to
        // 2, it is the one. A name missing from `before` would throw here.
        String drawn = null;
        for (Map.Entry<String, Integer> e : collected("101").entrySet()) {
            if (e.getValue() > before.get(e.getKey())) drawn = e.getKey();
        }
        GashaponRewardDialog reward = find(a, GashaponRewardDialog.class);
        // The lambda needs a variable that is effectively final, so `drawn` is copied into `name`.
        String name = drawn;
        runUntil(() -> shows(reward.getView(), name) && shows(reward.getView(), "×1"));
        // One draw takes one capsule from stock, so 120 becomes 119.
        assertEquals("剩余119个", text(a, R.id.tv_count));
        tap(reward.getView().findViewById(R.id.iv_close));
        // Closing the reward dialog must give the controls back.
        assertTrue(a.findViewById(R.id.iv_back).isEnabled());
    }

    @Test
    public void unpaidTwistDrawsNothing() {
        login();
        GashaponRoomActivity a = loaded(open("101"));
        tap(a.findViewById(R.id.iv_push_one));
        GashaponPayDialog pay = (GashaponPayDialog) a.getSupportFragmentManager().findFragmentByTag("GashaponPayDialog");
        // Without `setPaid`, the server reports the payment as unfinished.
        tap(pay.getView().findViewById(R.id.v_alipay));
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The looper runs for 800 ms, giving any late draw time to show up before the checks.
        long end = System.currentTimeMillis() + 800;
        runUntil(() -> System.currentTimeMillis() > end);
        assertNull(find(a, GashaponRewardDialog.class));
        assertEquals("剩余120个", text(a, R.id.tv_count));
        assertTrue(a.findViewById(R.id.iv_back).isEnabled());
    }

    @Test
    public void freeTryShowsPrizeOfRoomAndKeepsStock() {
        login();
        GashaponRoomActivity a = loaded(open("101"));
        tap(a.findViewById(R.id.iv_try));
        runUntil(() -> find(a, GashaponRewardDialog.class) != null);
        // The try shows a prize from this room's own series.
        runUntil(() -> shows(find(a, GashaponRewardDialog.class).getView(), "星空猫·"));
        // A free try must not take any stock.
        assertEquals("剩余120个", text(a, R.id.tv_count));
    }

    @Test
    public void likeToggles() {
        login();
        GashaponRoomActivity a = loaded(open("101"));
        ImageView like = a.findViewById(R.id.iv_like);
        // Level 1 means liked. The seeded user starts out liking this room, and each tap flips the
        // level.
        assertEquals(1, like.getDrawable().getLevel());
        tap(like);
        waitFor(() -> "取消喜欢".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, like.getDrawable().getLevel());
        tap(like);
        waitFor(() -> "喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, like.getDrawable().getLevel());
    }

    @Test
    public void chatSendsOwnLineAndRefusesEmptyOrSensitive() {
        login();
        // The word list, separated by commas, is put in the cache before the room opens.
        ACache.get(App.mContext).put("save_sensitive_world", "傻瓜,笨蛋");
        GashaponRoomActivity a = loaded(open("101"));
        tap(a.findViewById(R.id.iv_chat));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_chat).getVisibility());
        View send = a.findViewById(R.id.tv_send);
        tap(send);
        assertEquals("请输入聊天内容", ShadowToast.getTextOfLatestToast());
        EditText input = a.findViewById(R.id.et_chat);
        input.setText("你是笨蛋");
        tap(send);
        assertEquals("聊天内容包含垃圾信息", ShadowToast.getTextOfLatestToast());
        input.setText("大家好呀");
        tap(send);
        // A line that is accepted clears the input field.
        assertEquals("", input.getText().toString());
        // The line is checked on the server through the room's message list. The lambda cannot
        // throw `IOException`, so the exception is wrapped.
        waitFor(() -> {
            try {
                return App.retrofit.create(ApiService.class).enterRoom("101").execute().body()
                        .data.roomInfo.messageList.toString().contains("大家好呀");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void collectionAndRankShowSeedCounts() {
        login();
        GashaponRoomActivity a = loaded(open("101"));
        GashaponCollectFragment collect = (GashaponCollectFragment) a.getSupportFragmentManager().findFragmentByTag("collect");
        runUntil(collect::isHidden);          // the room folds the panel away on entry
        settle();
        tap(a.findViewById(R.id.iv_progress));
        waitFor(() -> !collect.isHidden());
        assertTrue(shows(collect.getView(), "正在收集2/4"));
        RecyclerView items = collect.getView().findViewById(R.id.rv);
        items.measure(0, 0);
        // The wide layout lets every item become a laid-out child, so all three counts can be
        // found.
        items.layout(0, 0, 3000, 400);
        assertTrue(shows(items, "数量：2") && shows(items, "数量：1") && shows(items, "数量：0"));

        tap(a.findViewById(R.id.iv_bangdan));
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("rank") != null);
        View rank = a.getSupportFragmentManager().findFragmentByTag("rank").getView();
        waitFor(() -> shows(rank, "加油哦~您还未集齐全套扭蛋奖品~~~"));
        RecyclerView ranks = rank.findViewById(R.id.rv_list);
        ranks.measure(0, 0);
        ranks.layout(0, 0, 1000, 3000);
        // Two users are ranked, and the one with 2 sets comes before the one with 1.
        assertEquals(2, ranks.getAdapter().getItemCount());
        assertTrue(shows(ranks.getChildAt(0), "已收集2套"));
        assertTrue(shows(ranks.getChildAt(1), "已收集1套"));
    }

    @Test
    public void collectInfoSetBeforeTheViewsShowsOnceTheyAre() {
        GashaponCollectInfo info = new GashaponCollectInfo();
        info.collectNum = 3;
        info.seriesNum = 8;
        GashaponCollectFragment collect = new GashaponCollectFragment();
        // The info is set before the fragment has any view. It must be kept and shown once
        // `commitNow` has created the view, giving 3/8.
        collect.setCollectInfo(info);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, collect).commitNow();
        assertTrue(shows(collect.getView(), "正在收集3/8"));
    }

    @Test
    public void rebuiltDialogsKeepTheirImagesOrClose() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The smallest result the dialog accepts: a hit count of "1" and a single empty reward.
        GashaponResultIq result = new GashaponResultIq();
        result.hit = new GashaponResultIq.Hit();
        result.hit.catchCount = "1";
        result.rewards = new ArrayList<>();
        result.rewards.add(new Reward());
        GashaponRewardDialog.newInstance(result, () -> { }).showAllowingLoss(c.get().getSupportFragmentManager(), null);
        // The string holds two comma-separated entries, which the list shows as two items once it
        // is restored.
        GashaponDetailFragment.newInstance("a.png￥￥750￥￥1300,b.png￥￥750￥￥1300").show(c.get().getSupportFragmentManager(), "detail");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(c.get(), GashaponRewardDialog.class));
        c.recreate();   // as after a rotation
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(c.get(), GashaponRewardDialog.class));   // its listener is gone: it closes
        // The detail dialog, unlike the reward dialog, comes back with both of its images.
        View detail = find(c.get(), GashaponDetailFragment.class).getView();
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    /** The texts the danmaku view draws now (Robolectric's canvas keeps what is drawn on it). */
    private static String danmaku(GashaponRoomActivity a) {
        View v = a.findViewById(R.id.v_danmu);
        // The view must already have a non-zero size, because `createBitmap` throws for a zero
        // width or height.
        Canvas c = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(c);
        StringBuilder texts = new StringBuilder();
        // The text of each recorded draw call is collected, one per line.
        for (int i = 0; i < shadowOf(c).getTextHistoryCount(); i++) texts.append(shadowOf(c).getDrawnTextEvent(i).text).append('\n');
        return texts.toString();
    }

    private static String chat(String roomId, String body) {
        // `roomId` and `body` are put into the JSON without escaping, so they must contain no
        // quotes or backslashes.
        return "{\"kind\":\"message\",\"data\":{\"type\":\"groupchat\",\"newstype\":\"text\",\"from\":\"10002@mk\","
                + "\"nick\":\"小葵\",\"roomid\":\"" + roomId + "\",\"body\":\"" + body + "\"}}";
    }

    @Test
    public void otherUsersChatAndResultsReachOnlyTheirRoom() throws IOException {
        login();
        // The IM connection is what lets pushed chat lines and results reach the room.
        connectIm();
        GashaponRoomActivity a = loaded(open("101"));
        server.setPaid(true);
        // The second user chats and draws in room 103 first, then in 101. Only the events from 101
        // may reach this room.
        other("business/capsule/enterRoom?roomId=103", null);
        other("im/send", chat("103", "甜品屋见"));
        other("pay/request?payId=103&count=1", null);
        other("business/capsule/enterRoom?roomId=101", null);
        other("im/send", chat("101", "猫咪好可爱"));
        other("pay/request?payId=101&count=1", null);
        Adapter heads = ((AdapterViewFlipper) a.findViewById(R.id.ll_catch_head)).getAdapter();
        runUntil(() -> danmaku(a).contains("猫咪好可爱") && heads.getCount() > 1);
        assertFalse(danmaku(a).contains("甜品屋见"));
        // Item 1 is the second user's hit in 101. The draw in 103 adds nothing.
        assertEquals(2, heads.getCount());
        GashaponResultIq hit = (GashaponResultIq) heads.getItem(1);
        assertEquals("小葵", hit.hit.nick);
        assertEquals("101", hit.hit.roomid);
        // the danmaku switch hides the lines and shows them again
        ImageView danmu = a.findViewById(R.id.iv_danmu);
        tap(danmu);
        // Level 1 means the danmaku is off, so nothing from the chat is drawn.
        assertEquals(1, danmu.getDrawable().getLevel());
        assertFalse(danmaku(a).contains("猫咪好可爱"));
        tap(danmu);
        assertTrue(danmaku(a).contains("猫咪好可爱"));
    }

    @Test
    public void musicChoiceIsKeptForTheNextRoom() {
        login();
        ImageView music = loaded(open("101")).findViewById(R.id.iv_music);
        assertEquals(0, music.getDrawable().getLevel());
        tap(music);
        assertEquals(1, music.getDrawable().getLevel());
        // Room 102 opens with the music level that was set in 101.
        assertEquals(1, ((ImageView) loaded(open("102")).findViewById(R.id.iv_music)).getDrawable().getLevel());
    }

    @Test
    public void roomReloadsWhenAppComesBack() throws IOException {
        login();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());   // the room's music can play
        GashaponRoomActivity a = loaded(open("101"));
        rooms.get(0).pause().stop();                    // the app goes to the background
        server.setPaid(true);
        other("pay/request?payId=101&count=1", null);  // meanwhile someone draws one
        rooms.get(0).restart().resume();
        // Resuming the app must reload the room, which shows the draw made while it was in the
        // background.
        waitFor(() -> "剩余119个".equals(text(a, R.id.tv_count)));
    }

    @Test
    public void shareHandsTextToAppAndToastsAnswer() throws Exception {
        login();
        GashaponRoomActivity a = loaded(open("101"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // an app must take it, as on a phone
        tap(a.findViewById(R.id.iv_share));
        waitFor(() -> find(a, ShareDialogFrag.class) != null);
        // No app can take the share yet, so the tap ends in a failure toast.
        tap(find(a, ShareDialogFrag.class).getView().findViewById(R.id.bn_share_qq));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // This registers an activity that accepts plain-text `ACTION_SEND`. The default category
        // is needed for an implicit start to resolve to it.
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareUI");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(wx);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(wx, new IntentFilter(Intent.ACTION_SEND, "text/plain") {{ addCategory(Intent.CATEGORY_DEFAULT); }});
        tap(a.findViewById(R.id.iv_share));
        waitFor(() -> find(a, ShareDialogFrag.class) != null);
        tap(find(a, ShareDialogFrag.class).getView().findViewById(R.id.bn_share_wx));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        Intent sent = nextStarted(a);
        assertEquals("com.tencent.mm", sent.getPackage());
        // The text must hold the room's name, then a link ending in `/share/101` with
        // `share_username` and `egg_id`. The host and any further parameters are left open.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).matches("星空猫咪，快来扭一扭吧！ http[^?]*/share/101\\?share_username=10001&egg_id=101&[^?]*"));
    }

    @Test
    public void eggTapShowsDetailImages() {
        login();
        GashaponRoomActivity a = loaded(open("101"));
        // Tapping the egg opens the detail dialog with two images, and its close icon removes it.
        tap(a.findViewById(R.id.v_egg_bg));
        waitFor(() -> find(a, GashaponDetailFragment.class) != null);
        View detail = find(a, GashaponDetailFragment.class).getView();
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        tap(detail.findViewById(R.id.iv_close));
        waitFor(() -> find(a, GashaponDetailFragment.class) == null);
    }

    @Test
    public void freeTryBeforeRoomLoadsGivesControlsBack() {
        login();
        App.retrofit = App.retrofit.newBuilder().baseUrl("http://127.0.0.1:1/").build();   // no network
        // The room can never load. Even so, a try that has started must end and give the controls
        // back without any reward.
        GashaponRoomActivity a = open("101");
        View back = a.findViewById(R.id.iv_back);
        tap(a.findViewById(R.id.iv_try));         // the spin takes the controls as it starts
        runUntil(back::isEnabled);
        assertNull(find(a, GashaponRewardDialog.class));
    }

    @Test
    public void lineQueuedForDanmakuSurvivesLeaving() throws InterruptedException {
        login();
        GashaponRoomActivity a = loaded(open("101"));
        // The latch keeps the background thread busy, so the chat line's task waits in line behind
        // it until after the room has been left.
        CountDownLatch gate = new CountDownLatch(1);
        // An array holds the worker, because a lambda cannot assign to a local variable.
        Thread[] worker = new Thread[1];
        AppExecutors.diskIO().execute(() -> {          // the background thread is busy a moment
            worker[0] = Thread.currentThread();
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        tap(a.findViewById(R.id.iv_chat));
        ((EditText) a.findViewById(R.id.et_chat)).setText("再见啦");
        tap(a.findViewById(R.id.tv_send));
        // The back tap finishes the room while the line's task is still waiting.
        tap(a.findViewById(R.id.iv_back));
        assertTrue(a.isFinishing());
        gate.countDown();
        // If the queued task threw, the worker thread would die. A live thread after the join
        // shows that the task ran without crashing.
        worker[0].join(1000);
        assertTrue("the line's task crashed", worker[0].isAlive());
    }
}
