// Backend replacement: the Home routes of the app's server, answered from the in-memory state.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalTime

private fun today() = LocalDate.now().toString()
private fun JsonObject.bool(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asBoolean ?: false
private fun JsonObject.with(vararg pairs: Pair<String, Any?>) = apply {
    pairs.forEach { (k, v) ->
        when (v) {
            is Number -> addProperty(k, v)
            is Boolean -> addProperty(k, v)
            is String -> addProperty(k, v)
            is com.google.gson.JsonElement -> add(k, v)
        }
    }
}

/** The signed-in user's record (state "user".list[uid]), null when signed out. */
private fun userOrNull(p: JsonObject, s: JsonObject): JsonObject? = s.obj("user").obj("list").getAsJsonObject(p.str("uid"))

/** The signed-in user's record; signed out it answers "请先登录". */
fun userOf(p: JsonObject, s: JsonObject): JsonObject = userOrNull(p, s) ?: throw ApiError("请先登录")

private fun JsonObject.addGold(n: Int) = (int("gold") + n).also { addProperty("gold", it) }
private fun gold(u: JsonObject, n: Int) = JsonObject().with("gold" to n, "user_gold" to u.addGold(n))

/** The per-day part of a user's record: task statuses and steps start over each day. */
private fun daily(u: JsonObject): JsonObject {
    if (u.str("day") != today()) u.with("day" to today(), "tasks" to JsonObject(), "steps" to 0)
    return u
}

private fun tasks(s: JsonObject, u: JsonObject?) = JsonArray().apply {
    s.obj("home").getAsJsonArray("tasks").forEach { t ->
        add(t.asJsonObject.deepCopy().with("status" to (u?.let { daily(it).obj("tasks").int(t.asJsonObject.str("id")) } ?: 0)))
    }
}

private fun task(s: JsonObject, id: String) = s.obj("home").getAsJsonArray("tasks").map { it.asJsonObject }.firstOrNull { it.str("id") == id }
    ?: throw ApiError("任务不存在")

private fun headerTasks(s: JsonObject, u: JsonObject?) = JsonArray().apply {
    s.obj("home").getAsJsonArray("header_tasks").forEach { add(it.asJsonObject.deepCopy().with("isBind_zfb" to (u?.bool("bind_zfb") ?: false))) }
}

/** The day (1..7) today's sign-in counts as: the streak goes on from yesterday, else starts over. */
private fun signDay(u: JsonObject) = when (u.str("last_sign")) {
    today() -> u.int("sign_days")
    LocalDate.now().minusDays(1).toString() -> u.int("sign_days") % 7 + 1
    else -> 1
}

private fun signList(s: JsonObject, u: JsonObject) = JsonArray().apply {
    val h = s.obj("home")
    val cur = signDay(u)
    val signedToday = u.str("last_sign") == today()
    (1..7).forEach { d ->
        add(JsonObject().with(
            "day" to d, "gold" to h.getAsJsonArray("sign_gold")[d - 1].asInt, "jlsp_num" to h.getAsJsonArray("sign_jlsp")[d - 1].asInt,
            "signed" to (d < cur || d == cur && signedToday), "current" to (d == cur)
        ))
    }
}

private fun withdrawInfo(s: JsonObject, u: JsonObject): JsonObject {
    val w = s.obj("home").obj("withdraw")
    return JsonObject().with("gold" to u.int("gold"), "money" to String.format("%.2f", u.int("gold") / 10000.0), "captcha_id" to w.str("captcha_id"), "rules" to w["rules"])
}

private fun rule(s: JsonObject, id: String) = s.obj("home").obj("withdraw").getAsJsonArray("rules").map { it.asJsonObject }
    .firstOrNull { it.str("id") == id } ?: throw ApiError("提现档位不存在")

private fun withdrawResult(u: JsonObject, type: String, money: String) =
    JsonObject().with("payType" to type.toInt(), "money" to money, "show_calendar_remind" to (u.str("last_sign") == today()))

private fun charge(s: JsonObject, u: JsonObject): JsonObject {
    val c = u.obj("charge")
    if (c.str("day") != today()) c.with("day" to today(), "reward" to 0, "remain" to s.obj("home").obj("battery").int("max"), "at" to 0L)
    return c
}

private fun chargeAnswer(c: JsonObject) = JsonObject().with("reward_gold" to c.int("reward"), "remain_reward_gold" to c.int("remain"))

private fun claim(s: JsonObject, p: JsonObject): JsonObject {
    val u = userOf(p, s)
    val id = p.str("task_id")
    val statuses = daily(u).obj("tasks")
    when (statuses.int(id)) {
        2 -> throw ApiError("奖励已领取")
        0 -> throw ApiError("任务未完成")
    }
    statuses.addProperty(id, 2)
    return gold(u, task(s, id).int("gold"))
}

fun BackendServer.homeRoutes() {
    route("/user/login") { p, s ->
        if (p.str("token").isBlank()) throw ApiError("登录失败，请重试")
        val users = s.obj("user")
        val n = users.int("next", 10001)
        users.addProperty("next", n + 1)
        users.obj("list").add("u$n", users.obj("defaults").deepCopy().with("created" to today(), "bind_id" to p.str("bind_id")))
        mapOf("uid" to "u$n")
    }
    route("/home/page") { p, s ->
        val u = userOrNull(p, s)
        val h = s.obj("home")
        JsonArray().apply {
            if (u != null) add(JsonObject().with("kind" to "user", "data" to JsonObject().with(
                "gold" to u.int("gold"), "sign_tips" to (u.str("subsidy_day") == today()), "flow_gold" to h.int("flow_gold")
            )))
            if (h.bool("page_header")) add(JsonObject().with("kind" to "header", "data" to headerTasks(s, u)))
            if (u != null) add(JsonObject().with("kind" to "sign", "daily_gold" to signList(s, u)))
            add(JsonObject().with("kind" to "tasks", "data" to JsonObject().with("list" to tasks(s, u))))
            if (u != null) add(withdrawInfo(s, u).with("kind" to "withdraw"))
            add(JsonObject().with("kind" to "countdown", "seconds" to java.time.Duration.between(LocalTime.now(), LocalTime.MAX).seconds.toInt()))
        }
    }
    route("/home/header") { p, s -> headerTasks(s, userOrNull(p, s)) }
    route("/home/daily") { p, s ->
        val u = daily(userOf(p, s))
        u.addProperty("steps", maxOf(u.int("steps"), p.int("steps")))
        val statuses = u.obj("tasks")
        s.obj("home").getAsJsonArray("tasks").map { it.asJsonObject }
            .filter { it.str("type") == "step" && statuses.int(it.str("id")) == 0 && u.int("steps") >= it.int("need") }
            .forEach { statuses.addProperty(it.str("id"), 1) }
        JsonObject().with("data" to JsonObject().with("list" to tasks(s, u)))
    }
    route("/home/task/click") { p, s ->
        val u = daily(userOf(p, s))
        val t = task(s, p.str("id"))
        val statuses = u.obj("tasks")
        if (statuses.int(t.str("id")) >= 2) throw ApiError("任务已完成")
        if (t.str("type") == "step" && u.int("steps") < t.int("need")) throw ApiError("还差${t.int("need") - u.int("steps")}步")
        statuses.addProperty(t.str("id"), 1)
        t.deepCopy().with("status" to 1)
    }
    route("/home/task/complete") { p, s -> claim(s, p) }
    route("/home/task/reward") { p, s -> claim(s, p) }
    route("/home/sign") { p, s ->
        val u = userOf(p, s)
        val h = s.obj("home")
        val day = signDay(u)
        if (u.str("last_sign") == today()) throw ApiError("今日已签到")
        if (p.int("day") != day) throw ApiError("签到天数不符")
        u.with("sign_days" to day, "last_sign" to today())
        val n = h.getAsJsonArray("sign_gold")[day - 1].asInt
        val double = if (h.getAsJsonArray("sign_jlsp")[day - 1].asInt > 0) n * (h.int("sign_double") - 1) else 0
        gold(u, n).with("day" to day, "double_gold" to double)
    }
    route("/home/sign/gold") { p, s ->
        val u = userOf(p, s)
        val h = s.obj("home")
        if (u.str("last_sign") != today()) throw ApiError("请先签到")
        if (u.str("sign_double_day") == today()) throw ApiError("今日已领取")
        val day = u.int("sign_days")
        if (h.getAsJsonArray("sign_jlsp")[day - 1].asInt <= 0) throw ApiError("今日无翻倍奖励")
        u.addProperty("sign_double_day", today())
        gold(u, h.getAsJsonArray("sign_gold")[day - 1].asInt * (h.int("sign_double") - 1))
    }
    route("/home/flow") { p, s ->
        val u = userOf(p, s)
        val count = p.int("count")
        if (count <= 0) throw ApiError("暂无步数奖励")
        gold(u, count * s.obj("home").int("flow_gold"))
    }
    route("/home/user/gold") { p, s ->
        val u = userOf(p, s)
        val granted = u.str("subsidy_day") == today()
        u.addProperty("subsidy_day", today())
        gold(u, if (granted) 0 else s.obj("home").int("subsidy_gold"))
    }
    route("/home/shouqi") { p, s ->
        val u = userOf(p, s)
        val granted = u.str("shouqi_day") == today()
        u.addProperty("shouqi_day", today())
        gold(u, if (granted) 0 else s.obj("home").int("shouqi_gold") * (if (p.str("qpgg") == "1") 2 else 1))
    }
    route("/home/ecpm") { p, s ->
        val ecpm = p.str("ecpm").toDoubleOrNull() ?: throw ApiError("ecpm无效")
        gold(userOf(p, s), (ecpm * s.obj("home")["ecpm_rate"].asDouble).toInt())
    }
    route("/home/device/bind") { p, s ->
        val u = userOf(p, s)
        val did = p.str("did").ifBlank { throw ApiError("设备号为空") }
        val devices = s.obj("home").obj("devices")
        val first = !devices.has(did)
        if (first) devices.addProperty(did, p.str("uid"))
        u.addProperty("device", did)
        gold(u, if (first) s.obj("home").int("bind_gold") else 0)
    }
    route("/home/common") { p, s ->
        s.obj("home").obj("common").getAsJsonObject(p.str("type"))?.deepCopy()?.with("type" to p.str("type")) ?: throw ApiError("未知配置")
    }
    route("/home/rta") { p, s ->
        val created = LocalDate.parse(userOf(p, s).str("created", today()))
        JsonObject().with("is_target" to !created.plusDays(s.obj("home").int("rta_days").toLong()).isBefore(LocalDate.now()))
    }
    route("/home/baiyuan") { p, s ->
        val u = daily(userOf(p, s))
        val streak = if (signDay(u) > 1 || u.str("last_sign") == today()) u.int("sign_days") else 0
        JsonObject().with("list" to JsonArray().apply {
            s.obj("home").getAsJsonArray("baiyuan").forEach {
                val b = it.asJsonObject
                val have = when (b.str("kind")) {
                    "sign" -> streak
                    "steps" -> u.int("steps")
                    else -> u.obj("payouts").size()
                }
                add(JsonObject().with("title" to b.str("title"), "money" to b.str("money"), "done" to (have >= b.int("need"))))
            }
        })
    }
    route("/home/battery/status") { p, s ->
        val u = userOf(p, s)
        val c = charge(s, u)
        val b = s.obj("home").obj("battery")
        val now = System.currentTimeMillis()
        if (p.str("status") == "1" && now - c["at"].asLong >= b.int("interval") * 1000L && c.int("reward") < c.int("remain"))
            c.with("reward" to minOf(c.int("reward") + b.int("step"), c.int("remain")), "at" to now)
        chargeAnswer(c)
    }
    route("/home/battery/reward") { p, s ->
        val u = userOf(p, s)
        val c = charge(s, u)
        if (p.str("status") != "1") throw ApiError("请连接充电器后领取")
        val n = c.int("reward")
        if (n <= 0) throw ApiError("暂无可领取的充电金币")
        c.with("reward" to 0, "remain" to c.int("remain") - n)
        gold(u, n).with("reward_gold" to 0, "remain_reward_gold" to c.int("remain"))
    }
    route("/home/withdraw/info") { p, s -> withdrawInfo(s, userOf(p, s)) }
    route("/home/verify") { p, s -> JsonObject().with("isResult" to userOf(p, s).bool("verified")) }
    route("/home/verify/submit") { p, s ->
        val u = userOf(p, s)
        val ok = p.str("validate").isNotBlank() && p.str("captcha_id") == s.obj("home").obj("withdraw").str("captcha_id")
        if (ok) u.addProperty("verified", true)
        JsonObject().with("isResult" to ok)
    }
    route("/home/withdraw") { p, s ->
        val u = userOf(p, s)
        val r = rule(s, p.str("id"))
        val type = p.str("type")
        if (type != "1" && type != "2") throw ApiError("请选择提现方式")
        if (u.int("gold") < r.int("gold")) throw ApiError("金币不足")
        u.add("pending", JsonObject().with("rule_id" to r.str("id"), "type" to type))
        withdrawResult(u, type, r.str("money"))
    }
    route("/home/pay") { p, s ->
        val u = userOf(p, s)
        val r = rule(s, p.str("rule_id"))
        val type = p.str("pay_type")
        val pending = u.getAsJsonObject("pending")
        if (p.str("prepay") == "1" && (pending?.str("rule_id") != r.str("id") || pending?.str("type") != type)) throw ApiError("提现订单不存在")
        if (p.str("money") != r.str("money")) throw ApiError("提现金额不符")
        if (u.int("gold") < r.int("gold")) throw ApiError("金币不足")
        u.addGold(-r.int("gold"))
        u.remove("pending")
        val payouts = u.obj("payouts")
        payouts.add("${payouts.size() + 1}", JsonObject().with("kind" to if (type == "2") "alipay" else "wechat", "money" to r.str("money"), "date" to today()))
        withdrawResult(u, type, r.str("money"))
    }
}
