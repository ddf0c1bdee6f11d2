/*
 * Lists fixed screen and dialog names in a RecyclerView and turns a tapped name into either a
 * fragment or a dialog. Fragments open on their own BaseReplaceFragmentActivity screen; dialogs
 * show over this activity. entries feeds both the row models and the click lookup, so a row's
 * position and its name stay aligned.
 */
package com.garrilix.walk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog
import com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.model.walk.ToolWalkUserModel
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.plays.fragment.NineLotteryFragment
import com.garrilix.zscdb.ui.adapter.ToolUserAdapter
import com.garrilix.zscdb.ui.dialog.LogOutSuccessDialog
import com.garrilix.zscdb.ui.dialog.LogOutTipsDialog
import com.garrilix.zscdb.ui.fragment.ToolMainFragment
import com.garrilix.zscdb.ui.fragment.ToolMainVideoFragment
import com.garrilix.zscdb.ui.fragment.ToolSelectSoundFragment
import com.lxj.xpopup.XPopup
import unnamed.UserInfoHelper

/** The start: one row per top-level screen, and per dialog that no screen of the app opens. */
class MainActivity : AppCompatActivity() {
    /**
     * Order here is row order; each name also needs a matching case in open(), since a name with
     * no case does nothing when tapped.
     */
    val entries = listOf(
        "NewHomeStepFragment", "NineLotteryFragment", "UserWalletFragment", "ToolMainFragment",
        "ToolMainVideoFragment", "ToolSelectSoundFragment", "GameTaskDialog", "LogOutTipsDialog", "LogOutSuccessDialog",
    )
    val adapter = ToolUserAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MainActivity.adapter
        })
        // Resource URI of the entry icon, built from this package and the mipmap id, used as the
        // image for every row.
        val icon = "android.resource://$packageName/${R.mipmap.ic_entry}"
        // Each name becomes one About model with that same icon.
        adapter.setList(entries.map { ToolWalkUserModel.Result.About(it, icon) })
        // The click position indexes entries directly, which holds because the list was built from
        // entries in the same order.
        adapter.setOnItemClickListener { _, _, position -> open(entries[position]) }
    }

    /**
     * Opens the fragment on a new BaseReplaceFragmentActivity.
     */
    private fun start(fragment: Fragment) = BaseReplaceFragmentActivity.start(fragment, this)

    fun open(entry: String) {
        // GameTaskDialog shares this activity's AnswerHomeViewModel and gets four callbacks: open
        // AnswerIdiomNewFragment, open UserWalletFragment, do nothing, and open
        // NewHomeStepFragment with sign_in set to true, which makes that page open its sign-in
        // dialog after its data arrives. The LogOutTipsDialog callback opens LogOutSuccessDialog,
        // whose own callback calls UserInfoHelper.setUid.
        when (entry) {
            "NewHomeStepFragment" -> start(NewHomeStepFragment())
            "NineLotteryFragment" -> start(NineLotteryFragment())
            "UserWalletFragment" -> start(UserWalletFragment())
            "ToolMainFragment" -> start(ToolMainFragment())
            "ToolMainVideoFragment" -> start(ToolMainVideoFragment())
            "ToolSelectSoundFragment" -> start(ToolSelectSoundFragment())
            "GameTaskDialog" -> XPopup.Builder(this).asCustom(
                GameTaskDialog(this, ViewModelProvider(this)[AnswerHomeViewModel::class.java],
                    { start(AnswerIdiomNewFragment()) }, { start(UserWalletFragment()) }, {},
                    { start(NewHomeStepFragment().apply { arguments = bundleOf("sign_in" to true) }) })
            ).show()
            "LogOutTipsDialog" -> LogOutTipsDialog(this) { LogOutSuccessDialog(this) { UserInfoHelper.setUid("") }.show() }.show()
            "LogOutSuccessDialog" -> LogOutSuccessDialog(this) { UserInfoHelper.setUid("") }.show()
        }
    }
}
