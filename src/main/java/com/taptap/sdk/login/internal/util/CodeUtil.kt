/*
 * Produces a code challenge and a MAC authorization header. For the challenge, getCodeChallenge
 * hashes the verifier with SHA-256 in getSignCode, then encodes it in getEncodeStr as URL-safe
 * Base64 with no padding or line breaks. An empty verifier makes getSignCode return null, and that
 * null passes through as the challenge. For the header, getAuthorization signs a newline-joined
 * string of timestamp, nonce, method, path, host and port with HmacSHA1.
 */
package com.taptap.sdk.login.internal.util

import android.text.TextUtils
import android.util.Base64
import com.taptap.sdk.kit.internal.http.TapHttpUtil
import com.taptap.sdk.kit.internal.http.TapTime
import java.net.MalformedURLException
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object CodeUtil {


  fun getCodeChallenge(codeVerifier: String): String? {
    return getEncodeStr(getSignCode(codeVerifier))
  }

  private fun getEncodeStr(signCode: ByteArray?): String? {
    if (signCode == null) return null;
    val base64 = Base64.encode(
      signCode,
      Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
    )
    return String(base64)
  }

  private fun getSignCode(codeVerifier: String): ByteArray? {
    if (TextUtils.isEmpty(codeVerifier)) {
      return null
    }
    var digest: ByteArray? = null
    try {
      val md = MessageDigest.getInstance("SHA-256")
      // The verifier is hashed as its UTF-8 bytes; if SHA-256 is unavailable the error is printed
      // and null is returned.
      md.update(codeVerifier.toByteArray())
      digest = md.digest()
    } catch (e: NoSuchAlgorithmException) {
      e.printStackTrace()
    }

    return digest
  }

  private fun getTime(): String {
    // Whole seconds from TapTime's millisecond clock, zero-padded to ten digits: 1700000000123 ms
    // gives "1700000000".
    return String.format(Locale.US, "%010d", TapTime.currentTimeInMillis / 1000)
  }

  fun getAuthorization(urlString: String, method: String, kid: String, macKey: String): String? {
    try {
      val uri = URL(urlString)

      val ts: String = getTime()
      val nonce = TapHttpUtil.getRandomString(5)

      val host = uri.host
      val pathEnd = urlString.indexOf(host, 0, false) + host.length +
        (if (uri.port != -1) (":" + uri.port).length else 0)
      val path = urlString.substring(pathEnd)


      // The port comes from the URL when given, otherwise from the scheme.
      var port = "80"
      if (urlString.startsWith("https")) {
        port = "443"
      }
      if (uri.port != -1) {
        port = uri.port.toString()
      }

      if (host.isEmpty() || path.isEmpty()) {
        throw IllegalArgumentException("Cannot parse url $urlString")
      }

      var input = ts + "\n"
      input += nonce + "\n"
      input += method + "\n"
      input += path + "\n"
      input += host + "\n"
      input += port + "\n"
      input += "\n"

      val mac = TapHttpUtil.secret(macKey, input, "HmacSHA1")

      // Gives the header value form MAC id="kid",ts="...",nonce="...",mac="...".
      val aa =
        arrayOf(Pair("id", kid), Pair("ts", ts), Pair("nonce", nonce), Pair("mac", mac)).joinToString(
          ","
        ) {
          "${it.first}=\"${it.second}\""
        }

      return "MAC $aa"
    } catch (e: MalformedURLException) {
      e.printStackTrace()
    }

    return null
  }
}
