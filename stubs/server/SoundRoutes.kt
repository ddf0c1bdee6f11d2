// Backend replacement: the Sound routes of the app's server, answered from the in-memory state.
package server

/** Sounds by category ("sound" in seed.json: category id -> rows of audiourl and title), paged. */
fun BackendServer.soundRoutes() {
    route("/zscdb/sound/list") { p, s ->
        s.getAsJsonObject("sound").getAsJsonArray(p.str("category_id"))?.page(p) ?: throw ApiError("没有这个分类")
    }
}
