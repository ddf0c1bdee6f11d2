/*
 * Shows the device battery state and speaks configurable voice alerts at set charge levels.
 * Charging, voltage and temperature values observed from the app view model drive the screen.
 * Voltage and temperature only update text, while each charging emission refreshes the level,
 * starts or stops a repeating timer that animates the progress bar, and may speak an alert. Three
 * switches persist on/off flags, and through a settings dialog they also persist threshold levels
 * in SpUtils; the charging handler reads those stored values again on every emission. Speech goes
 * through SpeechHelper with one shared listener that handles playback failures.
 */
package com.garrilix.zscdb.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.utils.AccountUtils
import com.garrilix.common.utils.BatteryUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.zscdb.R
import com.garrilix.zscdb.databinding.FragmentToolMainBinding
import com.garrilix.zscdb.ui.dialog.HomeSetDialog
import com.garrilix.zscdb.viewmodel.ToolMainViewModel
import com.garrilix.zscdb.widget.SwitchButtonLayout
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.base.appContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.SpUtils
import unnamed.SpeechHelper
import unnamed.StatusBarUtils
import unnamed.ViewUtils
import unnamed.formatFloat
import java.util.Timer
import java.util.TimerTask

class ToolMainFragment : BaseVmDbFragment<ToolMainViewModel, FragmentToolMainBinding>() {
    /**
     * Non-null from startLevelTimer until stopLevelTimer; its being non-null alone keeps
     * startLevelTimer from creating a second Timer.
     */
    private var levelTimer: Timer? = null
    private var timerStarted = false

    /**
     * Each emission of the three app-level values is routed to its handler; of these, only the
     * charging value affects the timer and speech.
     */
    override fun createObserver() {
        getAppViewModel().getBatteryCharging().observeInFragment(this) { isCharging ->
            onChargingStateChanged(isCharging)
        }
        getAppViewModel().getBatteryVoltage().observeInFragment(this) {
            updateVoltage(it)
        }
        getAppViewModel().getBatteryTemperature().observeInFragment(this) {
            updateTemperature(it)
        }
    }

    /**
     * Shared by every SpeechHelper.speak call in this class, including dialog previews; of its
     * callbacks, only onCompleted and onSpeakProgress do anything.
     */
    private val speechListener = object : SynthesizerListener {
        override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {
        }

        override fun onCompleted(e: SpeechError?) {
            // A null error means playback ended normally and nothing is done; on error a toast is
            // shown and the delayed stop in stopIFlySpeaking is started.
            if (e != null) {
                Log.d("onSpeakProgress", "onSpeakProgress: " + e.errorCode)
                ToastUtils.showToast("播放失败")
                stopIFlySpeaking()
            }
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
        }

        override fun onSpeakBegin() {
        }

        override fun onSpeakPaused() {
        }

        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
            Log.d("onSpeakProgress", "onSpeakProgress: " + percent)
        }

        override fun onSpeakResumed() {
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setTranslucentStatus(activity)
        StatusBarUtils.setStatusBarDarkMode(activity)
        // 增加状态栏高度
        val translucentHeight = StatusBarUtils.getStatusBarHeight(activity)
        ViewUtils.setViewHeight(mDatabind.flTranslucent, translucentHeight)
        // SpeechHelper is initialised here, before the stored settings are loaded into the
        // switches.
        SpeechHelper.init(activity)
        initSwitchListeners()
        // A stored 0 means no threshold was set: the texts below then show 80 and 20 instead, e.g.
        // third_num 0 gives a bottom text ending in 20%.
        val secondNum = SpUtils.getInt("second_num", 0)
        val thirdNum = SpUtils.getInt("third_num", 0)
        mDatabind.switchLayout.secondSwitch.setBottomText("语音播报设置（当前设置电量${if (secondNum > 0) secondNum else 80}%）")
        mDatabind.switchLayout.thirdSwitch.setBottomText("语音播报设置（当前设置电量${if (thirdNum > 0) thirdNum else 20}%）")
        refreshCenterTexts(secondNum, thirdNum)
        // Listeners were already installed by initSwitchListeners above, before these stored
        // states are applied.
        mDatabind.switchLayout.firstSwitch.setChecked(SpUtils.getBoolean("switch_first", false))
        mDatabind.switchLayout.secondSwitch.setChecked(SpUtils.getBoolean("switch_second", false))
        mDatabind.switchLayout.thirdSwitch.setChecked(SpUtils.getBoolean("switch_third", false))


    }

    override fun layoutId(): Int {
        return R.layout.fragment_tool_main
    }

