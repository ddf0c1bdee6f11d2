package com.garrilix.mvvm.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

/** A BaseVmDbFragment whose binding inflates itself, so subclasses give no layoutId. */
abstract class BaseDbFragment<VM : ViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>()
