/*
 * Wraps OkHttp and Gson into a backend client. call does the blocking POST and unwraps the reply.
 * request runs call on the IO dispatcher for coroutines, and enqueue runs it on a cached thread
 * pool and posts the outcome to a callback on the main thread. NetworkResource and Status wrap an
 * outcome as success, empty or error.
 */
package com.garrilix.common.network

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.SpUtils
import unnamed.UserInfoHelper
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

enum class Status { SUCCESS, EMPTY, ERROR }

/**
 * The factories give data only to success and a message only to error; empty has neither.
 */
class NetworkResource<T>(val status: Status, val data: T?, val message: String? = null) {
    companion object {
        fun <T> success(data: T) = NetworkResource(Status.SUCCESS, data)
        fun <T> empty() = NetworkResource<T>(Status.EMPTY, null)
        fun <T> error(message: String?) = NetworkResource<T>(Status.ERROR, null, message)
    }
}

interface Retryable {
    fun retry()
}

class ApiException(message: String) : IOException(message)

/**
 * The backend client: every call POSTs its params (and the signed-in uid) as JSON to the base URL
 * from the "api_base_url" setting and unwraps {"code", "msg", "data"}.
 */
object ApiClient {
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8686/"
    val gson = Gson()
    private val client = OkHttpClient.Builder().callTimeout(15, TimeUnit.SECONDS).build()
    private val executor = Executors.newCachedThreadPool()
    private val main = Handler(Looper.getMainLooper())

    val baseUrl get() = SpUtils.getString("api_base_url", DEFAULT_BASE_URL)

    /**
     * Blocks the calling thread until the reply arrives. Throws ApiException carrying the reply's
     * msg when code is not 0, and returns null when data is absent or JSON null.
     */
    fun <T> call(path: String, params: Map<String, Any?>, type: Type): T? {
        // The uid pair is added last, so it replaces any uid already in params:
        // {"uid":"x","page":1} is sent with the signed-in uid instead of "x".
        val body = gson.toJson(params + ("uid" to UserInfoHelper.getUid()))
        // Trimming both sides joins the parts with exactly one slash: "api/" and "/login" give
        // "api/login".
        val request = Request.Builder().url(baseUrl.trimEnd('/') + "/" + path.trimStart('/'))
            .post(body.toRequestBody("application/json".toMediaType())).build()
        client.newCall(request).execute().use { response ->
            val root = JsonParser.parseString(response.body!!.string()).asJsonObject
            if (root["code"].asInt != 0) throw ApiException(root["msg"].asString)
            val data = root["data"]
            return if (data == null || data.isJsonNull) null else gson.fromJson(data, type)
        }
    }

    /**
     * The reified T lets the anonymous TypeToken capture the full generic type, so a List<Foo>
     * parses into Foo items. Any exception from call reaches the calling coroutine.
     */
    suspend inline fun <reified T> request(path: String, params: Map<String, Any?> = emptyMap()): T? =
        withContext(Dispatchers.IO) { call<T>(path, params, object : TypeToken<T>() {}.type) }

    inline fun <reified T> enqueue(path: String, params: Map<String, Any?>, noinline callback: (T?, String?) -> Unit) =
        enqueue(path, params, object : TypeToken<T>() {}.type, callback)

    fun <T> enqueue(path: String, params: Map<String, Any?>, type: Type, callback: (T?, String?) -> Unit) {
        executor.execute {
            // runCatching catches any failure, from the network to parsing. The callback then gets
            // a null message on success, or the exception's message (a fixed text when that is
            // null) on failure.
            val result = runCatching { call<T>(path, params, type) }
            main.post { callback(result.getOrNull(), result.exceptionOrNull()?.let { it.message ?: "网络异常" }) }
        }
    }
}
