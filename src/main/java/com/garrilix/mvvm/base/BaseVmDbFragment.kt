/*
 * Subclasses must fix VM and DB as concrete classes on their nearest parameterized superclass,
 * because both are read by reflection. mDatabind, mViewModel and mActivity stay unset until
 * onCreateView runs, so the hooks and helpers may use them only from then on.
 */
package com.garrilix.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import java.lang.reflect.ParameterizedType

/**
 * Inflates DB from layoutId(), or from the binding class's static inflate when layoutId() is 0, and
 * creates VM; then runs initView, createObserver and initData once the view exists.
 */
abstract class BaseVmDbFragment<VM : ViewModel, DB : ViewDataBinding> : Fragment() {
    lateinit var mDatabind: DB
    lateinit var mViewModel: VM
    lateinit var mActivity: AppCompatActivity

    open fun layoutId(): Int = 0
    abstract fun initView(savedInstanceState: Bundle?)
    open fun createObserver() {}
    open fun initData() {}

    @Suppress("UNCHECKED_CAST")
    private fun typeArg(index: Int): Class<*> {
        // Walks up to the first parameterized superclass. For Home : BaseDbFragment<HomeVm,
        // HomeBinding>, index 0 gives HomeVm and index 1 gives HomeBinding.
        var type = javaClass.genericSuperclass
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        return type.actualTypeArguments[index] as Class<*>
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mActivity = requireActivity() as AppCompatActivity
        // ViewModelProvider(this) scopes the model to this fragment, so it survives configuration
        // changes but is not shared with the activity.
        mViewModel = ViewModelProvider(this)[typeArg(0) as Class<VM>]
        mDatabind = if (layoutId() != 0) DataBindingUtil.inflate(inflater, layoutId(), container, false)
        else typeArg(1).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, inflater, container, false) as DB
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the hooks run, so LiveData bound in the layout follows the view's lifecycle
        // rather than the fragment's.
        mDatabind.lifecycleOwner = viewLifecycleOwner
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    fun isFragmentVisible() = isResumed && isVisible
    fun isViewDestroyed() = view == null
    fun isStateInvalid() = !isAdded || view == null
    /**
     * Also true when there is no activity, since null is not false.
     */
    fun isUiGone() = isStateInvalid() || activity?.isFinishing != false
    fun startFragment(fragment: Fragment) = BaseReplaceFragmentActivity.start(fragment, activity)
    fun createPopupBuilder() = XPopup.Builder(requireActivity())
}
