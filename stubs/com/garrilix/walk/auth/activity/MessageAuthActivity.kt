// Stands in for the SMS phone-authentication screen: any phone number and code pass, and UserVerityEvent(true) is posted.
package com.garrilix.walk.auth.activity

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.helper.ToastHelper
import org.greenrobot.eventbus.EventBus

class MessageAuthActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val phone = EditText(this).apply { hint = "手机号"; inputType = InputType.TYPE_CLASS_PHONE }
        val code = EditText(this).apply { hint = "验证码"; inputType = InputType.TYPE_CLASS_NUMBER }
        val confirm = Button(this).apply { text = "确认" }
        confirm.setOnClickListener {
            if (phone.text.length < 11 || code.text.isEmpty()) return@setOnClickListener ToastHelper.showToast("请输入手机号和验证码")
            EventBus.getDefault().post(UserVerityEvent(true))
            finish()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = "短信认证"; textSize = 18f })
            addView(phone)
            addView(code)
            addView(confirm)
        })
    }
}
