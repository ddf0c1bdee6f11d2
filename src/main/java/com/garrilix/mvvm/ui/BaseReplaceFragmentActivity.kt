/*
 * Passes a fragment to a newly started activity through a static slot: start() stores it and
 * launches the activity, and onCreate() takes it out, clears the slot and puts it over the content
 * view.
 */
package com.garrilix.mvvm.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Hosts one fragment instance handed over by start(). */
class BaseReplaceFragmentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so nothing is added
        // twice.
        if (savedInstanceState != null) return
        // With nothing pending the activity finishes at once.
        val fragment = pending ?: return finish()
        pending = null
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    companion object {
        private var pending: Fragment? = null

        @JvmStatic
        fun start(fragment: Fragment, activity: FragmentActivity?) {
            activity ?: return
            pending = fragment
            activity.startActivity(Intent(activity, BaseReplaceFragmentActivity::class.java))
        }
    }
}
