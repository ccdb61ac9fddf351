/*
 * Shows a dialog where the user types or pastes a redeem code and submits it to CDKeyService.
 * onCreate inflates the binding, applies an optional background from CustomizeLoader, installs the
 * input filters and wires the buttons. A text watcher keeps the paste/clear button and the error
 * tip in step with the input. Pressing exchange starts a five-second countdown and the request
 * together, and they share a CountDownLatch of two, so the button is enabled again only after both
 * release it or the wait times out. Success logs a redeem event, closes this dialog and opens
 * ExchangeSuccessDialog, while failure logs the message and shows it under the input.
 */
package app.cdkey

import account.AccountSession
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.TextWatcher
import android.view.MotionEvent
import app.binding.CdkeyExchangeDialogBinding
import app.customize.CustomizeLoader
import app.dialog.BaseDialog2
import app.dialog.MessageRemarkDialog
import app.host.bindDestroy
import app.language2.MultiLanguageManager
import app.login.ApiErrorHandler
import app.net.error.NetErrorHandler
import app.net.ApiClient
import kotlin.text.Regex as RegexPattern
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers as RxSchedulers
import app.util.EventBus
import app.util.KeyboardHelper
import app.util.getMainHandler
import app.util.putBoolean2
import com.landaren.zennorio.commonlib.utils.LanguageUtils
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setOnClick
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.net.CDKeyService
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackPlayerCoinRedeem
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import track.sendLog
import java.util.Locale
import java.util.concurrent.TimeUnit

class CDKeyExchangeDialog(override val activity: androidx.appcompat.app.AppCompatActivity) : BaseDialog2(activity) {

    /**
     * Every method below first checks m__m. When it is set and isRedirect returns true for that
     * method's index, the call goes to invocationDispatch with the same arguments, the body is
     * skipped, and the dispatched result is returned where the method has one.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Matches any single character that is not an ASCII letter or digit. The input filter deletes
     * every match, so spaces, dashes and non-Latin letters never reach the field.
     */
    private val sanitizeRegex = RegexPattern("[^a-zA-Z0-9]")

    /**
     * Key of a boolean in the common SharedPreferences table. Once it is true, paste reads the
     * clipboard without asking again.
     */
    private val clipboardPermissionKey = "sp.clipboard_paste_permission"

