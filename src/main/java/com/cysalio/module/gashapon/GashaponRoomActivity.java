/*
 * Runs a capsule-toy room screen: it loads room details and chat history, takes paid one, three or
 * ten draws or a free try, and plays knob, shake and drop effects before a reward dialog. A paid
 * draw goes from the pay dialog, through a pay-success event and result polling on the shared
 * Handler, to the result handler, the knob animation and showReward. A free try goes straight to
 * the animation with a random local reward. A LiveData flag locks all controls during a draw. Chat
 * and result announcements travel over the IM client and show as danmaku, while a flipper cycles
 * result banners.
 */
package com.cysalio.module.gashapon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.airbnb.lottie.LottieAnimationView;
import com.leyi.egggame.R;
import com.loovee.common.share.core.ShareRespond;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cysalio.bean.WebShareParam;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.account.PayEntity;
import com.cysalio.bean.gashapon.GashaponBean;
import com.cysalio.bean.gashapon.GashaponCollectInfo;
import com.cysalio.bean.gashapon.GashaponControl;
import com.cysalio.bean.gashapon.GashaponLikeInfo;
import com.cysalio.bean.gashapon.RoomBaseInfo;
import com.cysalio.bean.gashapon.RoomInfo;
import com.cysalio.bean.live.GashaponResultIq;
import com.cysalio.bean.live.Reward;
import com.cysalio.im.GsonUtils;
import com.cysalio.im.IMClient;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.pay.GashaponPayDialog;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.ACache;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ClickUtils;
import com.cysalio.utils.DisplayUtil;
import com.cysalio.utils.ImageUtil;
import com.cysalio.utils.SPUtils;
import com.cysalio.utils.ToastUtils2;
import com.cysalio.view.CircleProgressView;
import com.cysalio.view.KeyboardWatcher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONObject;

/**
 * 房间页面
 */

