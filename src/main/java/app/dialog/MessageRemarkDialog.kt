/*
 * A BaseDialog that shows a main message and a remark, each with its own gravity and colour
 * resource. Callers set the properties before showing. onAttachedToWindow copies them into
 * tv_message and tv_remark inside contentContainer, hiding either view whose text is blank. Values
 * changed after attach aren't shown until the window attaches again.
 */
package app.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import app.R
import app.util.getColorCompat
import com.landaren.zennorio.commonlib.utils.gone
import com.landaren.zennorio.commonlib.utils.visible

/**
 * 带属性标注的提示框
 *
 * @property message 提示框主文本
 * @property remark 提示框备注
 */
open class MessageRemarkDialog(activity: Activity) : BaseDialog(activity) {

    /**
     * 提示框主文本
     */
    @set:JvmName("setMessageValue")
    var message: CharSequence = ""

    /**
     * 提示框主文本排版[Gravity]
     */
    @set:JvmName("setMessageGravityValue")
    var messageGravity = Gravity.CENTER

    /**
     * 提示框主文本字体颜色
     */
    var messageColor = R.color.gray_gray02

    /**
     * 提示框备注
     */
    var remark: CharSequence = ""

    /**
     * 提示框备注排版[Gravity]
     */
    var remarkGravity = Gravity.CENTER

    /**
     * 提示框备注字体颜色
     */
    var remarkColor = R.color.function_error

    fun setMessage(value: CharSequence) {
        message = value
    }

    fun setMessageGravity(value: Int) {
        messageGravity = value
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val tvMessage = contentContainer.findViewById<TextView>(R.id.tv_message)
        val tvRemark = contentContainer.findViewById<TextView>(R.id.tv_remark)
        // isNotBlank treats whitespace-only text, such as "  ", as empty, so the view is hidden.
        if (message.isNotBlank()) {
            tvMessage.visible()
            tvMessage.gravity = messageGravity
            tvMessage.text = message
            // messageColor is a colour resource id, not a colour value; getColorCompat resolves it
            // against the activity.
            tvMessage.setTextColor(activity.getColorCompat(messageColor))
        } else {
            tvMessage.gone()
        }
        if (remark.isNotBlank()) {
            tvRemark.visible()
            tvRemark.gravity = remarkGravity
            tvRemark.text = remark
            // remarkColor defaults to R.color.function_error and is resolved the same way.
            tvRemark.setTextColor(activity.getColorCompat(remarkColor))
        } else {
            tvRemark.gone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before BaseDialog's onCreate runs, so contentContainer is looked up
        // later in an already-set content view.
        setContentView(R.layout.dialog_message_remark)
        super.onCreate(savedInstanceState)
    }
}
