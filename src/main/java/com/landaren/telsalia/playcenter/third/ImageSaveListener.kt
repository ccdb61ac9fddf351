/*
 * Reports the download and save phases of an image save through tracking logs and, when enabled, a
 * result banner. The two LongRefs are timing slots shared with the creator: onFileStarted stamps
 * startTime, onSizeReady stamps sizeReadyTime and logs the download span, and onSaveResult
 * measures from sizeReadyTime. The callbacks must arrive in that order for the durations to be
 * meaningful.
 */
package com.landaren.telsalia.playcenter.third

import app.imagesave.ImageSaveManager
import app.language2.MultiLanguageManager
import app.log.SoraLog
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackPictureDownloadEnd
import com.landaren.zennorio.track.TrackPictureDownloadStart
import com.landaren.zennorio.track.TrackPictureSaveEnd
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Ref
import track.sendLog

class ImageSaveListener(
    private val startTime: Ref.LongRef,
    private val sizeReadyTime: Ref.LongRef,
    private val holder: BaseSdkHolder
) : ImageSaveManager.SaveCallback {
    override fun onFileStarted(uri: String) {
        val director = m__m
        if (director != null && director.isRedirect("-1050cdcd", 0)) {
            director.invocationDispatch("-1050cdcd", 0, this, uri)
            return
        }
        SoraLog.debug("ImageSave onStart $uri")
        ActionType.PICTURE_DOWNLOAD_START.sendLog(
            logBody = TrackPictureDownloadStart(
                pictureName = uri
            )
        )
        // Stored in the shared ref so onSizeReady can compute the download time.
        startTime.element = System.currentTimeMillis()
    }

    override fun onSizeReady(isSuccess: Boolean, uri: String, fileSize: Long) {
        val director = m__m
        if (director != null && director.isRedirect("-1050cdcd", 1)) {
            director.invocationDispatch("-1050cdcd", 1, this, isSuccess, uri, fileSize)
            return
        }
        // Download time is the size-ready stamp minus the start stamp: a start of 1000 and a
        // size-ready of 1800 give 800 ms. The op value is 1 for success and 2 for failure.
        sizeReadyTime.element = System.currentTimeMillis()
        ActionType.PICTURE_DOWNLOAD_END.sendLog(
            logBody = TrackPictureDownloadEnd(
                op = if (isSuccess) 1 else 2,
                downloadTime = sizeReadyTime.element - startTime.element,
                pictureName = uri,
                pictureSize = fileSize
            )
        )
    }

    override fun onSaveResult(success: Boolean, uri: String, fileSize: Long) {
        val director = m__m
        if (director != null && director.isRedirect("-1050cdcd", 2)) {
            director.invocationDispatch("-1050cdcd", 2, this, success, uri, fileSize)
            return
        }
        SoraLog.debug("ImageSave onFinish, result : $success")
        // Save time runs from the size-ready stamp, so going from 1800 to 2300 gives 500 ms. If
        // onSizeReady never ran, the ref keeps whatever value the creator gave it.
        val cost = System.currentTimeMillis() - sizeReadyTime.element
        ActionType.PICTURE_SAVE_END.sendLog(
            logBody = TrackPictureSaveEnd(
                op = if (success) 1 else 2,
                saveTime = cost,
                pictureName = uri,
                pictureSize = fileSize
            )
        )
        SoraLog.debug("ImageSave cost : $cost (ms)")

        // The banner is shown unless the save_image_loading flag is false, and nothing is posted
        // when there is no view model.
        if (Box.getBoolean("save_image_loading", true)) {
            // The text uses the success or failure key, each falling back to its own default text,
            // and the only button is the right one.
            holder.mMainViewModel?.bannerLiveData()?.postNewValue(MainActivity.BannerConfig(
                text = if (success) MultiLanguageManager.getTextWithDefault(
                    "title_save_image_success",
                    MultiLanguageManager.getText("default_title_save_image_success")
                ) else MultiLanguageManager.getTextWithDefault(
                    "title_save_image_failed",
                    MultiLanguageManager.getText("default_title_save_image_failed")
                ),
                rightText = MultiLanguageManager.getText("common_i_know"),
                leftText = null,
                duration = 7L,
                showClose = false,
                onRightClick = null,
                priority = 6
            ))
        }
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
