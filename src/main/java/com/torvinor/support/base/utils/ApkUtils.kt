/*
 * Reads facts about the running app from the Android package manager: package name, display label,
 * version name and code, and an MD5 hex fingerprint of the first signing certificate. Every method
 * first consults the shared RuntimeDirector field and, when it reports a redirect for that
 * method's fixed index (0 to 5), returns the dispatched result cast to the method's type instead
 * of running its own body. Otherwise each lookup swallows failures and returns a fallback value
 * rather than throwing. getSignature feeds the certificate bytes into bytes2MD5.
 */
package com.torvinor.support.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.landaRen.support.utils.LogUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.security.MessageDigest

class ApkUtils {

    companion object {

        // Hotfix hook: when set, calls may be redirected to patched implementations.
        @JvmField
        var m__m: RuntimeDirector? = null

        fun getPackageName(context: Context): String {
            var director = m__m
            // The context is passed in a one-element array; with no redirect the context's own
            // package name is returned unchanged.
            return if (director != null && director.isRedirect(0)) director.invocationDispatch(0, this, arrayOf(context)) as String else context.packageName
        }

        fun getAppName(context: Context): String {
            val director = m__m
            if (director != null && director.isRedirect(1)) {
                return director.invocationDispatch(1, this, arrayOf<Any>(context)) as String
            } else {
                // Any exception from the lookup, such as an unknown package, yields the label
                // Unknown.
                return try {
                    val packageManager : PackageManager = context.packageManager
                    val applicationInfo = packageManager.getApplicationInfo(
                        context.packageName,
                        0
                    )
                    packageManager.getApplicationLabel(applicationInfo).toString()
                } catch (e: Exception) {
                    LogUtils.d("getPackageName", e)
                    "Unknown"
                }
            }
        }

        fun getVersionName(context: Context): String {
            val director = m__m
            if (director != null && director.isRedirect(2)) {
                return director.invocationDispatch(2, this, arrayOf<Any>(context)) as String
            } else {
                val versionName = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    LogUtils.d("getVersionName", e)
                    ""
                }

                // TextUtils.isEmpty covers both a null versionName and a blank one, so callers
                // always get a non-empty string.
                return if (TextUtils.isEmpty(versionName)) "Unknown" else versionName
            }
        }

        fun getVersionCode(context: Context): Int {
            val director = m__m
            if (director != null && director.isRedirect(3)) {
                return director.invocationDispatch(3, this, arrayOf(context)) as Int
            } else {
                var versionCode = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    LogUtils.d("getVersionCode", e)
                    0
                }
                // A lookup failure and a genuine code of 0 both become -99, so callers cannot tell
                // them apart; e.g. an unknown package gives 0, then -99.
                if (versionCode == 0) {
                    versionCode = -99
                }
                return versionCode
            }
        }

        @SuppressLint("PackageManagerGetSignatures")
        fun getSignature(context: Context): String? {
            val director = m__m
            if (director != null && director.isRedirect(4)) {
                return director.invocationDispatch(4, this, arrayOf(context)) as String?
            } else {
                var fallback = ""
                return try {
                    // 134217728 = GET_SIGNING_CERTIFICATES (API 28+), 64 = GET_SIGNATURES
                    val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        context.packageManager.getPackageInfo(context.packageName, 134217728).signingInfo.apkContentsSigners
                    } else {
                        context.packageManager.getPackageInfo(context.packageName, 64).signatures
                    }
                    bytes2MD5(signatures[0].toByteArray())
                } catch (e: Exception) {
                    LogUtils.w("getSignature", e)
                    fallback
                }
            }
        }

        private fun bytes2MD5(byteStr: ByteArray): String {
            val director = m__m
            if (director != null && director.isRedirect(5)) {
                return director.invocationDispatch(5, this, arrayOf(byteStr)) as String
            } else {
                val sb = StringBuffer()

                try {
                    val md5 = MessageDigest.getInstance("MD5")
                    md5.reset()
                    md5.update(byteStr)
                    val digest = md5.digest()
                    var i = 0
                    while (i < digest.size) {
                        // Masking with 255 turns the signed byte into 0..255, e.g. byte -1 becomes
                        // 255 and prints as ff, while 10 prints as a and is padded to 0a; a
                        // 16-byte digest gives 32 hex characters.
                        val value = digest[i].toInt() and 255
                        // Pad single hex digits with a leading zero
                        if (Integer.toHexString(value).length == 1) {
                            sb.append("0").append(Integer.toHexString(value))
                        } else {
                            sb.append(Integer.toHexString(value))
                        }
                        ++i
                    }
                } catch (e: Exception) {
                    // If the digest algorithm is unavailable the exception is logged and whatever
                    // was appended so far is returned.
                    LogUtils.w("bytes2MD5", e)
                }

                return sb.toString()
            }
        }

    }

}
