package com.cysalio.module.login;

import com.cysalio.bean.account.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 短信验证码
 */
public interface SmsApi {
    /**
     * type: PhoneTime.PhoneType (LOGIN / BIND)
     */
    @GET("business/sms/sendCode")
    Call<BaseEntity<String>> sendCode(@Query("phone") String phone, @Query("type") String type);
}