    /**
     * Creates and schedules the repeating level animation only while levelTimer is null, so a
     * running timer is not duplicated; any exception during creation or scheduling is caught and
     * ignored.
     */
    private fun startLevelTimer() {
        try {
            if (levelTimer == null) {
                levelTimer = Timer()
                // The Timer is created before this check, so when AccountUtils.isEnabled() is
                // false it stays non-null but unscheduled, and later calls skip scheduling until
                // the discharge branch or onDestroyView nulls it.
                if (!AccountUtils.isEnabled()) {
                    return
                }
                // Every tick re-animates to the current level, so the bar follows the charge.
                // Ticks come every 2500 ms and each 2000 ms animation ends before the next.
                levelTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        // A java.util.Timer runs its task on its own background thread, so the
                        // binding is touched through runOnUiThread.
                        activity?.runOnUiThread {
                            // Moves the bar to the level just read, animating over 2000 ms.
                            mDatabind.batteryProgress.animateProgress(BatteryUtils.getBatteryLevel(appContext), 2000)
                        }
                    }
                }, 0, 2500)
            }

        } catch (e: java.lang.Exception) {

        }
    }

    /** Cancels the timer and clears both fields, so the next startLevelTimer schedules a new one. */
    private fun stopLevelTimer() {
        timerStarted = false
        levelTimer?.cancel()
        levelTimer = null
    }

    /**
     * Reads the level from BatteryUtils on every emission rather than from the observed value, and
     * sets the text and bar at once without animation; while charging, the timer animates later
     * changes.
     */
    private fun onChargingStateChanged(isCharging: Boolean) {
        val level = BatteryUtils.getBatteryLevel(appContext)
        mDatabind.batteryPercentText.setText(level.toString())
        mDatabind.statusLayout.chargingText.setText(if (isCharging) "充电中" else "放电中")
        mDatabind.batteryProgress.setProgress(level)

        // 充电逻辑
        if (isCharging) {
            // timerStarted stops a new timer from being made on each repeated charging emission.
            // It is reset only in the discharge branch and in onDestroyView.
            if (!timerStarted) {
                timerStarted = true
                startLevelTimer()
            }
            // Checks run in order, with level 100 first, so if second_num is 100 the full-charge
            // text is spoken, not the second one. A speak call happens on each charging emission
            // whose level matches.
            val secondNum = SpUtils.getInt("second_num", 0)
            if (level == 100) {
                val switchFirst = SpUtils.getBoolean("switch_first", false)
                // The early return only skips speaking; the timer was already handled above.
                if (!switchFirst) return
                // An empty stored text falls back to a built-in sentence; the same fallback
                // strings appear in refreshCenterTexts and in the dialog callback, so a change
                // must be made in all three places.
                val firstVoice = SpUtils.getString("first_voice", "")
                SpeechHelper.speak(
                    if (TextUtils.isEmpty(firstVoice)) "电量已充满，请拔掉充电器" else firstVoice,
                    "xiaoyan",
                    speechListener,
                    true
                )
                Log.e("devuser", "播报充满语音")
            } else if (secondNum > 0 && level == secondNum) {
                val switchSecond = SpUtils.getBoolean("switch_second", false)
                if (!switchSecond) return
                val secondVoice = SpUtils.getString("second_voice", "")
                SpeechHelper.speak(
                    if (TextUtils.isEmpty(secondVoice)) "当前电量已充到${secondNum}%" else secondVoice,
                    "xiaoyan",
                    speechListener,
                    true
                )
            }
        }
        // 放电逻辑
        else {
            // The next charging period starts a fresh timer with the current level.
            stopLevelTimer()
            // Same rule as the charging threshold: with third_num 20, speech happens when a
            // discharging emission reports exactly 20, and a stored 0 disables it.
            val thirdNum = SpUtils.getInt("third_num", 0)
            if (thirdNum > 0 && level == thirdNum) {
                val switchThird = SpUtils.getBoolean("switch_third", false)
                if (!switchThird) return
                Log.e("devuser", "播报放电语音")
                val thirdVoice = SpUtils.getString("third_voice", "")
                SpeechHelper.speak(
                    if (TextUtils.isEmpty(thirdVoice)) "当前电量已使用到${thirdNum}%" else thirdVoice,
                    "xiaoyan",
                    speechListener,
                    true
                )
            }
        }
    }

    /**
     * Each switch saves its checked state under its own key, which initView and
     * onChargingStateChanged read back. Its settings click opens the dialog with that switch's
     * type and default level: 100, 80 or 20.
     */
    private fun initSwitchListeners() {
        mDatabind.switchLayout.firstSwitch.setOnButtonSwitchChangeListener(object : SwitchButtonLayout.OnButtonSwitchChangeListener {
            override fun onSettingClick() {
                showHomeSetDialog(1, 100)
            }

            override fun onSwitchChanged(b: Boolean) {
                SpUtils.putBoolean("switch_first", b)
            }

        })
        mDatabind.switchLayout.secondSwitch.setOnButtonSwitchChangeListener(object : SwitchButtonLayout.OnButtonSwitchChangeListener {
            override fun onSettingClick() {
                showHomeSetDialog(2, 80)
            }

            override fun onSwitchChanged(b: Boolean) {
                SpUtils.putBoolean("switch_second", b)
            }

        })
        mDatabind.switchLayout.thirdSwitch.setOnButtonSwitchChangeListener(object : SwitchButtonLayout.OnButtonSwitchChangeListener {
            override fun onSettingClick() {
                showHomeSetDialog(3, 20)
            }

            override fun onSwitchChanged(b: Boolean) {
                SpUtils.putBoolean("switch_third", b)
            }

        })
    }

    /**
     * Waits 800 ms in lifecycleScope, so the wait is cancelled when the fragment's lifecycle is
     * destroyed. It then stops playback only when isFragmentVisible returns false.
     */
    private fun stopIFlySpeaking() {
        lifecycleScope.launch {
            delay(800)
            if (!isFragmentVisible()) {
                SpeechHelper.stop()
            }
        }

    }

    /**
     * Divides by 1000 before formatting, e.g. 4200 becomes 4.2 before formatFloat, then V is
     * appended.
     */
    private fun updateVoltage(voltage: Int) {
        val volts = ((voltage * 1.0f) / 1000).formatFloat()
        mDatabind.statusLayout.voltageText.setText("$volts" + "V")
    }

    /**
     * Scales by 0.1, e.g. 253 becomes 25.3 before formatFloat, shown with °C appended.
     */
    private fun updateTemperature(temperature: Int) {
        val celsius = (temperature * 0.1f).formatFloat()
        mDatabind.statusLayout.temperatureText.setText("${celsius}°C")
    }

    /**
     * Opens a settings dialog that cannot be closed by an outside touch or the back button. A
     * callback num of -1 is a preview: it speaks the given voice and saves nothing.
     */
    private fun showHomeSetDialog(type: Int, defValue: Int) {
        activity?.let {
            val builder = XPopup.Builder(it)
            builder.dismissOnTouchOutside(false)
            builder.dismissOnBackPressed(false)
            val homeSetDialog =
                HomeSetDialog(
                    it,
                    type,
                    defValue
                ) onDone@{ num: Int, voice: String ->
                    if (num == -1) {
                        SpeechHelper.speak(
                            voice,
                            "xiaoyan",
                            speechListener,
                            true
                        )
                        return@onDone
                    }
                    // Type 1 stores no level and only refreshes its center text from first_voice;
                    // types 2 and 3 save num first. Their bottom text shows num as given, even 0,
                    // while the center text puts 80 or 20 in place of 0.
                    when (type) {
                        1 -> {
                            val firstVoice = SpUtils.getString("first_voice", "")
                            mDatabind.switchLayout.firstSwitch.setCenterText(
                                if (TextUtils.isEmpty(firstVoice)) "电量已充满，请拔掉充电器" else firstVoice
                            )
                        }

                        2 -> {
                            SpUtils.putInt("second_num", num)
                            mDatabind.switchLayout.secondSwitch.setBottomText("语音播报设置（当前设置电量${num}%）")
                            val secondVoice = SpUtils.getString("second_voice", "")
                            mDatabind.switchLayout.secondSwitch.setCenterText(
                                if (TextUtils.isEmpty(secondVoice)) "当前电量已充到${if (num == 0) 80 else num}%" else secondVoice
                            )
                        }

                        3 -> {
                            SpUtils.putInt("third_num", num)
                            mDatabind.switchLayout.thirdSwitch.setBottomText("语音播报设置（当前设置电量${num}%）")
                            val thirdVoice = SpUtils.getString("third_voice", "")
                            mDatabind.switchLayout.thirdSwitch.setCenterText(
                                if (TextUtils.isEmpty(thirdVoice)) "当前电量已使用到${if (num == 0) 20 else num}%" else thirdVoice
                            )
                        }
                    }
                }
            builder.asCustom(homeSetDialog)
            homeSetDialog.show()
        }
    }

    /**
     * Called from initView with the stored thresholds and follows the same center-text rules as
     * the dialog callback. For example, second_num 0 with no stored text gives 当前电量已充到80%.
     */
    private fun refreshCenterTexts(secondNum: Int, thirdNum: Int) {
        val firstVoice = SpUtils.getString("first_voice", "")
        mDatabind.switchLayout.firstSwitch.setCenterText(
            if (TextUtils.isEmpty(firstVoice)) "电量已充满，请拔掉充电器" else firstVoice
        )

        val secondVoice = SpUtils.getString("second_voice", "")
        mDatabind.switchLayout.secondSwitch.setCenterText(
            if (TextUtils.isEmpty(secondVoice)) "当前电量已充到${if (secondNum == 0) 80 else secondNum}%" else secondVoice
        )

        val thirdVoice = SpUtils.getString("third_voice", "")
        mDatabind.switchLayout.thirdSwitch.setCenterText(
            if (TextUtils.isEmpty(thirdVoice)) "当前电量已使用到${if (thirdNum == 0) 20 else thirdNum}%" else thirdVoice
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer posts to this view's binding, so it ends with the view; the next view's
        // charging emission starts a new one.
        stopLevelTimer()
    }
}
