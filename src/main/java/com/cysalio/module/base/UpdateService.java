/*
 * A Retrofit GET to query that sends platform and version and reads the reply as a plain String.
 */
package com.cysalio.module.base;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpdateService {
    @GET("query")
    Call<String> checkUpdate(@Query("platform") String platform, @Query("version") String version);
}
