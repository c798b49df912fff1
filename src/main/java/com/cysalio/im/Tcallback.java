/*
 * Turns a Retrofit response into a single onCallback(body, code) call. The code is 200 when the
 * HTTP call succeeded and, for a BaseEntity body, its code is 200 with data present or null data
 * accepted. The code is 0 when a BaseEntity reports an error or lacks data, and -1 when the
 * request fails or the body is missing. The 0 and -1 cases also show a toast unless
 * showToast(false) was called or App.mContext is unset, and the setters return this so they can be
 * chained.
 */
package com.cysalio.im;

import android.text.TextUtils;

import com.cysalio.bean.account.BaseEntity;
import com.cysalio.module.base.App;
import com.cysalio.utils.ToastUtils2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 接口回调: 成功时 onCallback(body, 200), 失败时 onCallback(body或null, <=0).
 * 实现原始类型的Callback, 回调的泛型与Call的泛型可以不同.
 */
@SuppressWarnings("rawtypes")
public abstract class Tcallback<T> implements Callback {

    /**
     * When true, a BaseEntity with code 200 but null data still counts as success.
     */
    private boolean acceptNullData;
    private boolean showToast = true;
    private Object extra;

    public abstract void onCallback(T body, int code);

    public Tcallback<T> acceptNullData(boolean accept) {
        acceptNullData = accept;
        return this;
    }

    public Tcallback<T> showToast(boolean show) {
        showToast = show;
        return this;
    }

    public Tcallback<T> setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    protected Object getExtra() {
        return extra;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Call call, Response response) {
        Object body = response.body();
        if (!response.isSuccessful() || body == null) {
            toast(null);
            onCallback(null, -1);
            return;
        }
        if (body instanceof BaseEntity) {
            BaseEntity entity = (BaseEntity) body;
            // Example: code 200 with null data and acceptNullData false lands here, giving (body,
            // 0) and toasting the server's msg.
            if (entity.code != 200 || (entity.data == null && !acceptNullData)) {
                toast(entity.msg);
                onCallback((T) body, 0);
                return;
            }
        }
        // Bodies that are not a BaseEntity, such as a plain String, pass with 200 once the HTTP
        // status is successful and the body is non-null.
        onCallback((T) body, 200);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        toast(null);
        onCallback(null, -1);
    }

    private void toast(String msg) {
        if (showToast && App.mContext != null) {
            ToastUtils2.show(App.mContext, TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
        }
    }
}