    /**
     * Set in onCreate and read by every other method, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CdkeyExchangeDialogBinding

    /**
     * If a press lands outside the focused EditText's visible bounds, focus is dropped and the
     * keyboard is hidden. The event still goes to super, so the tapped view receives it too.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (m__m?.isRedirect("-7ea58f22", 2) == true) {
            return m__m?.invocationDispatch("-7ea58f22", 2, this, *arrayOf(ev)) as Boolean
        }
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is android.widget.EditText) {
                val rect = android.graphics.Rect()
                view.getGlobalVisibleRect(rect)
                if (!rect.contains(ev.x.toInt(), ev.y.toInt())) {
                    view.clearFocus()
                    KeyboardHelper.hideKeyboard(activity, view)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {

        if (m__m?.isRedirect("-7ea58f22", 0) == true) {
            m__m?.invocationDispatch("-7ea58f22", 0, this, *arrayOf(savedInstanceState))
            return
        }
        super.onCreate(savedInstanceState)
        binding = CdkeyExchangeDialogBinding.inflate(layoutInflater, window?.decorView as? android.view.ViewGroup, false)
        setContentView(binding.root)

        val config = CustomizeLoader.instance.getConfig()
        config?.dialog?.background?.let { bg ->
            val gd = android.graphics.drawable.GradientDrawable()
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // aborts onCreate here.
            gd.setColor(Color.parseColor(bg.solid))
            val r = bg.radius
            // GradientDrawable takes eight radii, an x and y pair per corner in the order
            // top-left, top-right, bottom-right, bottom-left. Each of the four configured dp
            // values is therefore used twice, and radius needs at least four entries.
            gd.cornerRadii = intArrayOf(
                dpToPx(r[0]), dpToPx(r[0]),
                dpToPx(r[1]), dpToPx(r[1]),
                dpToPx(r[2]), dpToPx(r[2]),
                dpToPx(r[3]), dpToPx(r[3]),
            ).map { it.toFloat() }.toFloatArray()
            binding.rootContainer.background = gd
        }

        binding.btnCloseExchangeDialog.setOnClick { this.dismiss() }

        // Applied to each inserted chunk, whether typed or pasted, so pasting "AB-12 cd" inserts
        // "AB12cd". The LengthFilter runs next on the cleaned text and caps the field at 50
        // characters.
        val cdKeyInputFilter = android.text.InputFilter { source, _, _, _, _, _ ->
            sanitizeRegex.replace(source, "")
        }
        binding.etInputCdkey.filters = arrayOf(cdKeyInputFilter, android.text.InputFilter.LengthFilter(50))
        binding.etInputCdkey.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit, including setText from paste or clear. The action button becomes
            // clear as soon as there is text and goes back to paste when the field empties, and
            // any error tip that is showing is hidden.
            override fun afterTextChanged(s: android.text.Editable?) {
                val isEmpty = android.text.TextUtils.isEmpty(s.toString())
                updatePasteButton(isEmpty)
                setGone(binding.tvCdkeyExchangeErrorTip)
            }
        })
        binding.etInputCdkey.movementMethod = CdkeyInputMovementMethod

        binding.btnExchange.setOnClick {
            // Released once by the countdown and once by the request; the button is enabled again after both.
            val countDownLatch = java.util.concurrent.CountDownLatch(2)
            startCountdownTimer(countDownLatch)
            val inputCode = binding.etInputCdkey.text.toString()
            submitCode(inputCode, countDownLatch)
        }
        updatePasteButton(true)
    }

    // Puts the dialog into the state in which the given localization key is shown.
    fun updateTextForKey(l10nKey: String) {
        if (m__m?.isRedirect("-7ea58f22", 8) == true) {
            m__m?.invocationDispatch("-7ea58f22", 8, this, *arrayOf(l10nKey))
            return
        }
        when (l10nKey) {
            "app_cdkey_clear" -> {

                binding.etInputCdkey.setText("ABCD1234EFGH")
            }
            "app_cdkey_submit_with_cd" -> {

                // Gives the same disabled look and starting label of 5 as startCountdownTimer, but
                // starts no countdown, so nothing in this branch enables the button again.
                binding.btnExchange.isEnabled = false
                binding.btnExchange.alpha = 0.4f
                binding.btnExchange.text = MultiLanguageManager.translate("app_cdkey_submit_with_cd", 5)
            }
            "app_cdkey_error_empty" -> {

                binding.tvCdkeyExchangeErrorTip.text = MultiLanguageManager.getText("app_cdkey_error_empty")
                setVisible(binding.tvCdkeyExchangeErrorTip)
            }
        }
    }

    private fun startCountdownTimer(latch: java.util.concurrent.CountDownLatch) {
        if (m__m?.isRedirect("-7ea58f22", 7) == true) {
            m__m?.invocationDispatch("-7ea58f22", 7, this, *arrayOf(latch))
            return
        }
        binding.btnExchange.isEnabled = false
        binding.btnExchange.alpha = 0.4f
        binding.btnExchange.text = MultiLanguageManager.translate("app_cdkey_submit_with_cd", 5)
        // interval with take(5) emits 0 to 4, one second apart. After the starting 5 the label
        // counts 4, 3, 2, 1, 0, and the stream completes about five seconds after the press.
        Observable.interval(1, TimeUnit.SECONDS, RxSchedulers.computation())
            .take(5)
            .doOnComplete {
                // UI changes are posted to the main handler because these callbacks run on the
                // computation scheduler.
                getMainHandler().post {
                    binding.btnExchange.text = MultiLanguageManager.getText("app_cdkey_submit")
                }
                // Runs on the computation thread. It releases the timer's share, then blocks that
                // thread until the request also counts down, for at most 15 seconds. After a
                // timeout the button is enabled again even if the request is still pending.
                latch.countDown()
                try {
                    latch.await(15, TimeUnit.SECONDS)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                getMainHandler().post {
                    binding.btnExchange.isEnabled = true
                    binding.btnExchange.alpha = 1f
                }
            }
            .doOnNext { count ->
                getMainHandler().post {
                    binding.btnExchange.text = MultiLanguageManager.translate("app_cdkey_submit_with_cd", 4 - count)
                }
            }
            .subscribe()
            .bindDestroy(activity)
    }

    private fun updatePasteButton(isEmpty: Boolean) {
        if (m__m?.isRedirect("-7ea58f22", 1) == true) {
            m__m?.invocationDispatch("-7ea58f22", 1, this, *arrayOf(isEmpty))
            return
        }
        // Each call replaces the button's click handler, so only the handler that matches the
        // current emptiness is active.
        if (isEmpty) {

            binding.btnInputAction.text = MultiLanguageManager.getText("app_cdkey_paste")
            binding.btnInputAction.setOnClick {
                val input = binding.etInputCdkey

                // Without the stored flag, a non-cancelable notice asks first. Confirming saves
                // the flag and pastes, while cancelling leaves it false, so the next paste asks
                // again.
                if (SPUtils.getSp(SPUtils.SpName.SP_TABLE_COMMON).getBoolean(clipboardPermissionKey, false)) {
                    input.setText(readClipboardText())
                } else {
                    val notice = MessageRemarkDialog(activity)
                    notice.setCancelable(false)
                    notice.setCancelVisible(true)
                    notice.setTitleText(MultiLanguageManager.getText("Notice"))
                    notice.setMessage(MultiLanguageManager.getText("permission_paste"))
                    notice.setConfirmText(MultiLanguageManager.getText("allow_paste"))
                    notice.setCancelText(MultiLanguageManager.getText("cancel"))
                    notice.setOnEnsure {
                        SPUtils.getSp(SPUtils.SpName.SP_TABLE_COMMON).putBoolean2(clipboardPermissionKey, true)
                        input.setText(readClipboardText())
                    }
                    notice.show()
                }
            }
        } else {

            binding.btnInputAction.text = MultiLanguageManager.getText("app_cdkey_clear")
            binding.btnInputAction.setOnClick {
                binding.etInputCdkey.setText("")
            }
        }
    }

    private fun submitCode(code: String, latch: java.util.concurrent.CountDownLatch) {
        if (m__m?.isRedirect("-7ea58f22", 4) == true) {
            m__m?.invocationDispatch("-7ea58f22", 4, this, *arrayOf(code, latch))
            return
        }
        // An empty code never reaches the network. Counting down here lets the timer's await
        // return as soon as its own count lands, though the five-second cooldown still runs.
        if (code.isEmpty()) {
            showErrorTip(MultiLanguageManager.getText("app_cdkey_error_empty"))
            latch.countDown()
        } else {
            // When getSpLanguageCode(true) returns "zh", the result of the no-argument call is
            // sent instead. Either way the value is lowercased with the default locale.
            val languageCodeShort = LanguageUtils.getSpLanguageCode(true) == "zh"
            val lang = if (languageCodeShort) LanguageUtils.getSpLanguageCode().lowercase(Locale.getDefault()) else LanguageUtils.getSpLanguageCode(true).lowercase(Locale.getDefault())
            // The body carries a fixed identifier, the filtered code, the chosen language and the
            // user id from AccountSession.
            ApiClient.getService(CDKeyService::class.java).exchangeCdkey(CDKeyService.RequestBody("clgm_hkrpg-cn", code, lang, AccountSession.loadUserId()))
                .applySchedulers()
                .subscribe(
                    {
                        // Each outcome counts the latch down before touching the UI, so the
                        // countdown's wait ends as soon as the response arrives.
                        latch.countDown()
                        onExchangeSuccess()
                    },
                    ApiErrorHandler(false, false) { errorCode, message, _ ->
                        latch.countDown()
                        // Error code ERROR_NET with an empty message gets the generic network error
                        // text. Any other failure shows the server message as is.
                        showErrorTip(if (errorCode == NetErrorHandler.ERROR_NET && message.isEmpty()) MultiLanguageManager.getText("net_error_message_toast") else message)
                    }
                )
                .bindDestroy(activity)
        }
    }

    private fun onExchangeSuccess() {
        if (m__m?.isRedirect("-7ea58f22", 5) == true) {
            m__m?.invocationDispatch("-7ea58f22", 5, this)
            return
        }
        // Logs status 1 with an empty message, while showErrorTip logs status 0 with the shown
        // text. Each submit that ends in success or error therefore sends one redeem event.
        ActionType.PLAYER_COIN_REDEEM.sendLog(TrackPlayerCoinRedeem(1, ""))
        // Dismissing first means the CancelKeepAliveEvent is posted before the success dialog
        // opens.
        this.dismiss()
        ExchangeSuccessDialog(activity).show()
    }

    private fun showErrorTip(message: String) {
        if (m__m?.isRedirect("-7ea58f22", 6) == true) {
            m__m?.invocationDispatch("-7ea58f22", 6, this, *arrayOf(message))
            return
        }
        ActionType.PLAYER_COIN_REDEEM.sendLog(TrackPlayerCoinRedeem(0, message))
        binding.tvCdkeyExchangeErrorTip.text = message
        setVisible(binding.tvCdkeyExchangeErrorTip)
    }

    /**
     * Runs for the close button and after a successful exchange. The event is posted only after
     * the dialog is dismissed and is tagged with this class's name.
     */
    override fun dismiss() {
        if (m__m?.isRedirect("-7ea58f22", 9) == true) {
            m__m?.invocationDispatch("-7ea58f22", 9, this)
            return
        }
        super.dismiss()
        EventBus.post(account.CancelKeepAliveEvent("CDKeyExchangeDialog"))
    }

    private fun readClipboardText(): String {
        if (m__m?.isRedirect("-7ea58f22", 3) == true) {
            return m__m?.invocationDispatch("-7ea58f22", 3, this) as String
        }
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        // Returns an empty string when the clipboard service or primary clip is missing. Only the
        // first item is read, and an item without text, such as one that holds only a URI, also
        // yields an empty string.
        val data = clipboard?.primaryClip ?: return ""
        val item = data.getItemAt(0)
        return item?.text?.toString() ?: ""
    }
}
