/*
 * Tests the game task dialog against the backend replacement: claiming rewards, and switching tabs
 * with a per-tab cache held in the view model's taskMap. openDialog signs in, counts deliveries on
 * taskListLiveData, and returns the dialog that the entry showed once two deliveries have arrived.
 */
package com.garrilix.answer

import androidx.lifecycle.ViewModelProvider
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.AppTest
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class GameTaskTest : AppTest() {
    private lateinit var vm: AnswerHomeViewModel

    private fun openDialog(): GameTaskDialog {
        login()
        val main = openMain()
        var answers = 0
        vm = ViewModelProvider(main)[AnswerHomeViewModel::class.java]
        vm.taskListLiveData.observeForever { answers++ }
        main.open("GameTaskDialog")
        val dialog = shownPopup<GameTaskDialog>()!!
        waitUntil { answers == 2 }
        return dialog
    }

    /**
     * Finds both tab labels by their exact texts; the !! fails the test if a tab is missing.
     */
    private fun GameTaskDialog.tabs() = listOf("每日任务", "成长任务").map { t -> find(TextView::class.java) { it.text.toString() == t }!! }
    private fun GameTaskDialog.list() = findViewById<RecyclerView>(R.id.recyclerView)
    private fun GameTaskDialog.button(position: Int) = list().row(position).findViewById<TextView>(R.id.stv_btn)

    @Test
    fun a4_claimUpdatesRowAndToasts_lastClaimClosesDialog() {
        val dialog = openDialog()
        assertEquals("领取", dialog.button(0).text.toString())
        dialog.button(0).performClick()
        // The first claim must relabel its button, toast and leave the dialog open; claiming the
        // second row is expected to close the dialog with its own toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "恭喜您领了0.1元" }
        assertEquals("已领取", dialog.button(0).text.toString())
        assertTrue(dialog.isShow)
        dialog.button(1).performClick()
        waitUntil { !dialog.isShow }
        assertEquals("恭喜您领了0.05元", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun a4_switchingTabsServesTabOneFromCache() {
        val dialog = openDialog()
        val tabs = dialog.tabs()
        // The first title of tab one is changed on the server after it has loaded; seeing the old
        // title again after switching back proves that tab one came from the cache.
        server.state.getAsJsonObject("answer").getAsJsonObject("tasks").getAsJsonArray("1")[0].asJsonObject.addProperty("title", "changed")
        tabs[1].performClick()
        waitUntil { texts(dialog.list().row(0)).first() == "累计答题100道" }
        tabs[0].performClick()
        idle()
        assertEquals("完成5道答题", texts(dialog.list().row(0)).first())
        assertFalse(tabs[1].isSelected)
    }

    @Test
    fun a4_lateAnswerForTheTabLeftIsOnlyCachedForThatTab() {
        val dialog = openDialog()
        val tabs = dialog.tabs()
        tabs[1].performClick()
        tabs[0].performClick()
        // The tab is switched back before tab two's answer arrives. Once taskMap has key 2, the
        // list must still show tab one, and tab two then shows from the cache with no new wait.
        waitUntil { vm.taskMap[2] != null }
        assertEquals("完成5道答题", texts(dialog.list().row(0)).first())
        tabs[1].performClick()
        idle()
        assertEquals("累计答题100道", texts(dialog.list().row(0)).first())
    }
}
