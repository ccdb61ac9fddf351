package com.landaren.zennorio.debug

import android.content.Context
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import exception.ui.BaseLogPage
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The business page of the debug panel (debug builds only): a runtime config to download for the
 * next start, the direct-connect server and launch parameters the cloud SDK is given, and one button per debug action that
 * is in the build.
 */
class MiHoYoDebugPage(context: Context) : BaseLogPage(context) {

    /** Where the config to download is; a developer enters it. */
    val configUrlInput = EditText(context).apply { hint = "Config address (http://…)" }

    /** Downloads the config at [configUrlInput]; the button then tells how it went. */
    val downloadConfigButton = Button(context).apply {
        text = "下载配置"
        setOnClickListener { downloadConfig(this) }
    }

    init {
        setTitle("Debug")
        val actions = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        actions.addView(configUrlInput)
        actions.addView(downloadConfigButton)
        actions.addView(input("Device OS", DebugTextWatcherOne()))
        actions.addView(input("Client version", DebugTextWatcherTwo()))
        actions.addView(input("Command line", DebugTextWatcherThree()))
        actions.addView(button("Direct-connect server") { ShowNetworkConfigDialog() })
        actions.addView(button("AB test") { ShowInfoDialog() })
        actions.addView(button("Create debug order") { CreatePayDebugOrderAction() })
        actions.addView(button("Report an event now") { ImmediateTestEventSender() })
        actions.addView(button("Report 1000 pull-goods failures") { RepeatEventSender() })
        actions.addView(button("Report 1000 pay failures") { RepeatPayFailLogger() })
        actions.addView(button("Check for update") { ShowToastAction(context)() })
        actions.addView(button("Update dialog") { ShowUpgradeDialog() })
        actions.addView(button("Outdated version dialog") { ShowOutdatedVersionDialog() })
        actions.addView(button("Privacy policy dialog") { ShowPrivacyPolicyDialog() })
        actions.addView(button("User agreement dialog") { ShowUserAgreementDialog() })
        actions.addView(button("Game screen action 1") { MainActivityOneAction() })
        actions.addView(button("Game screen action 2") { MainActivityTwoAction() })
        actions.addView(button("Exit app") { ExitAppAction() })
        addView(ScrollView(context).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1).apply { topMargin = ACTION_BAR_HEIGHT }
            addView(actions)
        })
    }

    private fun downloadConfig(button: Button) {
        val url = configUrlInput.text.toString().trim()
        val request = runCatching { Request.Builder().url(url).build() }.getOrNull()
        if (request == null) {
            showMessage("请检查输入是否合法")
            return
        }
        button.text = "配置下载中…"
        OkHttpClient().newCall(request).enqueue(DownloadConfigCallback(button, this))
    }

    private fun input(hint: String, watcher: TextWatcher) = EditText(context).apply {
        this.hint = hint
        addTextChangedListener(watcher)
    }

    private fun button(title: String, action: () -> Unit) = Button(context).apply {
        text = title
        setOnClickListener { action() }
    }

    override fun getLayoutResId(): Int = INVALID_RES_ID
}
