/*
 * Lists the current user's stored system messages, newest first, and marks them all read when the
 * screen opens. The query and the update run as one task on the disk IO executor, and the list is
 * then handed to the adapter on the UI thread. Because list runs before markAllRead, each row is
 * returned as it stood on entry. The update also makes MessageDao requery any active unread
 * counters.
 */
package com.cysalio.module.system;


import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.egggame.R;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.im.Message;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.repository.AppDatabase;
import com.cysalio.repository.AppExecutors;
import com.cysalio.repository.MessageDao;
import com.cysalio.utils.TransitionTime;

import java.util.List;

/**
 * 系统消息: the stored system messages of the user, newest first. Opening it marks them read,
 * which clears the red dot in 我的.
 */
public class SysMessageActivity extends BaseActivity {

    private RecyclerAdapter<Message> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_message;
    }

    @Override
    protected void initView() {
        RecyclerView rv = findViewById(R.id.sys_message_rcyc);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerAdapter<Message>(this, R.layout.item_sys_message) {
            @Override
            protected void convert(RecyclerViewHolder holder, Message item) {
                holder.setText(R.id.sys_message_title, item.title);
                holder.setText(R.id.sys_message_time, TransitionTime.formartCustomeTime(item.time, "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.sys_message_body, item.body);
            }
        };
        rv.setAdapter(adapter);

        final String uid = Account.curUid();
        final MessageDao dao = AppDatabase.getInstance(this).messageDao();
        // Read and marked on the disk IO executor, shown on the UI thread.
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<Message> list = dao.list(uid);
                // markAllRead follows list inside the same task, and the executor runs one task at
                // a time, so no other executor task runs between the two.
                dao.markAllRead(uid);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is only touched on the UI thread, so the result is passed
                        // through runOnUiThread.
                        adapter.setNewData(list);
                    }
                });
            }
        });
    }
}
