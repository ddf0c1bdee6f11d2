/*
 * Gives each route a screen that shows only its title as padded 18sp text; the two subclasses
 * differ only in that title string.
 */
package com.garrilix.walk.feed

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The withdraw-records and ATM-withdraw routes: titled screens. */
open class TitledActivity(private val title: String) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // textSize 18f is in sp, and the padding of 40 is in pixels on all four sides.
        setContentView(TextView(this).apply { text = this@TitledActivity.title; textSize = 18f; setPadding(40, 40, 40, 40) })
    }
}

class NewWithDrawDataActivity : TitledActivity("提现明细")

class AtmWithDrawActivity : TitledActivity("提现")
