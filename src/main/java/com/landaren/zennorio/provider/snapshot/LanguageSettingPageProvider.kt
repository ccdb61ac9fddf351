/*
 * Shows a language picker for the routed language-setting page and closes it again. openPage fills
 * radio items from the supported language list, checks the stored language, shows the dialog and
 * keeps it in the dialog field, which closePage later dismisses and clears.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import app.dialog.RadioChoiceView
import app.language2.MultiLanguageManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.utils.LanguageUtils
import com.landaren.zennorio.interfaces.arouter.IPageProvider

@Route(path = "/languageSetting/languageSetting",name = "LanguageSettingPageProvider")
class LanguageSettingPageProvider:IPageProvider{
    var dialog: RadioChoiceView? = null

    /**
     * 页面打开逻辑
     */
    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val languages = LanguageUtils.getLanguageList()
        val currentLanguage = LanguageUtils.getSpLanguageCode()
        val radioDialog = RadioChoiceView(activity)
        radioDialog.setTitleText(MultiLanguageManager.translate("app_language_settings_dialog_title"))

        languages.forEach { languageMap ->
            val key = languageMap.keys.first()
            val value = languageMap[key] ?: ""
            // 只列出当前支持的语言
            if (LanguageUtils.isMultiLanguageSupport(key)) {
                // Only the item whose code equals the current language starts checked.
                radioDialog.getItems().add(
                    RadioChoiceView.RadioButtonItem(
                        MultiLanguageManager.translate(value), key, key == currentLanguage
                    )
                )
            }
        }
        // With the cancel button hidden, the close icon and confirm button are the ways out.
        radioDialog.setCancelVisible(false)
        radioDialog.setCloseIconVisible(true)
        radioDialog.setOnItemSelected {
        }
        radioDialog.setOnEnsure {
        }
        // Kept so closePage, which gets no activity, can dismiss it.
        dialog = radioDialog
        radioDialog.show()

    }

    /**
     * 关闭逻辑
     */
    override fun closePage() {
        dialog?.dismiss()
        // Cleared so a repeated closePage does nothing and the activity-bound dialog is not held.
        dialog = null
    }
}
