/*
 * Shows a titled screen with two pages, online sounds and local sounds, in a view pager linked to
 * a tab indicator. The back button on the title bar finishes the host activity. The status bar is
 * made transparent and the top container is padded by its height.
 */
package com.garrilix.zscdb.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.bindMagicIndicator
import com.garrilix.mvvm.ext.bindViewPager
import com.garrilix.zscdb.databinding.ToolFragmentSelectSoundBinding
import com.garrilix.zscdb.viewmodel.ToolSelectSoundViewModel
import unnamed.StatusBarHelper
import unnamed.TranslucentHelper

class ToolSelectSoundFragment : BaseDbFragment<ToolSelectSoundViewModel, ToolFragmentSelectSoundBinding>(){

    private var fragments = arrayListOf<Fragment>()
    private var titles = arrayListOf<String>()

    inner class ClickProxy{
    }


    private fun setupViewPager() {
        // initView runs again when the view is recreated, so the pages and titles start empty.
        fragments.clear()
        titles.clear()
        // Order here must match the order of the titles below, because the indicator pairs them by
        // index.
        fragments.add(ToolOnlineSoundFragment())
        fragments.add(ToolLocalSoundFragment())


        titles.add("在线")
        titles.add("本地")

        mDatabind.vpNews.bindViewPager(this, fragments)

        mDatabind.magicIndicator.bindMagicIndicator(mDatabind.vpNews, titles, true, 1)
        // With only two pages, a limit of 1 keeps both pages created while either one is shown.
        mDatabind.vpNews.offscreenPageLimit = 1
    }


    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ClickProxy()

        StatusBarHelper.setTransparent(mActivity)
        // Padding by the status bar height keeps content below the now transparent status bar.
        TranslucentHelper.applyTopPadding(mDatabind.flTranslucent, StatusBarHelper.getHeight(mActivity))

        mDatabind.titleLayout.titleBar.setTitle("选择铃声")
        mDatabind.titleLayout.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                activity?.finish()
            }
        })

        setupViewPager()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
