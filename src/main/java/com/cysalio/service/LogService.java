/*
 * Background service started after login. It keeps the IM connection going and saves incoming
 * system messages. It registers on the default EventBus in onCreate and unregisters in onDestroy,
 * and each start command calls connect again. Message events of type system are stored under the
 * logged-in user's id, and ids already saved are ignored by MessageDao.
 */
package com.cysalio.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cysalio.bean.account.Account;
import com.cysalio.bean.im.Message;
import com.cysalio.im.IMClient;
import com.cysalio.module.base.App;
import com.cysalio.repository.AppDatabase;

import de.greenrobot.event.EventBus;

/**
 * 登录后接收消息的service: 保持IM连接, 把系统消息存入本地数据库
 */
public class LogService extends Service {

    public static void start(Context ctx) {
        ctx.startService(new Intent(ctx, LogService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 启动轮询(重新登录后也会再次连接)
        IMClient.getIns().connect();
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then runs again and so does connect.
        return START_STICKY;
    }

    /**
     * 在发送消息的线程(轮询线程)里保存
     */
    public void onEventBackgroundThread(Message message) {
        Account account = App.myAccount;
        // Messages of any other type, and those that arrive with no logged-in account, are not
        // stored.
        if ("system".equals(message.type) && account != null && account.data != null) {
            AppDatabase.getInstance(this).messageDao().insert(account.data.user_id, message);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
