package com.landaren.zennorio.debug

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.text.TextWatcher
import app.binding.DebugPanelBinding
import app.R
import app.topactivity.TopActivityHolder
import exception.ui.BaseLogPage
import okhttp3.OkHttpClient
import okhttp3.Request
import util.showInputDialog

/**
 * The business page of the debug panel (debug builds only), on the panel's layout
 * (DebugPanelBinding): a runtime config to download for the next start, the direct-connect server
 * and launch parameters the cloud SDK is given, and the debug actions that are in the build on
 * their buttons.
 */
class MiHoYoDebugPage(context: Context) : BaseLogPage(context) {

    val binding = DebugPanelBinding.inflate(LayoutInflater.from(context), this, false)

    /** Where the config to download is; a developer enters it. */
    val configUrlInput: EditText get() = binding.customConfigFileEditText

    /** Downloads the config at [configUrlInput]; the button then tells how it went. */
    val downloadConfigButton: Button get() = binding.downloadCustomConfigButton

    init {
        setTitle("Debug")
        binding.root.layoutParams = FrameLayout.LayoutParams(-1, -1).apply { topMargin = ACTION_BAR_HEIGHT }
        addView(binding.root)
        downloadConfigButton.setOnClickListener { downloadConfig(downloadConfigButton) }
        binding.customCmdlineEditText.addTextChangedListener(DebugTextWatcherThree())
        binding.paramsWeLinkButton.setOnClickListener { ShowNetworkConfigDialog() }
        binding.paramsWeLinkErrorCodeButton.setOnClickListener { input("请输入错误码", MainActivityLaunchAction) }
        binding.abTestButton.setOnClickListener { ShowInfoDialog() }
        binding.payCreateOrderButton.setOnClickListener { CreatePayDebugOrderAction() }
        binding.reportImmediatelyButton.setOnClickListener { ImmediateTestEventSender() }
        binding.fakePullGoodsFailedButton.setOnClickListener { RepeatEventSender() }
        binding.fakePayResultFailedButton.setOnClickListener { RepeatPayFailLogger() }
        binding.updateButton.setOnClickListener { ShowToastAction(context)() }
        binding.updateDialogButton1.setOnClickListener { ShowUpgradeDialog() }
        binding.updateDialogButton2.setOnClickListener { ShowOutdatedVersionDialog() }
        binding.msgDialogButton1.setOnClickListener { ShowPrivacyPolicyDialog() }
        binding.msgDialogButton2.setOnClickListener { ShowUserAgreementDialog() }
        binding.inGameTopNoticeButton.setOnClickListener { MainActivityOneAction() }
        binding.inGameTopSingleNoticeButton.setOnClickListener { MainActivityTwoAction() }
        // The launch parameters and actions the panel's layout has no view for.
        val rows = binding.root.findViewById<LinearLayout>(R.id.debugPanelRows)
        rows.addView(field("Device OS", DebugTextWatcherOne()), 1)
        rows.addView(field("Client version", DebugTextWatcherTwo()), 2)
        rows.addView(button("Home page size") { ShowResolutionInputDialog() })
        rows.addView(button("Exit app") { ExitAppAction() })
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

    private fun input(prompt: String, action: (List<String>) -> Unit) {
        showInputDialog(TopActivityHolder.getTopActivity(), arrayOf(prompt), action)?.show()
    }

    private fun field(hint: String, watcher: TextWatcher) = EditText(context).apply {
        this.hint = hint
        addTextChangedListener(watcher)
    }

    private fun button(title: String, action: () -> Unit) = Button(context).apply {
        text = title
        setOnClickListener { action() }
    }

    override fun getLayoutResId(): Int = INVALID_RES_ID
}
