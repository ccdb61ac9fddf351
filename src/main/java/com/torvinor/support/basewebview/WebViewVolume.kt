/*
 * Holds the web page volume levels for background music, voice and sound effects, with a shared
 * page-level volume as their fallback. Each channel stores -1 until it is set, and while unset its
 * getter returns the page volume or, if that is also unset, 100. Channel values change only
 * through setGameVolumes, which parses a JSON string. Every setter clamps its value to 0..100.
 */
package com.torvinor.support.basewebview

import org.json.JSONException
import org.json.JSONObject

/**
 * webview音量配置缓存工具管理类
 */
object WebViewVolume {

    const val BGM_VOLUME = "bgm_volume"

    const val VOICE_VOLUME = "voice_volume"

    const val AUDIO_EFFECTS_VOLUME = "audio_effects_volume"

    /**
     * Page-level volume, which stays -1 while unset. setWebViewVolume clamps it to 0..100, so it
     * never reads as -1 again once set.
     */
    private var webViewVolume = -1

    /**
     * 背景音乐音量
     */
    var webViewBgmVolume: Int = -1
        get() {
            return if (field == -1) webViewVolume.takeIf { it != -1 } ?: 100
            else field
        }
        /**
         * Clamps to 0..100, so 150 becomes 100 and -5 becomes 0. Once a channel is set, its getter
         * no longer falls back.
         */
        private set(value) {
            field = value
            if (value > 100) {
                field = 100
            }
            if (value < 0) {
                field = 0
            }
        }

    /**
     * 语音音量
     */
    var webViewVoiceVolume: Int = -1
        get() {
            return if (field == -1) webViewVolume.takeIf { it != -1 } ?: 100
            else field
        }
        private set(value) {
            field = value
            if (value > 100) {
                field = 100
            }
            if (value < 0) {
                field = 0
            }
        }

    /**
     * 音效音量
     */
    var webViewAudioEffectsVolume: Int = -1
        get() {
            return if (field == -1) webViewVolume.takeIf { it != -1 } ?: 100
            else field

        }
        private set(value) {
            field = value
            if (value > 100) {
                field = 100
            }
            if (value < 0) {
                field = 0
            }
        }

    /**
     * webview 页面音量，当语音，音效，背景音乐没有单独设置时，使用该值
     */
    fun getsWebViewVolume(): Int {
        // When the page volume is unset, this returns the effects volume, whose getter then yields
        // 100 rather than -1.
        return if (webViewVolume == -1) webViewAudioEffectsVolume.takeIf { it != -1 } ?: 100
        else webViewVolume
    }

    /**
     * webview 页面音量，当语音，音效，背景音乐没有单独设置时，使用该值
     */
    fun setWebViewVolume(value: Int) {
        webViewVolume = value
        if (value > 100) {
            webViewVolume = 100
        }
        if (value < 0) {
            webViewVolume = 0
        }
    }

    /**
     * 设置游戏音量
     */
    fun setGameVolumes(jsonVolumesStr: String) {
        try {
            val jsonObject = JSONObject(jsonVolumesStr)
            // A missing key or a non-numeric value gives -1, which leaves that channel unchanged,
            // and an explicit -1 is ignored the same way. Malformed JSON throws in the constructor
            // before any channel is assigned.
            val audioEffectsVolume = jsonObject.optInt(AUDIO_EFFECTS_VOLUME, -1)
            val voiceVolume = jsonObject.optInt(VOICE_VOLUME, -1)
            val bgmVolume = jsonObject.optInt(BGM_VOLUME, -1)
            if (audioEffectsVolume != -1) {
                webViewAudioEffectsVolume = audioEffectsVolume
            }

            if (voiceVolume != -1) {
                webViewVoiceVolume = voiceVolume
            }

            if (bgmVolume != -1) {
                webViewBgmVolume = bgmVolume
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
