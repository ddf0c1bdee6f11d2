// Stands in for XPopup's FullScreenPopupView (com.lxj.xpopup.impl)
package com.lxj.xpopup.impl

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

open class FullScreenPopupView(context: Context) : BasePopupView(context, 2)
