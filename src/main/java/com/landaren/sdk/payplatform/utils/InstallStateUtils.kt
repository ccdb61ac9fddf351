/*
 * Checks whether two apps are present and reads version details of a fixed package into a
 * JSONObject. One app is found by resolving a view intent for a URI scheme; the other is checked
 * through LasionConfig.wxApi. getSignature hashes the first signing certificate of the host app
 * into a 32-character lowercase MD5 hex string. When the context or the API object is missing,
 * each install check falls back to reporting the app as installed, so weChatOrAliPayNotInstall
 * returns true only when a check actually finds an app absent.
 */
package com.landaren.sdk.payplatform.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import com.landaren.sdk.payplatform.LasionConfig
import java.security.MessageDigest
import org.json.JSONObject

object InstallStateUtils {
    fun aliPayInstalled(): Boolean {
        LasionLog.d("aliPayInstalled")
        var aliPayInstalled = true
        ContextUtils.getContext()?.let { context ->
            val uri = Uri.parse("alipays://platformapi/startApp")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // A null ComponentName means no activity handles the scheme, and that is the only case
            // that makes this method return false.
            val componentName = intent.resolveActivity(context.packageManager)
            aliPayInstalled = componentName != null
            if (!aliPayInstalled) {
                LasionLog.d("alipay not install")
            }
        }
        return aliPayInstalled
    }

    @SuppressLint("PackageManagerGetSignatures")
    fun getSignature(context: Context): String? {
        return try {
            val signatures: Array<Signature>?
            if (Build.VERSION.SDK_INT >= 28) {
                @SuppressLint("PackageManagerGetSignatures") val packageInfo =
                    context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                signatures = packageInfo.signingInfo?.apkContentsSigners
            } else {
                signatures = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                    .signatures
            }
            // Only the first signer is hashed; a null signer array or a null signingInfo gives an
            // empty string rather than null.
            signatures?.get(0)?.let { bytes2MD5(it.toByteArray()) } ?: ""

        } catch (e: Exception) {
            LasionLog.w("getSignature", e)
            ""
        }
    }

    fun getWechatAppVersionInfo(): JSONObject {
        val wechatVersionInfo = JSONObject()
        try {
            // If the package is absent, getPackageInfo throws and the object comes back empty; a
            // null packageInfo makes put receive null, which org.json treats as removing that key.
            val packageInfo =
                ContextUtils.getContext()?.packageManager?.getPackageInfo("com.tencent.mm", 128)
            wechatVersionInfo.put("wx_version_name", packageInfo?.versionName)
            wechatVersionInfo.put("wx_version_code", packageInfo?.versionCode)
            if (Build.VERSION.SDK_INT >= 28) {
                wechatVersionInfo.put("wx_long_version_code", packageInfo?.longVersionCode)
            }
        } catch (e: Exception) {
            LasionLog.d("getWechatAppVersionInfo error:$e")
        }

        return wechatVersionInfo
    }

    fun weChatInstalled(): Boolean {
        LasionLog.d("weChatInstalled")
        val wxApi = LasionConfig.wxApi
        var weChatInstalled = true
        wxApi?.let {
            if (it.isWXAppInstalled.not()) {
                LasionLog.d("wechat not install")
                weChatInstalled = false
            }
        }
        return weChatInstalled
    }

    fun weChatOrAliPayNotInstall(): Boolean {
        LasionLog.d("weChatOrAliPayNotInstall")
        // Short-circuits: when weChatInstalled returns false, aliPayInstalled is not called at
        // all.
        return !(weChatInstalled() && aliPayInstalled())
    }

    private fun bytes2MD5(bytes: ByteArray?): String? {
        val md5Decode32 = StringBuffer()
        try {
            val md = MessageDigest.getInstance("MD5")
            md.reset()
            md.update(bytes)
            val bytes2 = md.digest()
            for (b in bytes2) {
                // Masking with 255 maps a signed byte into the range 0..255, so -1 becomes 255 and
                // prints as ff; single-digit values get a leading zero, so 0x0a prints as 0a and
                // the result stays 32 characters long.
                val i = b.toInt() and 255
                val hexString = Integer.toHexString(i)
                if (hexString.length == 1) {
                    md5Decode32.append("0").append(Integer.toHexString(i))
                } else {
                    md5Decode32.append(Integer.toHexString(i))
                }
            }
        } catch (e: Exception) {
            LasionLog.w("bytes2MD5", e)
        }
        return md5Decode32.toString()
    }
}
