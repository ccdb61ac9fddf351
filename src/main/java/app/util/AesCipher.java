/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying the ciphertext
 * as single-line Base64 text. The Default variants pass a fixed literal key, and the FromContext
 * variants use the device id from DevicesUtils as the key. Both then go through encrypt or
 * decrypt, which do the cipher work. Each static method first asks the RuntimeDirector in m__m
 * whether its index is redirected and, if so, returns the dispatched result instead.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.log.SoraLog;

import com.landaren.zennorio.commonlib.utils.DevicesUtils;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static RuntimeDirector m__m;
    public static final String CIPHER_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    public static final String DEFAULT_KEY = "";

    public AesCipher() {
    }

    public static String encryptDefault(String content) throws Exception {
        RuntimeDirector director = m__m;
        return director != null && director.isRedirect("", 1) ? (String)director.invocationDispatch("", 1, (Object)null, new Object[]{content}) : encrypt("", content);
    }

    /**
     * Null or empty content comes back unchanged without reading the device id. Otherwise the
     * device id is the AES key, so its UTF-8 form must be 16, 24 or 32 bytes long for encrypt to
     * succeed.
     */
    public static String encryptFromContext(Context context, String content) throws Exception {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("", 0)) {
            return (String)director.invocationDispatch("", 0, (Object)null, new Object[]{context, content});
        } else if (TextUtils.isEmpty(content)) {
            return content;
        } else {
            String key = DevicesUtils.INSTANCE.getDeviceId(context);
            return encrypt(key, content);
        }
    }

    public static String encrypt(String key, String content) throws Exception {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("", 2)) {
            return (String)director.invocationDispatch("", 2, (Object)null, new Object[]{key, content});
        } else {
            SoraLog logger = SoraLog.INSTANCE;
            logger.debug("encrypt:");
            // A null key logs an error and yields null rather than throwing, so callers must check
            // the result for null.
            if (key == null) {
                logger.error("");
                return null;
            } else {
                // The key's UTF-8 bytes are used directly with no hashing or padding, so
                // Cipher.init throws InvalidKeyException unless there are exactly 16, 24 or 32 of
                // them.
                byte[] raw = key.getBytes("utf-8");
                SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE; ECB takes no IV, so equal plaintexts under one
                // key give equal output.
                cipher.init(1, keySpec);
                // Padding rounds up to whole 16-byte blocks: 20 bytes of content become 32 bytes
                // of ciphertext, then 44 Base64 characters. Flag 0 is Base64.DEFAULT, which wraps
                // its output every 76 characters, so longer results hold newlines until the next
                // line.
                String encryptedStr = Base64.encodeToString(cipher.doFinal(content.getBytes("utf-8")), 0);
                // 去掉\n
                encryptedStr = encryptedStr.replace("\n", "");
                logger.debug("encrypt result:" + encryptedStr);
                return encryptedStr;
            }
        }
    }

    public static String decryptDefault(String content) throws Exception {
        RuntimeDirector director = m__m;
        return director != null && director.isRedirect("", 4) ? (String)director.invocationDispatch("", 4, (Object)null, new Object[]{content}) : decrypt("", content);
    }

    public static String decryptFromContext(Context context, String content) throws Exception {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("", 3)) {
            return (String)director.invocationDispatch("", 3, (Object)null, new Object[]{context, content});
        } else if (TextUtils.isEmpty(content)) {
            return content;
        } else {
            String key = DevicesUtils.INSTANCE.getDeviceId(context);
            return decrypt(key, content);
        }
    }

    public static String decrypt(String key, String content) throws Exception {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("", 5)) {
            return (String)director.invocationDispatch("", 5, (Object)null, new Object[]{key, content});
        } else if (key == null) {
            SoraLog.INSTANCE.error("");
            return null;
        } else {
            byte[] raw = key.getBytes("utf-8");
            SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE. doFinal throws if the decoded bytes aren't whole
            // 16-byte blocks or their padding is invalid, as a wrong key usually produces.
            cipher.init(2, keySpec);
            // Base64 text is ASCII, so the default charset of getBytes doesn't alter it, and the
            // newline-free form that encrypt returns decodes as is; null content throws here.
            byte[] encryptedBytes = Base64.decode(content.getBytes(), 0);
            return new String(cipher.doFinal(encryptedBytes), "utf-8");
        }
    }
}
