/*
 * Fetches pop-up picture announcements from the server, turns each usable entry into a
 * NoticePicDialog, and shows the ready ones one at a time, each next dialog opening when the
 * previous one closes. downloadPic must run first, because it fills the dialogs list. showPopImage
 * then copies the ready dialogs into readyDialogs and starts the chain. onAppBackground and
 * onResume hide and re-show only the dialogs already marked as shown in readyDialogs. Whenever no
 * picture is left to show, a notice_pic_close message is sent through InvokeNotify, and
 * consumeAlertPic separately reports a picture id back to the server.
 */
package com.torvinor.module.notice

import android.text.TextUtils
import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.toIntSafely
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.notice.entity.PicEntity
import com.torvinor.module.notice.entity.PicRootEntity
import com.torvinor.module.notice.utils.NoticeUtils
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.InvokeNotify
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import org.json.JSONObject

/**
 * Single instance held by the private PicHolder object; both instance and getInstance() return
 * that same object.
 */
internal class NoticePicHandler private constructor() {
    companion object {
        /**
         * The JVM getter is renamed because its default name, getInstance, would clash with the
         * getInstance() function below.
         */
        @get:JvmName("instanceProperty")
        val instance: NoticePicHandler = NoticePicHandler.PicHolder.getHolder();

        fun getInstance(): NoticePicHandler {
            return NoticePicHandler.instance;
        }

    }
    private object PicHolder {
        private val holder: NoticePicHandler = NoticePicHandler();

        fun getHolder(): NoticePicHandler {
            return NoticePicHandler.PicHolder.holder;
        }

    }

    var isOpen: Boolean = false;

    /**
     * Rebuilt by each successful downloadPic, with one dialog per picture that passed the filters;
     * showPopImage reads it and the close listener removes entries from it.
     */
    @Volatile
    private var dialogs: ArrayList<NoticePicDialog> = ArrayList<NoticePicDialog>();
    // Dialogs ready to be shown; the value is true once the dialog has been shown.
    private val readyDialogs: LinkedHashMap<NoticePicDialog, Boolean> = LinkedHashMap<NoticePicDialog, Boolean>();
    /**
     * Replaced from NoticeUtils.getTodaySet at the start of every downloadPic, then checked only
     * for mode 3 pictures.
     */
    var todayPicShow: MutableSet<String> = LinkedHashSet<String>();


    /**
     * Shows the first entry of readyDialogs in insertion order; since closed dialogs are removed,
     * the head is always the next unshown one.
     */
    private fun showNextImage(): Unit {
        if (this.readyDialogs.size == 0) {
            ComboLog.i("展示完毕");
            InvokeNotify.notify("uniwebview", "uniwebview://notice_pic_close");
            return;
        };
        val head: NoticePicDialog = this.readyDialogs.getHead<NoticePicDialog, Boolean>();
        try {
            head.setCloseListener(fun(alreadyLoadSuccess: Boolean): Unit {
                // readyDialogs may already have been cleared by a newer showPopImage, so removal
                // is skipped when it is empty.
                if (this@NoticePicHandler.readyDialogs.size != 0) {
                    this@NoticePicHandler.readyDialogs.remove(head);
                    this@NoticePicHandler.dialogs.remove(head);
                };
                ComboLog.d("dialog size:" + this@NoticePicHandler.dialogs.size.toString() + ", ready dialog size:" + this@NoticePicHandler.readyDialogs.size.toString());
                // The chain continues only if the closed dialog had loaded; otherwise nothing
                // further is shown and no close notification is sent.
                if (alreadyLoadSuccess) {
                    this@NoticePicHandler.showNextImage();
                    return;
                };
                return;
            });
            // Re-putting an existing key keeps its position in the LinkedHashMap, so this only
            // flips the flag that the background and resume handlers check.
            this.readyDialogs.put(head, true);
            val popImageParams: JSONObject = JSONObject();
            popImageParams.put("mode", head.mode);
            popImageParams.put("id", head.id);
            popImageParams.put("img", head.url);
            InvokeNotify.notify("notice_pop_image", popImageParams.toString());
            head.show(true);
        }
        catch (ex: Exception) {
            ComboLog.e("show next image error", ex);
        }
    }

    /**
     * Reports the picture id as consumed using the same query set as checkPopImages plus pic_id;
     * the outcome is only logged.
     */
    fun consumeAlertPic(id: Int): Unit {
        ComboNetClient.default()
            .requestWithUrlId("consumePopImage")
            .withRequestConfig(fun(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
                builder.queries("game" to SDKInfo.game(), "game_biz" to SDKInfo.gameBiz(), "region" to ComboInternal.accountChannelInternal().serverId, "platform" to "android", "bundle_id" to NoticeUtils.packageName, "lang" to NoticeModule.language, "pic_id" to id.toString(), "uid" to NoticeUtils.uid, "level" to NoticeUtils.level);
                return ComboNetClient.fullCommonHeader(builder);
            })
            .enqueue(object : ComboResponseCallback<Any>() {
                override fun onSuccess(response: Any?): Unit {
                    ComboLog.i("picture announcement consume id " + id.toString() + " success");
                }

                override fun onFailure(code: Int, error: Throwable): Unit {
                    ComboLog.w("request picture announcement error with:" + code.toString() + " " + error.message);
                }

            });
    }

