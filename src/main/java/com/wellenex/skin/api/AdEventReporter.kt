/*
 * Declares one Retrofit endpoint that posts an ad event to ad/action as a form-encoded body, with
 * one form field per parameter. The call comes back unsent, so the caller must enqueue or execute
 * it, and the response body is kept raw. Retrofit leaves a null field out of the form, and only
 * adSdk and message accept null.
 */
package com.wellenex.skin.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 广告事件上报
 */
interface AdEventReporter {
    @FormUrlEncoded
    @POST("ad/action")
    fun reportAdAction(
        @Field("adSdk") adSdk: String?,
        @Field("source") source: Int,
        @Field("adStrategyId") adStrategyId: String,
        @Field("action") action: String,
        @Field("result") result: String,
        @Field("hostPackageName") hostPackageName: String,
        @Field("ms") ms: Int,
        @Field("adTitle") adTitle: String,
        @Field("shakeTextImage") shakeTextImage: String,
        @Field("shakeUrl") shakeUrl: String,
        @Field("appDownloadUrl") appDownloadUrl: String,
        @Field("imageUrl") imageUrl: String,
        @Field("appName") appName: String,
        @Field("packageName") packageName: String,
        @Field("appVersionName") appVersionName: String,
        @Field("appCompany") appCompany: String,
        @Field("message") message: String?
    ): Call<ResponseBody>
}
