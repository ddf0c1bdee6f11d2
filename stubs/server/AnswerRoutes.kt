// Backend replacement: the quiz wallet, withdraw checks, lives and game tasks (seed key "answer").
package server

import com.google.gson.JsonObject
import java.math.BigDecimal

private fun JsonObject.answer() = getAsJsonObject("answer")
private fun JsonObject.wallet() = answer().getAsJsonObject("wallet")
private fun JsonObject.rules() = wallet().getAsJsonObject("level_withdraw").getAsJsonArray("rule_list").map { it.asJsonObject }
private fun JsonObject.addMoney(delta: BigDecimal) =
    wallet().addProperty("money", BigDecimal(wallet().str("money", "0")).add(delta).setScale(2).toPlainString())

fun BackendServer.answerRoutes() {
    route("/answer/wallet") { _, s -> s.wallet() }
    route("/answer/withdraw") { p, s ->
        val id = p.str("withdraw_id")
        val rule = s.rules().firstOrNull { it.str("withdraw_id") == id } ?: throw ApiError("提现档位不存在")
        val money = BigDecimal(rule.str("money", "0"))
        if (rule.int("withdraw_status") != 2) throw ApiError("该档位暂不可提现")
        if (p.str("withdraw_type") !in listOf("1", "2")) throw ApiError("请选择提现账户")
        if (money > BigDecimal(s.wallet().str("money", "0"))) throw ApiError("账户余额不足")
        if (p.str("type") == "1") {
            s.answer().addProperty("pending", id)
            return@route mapOf("money" to rule.str("money"))
        }
        if (s.answer().str("pending") != id) throw ApiError("请先完成提现校验")
        if (rule.get("is_verify_captcha")?.asBoolean == true) throw ApiError("请先完成安全验证")
        s.answer().remove("pending")
        s.addMoney(money.negate())
        rule.addProperty("withdraw_status", 3)
        mapOf("money" to rule.str("money"), "withdraw_tips_title" to "提现成功", "withdraw_tips" to "预计24小时内到账")
    }
    route("/answer/captcha/verify") { p, s ->
        val rule = s.rules().firstOrNull { p.str("validate").isNotEmpty() && it.str("captcha_id") == p.str("captcha_id") }
        rule?.addProperty("is_verify_captcha", false)
        mapOf("result" to (rule != null))
    }
    route("/answer/phone/verify") { p, s ->
        if (p.str("token").isEmpty() || p.str("mobile").isEmpty()) throw ApiError("手机号认证失败")
        s.rules().forEach { it.addProperty("is_verify_phone", 0) }
        true
    }
    route("/answer/wx/bind") { p, s ->
        if (p.str("code").isEmpty()) throw ApiError("授权失败")
        s.wallet().addProperty("bind_wx", true)
        true
    }
    route("/answer/limited/reload") { _, s ->
        val w = s.wallet()
        if (w.int("bmCgStatus") == 1) "1".also { w.addProperty("bmCgStatus", 2) } else w.str("bmCgStatus", "0")
    }
    route("/answer/lives/take") { _, s ->
        val w = s.wallet()
        if (w.int("video_day_num") <= 0) throw ApiError("可领取的体力值已领取完毕！")
        w.addProperty("video_day_num", w.int("video_day_num") - 1)
        w.addProperty("lives", w.int("lives") + s.answer().int("free_lives"))
        mapOf("lives" to w.int("lives"))
    }
    route("/answer/task/list") { p, s ->
        val list = s.answer().getAsJsonObject("tasks").getAsJsonArray(p.str("type")) ?: throw ApiError("任务类型不存在")
        mapOf("taskList" to list)
    }
    route("/answer/task/take") { p, s ->
        val task = s.answer().getAsJsonObject("tasks").entrySet().flatMap { it.value.asJsonArray.map { t -> t.asJsonObject } }
            .firstOrNull { it.str("id") == p.str("id") } ?: throw ApiError("任务不存在")
        if (task.int("status") != 1) throw ApiError("该任务暂不可领取")
        task.addProperty("status", 2)
        s.addMoney(BigDecimal(task.str("reward", "0")))
        mapOf("red" to task.str("reward"))
    }
}