    /**
     * The callback runs on both success and failure, so the caller continues even when the request
     * fails.
     */
    fun downloadPic(callback: (() -> Unit)): Unit {
        this.todayPicShow = NoticeUtils.getTodaySet(ComboApplication.getContext());
        ComboNetClient.default()
            .requestWithUrlId("checkPopImages")
            .withRequestConfig(fun(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
                builder.queries("game" to SDKInfo.game(), "game_biz" to SDKInfo.gameBiz(), "region" to ComboInternal.accountChannelInternal().serverId, "platform" to "android", "bundle_id" to NoticeUtils.packageName, "lang" to NoticeModule.language, "uid" to NoticeUtils.uid, "level" to NoticeUtils.level);
                val country: String? = NoticeUtils.accountCountry;
                // country is added only for overseas configs and only when it is non-null and
                // non-empty.
                if ((ConfigCenter.currentConfig().isOversea && country != null && country.length > 0)) {
                    builder.query("country", country);
                };
                return ComboNetClient.fullCommonHeader(builder);
            })
            .enqueue(object : ComboResponseCallback<PicRootEntity?>() {
                override fun onSuccess(response: PicRootEntity?): Unit {
                    // Cleared before the null checks, so a null response or list leaves no
                    // dialogs.
                    this@NoticePicHandler.dialogs.clear();
                    if (response != null) {
                        val list: List<PicEntity>? = response.list;
                        if ((list != null)) {
                            for (picEntity: PicEntity in list) {
                                // Mode 3 pictures are shown only once a day
                                if (picEntity.mode == 3 && this@NoticePicHandler.todayPicShow.contains(NoticeUtils.getPicShowValue(picEntity.id))) {
                                    continue;
                                };
                                if (TextUtils.isEmpty(picEntity.img)) {
                                    continue;
                                };
                                // The delay is previewTimeDelta only when both the converted
                                // previewTimeUnix and the delta are positive, so unix 0 with delta
                                // 5 gives 0, while a positive unix with delta 5 gives 5.
                                val t: Int = picEntity.previewTimeUnix.toIntSafely();
                                var delay: Int = 0;
                                if ((t > 0 && picEntity.previewTimeDelta > 0)) {
                                    delay = picEntity.previewTimeDelta;
                                };

                                this@NoticePicHandler.dialogs.add(NoticePicDialog(SDKConfig.getInstance().activity, picEntity.img, picEntity.url, picEntity.id, picEntity.mode, delay, { autoClose: Boolean, dialog: NoticePicDialog ->
                                }));
                            }
                        };
                    };
                    callback.invoke();
                }

                override fun onFailure(code: Int, error: Throwable): Unit {
                    ComboLog.w("request picture announcement " + code.toString() + " , " + error.message);
                    callback.invoke();
                }

            });
    }

    /**
     * Hides only the entries whose flag is true, meaning showNextImage has already displayed them.
     */
    fun onAppBackground(): Unit {
        for (entry: MutableMap.MutableEntry<NoticePicDialog, Boolean> in this.readyDialogs.entries) {
            if (entry.value) {
                ComboLog.d("hide:" + entry.toString());
                entry.key.hide();
            };
        }
    }

    /**
     * The re-show is posted to NoticeHandler's main handler, and entries never displayed stay
     * hidden.
     */
    fun onResume(): Unit {
        for (entry: MutableMap.MutableEntry<NoticePicDialog, Boolean> in this.readyDialogs.entries) {
            ComboLog.d("is showing : " + entry.key.isShowing.toString());
            if (entry.value) {
                ComboLog.d("show:" + entry.toString());
                NoticeHandler.instance.mMainHandler
                    .post({
                        entry.key.show(false);
                    });
            };
        }
    }

    fun setPicSwitch(isOpen: Boolean): Unit {
        this.isOpen = isOpen;
    }

    /**
     * Returns true as soon as dialogs is non-empty, even though the real work is posted and may
     * end up showing nothing.
     */
    fun showPopImage(showExitGame: Boolean = false): Boolean {
        if (!this.dialogs.isEmpty()) {
            NoticeHandler.instance
                .mMainHandler
                .post({
                    // Checked again because dialogs can change between posting and running on the
                    // main thread.
                    if (!this@NoticePicHandler.dialogs.isEmpty()) {
                        this@NoticePicHandler.readyDialogs.clear();
                        for (readyDialog: NoticePicDialog in this@NoticePicHandler.dialogs) {
                            // Only dialogs reporting isReady are queued, each flagged false until
                            // shown; if none are ready, showNextImage sends the close
                            // notification.
                            if (readyDialog.isReady) {
                                this@NoticePicHandler.readyDialogs.put(readyDialog, false);
                            };
                        };
                        this@NoticePicHandler.showNextImage();
                        // The head was just shown by showNextImage, so this adds showWithAnimator
                        // to that same dialog.
                        if ((showExitGame && this@NoticePicHandler.readyDialogs.size > 0)) {
                            this@NoticePicHandler.readyDialogs.getHead<NoticePicDialog, Boolean>().showWithAnimator();
                        };
                    } else {
                        InvokeNotify.notify("uniwebview", "uniwebview://notice_pic_close");
                    };
                });
            return true;
        };
        // Nothing was downloaded, so the close message is sent right away.
        InvokeNotify.notify("uniwebview", "uniwebview://notice_pic_close");
        return false;
    }

}
