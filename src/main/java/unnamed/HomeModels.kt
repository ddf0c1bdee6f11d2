/*
 * Wraps two home requests and turns their responses into callback calls.
 */
package unnamed

import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.network.ApiClient
import com.garrilix.walk.consdef.ModelRequestType

class OneKeyLoginModel(private val callback: RequestCallback<Any>) {
    val loginType = ModelRequestType.NEW_USER_AUTH_MODEL.ordinal

    fun login(uid: String?, code: String?, bindId: String?) =
        ApiClient.enqueue<Map<String, Any?>>("/user/login", mapOf("token" to code, "code" to code, "bind_id" to bindId)) { d, e ->
            val newUid = d?.get("uid") as? String
            // A response without a non-empty uid string fails, with the error text or a fallback.
            // Otherwise the uid is saved before onSuccess gets the whole map.
            if (newUid.isNullOrEmpty()) return@enqueue callback.onFail(e ?: "登录失败", loginType)
            UserInfoHelper.setUid(newUid)
            callback.onSuccess(d, loginType)
        }
}

class RtaTargetModel(private val callback: HomeStepCallback) {
    fun checkTarget() = ApiClient.enqueue<RtaIsTargetBean>("/home/rta", emptyMap()) { d, e ->
        if (d?.is_target == true) callback.onTargetResult(d) else callback.onTargetFail(e ?: "not target")
    }
}
