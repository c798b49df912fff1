/*
 * Edits the user's nickname. initData fills the field from App.myAccount and starts loading cached
 * sensitive words in the background, and each text change stores the trimmed input. The save click
 * checks that input, then returns the nick to the caller with RESULT_OK: directly when it is
 * unchanged, or after setNickName succeeds.
 */
package com.cysalio.module.myinfo;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.leyi.egggame.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.ACache;
import com.cysalio.utils.ToastUtils2;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class NickActivity extends BaseActivity {

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * savedNick is the nick when the screen opens; inputNick is the trimmed current text, so " abc
     * " and "abc" count as the same nick.
     */
    private String savedNick,inputNick;

    @OnTextChanged(value = R.id.et_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        inputNick = s.toString().trim();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.ac;
    }

    @Override
    protected void initData() {
        savedNick = App.myAccount.data.nick;
        if (!TextUtils.isEmpty(savedNick)) {
            etName.setText(savedNick);
            if(savedNick.length()<=13){
                etName.setSelection(savedNick.length());
            }
        }
        loadSensitiveWords();
    }
    @OnClick({R.id.tv_save})
    public void onViewClicked() {
        if (TextUtils.isEmpty(inputNick)) {
            ToastUtils2.showToast(NickActivity.this, getString(R.string.e4));
        } else {
            // An unchanged nick skips the word check and the request and is simply returned.
            if (TextUtils.equals(savedNick, inputNick)) {
                Intent intent = new Intent();
                intent.putExtra("nick", inputNick);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // The check is a substring match: with cached words "ab,cd", the nick "xcdx" is
                // refused. If the background load has not finished or nothing was cached,
                // sensitiveWords is null and the check is skipped.
                if (sensitiveWords != null && sensitiveWords.length > 0) {
                    for (int i = 0; i < sensitiveWords.length; i++) {
                        if (inputNick.contains(sensitiveWords[i])) {
                            ToastUtils2.showToast(NickActivity.this, "昵称包含垃圾信息");
                            return;
                        }
                    }
                }
                getApi().setNickName(inputNick).enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object o, int code) {
                        handleResult((BaseEntity) o, code);
                    }

                    public void handleResult(BaseEntity<JSONObject> response, int code) {
                        dismissLoadingProgress();
                        // On failure nothing is shown here, and the screen stays open for another
                        // try.
                        if (code > 0) {
                            // The shared account is updated before it is posted, so subscribers
                            // that receive it see the new nick; the integer 1017 is posted as a
                            // second event.
                            App.myAccount.data.setNick(inputNick);
                            ToastUtils2.showToast(NickActivity.this,"修改成功");
                            Intent intent = new Intent();
                            intent.putExtra("nick", inputNick);
                            setResult(RESULT_OK, intent);
                            EventBus.getDefault().post(App.myAccount);
                            EventBus.getDefault().post(1017);
                            finish();
                        }
                    }
                }.acceptNullData(true));
            }
        }
    }

    /**
     * Written on the disk IO thread by loadSensitiveWords and read on the UI thread at save time.
     */
    private String[] sensitiveWords;

    private void loadSensitiveWords() {
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // The cache holds the words as one comma-separated string under this key; an empty
                // or missing entry leaves the array null.
                String saveKeyWord = ACache.get(App.mContext).getAsString("save_sensitive_world");
                if (!TextUtils.isEmpty(saveKeyWord)) {
                    sensitiveWords = saveKeyWord.split(",");
                }
            }
        });

    }
}
