/*
 * Plays one asset audio clip at a time through a single shared MediaPlayer, which is reused across
 * calls and dropped after any failure.
 */
package com.torvinor.support.basewebview.common.utils

import android.content.Context
import android.media.MediaPlayer

object MediaPlayerUtils {
    private var mediaPlayer: MediaPlayer? = null

    /**
     * 播放 assets 中的音频，volume 取值 0~100。
     */
    fun playSound(context: Context, audioName: String, volume: Int) {
        // The player is created on first use and reset before reuse, so a new data source can be
        // set on it.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        } else {
            mediaPlayer?.reset()
        }
        try {
            context.assets.openFd(audioName).use { assetFileDescriptor ->
            mediaPlayer?.apply {
                setDataSource(
                    assetFileDescriptor.fileDescriptor,
                    assetFileDescriptor.startOffset,
                    assetFileDescriptor.length
                )
                prepare()
                if (isPlaying) {
                    stop()
                }
                // Volume 0..100 is scaled to MediaPlayer's 0.0..1.0 gain for both channels, e.g.
                // 40 becomes 0.4f.
                this.setVolume(volume.toFloat() / 100, volume.toFloat() / 100)
                start()
            }
            }
        } catch (e: Exception) {
            // After any failure the player is released and set to null, so the next call builds a
            // fresh one.
            releaseMediaPlayer()
            e.printStackTrace()
        }
    }

    fun releaseMediaPlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
