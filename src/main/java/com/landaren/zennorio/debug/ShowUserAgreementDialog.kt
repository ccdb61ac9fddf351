/*
 * Shows the same MessageRemarkDialog setup as ShowPrivacyPolicyDialog on the top activity, with
 * the cancel button hidden, but with a longer three-paragraph sample body.
 */
package com.landaren.zennorio.debug

import androidx.appcompat.app.AppCompatActivity
import app.dialog.MessageRemarkDialog
import app.topactivity.TopActivityHolder

object ShowUserAgreementDialog : (() -> Unit) {
    override fun invoke() {
        // Throws if there is no top activity or if it is not an AppCompatActivity.
        val dialog = MessageRemarkDialog(TopActivityHolder.getTopActivity()!! as AppCompatActivity)

        // The first and third paragraphs of the message begin with four spaces, which act as an
        // indent.
        dialog.setCancelVisible(false)
        //dialog确认按钮显示文字
        dialog.setConfirmText("知道了")
        //dialog标题
        dialog.setTitleText("XXXX规则")
        //dialog内文本显示
        dialog.setMessage("    欢迎使用示例平台App！在您使用示例平台App产品或服务前，请认真阅读并充分理解示例平台用户协议及隐私政策。当您点击同意并开始使用产品服务时，  即表示你已理解并同意该条款内容，该条款将对你产生法律约束力。\n" +
                "当您点击同意并开始使用产品服务时服务时即表示你已理解并同意该条款容。\n" +
                "    当您点击同意并开始使用产品服时即表示你已理解并同意该条款内容，该条款将对你产生法律约束力。当您点击同意并开始使用产品服务约并分理解示例平台用户协议及隐私政法律约并分理解")
        // 弹出对话框
        dialog.show()
    }
}
