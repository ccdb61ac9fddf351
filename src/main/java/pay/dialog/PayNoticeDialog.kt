/*
 * Shows a payment warning that states a notice amount and lets the user continue or cancel the
 * payment. If the optional "don't notice today" checkbox is checked when either button is pressed,
 * the current user ID is stored in shared preferences under today's day number. After that, the
 * matching callback runs and the dialog closes. The stored record is a JSON object that maps a day
 * number to an array of user IDs.
 */
package pay.dialog

import account.AccountSession
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import app.R
import app.language2.MultiLanguageManager
import app.pay.binding.PayNoticeDialogBinding
import app.util.ViewTracker
import app.util.putString2
import app.util.setDialogBackground
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setSafeClick
import com.landaren.zennorio.commonlib.utils.setVisible
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * noticeAmount is the only argument of the translated "pay_over_notice_amount" text, and both
 * callbacks do nothing by default.
 */
class PayNoticeDialog(
    activity: AppCompatActivity,
    private val showDontNoticeToday: Boolean = false,
    private val noticeAmount: Int = 0,
    private val continuePay: () -> Unit = {},
    private val cancelPay: () -> Unit = {},
) : AppCompatDialog(activity) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.decorView?.let { ViewTracker.track(it) }
    }

    private lateinit var binding: PayNoticeDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the decor view as parent with attachToRoot false lets the root's layout params
        // resolve without attaching it before setContentView does.
        binding = PayNoticeDialogBinding.inflate(layoutInflater, window?.decorView as? ViewGroup, false)
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setWindowAnimations(R.style.NoAnimationDialog)
        binding.root.setDialogBackground()
        binding.tvPayBeyondAmount.text = MultiLanguageManager.translate("pay_over_notice_amount", arrayOf(noticeAmount))
        if (showDontNoticeToday) {
            binding.tvDontNoticeToday.setVisible()
            binding.cbDontNoticeToday.setVisible()
        } else {
            binding.tvDontNoticeToday.setGone()
            binding.cbDontNoticeToday.setGone()
        }
        binding.btnCloseDialog.setSafeClick {
            // The record is written before cancelPay runs, so anything that callback reads from
            // preferences already sees today's entry.
            saveNoticeRecord()
            cancelPay()
            dismiss()
        }
        binding.tvDontNoticeToday.setSafeClick {
            // Tapping the label forwards a click to the checkbox, so it toggles as if it were
            // tapped directly.
            binding.cbDontNoticeToday.performClick()
        }
        binding.btnContinuePay.setSafeClick {
            saveNoticeRecord()
            continuePay()
            dismiss()
        }
    }

    private fun saveNoticeRecord() {
        if (binding.cbDontNoticeToday.isChecked) {
            // This counts whole days since the epoch in UTC. For example, 172,800,000 ms gives day
            // 2, so the key changes at UTC midnight, not local midnight.
            val today = System.currentTimeMillis() / TimeUnit.DAYS.toMillis(1L)
            val rawString = SPUtils.getPreferences().getString("sp_dont_show_again_today", "") ?: ""
            try {
                // The catch block runs for an empty or malformed string, or for a map without
                // today's key, because getJSONArray throws in that case. It writes a new object
                // holding only today's array, so entries for earlier days are dropped.
                val rawMap = JSONObject(rawString)
                val userIds = rawMap.getJSONArray(today.toString())
                val userId = AccountSession.loadUserId()
                val find = (0 until userIds.length()).indexOfFirst { userIds.get(it) == userId }
                // The ID is added only when absent, so repeated confirmations on the same day keep
                // one entry per user.
                if (find < 0) {
                    userIds.put(AccountSession.loadUserId())
                }
                rawMap.put(today.toString(), userIds)
                SPUtils.getPreferences().putString2("sp_dont_show_again_today", rawMap.toString())
            } catch (e: Exception) {
                val rawMap = JSONObject()
                val userIds = JSONArray()
                userIds.put(AccountSession.loadUserId())
                rawMap.put(today.toString(), userIds)
                SPUtils.getPreferences().putString2("sp_dont_show_again_today", rawMap.toString())
            }
        }
    }
}
