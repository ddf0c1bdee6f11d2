// Backend replacement: the Walk routes of the app's server, answered from the in-memory state.
package server

import com.google.gson.JsonObject
import kotlin.random.Random

private fun JsonObject.money(key: String) = str(key, "0").toBigDecimal()

private fun walkUser(p: JsonObject, s: JsonObject): JsonObject {
    val uid = p.str("uid").ifEmpty { throw ApiError("请先登录") }
    val walk = s.obj("walk")
    return walk.obj("users").getAsJsonObject(uid) ?: JsonObject().also { u ->
        val lottery = walk.obj("lottery")
        listOf("cxjdj_num", "lingqu_ad_type", "lingqu_ad_num").forEach { u.add(it, lottery[it]) }
        u.addProperty("balance", walk.obj("random_tx").str("balance", "0"))
        walk.obj("users").add(uid, u)
    }
}

private fun draw(p: JsonObject, s: JsonObject, noAd: Boolean): Any {
    val u = walkUser(p, s)
    val user = userOf(p, s)
    if (u.int("cxjdj_num") > 0) u.addProperty("cxjdj_num", u.int("cxjdj_num") - 1)
    else {
        if (if (noAd) u.int("lingqu_ad_type") > 0 else p.int("ad") <= 0) throw ApiError("抽奖次数已用完")
        if (u.int("lingqu_ad_num") <= 0) throw ApiError("今日抽奖次数已用完，明天再来")
        u.addProperty("lingqu_ad_num", u.int("lingqu_ad_num") - 1)
    }
    val grid = s.obj("walk").obj("lottery").getAsJsonArray("grid").map { it.asJsonObject }
    var roll = Random.nextInt(grid.sumOf { it.int("weight") }.coerceAtLeast(1))
    val index = grid.indexOfFirst { roll -= it.int("weight"); roll < 0 }.coerceAtLeast(0)
    val cell = grid[index]
    val result = mutableMapOf<String, Any?>("index" to index, "type" to cell.int("type"), "gold" to cell.int("gold"),
        "cxjdj_num" to u.int("cxjdj_num"), "lingqu_ad_num" to u.int("lingqu_ad_num"))
    if (cell.int("type") == 2) {
        val id = "lottery-" + System.nanoTime()
        u.add("win", JsonObject().apply { addProperty("withdraw_id", id); addProperty("money", cell.str("money")) })
        result["tixian_gui_ze"] = mapOf("money" to cell.str("money"), "withdraw_id" to id)
    } else user.addProperty("gold", user.int("gold") + cell.int("gold"))
    return result
}

fun BackendServer.walkRoutes() {
    route("/walk/app_config") { _, s -> s.obj("walk")["app_config"] }
    route("/walk/lottery/data") { p, s ->
        val lottery = s.obj("walk").obj("lottery")
        val u = if (p.str("uid").isEmpty()) lottery else walkUser(p, s)
        mapOf("cxjdj_num" to u.int("cxjdj_num"), "lingqu_ad_type" to u.int("lingqu_ad_type"), "lingqu_ad_num" to u.int("lingqu_ad_num"),
            "list" to lottery["grid"], "lunbo" to lottery["lunbo"])
    }
    route("/walk/lottery/draw") { p, s -> draw(p, s, false) }
    route("/walk/lottery/draw_no_ad") { p, s -> draw(p, s, true) }
    route("/walk/lottery/withdraw") { p, s ->
        val u = walkUser(p, s)
        val win = u.getAsJsonObject("win")
        if (win == null || win.str("withdraw_id") != p.str("withdraw_id") || win.money("money") != p.money("money"))
            throw ApiError("提现信息已失效")
        u.remove("win")
        u.addProperty("lottery_tx", u.int("lottery_tx") + 1)
        u.addProperty("withdrawn", (u.money("withdrawn") + p.money("money")).toPlainString())
        mapOf("money" to p.str("money"), "withdraw_id" to p.str("withdraw_id"))
    }
    route("/walk/lottery/daily_task") { p, s ->
        mapOf("xjdrwtx" to mapOf("finish_num" to walkUser(p, s).int("lottery_tx"), "need_num" to s.obj("walk").obj("lottery").int("need_tx", 1)))
    }
    route("/walk/random_tx/withdraw") { p, s ->
        val u = walkUser(p, s)
        val money = p.money("money")
        if (money.signum() <= 0) throw ApiError("提现金额有误")
        if (p.str("step") == "1") {
            if (u.money("balance") < money) throw ApiError("余额不足")
            u.addProperty("pending_tx", p.str("withdraw_id"))
        } else {
            if (u.str("pending_tx") != p.str("withdraw_id")) throw ApiError("请先申请提现")
            if (u.money("balance") < money) throw ApiError("余额不足")
            u.remove("pending_tx")
            userOf(p, s).addProperty("bind_zfb", true)
            u.addProperty("balance", (u.money("balance") - money).toPlainString())
        }
        mapOf("money" to money.toPlainString())
    }
    route("/walk/yidun/token") { p, s ->
        if (p.str("token").isEmpty() || p.str("access_code").isEmpty()) throw ApiError("本机号码认证失败")
        walkUser(p, s).addProperty("phone_verified", true)
        true
    }
    route("/walk/captcha/verify") { p, s ->
        val u = walkUser(p, s)
        val id = p.str("captcha_id")
        if (id.isNotEmpty() && p.str("validate").endsWith(id)) {
            u.addProperty("captcha_fail", 0)
            mapOf("result" to true)
        } else {
            u.addProperty("captcha_fail", u.int("captcha_fail") + 1)
            val out = u.int("captcha_fail") >= s.obj("walk").int("captcha_max_fail", 3)
            mapOf("result" to false, "captcha_verify_out" to out,
                "captcha_verify_out_text" to if (out) "验证失败次数过多，请明天再试" else "验证失败，请重试")
        }
    }
}