public class GashaponRoomActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;
    @BindView(R.id.progress_circle)
    CircleProgressView progressCircle;
    @BindView(R.id.lottie_nd)
    LottieAnimationView lottieNd;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_egg)
    ImageView ivEgg;
    @BindView(R.id.iv_push_one)
    ImageView ivPushOne;
    @BindView(R.id.tv_push_one)
    TextView tvPushOne;
    @BindView(R.id.iv_push_three)
    ImageView ivPushThree;
    @BindView(R.id.tv_push_three)
    TextView tvPushThree;
    @BindView(R.id.iv_push_ten)
    ImageView ivPushTen;
    @BindView(R.id.tv_push_ten)
    TextView tvPushTen;
    @BindView(R.id.gl_price)
    Guideline glPrice;
    @BindView(R.id.lottie_open)
    LottieAnimationView lottieOpen;
    @BindView(R.id.v_egg_bg)
    View vEggBg;
    @BindView(R.id.iv_music)
    ImageView ivMusic;              //游戏音乐开关
    @BindView(R.id.iv_danmu)
    ImageView ivDanmu;              //弹幕开关
    @BindView(R.id.iv_share)
    ImageView ivShare;              //分享图标
    @BindView(R.id.iv_like)
    ImageView ivLike;               //喜欢/取消喜欢
    @BindView(R.id.iv_bangdan)
    ImageView ivBangdan;            //榜单
    @BindView(R.id.iv_chat)
    ImageView ivChat;               //聊天
    @BindView(R.id.tv_count)
    TextView tvCount;               //剩余数量
    @BindView(R.id.gl_bottom)
    Guideline glBottom;
    @BindView(R.id.ll_catch_head)
    AdapterViewFlipper flipper;     //抓中头像
    @BindView(R.id.v_danmu)
    DanmakuView danMuView;          //弹幕
    @BindView(R.id.fr_collect)
    FrameLayout frCollect;          //收集项
    @BindView(R.id.tv_progress2)
    TextView tvProgress2;
    @BindView(R.id.v_progress)
    View vProgress;
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.cl_chat)
    ConstraintLayout clChat;
    @BindView(R.id.et_chat)
    EditText etChat;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.v_chat_bg)
    View vChatBg;
    @BindView(R.id.iv_lunbo)
    ImageView ivLunbo;
    @BindView(R.id.iv_try)
    ImageView ivTry;



    /**
     * These values serve three roles. They are effect indexes into effectFiles: NORMAL is the tap
     * sound, then NIU, WIN, SHAKE and DROP in array order. They are the on/off state 0 or 1 for
     * the music, like and danmaku toggles. DROP also doubles as the Handler message that plays the
     * drop sound.
     */
    public static final int NIU = 1;
    public static final int WIN = 2;
    public static final int SHAKE = 3;
    public static final int DROP = 4;
    public static final int NORMAL = 0;
    /**
     * Static, so it is shared by every instance of this screen. It is set when the user's own
     * result arrives while the screen is not resumed, and it is cleared by checkPayTimeout and
     * onDestroy.
     */
    public static long payBeginTime;                        //支付开始时间,有效时间返回时间为2分钟,超过这个时间的话,再次进入时候,可以直接抽礼物

    /**
     * State 0 means music on and 1 means off, matching the ivMusic image level and the saved
     * wwj_music flag.
     */
    private int musicState = NORMAL;                        //游戏音乐状态
    private int likeState = NORMAL;                         //喜欢状态
    private int danmuState = NORMAL;                        //弹幕状态
    private RoomInfo roomInfo = new RoomInfo();
    private String roomId;
    /**
     * Set by onPause and onStop and cleared only in onDestroy, just before releaseMedia. As a
     * result, background stops pause the music while destroy releases it.
     */
    private boolean inBackground;
    private List<com.cysalio.bean.im.Message> pendingMessages = new ArrayList<>();        //台下消息列表
    /**
     * Background music player. It is rebuilt at each track end, paused in the background, and
     * fully released on destroy or when music is turned off while playing.
     */
    private MediaPlayer bgMusicPlayer;
    /**
     * Single player shared by all effects. Each new effect resets it, cutting off any sound still
     * playing, and it is released after each completion.
     */
    private MediaPlayer effectPlayer;
    private String[] bgMusicFiles = new String[]{"gashapon_bg.mp3"};
    private String[] effectFiles = new String[]{"caozuo.mp3", "niu.mp3", "win.mp3", "shake.mp3", "drop.mp3"};
    /**
     * Knob that the paid result animation rotates. drawGashapon sets it for paid buttons and
     * leaves it null for a free try.
     */
    private ImageView pushButton;
    /**
     * Kind of the last draw started. It picks the price, the stock decrement, whether a random
     * local reward is made, and whether the result is announced.
     */
    private ClickType clickType = ClickType.free;
    /**
     * Messages replayed as danmaku after each drawing pass, trimmed to the newest 20 in
     * drawingFinished. The user's own live messages are kept out of it and merged later through
     * pendingMessages.
     */
    private ArrayList<com.cysalio.bean.im.Message> danmuMessages = new ArrayList<>();
    /**
     * Main-thread handler with three message kinds: 0 adds a result to the banner flipper, DROP
     * plays the drop sound, and 5 polls for the paid result. It also carries the danmaku replay
     * runnables, so removeCallbacksAndMessages(null) clears all of them together.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                headAdapter.addData((GashaponResultIq) msg.obj);
            } else if (msg.what == DROP) {                  //音效-掉落
                playEffect(DROP);
            } else if (msg.what == 5) {
                pollResult();
            }
        }
    };
    /**
     * Shared enable flag for the controls. It is false while a draw runs and becomes true again
     * when the reward dialog closes or a draw ends without a result.
     */
    private GashaponControl control;
    /**
     * Set when the room is reloaded after coming back, so the progress circle jumps to its value
     * instead of animating.
     */
    private boolean needsRefresh;
    private List<GashaponCollectInfo.GashaponCollectItem> collectItems;
    private GashaponHeadAdapter headAdapter;                    //抓中基础数据
    /**
     * Tracks the last 1003 event, so a reload happens only on an enter that follows a leave.
     */
    private boolean wasHidden = false;
    /**
     * Order number from the pay-success event, read by pollResult. It is replaced by the order
     * number carried in the user's own result.
     */
    private String orderNum;
    /**
     * True between onResume and onPause. A result that arrives while it is false is parked in
     * pendingResult and replayed from onResume.
     */
    private boolean resumed;
    private GashaponCollectInfo collectInfo;                    //收集页面
    private DanmakuContext danmakuContext;
    private BaseDanmakuParser danmakuParser;
    /**
     * Set by showReward after a paid draw, so the next collect response also updates the progress
     * text, the circle and the open collect panel.
     */
    private boolean needCollectRefresh;
    /**
     * Set by checkPayTimeout when a parked result is more than two minutes old; the reward is then
     * shown without the knob animation.
     */
    private boolean payTimedOut;
    /**
     * Marks a knob animation in progress for the current result and is cleared by showReward. A
     * second own result arriving while it is set only clears the flag and is otherwise dropped.
     */
    private boolean rewardShowing;
    /**
     * Own result waiting to be shown. It is filled by the result handler or by a free try, read
     * when the drop animation ends, and cleared by showReward.
     */
    private GashaponResultIq pendingResult;

    /**
     * Counts the not-yet-prepared waits in drain; the third scheduled run gives up.
     */
    private int retryCount = 0;
    /**
     * Counts failed result polls. It is reset on success and on any own result.
     */
    private int resultRetryCount = 0;
    /**
     * Both flags are read per user in loadMusicSettings. soundEnabled gates tap and effect sounds,
     * and musicEnabled gates the background track.
     */
    private boolean soundEnabled;
    private String chatText;
    private boolean musicEnabled;
    /**
     * Filled on the disk executor by loadSensitiveWords. Until then, or when the cache holds
     * nothing, chat is not filtered.
     */
    private String[] sensitiveWords;            //需要过滤掉的所有关键字
    private KeyboardWatcher keyboardWatcher;

    /**
     * Opens the room. From a BaseActivity it first calls enterRoom behind a loading spinner and
     * launches only on a positive result code, and only if the caller is not destroyed.
     * isDestroyed exists from API 17, so older devices skip that check. Any other context launches
     * directly without the server check.
     */
    public static void start(Context context, String roomId) {
        if (context instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) context;
            activity.showLoadingProgress();
            activity.getApi().enterRoom(roomId).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                @Override
                public void onCallback(BaseEntity<JSONObject> response, int code) {
                    activity.dismissLoadingProgress();
                    boolean destroy = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        destroy = activity.isDestroyed();
                    }
                    if (code > 0 && !destroy) {
                        Intent intent = new Intent(context, GashaponRoomActivity.class);
                        intent.putExtra("roomId", roomId);
                        context.startActivity(intent);
                    }
                }
            }.acceptNullData(true));
        } else {
            Intent intent = new Intent(context, GashaponRoomActivity.class);
            intent.putExtra("roomId", roomId);
            context.startActivity(intent);
        }
    }

    /**
     * Broadcasts the user's own draw to the room as a danmaku text message; results for another
     * room or with no rewards are ignored. The text names the first reward and adds the total when
     * there are several, so three rewards give the first product name followed by a count of 3.
     * The message is shown locally at once and queued in pendingMessages to join the replay list
     * after the next drawing pass.
     */
    private void announceResult(GashaponResultIq resultIq) {
        if (!TextUtils.equals(resultIq.hit.roomid, roomId)) return;

        ArrayList<Reward> rewards = resultIq.rewards;
        if (rewards == null || rewards.isEmpty()) return;
        Reward first = rewards.get(0);
        String announcement;
        if (rewards.size() == 1) {
            announcement = resultIq.hit.nick + "扭出了" + first.productName;
        } else {
            announcement = resultIq.hit.nick + "扭出了" + first.productName + "等" + rewards.size() + "个奖品";
        }

        //把中奖消息，发给房间里的所有人，有娃娃机弹幕开关显示
        com.cysalio.bean.im.Message message = new com.cysalio.bean.im.Message();
        message.from = App.myAccount.data.user_id + "@mk";
        message.to = "live_route.mk";
        message.id = APPUtils.getRandomCharAndNumr(8);
        message.body = announcement;
        message.nick = App.myAccount.data.nick;
        message.newstype = "text";
        message.isGashaponDanmu = true;
        message.type = "groupchat";
        message.roomid = roomId;
        // exceptUser marks the sender, and drawingFinished uses it to rewrite the sender of own
        // messages before replay.
        message.exceptUser = App.myAccount.data.user_id;
        IMClient.getIns().sendObject(message);
        onEventMainThread(message);
        pendingMessages.add(message);
    }

    /**
     * Sets up the screen in order: the guide or opening animation, layout fixes for phones that
     * are not full-screen, and the control enable flag. Then come the result banner, async loads
     * of sensitive words, room info and collect info, the danmaku view, and the saved sound
     * choices.
     */
    @Override
    protected void initData() {
        roomId = getIntent().getStringExtra("roomId");
        showGuide();
        // On a phone that is not full-screen, the bottom guideline is pinned to the edge, and the
        // top icons and banner are moved by the status bar height.
        if (!App.isFullScreenPhone) {
            vBg.setBackgroundResource(R.drawable.n0);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) glBottom.getLayoutParams();
            params.guideEnd = 0;
            glBottom.setLayoutParams(params);
            shiftViewsDown(ivBack, ivLunbo, ivShare, ivMusic, ivDanmu);
        }
        // The flag starts true. Every change enables or disables all draw, toggle and navigation
        // controls at once, so back and the draw buttons are locked while a draw runs.
        control = ViewModelProviders.of(this).get(GashaponControl.class);
        control.getData().setValue(true);
        control.getData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean enabled) {
                setViewsEnabled(enabled, ivBack, ivPushOne, ivPushThree, ivPushTen, ivTry, vEggBg, ivMusic, ivDanmu, ivShare, ivLike, ivBangdan, ivChat, ivProgress);
            }
        });
        headAdapter = new GashaponHeadAdapter(this);
        flipper.setAdapter(headAdapter);
        // When a banner slides out, the index moves to the next result. After the last one, the
        // list is reset to the single room banner, so each result shows once per cycle. A lone
        // item leaves the index alone.
        flipper.getOutAnimation().addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //恢复初始值
                if (headAdapter.items.size() == 1) return;
                if (headAdapter.posIndex == headAdapter.items.size() - 1) {             //最后一个
                    resetResultHead();
                } else {
                    headAdapter.posIndex++;
                }
            }
        });
        loadSensitiveWords();
        loadRoomInfo();
        // The ring width is 1.8% of the screen width, for example 19.44 px on a 1080 px wide
        // screen.
        progressCircle.setProgressWidth(App.screen_width * 0.018f);
        ivDanmu.setImageLevel(danmuState);
        initDanmu();
        loadMusicSettings();
    }

    /**
     * Reads the per-user sound and music switches, both on by default, and maps music on to state
     * 0 and off to 1 for the toggle icon.
     */
    private void loadMusicSettings() {
        soundEnabled = (boolean) SPUtils.get(App.mContext, App.myAccount.data.user_id + "sound_control", true);
        musicEnabled = (boolean) SPUtils.get(App.mContext, App.myAccount.data.user_id + "wwj_music", true);
        musicState = musicEnabled ? 0 : 1;
        ivMusic.setImageLevel(musicState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a8;
    }

    /**
     * 播放音效
     */
    private void playEffect(int which) {
        // which indexes effectFiles directly, so only the constants 0 to 4 are valid. Nothing
        // plays when the user has turned sound off.
        if (!soundEnabled) return;
        // The shared player is reset before the new file is set, so a sound still playing stops.
        if (effectPlayer == null) effectPlayer = new MediaPlayer();
        String effectFile = effectFiles[which];
        AssetFileDescriptor assetFileDescriptor = null;
        // If the asset cannot be opened, the descriptor stays null. The setDataSource call below
        // then throws into the catch, so that effect is skipped.
        try {
            assetFileDescriptor = App.mContext.getResources().getAssets().openFd(effectFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (effectPlayer != null) effectPlayer.reset();
        try {
            effectPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            effectPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation is async, so playback starts in onPrepared. On completion the player is
            // stopped, released and nulled, so the next effect builds a new one.
            effectPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    effectPlayer.start();
                }
            });
            effectPlayer.prepareAsync();
            effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    effectPlayer.stop();
                    effectPlayer.release();
                    effectPlayer = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放背景音乐
     */
    private void playBgMusic() {
        // Skipped when music is off. An existing player, paused by releaseMedia in the background,
        // simply resumes.
        if (!musicEnabled) return;
        if (bgMusicPlayer == null) {
            bgMusicPlayer = new MediaPlayer();
            String effectFile = bgMusicFiles[0];
            AssetFileDescriptor assetFileDescriptor = null;
            try {
                assetFileDescriptor = App.mContext.getResources().getAssets().openFd(effectFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bgMusicPlayer != null) bgMusicPlayer.reset();
            try {
                bgMusicPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                assetFileDescriptor.close();
                bgMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                bgMusicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        bgMusicPlayer.start();
                    }
                });
                bgMusicPlayer.prepareAsync();
                // At track end the player is released and playBgMusic runs again, building a fresh
                // player; this loops the track for as long as music stays on.
                bgMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        bgMusicPlayer.release();
                        bgMusicPlayer = null;
                        playBgMusic();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bgMusicPlayer.start();
        }
    }

    /**
     * Applies one enabled state to every given view, skipping null views.
     */
    private void setViewsEnabled(Boolean enabled, View... views) {
        for (View view : views) {
            if (view == null) continue;
            view.setEnabled(enabled);
        }
    }

    /**
     * 播放开始动画
     */
    private void playOpenAnimation() {
        lottieOpen.playAnimation();
    }

    /**
     * 显示指引页面
     */
    private void showGuide() {
        // The guide shows while the per-user saved flag is true, which is the default; otherwise
        // the opening animation plays right away.
        Boolean isShowGuide = (Boolean) SPUtils.get(App.mContext, App.myAccount.data.user_id + "is_show_niudan_guide", true);
        if (isShowGuide) {
            GuideFragment.newInstance(0).showAllowingLoss(getSupportFragmentManager(), null);
        } else {
            playOpenAnimation();
        }
    }


    /**
     * 非全面屏时平移顶部控件
     */
    private void shiftViewsDown(ImageView... views) {
        // A negative translation moves each given view, and the banner flipper, up by the status
        // bar height.
        int h = DisplayUtil.getStatusBarHeight();
        for (ImageView view : views) {
            view.setTranslationY(-h);
        }
        flipper.setTranslationY(-h);
    }

    private void initDanmu() {
        danmakuContext = DanmuHelper.createDanmakuContext();
        danmakuParser = DanmuHelper.createParser();
        danMuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                danMuView.start();
            }

            @Override
            public void drawingFinished() {
                // After each drawing pass, own sent messages waiting in pendingMessages join the
                // replay list. Any message whose exceptUser is the current user gets the same
                // live@mk sender that loadRoomInfo gives to own history.
                if (!pendingMessages.isEmpty()) danmuMessages.addAll(pendingMessages);
                for (com.cysalio.bean.im.Message message : danmuMessages) {
                    if (TextUtils.equals(message.exceptUser, App.myAccount.data.user_id)) {
                        //消息由自己发送
                        message.from = "live@mk";
                    }
                }
                // Only the newest 20 are kept: with 25 messages, entries 5 to 24 remain. The clone
                // is needed because subList is a view over its source, and clearing danmuMessages
                // would break a view taken from it directly.
                if (danmuMessages.size() > 20) {
                    List<com.cysalio.bean.im.Message> messages = (List<com.cysalio.bean.im.Message>) danmuMessages.clone();
                    List<com.cysalio.bean.im.Message> newest = messages.subList(messages.size() - 20, messages.size());
                    danmuMessages.clear();
                    danmuMessages.addAll(newest);
                }
                // Cleared so the next pass does not add the same messages again; the kept list is
                // then replayed.
                pendingMessages.clear();
                drain();
            }

            @Override
            public void danmakuShown(BaseDanmaku baseDanmaku) {

            }

            @Override
            public void updateTimer(DanmakuTimer danmakuTimer) {

            }
        });
        danMuView.prepare(danmakuParser, danmakuContext);
        danMuView.enableDanmakuDrawingCache(true);
        // toggleCollectPanel acts only if a fragment tagged collect exists, and it shows that
        // fragment only once collectInfo has been loaded.
        requestCollectInfo();
        toggleCollectPanel();
    }

    /**
     * 获取收集项
     */
    private void requestCollectInfo() {
        // collectInfo is stored on every 200 response. The views are updated only when showReward
        // asked for it through needCollectRefresh, and the first such response clears that flag.
        getApi().getSeriesCollect(roomId).enqueue(new Tcallback<BaseEntity<GashaponCollectInfo>>() {
            @Override
            public void onCallback(BaseEntity<GashaponCollectInfo> response, int code) {
                if (response == null) return;
                if (response.code == 200) {
                    collectInfo = response.data;
                    if (needCollectRefresh) {
                        needCollectRefresh = false;
                        //自动刷新收集数据
                        int collectNum = collectInfo.collectNum;
                        int seriesNum = collectInfo.seriesNum;
                        tvProgress.setText(getString(R.string.c3, collectNum, seriesNum));
                        if (collectNum > 0) {
                            // Integer percent, so 3 of 8 collected gives 37. It is set only when
                            // at least one item is collected.
                            int percent = collectNum * 100 / seriesNum;
                            progressCircle.setCurrent(percent);
                        }
                        GashaponCollectFragment fragment = (GashaponCollectFragment) getSupportFragmentManager().findFragmentByTag("collect");
                        if (fragment != null && collectInfo != null) {
                            fragment.setCollectInfo(collectInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Replays danmuMessages once the view is prepared: the first message after 2 s, then one every
     * 500 ms by index. The size is read on each run, so messages added during the replay are shown
     * too.
     */
    private void drain() {
        if (danMuView == null) return;
        if (danMuView.isPrepared()) {
            retryCount = 0;
            final int[] pos = {0};
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pos[0] < danmuMessages.size()) {
                        showDanmu(danmuMessages.get(pos[0]));
                        pos[0]++;
                        handler.postDelayed(this, 500);
                    } else {
                        handler.removeCallbacks(this);
                    }
                }
            }, 2000);

        } else {
            // When the view is not prepared, it checks again every 2 s. retryCount goes 0, 1, 2,
            // so the view is tested at 0, 2 and 4 s, and the run at 6 s gives up and resets the
            // counter.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (retryCount > 1) {
                        retryCount = 0;
                        return;
                    }
                    retryCount++;
                    drain();
                }
            }, 2000);
        }
    }

    /**
     * 读取房间信息
     */
    private void loadRoomInfo() {
        // Fetches the room, fills the header, price, stock and progress, resets the banner, and
        // seeds the danmaku list from history. Missing room info closes the screen with a toast. A
        // non-200 or empty response leaves the screen unchanged.
        getApi().enterRoom(roomId).enqueue(new Tcallback<BaseEntity<RoomBaseInfo>>() {
            @Override
            public void onCallback(BaseEntity<RoomBaseInfo> response, int code) {
                if (response == null || response.code != 200) return;
                RoomBaseInfo roomBaseInfo = response.data;
                if (roomBaseInfo == null) return;
                roomInfo = roomBaseInfo.roomInfo;
                if (roomInfo == null) {
                    ToastUtils2.show(GashaponRoomActivity.this, "房间信息读取失败,请重新进入房间");
                    finish();
                    return;
                }
                // The like state from the server drives the heart icon level.
                likeState = roomInfo.isLike;
                ivLike.setImageLevel(likeState);
                //进度
                int collect = roomInfo.collect;
                int total = roomInfo.seriesCount;
                tvProgress.setText(getString(R.string.c3, collect, total));
                // Same integer percent as the collect panel. It animates on first load but jumps
                // when needsRefresh marks a reload after returning.
                if (collect > 0) {
                    int percent = collect * 100 / total;
                    if (!needsRefresh) {
                        progressCircle.animateTo(percent);
                    } else {
                        progressCircle.setCurrent(percent);
                    }
                }
                collectItems = roomInfo.list;
                tvName.setText(roomInfo.name);
                ImageUtil.loadInto(GashaponRoomActivity.this, roomInfo.image, ivEgg);
                tvPrice.setText(getString(R.string.c6, roomInfo.onePrice));
                // Stock is clamped at zero before it is shown, so a negative count from the server
                // shows as 0.
                roomInfo.stock = Math.max(0, roomInfo.stock);
                tvCount.setText(getString(R.string.c9, roomInfo.stock));
                resetResultHead();

                //消息初始化
                if (danmuMessages.size() != 0) return;
                if (roomInfo.messageList != null && !roomInfo.messageList.isEmpty()) {
                    for (String json : roomInfo.messageList) {
                        com.cysalio.bean.im.Message message = GsonUtils.fromJson(json, com.cysalio.bean.im.Message.class);
                        //自己发送的消息
                        if (TextUtils.equals(message.from, App.myAccount.data.user_id + "@mk")) {
                            message.from = "live@mk";
                        }
                        danmuMessages.add(message);
                    }
                }
                // The history list is reversed before the replay starts.
                Collections.reverse(danmuMessages);
                drain();
            }
        });
    }

    /**
     * Replaces the banner list with a single entry built from the room image and name. Its hit has
     * no user id, which makes the adapter draw the default room banner.
     */
    private void resetResultHead() {
        GashaponResultIq resultIq = new GashaponResultIq();
        GashaponResultIq.Hit hit = new GashaponResultIq.Hit();
        hit.avatar = roomInfo.image;
        hit.dollname = roomInfo.name;
        resultIq.hit = hit;
        headAdapter.setNewData(resultIq);

    }

    @OnTextChanged(value = R.id.et_chat, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // The trimmed text is stored on each change, so sendChat reads it without touching the
        // view; an all-blank entry becomes empty.
        chatText = s.toString().trim();
    }

    @OnClick({R.id.iv_back, R.id.iv_bangdan, R.id.iv_progress, R.id.iv_push_one, R.id.iv_push_three, R.id.iv_push_ten,
            R.id.iv_try, R.id.v_egg_bg, R.id.iv_music, R.id.iv_danmu, R.id.iv_share, R.id.iv_like, R.id.iv_chat,
            R.id.tv_send, R.id.v_chat_bg})
    public void onViewClicked(View view) {
        // Taps within 500 ms of the last one are dropped. Every button except the free try plays
        // the tap sound; the try plays the knob sound in playRotateAnimation instead.
        if (ClickUtils.isFastClick(500)) return;
        if (view.getId() != R.id.iv_try) {
            playEffect(NORMAL);
        }
        switch (view.getId()) {
            case R.id.iv_back:          //返回
                onBackPressed();
                break;
            case R.id.iv_bangdan:       //榜单
                GashaponCollectRankFragment.newInstance(roomId).show(getSupportFragmentManager(), "rank");
                break;
            case R.id.iv_progress:      //收集项
                toggleCollectPanel();
                break;
            case R.id.iv_push_one:      //扭一次
                clickType = ClickType.one;
                drawGashapon();
                break;
            case R.id.iv_push_three:    //扭三次
                clickType = ClickType.three;
                drawGashapon();
                break;
            case R.id.iv_push_ten:      //扭十次
                clickType = ClickType.ten;
                drawGashapon();
                break;
            case R.id.iv_try:           //试扭
                clickType = ClickType.free;
                drawGashapon();
                break;
            case R.id.v_egg_bg:         //头部点击(显示详情)
                if (!TextUtils.isEmpty(roomInfo.detailsImage)) {
                    GashaponDetailFragment.newInstance(roomInfo.detailsImage).show(getSupportFragmentManager(), "detail");
                }
                break;
            case R.id.iv_music:  //声音开关
                // The icon state and the saved flag flip together. Turning music off stops and
                // releases the player only if it is playing; a paused player is left as it is.
                musicState = musicState == NORMAL ? 1 : 0;
                musicEnabled = musicState == 0;
                ivMusic.setImageLevel(musicState);
                SPUtils.put(App.mContext, App.myAccount.data.user_id + "wwj_music", musicEnabled);
                if (musicEnabled) {
                    playBgMusic();
                } else {
                    if (bgMusicPlayer != null && bgMusicPlayer.isPlaying()) {
                        bgMusicPlayer.stop();
                        bgMusicPlayer.release();
                        bgMusicPlayer = null;
                    }
                }
                break;
            case R.id.iv_danmu:          //弹幕开关
                // State 0 shows the danmaku layer and state 1 hides it.
                danmuState = danmuState == NORMAL ? 1 : 0;
                ivDanmu.setImageLevel(danmuState);
                toggleDanmu();
                break;
            case R.id.iv_like:           //喜欢
                toggleLike();
                break;
            case R.id.iv_chat:
                showChatInput(etChat);
                break;
            case R.id.iv_share:          //分享
                // The share link carries the room share URL, the current user id, the room id, the
                // time in Unix seconds, a fixed version string and a page marker. The room image
                // is loaded first so it can go into the share dialog; if loading fails, the dialog
                // opens without it.
                String url = String.format("%s?share_username=%s&egg_id=%s&from_type=android&share_time=%s&version=v%s&fromPage=%s", roomInfo.shareUrl, Account.curUid(), roomInfo.roomId, System.currentTimeMillis() / 1000 + "", "1.0.1", "1");
                final WebShareParam share = new WebShareParam();
                share.setContent(roomInfo.name + "，快来扭一扭吧！");
                share.setLinkurl(url);
                ImageLoader.getInstance().loadImage(APPUtils.getImgUrl(roomInfo.image), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ShareDialogFrag.newInstance(GashaponRoomActivity.this, share, "分享到", loadedImage).showAllowingLoss(getSupportFragmentManager(), "share");
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ShareDialogFrag.newInstance(GashaponRoomActivity.this, share, "分享到").showAllowingLoss(getSupportFragmentManager(), "share");
                    }
                });
                break;
            case R.id.tv_send://发送聊天内容
                sendChat();
                break;
            case R.id.v_chat_bg://点击灰色区域，隐藏聊天框
                hideChat();
                break;
        }
    }

    /**
     * 喜欢与取消喜欢
     */
    private void toggleLike() {
        // The server toggles the like and returns the new state, so the icon follows the reply
        // rather than a local flip. Integer event 1017 is then posted on EventBus.
        getApi().likeRoom(roomId).enqueue(new Tcallback<BaseEntity<GashaponLikeInfo>>() {
            @Override
            public void onCallback(BaseEntity<GashaponLikeInfo> response, int code) {
                if (response == null || response.data == null) return;
                likeState = response.data.isLike;
                ivLike.setImageLevel(likeState);
                ToastUtils2.show(App.mContext, likeState == 1 ? "喜欢成功" : "取消喜欢");
                EventBus.getDefault().post(1017);
            }
        });
    }

    /**
     * 显示/隐藏收集项页面
     */
    private void toggleCollectPanel() {
        // Works only when a fragment tagged collect is attached. A hidden panel has its frame made
        // visible but is shown only once collectInfo is loaded. A visible panel handles the tap
        // itself through its onViewClicked.
        GashaponCollectFragment fragment = (GashaponCollectFragment) getSupportFragmentManager().findFragmentByTag("collect");
        if (fragment != null) {
            if (fragment.isHidden()) {
                if (frCollect.getVisibility() == View.INVISIBLE) frCollect.setVisibility(View.VISIBLE);
                if (collectInfo != null) {
                    fragment.setCollectInfo(collectInfo);
                    getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
                }
            } else {
                fragment.onViewClicked();
            }
        }
    }

    /**
     * 显示/隐藏弹幕
     */
    private void toggleDanmu() {
        if (danmuState == 0) {
            danMuView.show();
        } else {
            danMuView.hide();
        }
    }

    /**
     * 显示聊天输入框并弹出虚拟键盘
     */
    private void showChatInput(EditText editText) {
        // Shows the chat bar and dim background, focuses the field and asks for the soft keyboard.
        // A new KeyboardWatcher is created on each call; it lifts the bar by the keyboard height
        // when the keyboard opens and returns it to 0 when it closes.
        clChat.setVisibility(View.VISIBLE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        keyboardWatcher = new KeyboardWatcher(this);
        vChatBg.setVisibility(View.VISIBLE);
        keyboardWatcher.setOnKeyboardChangeListener(new KeyboardWatcher.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChanged(boolean isShown, int keyboardHeight) {
                if (isShown) {
                    clChat.animate().translationY(-keyboardHeight).setDuration(0).start();
                } else {
                    clChat.animate().translationY(0).start();
                }
            }
        });
        final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public Context createDisplayContext(Display display) {
        return super.createDisplayContext(display);
    }

    /**
     * 发送聊天内容
     */
    private void sendChat() {
        // Blank input shows a toast. The nick and the text are each checked for every cached
        // sensitive word as a plain substring, and the first match stops the send.
        if (TextUtils.isEmpty(chatText)) {
            ToastUtils2.show(this, R.string.b8);
            return;
        }
        String nick = App.myAccount.data.getNick();
        if (nick == null) nick = "";
        if (sensitiveWords != null && sensitiveWords.length > 0) {
            for (int i = 0; i < sensitiveWords.length; i++) {
                if (nick.contains(sensitiveWords[i])) {
                    ToastUtils2.show(this, "昵称包含垃圾信息");
                    return;
                }

                if (chatText.contains(sensitiveWords[i])) {
                    ToastUtils2.show(this, "聊天内容包含垃圾信息");
                    return;
                }
            }
        }
        //发送聊天消息
        com.cysalio.bean.im.Message message = new com.cysalio.bean.im.Message();
        // The chat goes out as a groupchat to the room route, then is shown locally and queued in
        // pendingMessages like the result announcement. Clearing chatText and the field means a
        // second tap on send is rejected as empty.
        message.from = App.myAccount.data.user_id + "@mk";
        message.to = "live_route.mk";
        message.id = APPUtils.getRandomCharAndNumr(8);
        message.body = chatText;
        message.nick = App.myAccount.data.nick;
        message.newstype = "text";
        message.type = "groupchat";//聊天
        message.roomid = roomId;
        message.exceptUser = App.myAccount.data.user_id;
        IMClient.getIns().sendObject(message);
        chatText = "";
        etChat.setText("");
        onEventMainThread(message);
        pendingMessages.add(message);
    }

    /**
     * 消息
     */
    public void onEventMainThread(final com.cysalio.bean.im.Message msg) {
        // System messages are ignored. Messages from others join the replay list, while the user's
        // own echo is left out because own messages reach it through pendingMessages. Every kept
        // message is shown at once.
        if (TextUtils.equals(msg.type, "system")) return;
        if (!TextUtils.equals(msg.from, App.myAccount.data.user_id + "@mk")) {
            //消息不是自己发送的
            danmuMessages.add(msg);
        }
        showDanmu(msg);
    }

    /**
     * 显示弹幕
     */
    private void showDanmu(final com.cysalio.bean.im.Message message) {
        // Returns early once the view is released, or while the parser has no displayer yet.
        if (danMuView == null || danmakuParser.getDisplayer() == null) return;
        // The danmaku is built and added on the disk executor, not the UI thread. The view is
        // taken now, as back or destroy may null the field before the task runs.
        final DanmakuView view = danMuView;
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                BaseDanmaku danmaku = DanmuHelper.createDanmaku(danmakuContext, view.getCurrentTime(), danmakuParser.getDisplayer().getDensity() - 0.6f, message);
                view.addDanmaku(danmaku);
            }
        });
    }

    /**
     * 隐藏聊天框
     */
    private void hideChat() {
        // Closing the chat hides the keyboard and discards the typed text.
        APPUtils.hideInputMethod(this);
        chatText = "";
        etChat.setText("");
        clChat.setVisibility(View.GONE);
        vChatBg.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // Back is ignored while the controls are disabled during a draw. leaveRoom is sent without
        // waiting for its reply; then the screen finishes and the danmaku view is released and
        // nulled, which showDanmu and drain check.
        if (!ivBack.isEnabled()) return;
        //退出房间
        getApi().leaveRoom(roomId).enqueue(new Tcallback<BaseEntity<JSONObject>>() {

            @Override
            public void onCallback(BaseEntity<JSONObject> response, int code) {
            }
        }.acceptNullData(true));
        finish();
        if (danMuView != null) {
            danMuView.release();
            danMuView = null;
        }
    }

    /**
     * Paid buttons pick their knob and price and open the pay dialog; the result arrives later
     * through the pay event and polling. The times argument is 1, 2 or 3 for the one, three and
     * ten buttons. A free try needs no payment and starts the animation on the one-draw knob at
     * once, leaving pushButton null.
     */
    private void drawGashapon() {
        pushButton = null;
        if (roomInfo == null) return;
        int times = 1;
        String price = roomInfo.onePrice;
        if (ClickType.one.equals(clickType)) {
            pushButton = ivPushOne;
        } else if (ClickType.three.equals(clickType)) {
            pushButton = ivPushThree;
            price = roomInfo.threePrice;
            times = 2;
        } else if (ClickType.ten.equals(clickType)) {
            pushButton = ivPushTen;
            price = roomInfo.tenPrice;
            times = 3;
        } else {
            playRotateAnimation(ivPushOne);
        }
        if (this.pushButton != null) {
            GashaponPayDialog.newInstance(roomId, price, times + "")
                    .showAllowingLoss(getSupportFragmentManager(), GashaponPayDialog.class.getSimpleName());
        }
    }

    /**
     * 播放旋转动画
     */
    private void playRotateAnimation(ImageView knob) {
        // Turns the knob 180 degrees in 700 ms, with controls disabled from the start. At the end,
        // the shake sound plays, the drop sound is queued for 3.5 s later, and the Lottie
        // animation runs. The reward is shown when that animation ends.
        playEffect(NIU);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(knob, "rotation", 0, 180);
        rotation.setDuration(700);
        rotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                control.getData().setValue(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playEffect(SHAKE);
                handler.sendEmptyMessageDelayed(DROP, 3500);
                lottieNd.playAnimation();
                lottieNd.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener removes itself on its first end, so repeated draws do not
                        // stack listeners, and the animation is reset to frame 0 for the next
                        // draw.
                        lottieNd.removeAnimatorListener(this);
                        lottieNd.cancelAnimation();
                        lottieNd.setProgress(0f);
                        // A free try builds a local single-reward result from a random collect
                        // item. Nothing is sent to the server, announced, or taken from stock.
                        if (ClickType.free.equals(clickType)) {
                            if (collectItems != null && !collectItems.isEmpty()) {
                                int idx = new Random().nextInt(collectItems.size());
                                GashaponCollectInfo.GashaponCollectItem item = collectItems.get(idx);
                                pendingResult = new GashaponResultIq();
                                GashaponResultIq.Hit hit = new GashaponResultIq.Hit();
                                hit.catchCount = "1";
                                ArrayList<Reward> list = new ArrayList<>();
                                Reward rd = new Reward();
                                rd.productImg = item.dollIcon;
                                rd.productName = item.dollName;
                                list.add(rd);
                                pendingResult.hit = hit;
                                pendingResult.rewards = list;
                            }
                        }
                        // With no result, as with a free try in a room with no collect items, the
                        // animation ends without a reward and the controls are enabled again.
                        if (pendingResult == null) {
                            control.getData().setValue(true);
                            return;
                        }
                        playEffect(WIN);
                        showReward(pendingResult);
                    }
                });
            }
        });
        rotation.start();

    }

    /**
     * 轮询获取抽取结果
     */
    private void pollResult() {
        // Asks for the paid order's result. A failed or empty reply retries after 3 s while the
        // post-incremented counter is below 10, so at most 11 requests go out before polling
        // stops. A success becomes a result for this user and room and goes through the same
        // handler as result events from EventBus.
        getApi().getGameResult(orderNum).enqueue(new Tcallback<BaseEntity<GashaponBean>>() {
            @Override
            public void onCallback(BaseEntity<GashaponBean> response, int code) {
                if (response == null || response.data == null || response.code != 200) {
                    if (resultRetryCount++ < 10) {
                        handler.sendEmptyMessageDelayed(5, 3000);
                    }
                } else {
                    resultRetryCount = 0;
                    GashaponBean gashaponBean = response.data;
                    GashaponResultIq resultIq = new GashaponResultIq();
                    GashaponResultIq.Hit hit = new GashaponResultIq.Hit();
                    hit.catchCount = gashaponBean.catchCount;
                    hit.userid = App.myAccount.data.user_id;
                    // The draw was paid in this room, so announceResult broadcasts it.
                    hit.roomid = roomId;
                    hit.nick = App.myAccount.data.nick;
                    resultIq.hit = hit;
                    ArrayList<Reward> reward = new ArrayList<>();
                    // Each product in the reply becomes one reward. An empty list gives a result
                    // with no rewards, which announceResult and the banner skip.
                    if (gashaponBean.productList != null && !gashaponBean.productList.isEmpty()) {
                        for (GashaponBean.Inner inner : gashaponBean.productList) {
                            Reward rd = new Reward();
                            rd.productName = inner.dollName;
                            rd.productImg = inner.dollIcon;
                            reward.add(rd);
                        }
                    }
                    resultIq.rewards = reward;
                    onEventMainThread(resultIq);
                }
            }
        }.showToast(false));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both onStop and onPause mark the screen as in the background before releaseMedia, so the
        // music is paused rather than released, and the effect player is freed.
        inBackground = true;
        releaseMedia();
        if (flipper != null) flipper.stopFlipping();
    }

    @Override
    protected void onPause() {
        super.onPause();
        inBackground = true;
        releaseMedia();
        // resumed goes false here, so a result that arrives now is parked until onResume.
        resumed = false;
        if (danMuView != null && danMuView.isPrepared()) {
            danMuView.pause();
        }
    }

    @Override
    protected void onResume() {
        // Music starts or resumes first. resumed is set before the replay below, so a result
        // parked in the background is shown now.
        playBgMusic();
        resumed = true;
        flipper.startFlipping();
        // When nothing is parked, pendingResult is null and the handler returns at once.
        onEventMainThread(pendingResult);
        if (danMuView != null && danMuView.isPrepared()) {
            danMuView.resume();
        }
        super.onResume();
    }

    /**
     * In the background, the music is only paused so that playBgMusic can resume it. Otherwise, as
     * after onDestroy clears inBackground, it is stopped and released. The effect player is
     * released in both cases.
     */
    private void releaseMedia() {
        if (bgMusicPlayer != null) {
            if (inBackground) {
                bgMusicPlayer.pause();
            } else {
                bgMusicPlayer.stop();
                bgMusicPlayer.release();
                bgMusicPlayer = null;
            }
        }
        if (effectPlayer != null) {
            effectPlayer.stop();
            effectPlayer.release();
            effectPlayer = null;
        }
    }

    /**
     * Event 1003 carries a Boolean enter flag, and an enter after a leave reloads the room info
     * with needsRefresh set. Event 8005 is pay success: the pay dialog is removed, the order
     * number kept, the controls locked, and the first poll runs 5 s later.
     */
    public void onEventMainThread(MsgEvent event) {
        if (event.what == 1003) {
            Boolean isEnter = (Boolean) event.obj;
            if (wasHidden && isEnter) {
                needsRefresh = true;
                loadRoomInfo();
            }
            wasHidden = !isEnter;
        } else if (event.what == 8005) {                            //支付成功
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(GashaponPayDialog.class.getSimpleName());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            this.orderNum = ((PayEntity) event.obj).orderNum;
            // The wait toast is skipped when a draw animation is already in progress.
            if (!rewardShowing) {
                ToastUtils2.show(this, "不要走开,精彩扭蛋马上开始");
            }
            control.getData().setValue(false);
            handler.sendEmptyMessageDelayed(5, 5000);
        }
    }

    /**
     * Handles any draw result. For the user's own result it resets polling, stores the order,
     * cancels pending handler work, parks the result and checks the two-minute rule. While
     * resumed, it starts the knob animation, or shows the reward directly if the result waited too
     * long. While not resumed, the result is only parked, with its arrival time saved. Others'
     * results go straight to the banner; an own result is added 2 s later.
     */
    public void onEventMainThread(GashaponResultIq resultIq) {
        if (resultIq == null) return;
        boolean hasGashapon = false;
        GashaponResultIq.Hit hit = resultIq.hit;
        if (TextUtils.equals(hit.userid, App.myAccount.data.user_id)) {        //自己的扭蛋结果
            resultRetryCount = 0;
            hasGashapon = true;
            if (!resumed) payBeginTime = SystemClock.elapsedRealtime();
            this.orderNum = resultIq.orderNum;
            // This clears every queued message and runnable on the shared handler, including the
            // queued poll, the danmaku replay and the drop sound.
            handler.removeCallbacksAndMessages(null);
            pendingResult = resultIq;
            checkPayTimeout();
            if (resumed) {
                if (rewardShowing) {
                    rewardShowing = false;
                    return;
                }
                rewardShowing = true;
                if (payTimedOut) {                  //超过两分钟的结果,直接显示中奖
                    payTimedOut = false;
                    playEffect(WIN);
                    showReward(resultIq);
                } else {
                    // Animates the knob of the paid button the user pressed.
                    playRotateAnimation(pushButton);
                }
            } else {
                // A parked result adds no banner now; it is handled when onResume replays it.
                rewardShowing = false;
                hasGashapon = false;
            }
        }
        if (hasGashapon || !TextUtils.equals(hit.userid, App.myAccount.data.user_id)) {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = resultIq;
            handler.sendMessageDelayed(msg, hasGashapon ? 2000 : 0);
        }
    }

    /**
     * Opens the reward dialog, whose close re-enables the controls, and clears the parked result.
     * Stock drops by the draw size and is clamped at zero, so 7 left after a ten-draw shows 0. A
     * free try changes no stock and is not announced. Paid draws also refresh the collect data and
     * post MsgEvent 2013.
     */
    private void showReward(GashaponResultIq resultIq) {
        rewardShowing = false;
        GashaponRewardDialog.newInstance(resultIq, new GashaponRewardDialog.CloseListener() {
            @Override
            public void onClose() {
                control.getData().setValue(true);
            }
        }).showAllowingLoss(getSupportFragmentManager(), null);
        pendingResult = null;
        switch (clickType) {
            case one:
                roomInfo.stock--;
                break;
            case three:
                roomInfo.stock -= 3;
                break;
            case ten:
                roomInfo.stock -= 10;
                break;
        }
        roomInfo.stock = Math.max(0, roomInfo.stock);
        tvCount.setText(getString(R.string.c9, roomInfo.stock));
        if (!ClickType.free.equals(clickType)) {
            announceResult(resultIq);
            needCollectRefresh = true;
            requestCollectInfo();
            EventBus.getDefault().post(MsgEvent.obtain(2013));
        }
    }

    /**
     * 判断支付有没有超过两分钟
     */
    private void checkPayTimeout() {
        // Runs only with a saved arrival time and a resumed screen. A result parked at elapsed
        // 1,000,000 ms and replayed at 1,150,000 ms is 150,000 ms old, which is over the 120,000
        // ms limit, so payTimedOut is set. The saved time is cleared after every check that gets
        // past the two guards.
        if (payBeginTime == 0) return;
        if (!resumed) return;
        if (SystemClock.elapsedRealtime() - payBeginTime > 2 * 60 * 1000) {
            payTimedOut = true;
        }
        payBeginTime = 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A draw paid in a pay dialog that outlives a rebuilt screen keeps its kind.
        outState.putSerializable("clickType", clickType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the draw kind saved in onSaveInstanceState, so the result of a draw paid before
        // the rebuild still picks the right stock decrement and announcement.
        clickType = (ClickType) savedInstanceState.getSerializable("clickType");
    }

    @Override
    protected void onDestroy() {
        // Clears the static pay time so another instance does not inherit it. It also clears
        // inBackground so releaseMedia frees the music player instead of pausing it. Removing all
        // handler work stops polling, replay and queued sounds.
        super.onDestroy();
        payBeginTime = 0;
        progressCircle.release();
        inBackground = false;
        releaseMedia();
        handler.removeCallbacksAndMessages(null);
        if (keyboardWatcher != null) keyboardWatcher.release();
        if (danMuView != null) {
            danMuView.release();
            danMuView = null;
        }
    }

    public void onEventMainThread(Integer type) {
        // Integer event 1014 hides the collect panel; event 1015 starts the opening animation,
        // which showGuide does not start itself while the guide is shown.
        if (type == 1014) {
            GashaponCollectFragment fragment = (GashaponCollectFragment) getSupportFragmentManager().findFragmentByTag("collect");
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        } else if (type == 1015) {
            playOpenAnimation();
        }
    }

    public void onEventMainThread(ShareRespond event) {
        if (event == null) return;
        // Maps share result codes to toasts. Codes 4 and 5 share one message, and any other code
        // shows nothing.
        switch (event.code) {
            case 1:
                ToastUtils2.show(this, "分享成功");
                break;
            case 2:
                ToastUtils2.show(this, "分享取消");
                break;
            case 3:
                ToastUtils2.show(this, "分享失败");
                break;
            case 4:
            case 5:
                ToastUtils2.show(this, "分享出现错误");
                break;
        }
    }

    private void loadSensitiveWords() {
        // Reads the comma-separated word list from the cache on the disk executor and splits it.
        // An empty or missing entry leaves the array null.
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                String words = ACache.get(App.mContext).getAsString("save_sensitive_world");
                if (!TextUtils.isEmpty(words)) {
                    sensitiveWords = words.split(",");
                }
            }
        });
    }

    /**
     * Draw kind. As an enum, it can be stored as a Serializable in the saved state Bundle.
     */
    private enum ClickType {
        one, three, ten, free
    }

    /**
     * Feeds the result banner flipper from a linked list that starts with the room banner and
     * grows as results arrive. posIndex follows the banner on screen and is reset by setNewData.
     */
    private class GashaponHeadAdapter extends BaseAdapter {
        public int posIndex;
        LayoutInflater inflater;
        LinkedList<GashaponResultIq> items = new LinkedList<>();

        public GashaponHeadAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void addData(GashaponResultIq iq) {
            items.add(iq);
            notifyDataSetChanged();
        }

        public void setNewData(GashaponResultIq iq) {
            posIndex = 0;
            items.clear();
            items.add(iq);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused. An entry with no user id draws the default room banner; any other
            // entry shows the first reward name, plus the count when there are several.
            if (convertView == null) convertView = inflater.inflate(R.layout.ci, parent, false);
            GashaponResultIq resultIq = items.get(position);
            ImageView iv = convertView.findViewById(R.id.iv_catch_head);
            TextView tvInfo = convertView.findViewById(R.id.tv_catch_information);
            if (TextUtils.isEmpty(resultIq.hit.userid)) {                       //默认横幅显示(房间信息)
                ImageUtil.loadImg(iv, resultIq.hit.avatar);
                tvInfo.setText(Html.fromHtml(App.mContext.getString(R.string.c8,
                        resultIq.hit.dollname)));
            } else {                                                            //抽中结果横幅显示
                ArrayList<Reward> rewards = resultIq.rewards;
                // A result without rewards returns the row unchanged, so a reused row keeps its
                // previous content.
                if (rewards == null || rewards.isEmpty()) return convertView;
                Reward first = rewards.get(0);
                ImageUtil.loadImg(iv, resultIq.hit.avatar);
                if (rewards.size() == 1) {
                    tvInfo.setText(Html.fromHtml(App.mContext.getString(R.string.c1, first.productName)));
                } else {
                    tvInfo.setText(Html.fromHtml(App.mContext.getString(R.string.c2, first.productName, rewards.size())));
                }
            }
            return convertView;
        }
    }
}
