// Stand-in for the Chelun network library's ApiFactory, which no registry serves: hands an API
// interface to Retrofit at the base URL in the system property api.base.url (default: this machine).
// Its calls take a null callback, as AdData's enqueue(null) passes, and still send the request.
package com.chelun.support.network

import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object ApiFactory {
    private val client = OkHttpClient()

    fun <T> create(api: Class<T>): T = Retrofit.Builder()
        .client(client)
        .baseUrl(System.getProperty("api.base.url", "http://localhost/"))
        .addCallAdapterFactory(NullCallbackAdapterFactory)
        .build()
        .create(api)

    private object NullCallbackAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != Call::class.java) return null
            return object : CallAdapter<Any, Call<Any>> {
                override fun responseType() = getParameterUpperBound(0, returnType as ParameterizedType)
                override fun adapt(call: Call<Any>): Call<Any> = object : Call<Any> by call {
                    override fun enqueue(callback: Callback<Any>?) = call.enqueue(callback ?: IgnoredCallback)
                }
            }
        }
    }

    private object IgnoredCallback : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {}
        override fun onFailure(call: Call<Any>, t: Throwable) {}
    }
}
