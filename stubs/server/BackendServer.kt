// Backend replacement: the app's server cannot be had, so this in-memory server on loopback answers its API.
package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class ApiError(message: String) : Exception(message)

/**
 * Every route gets the request's JSON params and the live state (seeded from seed.json) and returns
 * the "data" of the answer; ApiError answers code 1 with its message.
 */
class BackendServer(port: Int = 0) {
    val state: JsonObject = javaClass.getResourceAsStream("/server/seed.json")!!.reader(Charsets.UTF_8).use {
        JsonParser.parseReader(it).asJsonObject
    }
    private val gson = Gson()
    private val routes = HashMap<String, (JsonObject, JsonObject) -> Any?>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val port get() = http.address.port
    val baseUrl get() = "http://127.0.0.1:$port/"

    init {
        zscdbRoutes()
        soundRoutes()
        answerRoutes()
        walkRoutes()
        homeRoutes()
        http.createContext("/") { exchange ->
            val text = exchange.requestBody.reader(Charsets.UTF_8).readText()
            val params = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val answer = JsonObject()
            try {
                val route = routes[exchange.requestURI.path] ?: throw ApiError("no route ${exchange.requestURI.path}")
                val data = synchronized(state) { route(params, state) }
                answer.addProperty("code", 0)
                answer.add("data", gson.toJsonTree(data))
            } catch (e: ApiError) {
                answer.addProperty("code", 1)
                answer.addProperty("msg", e.message)
            }
            val bytes = answer.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun route(path: String, handler: (JsonObject, JsonObject) -> Any?) {
        routes[path] = handler
    }

    fun start() = apply { http.start() }
    fun stop() = http.stop(0)
}

fun JsonObject.str(key: String, def: String = "") = get(key)?.takeIf { !it.isJsonNull }?.asString ?: def
fun JsonObject.int(key: String, def: Int = 0) = str(key).toIntOrNull() ?: def
fun JsonObject.obj(key: String): JsonObject = getAsJsonObject(key) ?: JsonObject().also { add(key, it) }

/** The page (1-based "page", size "page_size") of a list; past the end it is empty. */
fun JsonArray.page(p: JsonObject): JsonArray {
    val size = p.int("page_size", 10)
    val from = (p.int("page", 1) - 1) * size
    return JsonArray().also { out -> (from until minOf(from + size, size())).forEach { out.add(get(it)) } }
}
