// Backend replacement: the Zscdb routes of the app's server, answered from the in-memory state.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Charging animations: the home's hot and new rows, and the videos of a type page by page. */
fun BackendServer.zscdbRoutes() {
    fun videos(s: JsonObject, type: String): JsonArray =
        s.getAsJsonObject("zscdb").getAsJsonObject("videos").getAsJsonArray(type) ?: throw ApiError("没有该类型的视频")

    fun row(s: JsonObject, type: String, p: JsonObject) = mapOf("type" to type, "list" to videos(s, type).page(p))

    route("/zscdb/video/home") { p, s ->
        val home = s.getAsJsonObject("zscdb").getAsJsonObject("home")
        mapOf("hot" to row(s, home.str("hot"), p), "new" to row(s, home.str("new"), p))
    }
    route("/zscdb/video/list") { p, s -> row(s, p.str("type"), p) }
}
