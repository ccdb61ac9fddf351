/*
 * Base presenter for email registration built on the model's createMMT and register calls. The
 * two-argument startMMT rejects an empty email or password with a toast, requests a challenge with
 * createMMT and routes it to the abstract startMMT, either as Gee JSON or as an Ali scene string.
 * register encrypts the password, sends it with the challenge fields and hands a successful
 * PhoneLoginEntity to the abstract finish. Each subscription is added to compositeSubscription.
 */
package com.landaRen.sdk.platform.module.bind

import android.text.TextUtils

import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.common.mvp.BaseMvpPresenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.entity.CreateMMTEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.callback.PhoneLoginEntityProgressSubscriber
import com.landaRen.support.utils.RSAUtils
import com.landaren.combo.support.ToastUtils

import org.json.JSONObject

abstract class BaseRegisterEmailPresenter<T : BaseMvpActivity<*>>(mBaseView: T, mBaseModel: BindEmailSinglePwdModel) :
        BaseMvpPresenter<T, BindEmailSinglePwdModel>(mBaseView, mBaseModel) {

    /**
     * Reached only when isShowError returns false, and the default does nothing, so errors would
     * then pass silently.
     */
    open fun showError(e: Throwable?, email: String?) {

    }

    /**
     * True keeps the subscriber's standard error handling, and an override returning false routes
     * errors to showError instead.
     */
    open fun isShowError(): Boolean {
        return true
    }

    abstract fun startMMT(type: Int, geeJson: JSONObject? = null, ali: String = "", email: String, password: String)

    fun register(email: String?, password: String?, mmtKey: String? = null,
                 challenge: String? = null, validate: String? = null,
                 seccode: String? = null, noticeText: String? = null, captcha: String? = "") {
        // Only the encrypted password is sent, while finish still receives the plain one.
        val encryptByPublicKey =
                RSAUtils.encryptByPublicKey(password, "MIGfMA0GCSuIMKy6SEANNQVGW9YETHGTnUKAyALBvikzLUHU2WKzk/mrzIH+BZv5fS4HicZEymas8FOW8cNxUDqZacieSszvIYBIaUK1O2bpXMW5iGX6nBxu1nGdR9ym\n2KaHAvoioh80bYHenr0BpuVYMiuJGKKV81CpIuDOD4Sc/xdrFijxlKQGrIEbXz+R\nPtMg44kMoCStdj+rRSIRNRVZ\n")
        val sub = mModel.register(email, encryptByPublicKey, mmtKey, challenge, validate, seccode, captcha)
                .subscribe(object : PhoneLoginEntityProgressSubscriber(mActivity.sdkActivity) {
                    override fun call0(entity: PhoneLoginEntity) {
                        finish(email, password, entity)
                    }

                    override fun onError(e: Throwable?) {

                        // Runs on the UI thread because both branches touch the progress dialog.
                        mActivity.sdkActivity.runOnUiThread {
                            if (isShowError()) {
                                super.onError(e)
                            } else {
                                // With super.onError skipped, the dialog is dismissed and
                                // completion signalled here before showError.
                                dismissDialog()
                                onCompleted()
                                showError(e, email)
                            }
                        }
                    }

                    override fun getNoticeText(): String {
                        // A blank noticeText falls back to phone_message_request, and otherwise
                        // noticeText itself is used as the string name.
                        return MDKTools.getString(if (TextUtils.isEmpty(noticeText)) "phone_message_request" else noticeText!!)
                    }
                })
        compositeSubscription.add(sub)
    }

    abstract fun finish(email: String?, password: String?, entity: PhoneLoginEntity)

    fun startMMT(email: String?, password: String?) {
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(MDKTools.getString("username_empty"))
            return
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(MDKTools.getString("password_empty"))
            return
        }
        val subscription = mModel.createMMT("2").subscribe(object : ProgressSubscriber<CreateMMTEntity>() {
            override fun getNoticeText(): String {
                return MDKTools.getString("phone_message_request")
            }

            override fun call(entity: CreateMMTEntity?) {
                if (entity == null) {
                    return
                }

                // The !! on email and password hold because TextUtils.isEmpty is true for null, so
                // the checks above already returned; the Ali branch also needs mmtData.aliScene to
                // be non-null.
                if (entity.isGee()) {
                    val geeJson = entity.toGeeJson()
                    startMMT(CreateMMTEntity.TYPE_GEE, geeJson, email = email!!, password = password!!)
                } else {
                    startMMT(CreateMMTEntity.TYPE_ALI, ali = entity.mmtData?.aliScene!!, email = email!!, password = password!!)
                }
            }
        })
        compositeSubscription.add(subscription)
    }

}
