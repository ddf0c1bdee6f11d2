package com.garrilix.common.bean.qcjb

/**
 * Holds only non-null fields, and show starts false.
 */
data class BottomADParam(var show: Boolean = false, var name: String = "", var codeId: String = "")
