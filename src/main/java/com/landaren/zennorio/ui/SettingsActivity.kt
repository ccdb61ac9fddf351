/*
 * Builds the settings screen. onCreate inflates the binding, shows or hides each row by cloud or
 * local config, and ties each visible switch to a preferences key. Toggle listeners store the new
 * value first and then call trackSettingChange, which reads all five tracked keys again and
 * rebuilds each before and after pair from what is stored. Area and language changes go through
 * dialogs. When the choice differs from the current one, they return to MiHoYoCloudMainActivity
 * with FLAG_ACTIVITY_CLEAR_TOP. onNorrelorRectChange later pads the title bar and scroll content
 * away from the reported rectangle, using the binding set in onCreate.
 */
package com.landaren.zennorio.ui

import account.WalletDataCenter
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.WindowManager
import area.SelectAreaHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.app.SdkReconstructActivity
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.LanguageUtils
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.getScreenWidth
import com.landaren.zennorio.commonlib.utils.setClickListener
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.commonlib.utils.showToastView
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackMobileSettingInfo
import com.landaren.zennorio.track.TrackPlayerSettingInfoSummary
import com.landaren.combo.MHYCombo
import app.context.RuntimeConfigManager
import app.context.HtmlConverter
import app.zennorio.config.ZennoRioConfig
import app.binding.SettingsBinding
import app.dialog.MessageRemarkDialog
import app.dialog.RadioChoiceView
import app.dialog.TitleMessageDialog
import app.enqueue.EnqueueTaskHelper
import app.base.FunctionKeys
import app.language2.MultiLanguageManager
import app.imagesave.isOnLeftHalf
import track.sendLog
import app.util.putBoolean2
import java.util.Locale

/**
 * Application Settings
 *
 * @path: /settings/settings
 */
@Route(path = "/settings/settings", name = "SettingsActivity")
class SettingsActivity : SdkReconstructActivity() {
    /**
     * Assigned in onCreate; trackSettingChange and onNorrelorRectChange both use it.
     */
    private lateinit var binding: SettingsBinding

