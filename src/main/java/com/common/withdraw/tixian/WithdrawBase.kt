/*
 * Supplies a fragment base with an empty initView, so subclasses need not override it, plus a
 * mutable data class of four nullable fields that all default to null.
 */
package com.common.withdraw.tixian

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.garrilix.mvvm.base.BaseVmDbFragment

abstract class WithdrawBaseFragment<VM : ViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>() {
    override fun initView(savedInstanceState: Bundle?) {}
}

data class WithdrawInfoBean(var money: String? = null, var withdraw_id: String? = null, var txType: Int? = null, var user_money: String? = null)
