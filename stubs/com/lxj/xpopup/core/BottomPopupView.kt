// Stands in for XPopup's BottomPopupView (com.lxj.xpopup.core)
package com.lxj.xpopup.core

import android.content.Context

open class BottomPopupView(context: Context) : BasePopupView(context, 1)