    companion object {
        fun openSettings(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }

        /**
         * Uses the same rule as the language row in onCreate. It returns true only when the
         * language feature is not shielded, the list is non-empty, and at least one entry's first
         * key passes isMultiLanguageSupport. For example, entries keyed en and xx where only en is
         * supported give true. The loop does not stop at the first match, which does not change
         * the result.
         */
        fun isLanguageSettingEnabled(context: Context): Boolean {
            val languageList = LanguageUtils.getLanguageList()
            var enableMultiLanguaged = false
            if (!CloudConfig.isFeatureShielded(context, "cg.key_function_language_setting") &&
                languageList.isNotEmpty()
            ) {
                for (i in languageList) {
                    // Each entry is a map, and only its first key is taken as the language code,
                    // so other keys in the same map are never checked. An empty map would make
                    // first() throw.
                    val key = i.keys.first()
                    if (LanguageUtils.isMultiLanguageSupport(key)) {
                        enableMultiLanguaged = true
                    }
                }
            }
            return enableMultiLanguaged
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned here before any listener or onNorrelorRectChange reads it.
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // The trailing lambda is the title bar's back action, and it closes this screen.
        binding.titleBar.setTitle(MultiLanguageManager.translate("common_settings")) {
            finish()
        }

        // When area dividing is shielded the whole area row is hidden and its label is never set.
        if (CloudConfig.isDividingAreaShielded(this)) {
            binding.clSetArea.setGone()
        } else {
            binding.clSetArea.setVisible()
            // A blank cancelUrl shows an empty label without a translation lookup. Otherwise the
            // value is translated with "" as the second argument.
            binding.setAreaText.text = if (WalletDataCenter.cancelUrl.isBlank()) {
                ""
            } else MultiLanguageManager.translate(
                WalletDataCenter.cancelUrl,
                ""
            )
        }

        // 切换区服选项
        binding.clSetArea.setClickListener {
            // Changing area is refused while a queue is active: the toast is shown and the click
            // ends without opening the picker.
            if (EnqueueTaskHelper.isQueueActive) {
                showToastView(
                    MultiLanguageManager.translate("area_blocked_when_queueing")
                )
                return@setClickListener
            }
            // onConfirmed receives the previous and new game ids, and only a real change returns
            // to MiHoYoCloudMainActivity. Confirming the same id leaves this screen open. onError
            // shows a toast when the area list cannot be fetched.
            SelectAreaHelper.selectAreaWithConfirm(
                this@SettingsActivity,
                onConfirmed =  { previouslyGameId: String, newSelectedGameId: String ->
                    if (previouslyGameId != newSelectedGameId) {
                        val intent = Intent(this@SettingsActivity, MiHoYoCloudMainActivity::class.java)
                        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MiHoYoCloudMainActivity in the
                        // task is brought to the top, and the activities above it, this one
                        // included, are finished.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                    }
                },
                onError = {
                    showToastView(
                        MultiLanguageManager.translate("area_get_area_list_fail")
                        )
                }
             )
        }

        binding.ivSetAreaRecommend.setClickListener{
            val title = MultiLanguageManager.translate("area_setting_about_title")
            val content = MultiLanguageManager.translate("area_setting_about_content")
            // Every help icon on this screen follows the same rule: if either the title or the
            // body translation is blank, an error toast is shown instead of a dialog.
            if (title.isBlank() || content.isBlank()) {
                showToastView(MultiLanguageManager.translate("zennorio_language_get_string_error"))
                return@setClickListener
            }
            TitleMessageDialog(this).apply {
                this.title = title
                // The body goes through HtmlConverter.applyTagStyles so tags in the translated
                // text are styled. The dialog is shown with setCancelable(false).
                message = (
                    HtmlConverter.applyTagStyles(content)
                )
                setCancelable(false)
            }.show()
        }

        /*
            排队成功震动提醒
         */
        if (Box.getBoolean("enable_queue_success_shock_tip", true)) {
            // The row shows unless the Box flag is false. The switch starts from the stored value,
            // which is true when the key was never written.
            binding.clEnqueueVibrate.setVisible()
            val sp = SPUtils.getSP()
            binding.enqueueVibrateToggle.setChecked(sp.getBoolean("key_enqueue_vibrate_settings", true))
            // The new value is stored before trackSettingChange runs, because that method reads
            // the stored state as the after value.
            binding.enqueueVibrateToggle.setOnCheckedChangeListener { toggleView, isOn ->
                SPUtils.getSP().putBoolean2("key_enqueue_vibrate_settings", isOn)
                trackSettingChange(toggleView.id)
            }
        } else {
            binding.clEnqueueVibrate.setGone()
        }
        /*
           排队长亮
         */
        if (Box.getBoolean("enable_long_time_light", true)) {
            binding.clEnqueueAwake.setVisible()
            val sp = SPUtils.getSP()
            binding.enqueueAwakeToggle.setChecked(
                sp.getBoolean("KEY_KEEP_SCREEN_ON_WHEN_ENQUEUE", true)
            )
            // Besides storing the choice, this switch changes the window right away while a queue
            // is active. With no active queue only the stored value changes, and nothing is
            // applied to the window here.
            binding.enqueueAwakeToggle.setOnCheckedChangeListener { toggleView, isOn ->
                SPUtils.getSP().putBoolean2("KEY_KEEP_SCREEN_ON_WHEN_ENQUEUE",
                    isOn
                )
                trackSettingChange(toggleView.id)
                if (EnqueueTaskHelper.isQueueActive) {
                    if (isOn) {
                        try {
                            // A null window means nothing is done. Any exception from adding or
                            // clearing the flag is printed and swallowed, so the stored value and
                            // the tracking above still stand.
                            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else {
            binding.clEnqueueAwake.setGone()
        }

        /*
            Mi coin enqueue speedup
        */
        if (CloudConfig.isFeatureShielded(this, "cg.function_setting_coin_queue")) {
            binding.clMiCoinEnqueueSpeedup.setGone()
            SPUtils.getSP().putBoolean2("key_mi_coin_enqueue_speedup_settings",
                true
            )
        } else {
            binding.clMiCoinEnqueueSpeedup.setVisible()
            binding.miCoinEnqueueSpeedupText.text = MultiLanguageManager.translate("zennorio_settings_coin_queue")
            val sp = SPUtils.getSP()
            binding.miCoinEnqueueSpeedupToggle.setChecked(
                sp.getBoolean("key_mi_coin_enqueue_speedup_settings", true)
            )
            // Like the queue switches, this one stores the value and then reports it through
            // trackSettingChange as the chinaFastQueue pair.
            binding.miCoinEnqueueSpeedupToggle.setOnCheckedChangeListener { toggleView, isOn ->
                SPUtils.getSP().putBoolean2("key_mi_coin_enqueue_speedup_settings", isOn)
                trackSettingChange(toggleView.id)
            }
            binding.ivMiCoinEnqueueSpeedupRecommend.setClickListener{
                val title = MultiLanguageManager.translate("zennorio_settings_coin_queue")
                val content = MultiLanguageManager.translate("zennorio_settings_coin_queue_des")
                if (title.isBlank() || content.isBlank()) {
                    showToastView(MultiLanguageManager.translate("zennorio_language_get_string_error"))
                    return@setClickListener
                }
                // Unlike the other help dialogs, this one shows the translated body as it is,
                // without applyTagStyles.
                TitleMessageDialog(this).apply {
                    this.title = title
                    message = (
                       content
                    )
                    setCancelable(false)
                }.show()
            }
        }
        /*
            选择排队节点
        */
        if (CloudConfig.isFeatureShielded(this, "cg.key_function_select_node")) {
            // Node selection is hidden when shielded. Otherwise its switch reflects
            // key_auto_select_recommend_checked, which defaults to true.
            binding.clRecommendedNode.setGone()
        } else {
            binding.clRecommendedNode.setVisible()

            binding.recommendedNodeToggle.setChecked(
                SPUtils.getSP().getBoolean(
                    "key_auto_select_recommend_checked",
                    true
                )
            )
            binding.recommendedNodeToggle.setOnCheckedChangeListener { toggleView, isOn ->
                SPUtils.getSP().putBoolean2("key_auto_select_recommend_checked",
                    isOn
                )
                trackSettingChange(toggleView.id)
            }

            binding.ivTipOfAutoSelectRecommend.setClickListener{
                val title = MultiLanguageManager.translate("title_switch_auto_recommend")
                val content = MultiLanguageManager.translate("content_switch_auto_recommend")
                if (title.isBlank() || content.isBlank()) {
                    showToastView(MultiLanguageManager.translate("zennorio_language_get_string_error"))
                    return@setClickListener
                }
                TitleMessageDialog(this).apply {
                    this.title = title
                    message = (
                        HtmlConverter.applyTagStyles(content)
                    )
                    setCancelable(false)
                }.show()
            }
        }
        // 兼容模式
        if (
            CloudConfig.isEnabled() || CloudConfig.isFeatureShielded(this, FunctionKeys.cgKeyFunctionVideoMode)
        ) {
            // The row is hidden if CloudConfig.isEnabled() is true or the video mode function is
            // shielded. Its value lives in the SP_TABLE_COMMON table with default false, unlike
            // the other switches here, and trackSettingChange does not report it.
            binding.clVideoPipelineCompatible.setGone()
        } else {
            binding.clVideoPipelineCompatible.setVisible()
            binding.ivTipOfVideoPipelineCompatible.setClickListener{
                val title = MultiLanguageManager.translate("compatible_mode_description_dialog_title")
                val content = MultiLanguageManager.translate("compatible_mode_description_dialog_content")
                if (title.isBlank() || content.isBlank()) {
                    showToastView(MultiLanguageManager.translate("zennorio_language_get_string_error"))
                    return@setClickListener
                }
                TitleMessageDialog(this).apply {
                    this.title = title
                    message = (
                        HtmlConverter.applyTagStyles(content)
                    )
                    setCancelable(false)
                }.show()
            }
            binding.videoPipelineCompatibleToggle.setChecked(
                SPUtils.getSP(SPUtils.SpName.SP_TABLE_COMMON).getBoolean(
                    "key_super_resolution_compatible", false
                )
            )
            // The pre-check listener gets the old and requested states, and this code sets the
            // switch explicitly in every branch. Turning on asks for confirmation first: confirm
            // stores true and checks the switch, while cancel unchecks it and stores nothing.
            // Turning off stores false and unchecks at once.
            binding.videoPipelineCompatibleToggle.setPreCheckChangeListener { toggleView, oldState, isOn ->
                if (isOn) {
                    val messageRemarkDialog = MessageRemarkDialog(this)
                    messageRemarkDialog.setForceVertical(true)
                    messageRemarkDialog.setTitleText(MultiLanguageManager.translate("compatible_mode_description_dialog_title"))
                    messageRemarkDialog.setMessage(MultiLanguageManager.translate("compatible_mode_description_dialog_content"))
                    messageRemarkDialog.confirmText = MultiLanguageManager.translate("compatible_mode_description_dialog_button_on")
                    messageRemarkDialog.cancelText = MultiLanguageManager.translate("compatible_mode_description_dialog_button_off")
                    messageRemarkDialog.setOnEnsure {
                        SPUtils.getSP(SPUtils.SpName.SP_TABLE_COMMON).putBoolean2("key_super_resolution_compatible", true)
                        toggleView.setChecked(true)
                    }
                    messageRemarkDialog.setOnCancel {
                        toggleView.setChecked(false)
                    }
                    messageRemarkDialog.show()
                } else {
                    SPUtils.getSP(SPUtils.SpName.SP_TABLE_COMMON).putBoolean2("key_super_resolution_compatible", false)
                    toggleView.setChecked(false)
                }

                // This summary log is sent every time the listener runs, with oldState and isOn as
                // "1" or "0". For a turn-on request it carries the requested value, because the
                // dialog's answer arrives later.
                TrackPlayerSettingInfoSummary(
                    "CompatibilityMode",
                    if (oldState) { "1" } else { "0" },
                    if (isOn) { "1" } else { "0" },
                    1
                ).apply {
                    sendLog(ActionType.PLAYER_SETTING_INFO_SUMMARY, this)
                }
            }
        }

        // 语言设置

        val languageList = LanguageUtils.getLanguageList()
        // This applies the same rule as isLanguageSettingEnabled. languageList is kept in a local
        // here because the label and the dialog below reuse it.
        var enableMultiLanguaged = false
        if (!CloudConfig.isFeatureShielded(this, "cg.key_function_language_setting") &&
            languageList.isNotEmpty()
        ) {
            for (i in languageList) {
                val key = i.keys.first()
                if (LanguageUtils.isMultiLanguageSupport(key)) {
                    enableMultiLanguaged = true
                }
            }
        }
        if (!enableMultiLanguaged) {
            binding.clAppLanguage.setGone()
        } else {
            binding.clAppLanguage.setVisible()
            // selectKey is the stored language code. Every entry that holds this key sets the
            // label, so the last matching entry wins. With no match, the label keeps whatever text
            // it already had.
            val selectKey: String = LanguageUtils.getSpLanguageCode()
            for (item in languageList) {
                val value = item[selectKey]
                if (value != null) {
                    binding.appLanguageSelectText.text = MultiLanguageManager.translate(value,"")
                }
            }
            binding.clAppLanguage.setClickListener{
                // Builds one radio item per supported language. Each item's text is the translated
                // entry value and its key is the entry key, and the item is preselected when the
                // key equals selectKey. An entry with a missing value gives an empty string to
                // translate.
                val listView = RadioChoiceView(this)
                listView.setTitleText(MultiLanguageManager.translate("app_language_settings_dialog_title"))
                for (searchItem in languageList) {
                    val itemKey = searchItem.keys.first()
                    val itemValue = searchItem[itemKey] ?: ""
                    if (!LanguageUtils.isMultiLanguageSupport(itemKey)) continue;
                    listView.getItems().add(
                        RadioChoiceView.RadioButtonItem(
                            MultiLanguageManager.translate(itemValue),
                            itemKey,
                            itemKey == selectKey
                        )
                    )
                }
                listView.setCancelVisible(false)
                listView.setCloseIconVisible(true)
                // The item-selection callback is empty, so the choice is read only when ensure is
                // pressed.
                listView.setOnItemSelected { item: RadioChoiceView.RadioButtonItem -> }
                listView.setOnEnsure{
                    val selectedItem = listView.getSelectedItem()
                    if (selectedItem != null) {
                        val selectedKey = selectedItem.key
                        // Nothing happens when the dialog is confirmed with no selection, with a
                        // null key, or with the language already in use.
                        if (selectedKey != null && selectedKey != selectKey) {
                            TrackPlayerSettingInfoSummary(
                                "client_language",
                                selectKey,
                                selectedKey,
                                1
                            ).apply {
                                sendLog(ActionType.PLAYER_SETTING_INFO_SUMMARY, this)
                            }
                            // The new code is stored before initMultiLanguage runs and before the
                            // combo SDK init below reads getSpLanguageCode, so both run after the
                            // stored value has changed.
                            LanguageUtils.setLocalLanguageCode(selectedKey)
                            LanguageUtils.initMultiLanguage(application)
                            // In the oversea build, the combo SDK init gets the stored language
                            // code and a userAgreementWebLanguage entry taken from
                            // getSystemLanguageStandardCode. Both are lowercased with the default
                            // locale.
                            if (ZennoRioConfig.isOversea) {
                                // 海外版用新语言重新初始化 combo SDK
                                MHYCombo.init(
                                    RuntimeConfigManager.getConfig().miHoYoSdkEnv,
                                    "hkrpg_cn",
                                    LanguageUtils.getSpLanguageCode().lowercase(Locale.getDefault()),
                                    mapOf(
                                        "userAgreementWebLanguage" to LanguageUtils.getSystemLanguageStandardCode(
                                            this@SettingsActivity,
                                            true
                                        ).lowercase(
                                            Locale.getDefault()
                                        )
                                    )
                                )
                            }
                            // After the language switch, MiHoYoCloudMainActivity is started with
                            // FLAG_ACTIVITY_CLEAR_TOP, so the activities above it, this one
                            // included, are finished.
                            val switchLanguageMainActivityIntent =
                                Intent(
                                    this@SettingsActivity,
                                    MiHoYoCloudMainActivity::class.java
                                )
                            switchLanguageMainActivityIntent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(switchLanguageMainActivityIntent)
                        }
                    }

                }
                listView.show()
            }
        }

        // The reward zero notice row depends only on the module flag. The switch defaults to
        // false, and changes are tracked the same way as the queue switches.
        if (ZennoRioConfig.module_settingRewardZeroNotice) {
            binding.rewardZeroNoticeToggle.setChecked(
                SPUtils.getSP().getBoolean("key_reward_zero_notice", false)
            )
            binding.rewardZeroNoticeToggle.setOnCheckedChangeListener { toggleView, isOn ->
                SPUtils.getSP().putBoolean2("key_reward_zero_notice", isOn)
                trackSettingChange(toggleView.id)
            }
        } else {
            binding.clRewardZeroNotice.setGone()
        }
    }



    /**
     * Builds one MOBILE_SETTING_INFO_CHANGE event covering all five tracked switches, and is
     * called from a toggle listener after it stores the new value. The stored values are the after
     * state. Each before value equals its after value, except for the switch whose id matches
     * toggleId, which is inverted. For example, turning vibrate off stores false, so vibrate is
     * sent as 1 then 0, while a stored true for keep screen on is sent as 1 then 1.
     */
    private fun trackSettingChange(toggleId: Int) {
        val enqueueVibrate = SPUtils.getSP().getBoolean("key_enqueue_vibrate_settings", true)
        val bgPlaying = SPUtils.getSP().getBoolean("KEY_KEEP_SCREEN_ON_WHEN_ENQUEUE", true)
        val recommendedNode = SPUtils.getSP().getBoolean("key_auto_select_recommend_checked", true)
        val chinaFastQueue = SPUtils.getSP().getBoolean("key_mi_coin_enqueue_speedup_settings", true)
        val rewardZeroNotice = SPUtils.getSP().getBoolean("key_reward_zero_notice", false)

        // Every begin value starts equal to its stored value, and the when below flips at most
        // one. An unknown id leaves all five pairs unchanged.
        var enqueueVibrateBegin = enqueueVibrate
        val enqueueVibrateEnd = enqueueVibrate
        var bgPlayingBegin = bgPlaying
        var recommendedNodeBegin = recommendedNode
        var chinaFastQueueBegin = chinaFastQueue
        var rewardZeroNoticeBegin = rewardZeroNotice
        when (toggleId) {
            binding.enqueueVibrateToggle.id -> {
                enqueueVibrateBegin = !enqueueVibrate
            }
            binding.enqueueAwakeToggle.id -> {
                bgPlayingBegin = !bgPlaying
            }
            binding.recommendedNodeToggle.id -> {
                recommendedNodeBegin = !recommendedNode
            }
            binding.miCoinEnqueueSpeedupToggle.id -> {
                chinaFastQueueBegin = !chinaFastQueue
            }
            binding.rewardZeroNoticeToggle.id -> {
                rewardZeroNoticeBegin = !rewardZeroNotice
            }
        }
        // This local extension maps true to 1 and false to 0 for the event fields.
        fun Boolean.bit() = if (this) 1 else 0
        // After the fixed first argument, the fields go in pairs, begin then end, for each switch
        // in the order read above.
        val result = TrackMobileSettingInfo(
            "hkrpg_cn",
            enqueueVibrateBegin.bit(),
            enqueueVibrateEnd.bit(),
            bgPlayingBegin.bit(),
            bgPlaying.bit(),
            recommendedNodeBegin.bit(),
            recommendedNode.bit(),
            chinaFastQueueBegin.bit(),
            chinaFastQueue.bit(),
            rewardZeroNoticeBegin.bit(),
            rewardZeroNotice.bit()
        )
        sendLog(ActionType.MOBILE_SETTING_INFO_CHANGE, result)
    }

    /**
     * When a rectangle is reported, the title bar applies its own padding. The scroll content is
     * then padded by the rectangle's width on the side it lies on, with the other side set to 0
     * and top and bottom kept. For example, an 80-pixel-wide rectangle on the left half gives left
     * padding 80 and right padding 0. A null rectangle changes nothing beyond the super call.
     */
    override fun onNorrelorRectChange(norrelorRect: Rect?) {
        super.onNorrelorRectChange(norrelorRect)
        norrelorRect?.let { rect ->
            binding.titleBar.applyNorrelorPadding(rect)
            val isOnLeftNorrelorScreen = isOnLeftHalf(rect, getScreenWidth())
            binding.contentScrollView.setPadding(
                if (isOnLeftNorrelorScreen) rect.width() else 0,
                binding.contentScrollView.paddingTop,
                if (isOnLeftNorrelorScreen) 0 else rect.width(),
                binding.contentScrollView.paddingBottom
            )
        }
    }
    
}
