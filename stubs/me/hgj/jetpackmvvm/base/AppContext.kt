// Stands in for JetpackMvvm's appContext (me.hgj.jetpackmvvm.base)
package me.hgj.jetpackmvvm.base

import android.app.Application

val appContext: Application
    get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
