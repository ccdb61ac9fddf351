/*
 * Encrypts with an RSA public key and decrypts with an RSA private key, both using PKCS#1 v1.5
 * padding. encryptByPublicKey is the string entry point: it decodes the key text with
 * Base64Utils.decode, encrypts the string's bytes through encryptWithPublicKey, then encodes the
 * result with Base64Utils.encode. The two byte[] methods let their exceptions reach the caller.
 * Each method first checks the RuntimeDirector in m__m with this class's key string and its own
 * index, and returns the dispatched result instead when isRedirect is true.
 */
package app.util;

import android.os.Build;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import com.landaRen.support.utils.Base64Utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA工具
 *
 */

public final class RsaUtils {

    public static RuntimeDirector m__m;

    public static final String ALGORITHM = "RSA";
    /**
     * PKCS#1 v1.5 padding uses 11 bytes, so one doFinal call accepts at most the key size in bytes
     * minus 11. For a 2048-bit key that is 256 - 11 = 245 bytes; longer input throws.
     */
    public static final String TRANSFORMATION = "RSA/None/PKCS1Padding";


    public static String encryptByPublicKey(String str, String publicKey) {
        RuntimeDirector runtimeDirector = RsaUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("5c6bc711", 0)) {
            return (String) runtimeDirector.invocationDispatch("5c6bc711", 0, null, str, publicKey);
        } else try {
            // str.getBytes() uses the platform default charset. Any failure, such as a null str, a
            // malformed key or input over the padding limit, is printed and turned into "", so
            // callers must test for an empty result.
            return Base64Utils.encode(encryptWithPublicKey(str.getBytes(), Base64Utils.decode(publicKey)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 采用RSA算法的公钥、私钥加密方式加密数据
     *
     * @param data 需要加密的原始数据
     * @param key  X.509 编码的公钥
     * @return 加密后的数据
     * @throws Exception
     */
    public static byte[] encryptWithPublicKey(byte[] data, byte[] key) throws Exception {
        RuntimeDirector runtimeDirector = RsaUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("5c6bc711", 1)) {
            return (byte[]) runtimeDirector.invocationDispatch("5c6bc711", 1, null, data, key);
        }
        KeyFactory keyFactory;
        PublicKey pubKey;
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(key);
        // SDK 28 以下指定 BC 提供者
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(ALGORITHM);
        } else {
            keyFactory = KeyFactory.getInstance(ALGORITHM, "BC");
        }
        pubKey = keyFactory.generatePublic(x509KeySpec);
        // 对数据进行加密
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        // Cipher.getInstance builds a new Cipher on each call, so no cipher state is shared
        // between calls.
        byte[] encryptedData = cipher.doFinal(data);
        return encryptedData;
    }

    /**
     * 采用RSA算法的公钥、私钥解密方式解密数据
     *
     * @param data 需要解密的数据
     * @param key  PKCS#8 编码的私钥
     * @return 解密后的原始数据
     * @throws Exception
     */
    public static byte[] decryptWithPrivateKey(byte[] data, byte[] key) throws Exception {
        RuntimeDirector runtimeDirector = RsaUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("5c6bc711", 2)) {
            return (byte[]) runtimeDirector.invocationDispatch("5c6bc711", 2, null, data, key);
        }
        PrivateKey priKey;
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(key);
        // Uses the default KeyFactory lookup on every SDK level.
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        priKey = keyFactory.generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        byte[] decryptedData = cipher.doFinal(data);
        return decryptedData;
    }
}
