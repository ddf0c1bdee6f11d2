// Stands in for JetpackMvvm's View visibility extensions (me.hgj.jetpackmvvm.ext.view)
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
