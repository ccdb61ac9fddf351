/*
 * Decodes base64 image text either into an in-memory Bitmap or straight into a file. Both methods
 * accept an optional prefix before a comma and decode only the part after it. They report decode
 * and write failures by logging and returning null or false rather than throwing. Each method
 * first offers the call to the static RuntimeDirector hook by its index.
 */
package com.landaRen.support.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description: Bitmap工具类
 */
public class BitmapUtils {

    public static RuntimeDirector m__m;

    /**
     * base64转为bitmap
     *
     * @param base64String 格式：sssss,base64Str
     * @return Bitmap
     */
    public static Bitmap base64String2Bitmap(String base64String) {
        RuntimeDirector m = m__m;
        if ((m != null) && m.isRedirect(0)) {
            return (Bitmap) m.invocationDispatch(0, null, new Object[]{base64String});
        }
        Bitmap bitmap = null;
        try {
            // The input is split on commas. Exactly two parts, as in "prefix,payload", selects the
            // second part. A single part means there is no prefix. Three or more parts fall back
            // to the first piece.
            String[] showPic = base64String.split(",");

            byte[] bitmapArray;
            bitmapArray = Base64.decode(showPic.length == 2 ? showPic[1] : showPic[0], Base64.DEFAULT);
            // Any exception raised while splitting or decoding is caught and logged, leaving
            // bitmap null. BitmapFactory also returns null when the bytes are not a decodable
            // image.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            LogUtils.d("base64String2Bitmap", e);
        }
        return bitmap;
    }

    /**
     * 将base64格式的字符串转化为文件保存在本地
     *
     * @param base64Pic  base64字符串
     * @param picAddress 图片保存地址
     * @return 是否转换成功
     */
    public static boolean decoderBase64File(String base64Pic, String picAddress) {
        RuntimeDirector m = m__m;
        if ((m != null) && m.isRedirect(1)) {
            return (boolean) m.invocationDispatch(1, null, new Object[]{base64Pic, picAddress});
        }
        FileOutputStream out = null;
        try {
            byte[] baseByte;
            String[] showPic = base64Pic.split(",");
            // Uses the same comma rule as base64String2Bitmap. Malformed base64 throws
            // IllegalArgumentException here, before the file is opened, so the target file is left
            // untouched in that case.
            baseByte = Base64.decode(showPic.length == 2 ? showPic[1] : showPic[0], Base64.DEFAULT);//base64转byte[]
            // The file at picAddress is created, or overwritten if it already exists.
            out = new FileOutputStream(picAddress);
            out.write(baseByte);
            return true;
        } catch (IOException e) {
            LogUtils.d("decoderBase64File file write error", e);
            return false;
        } catch (IllegalArgumentException e) {
            LogUtils.d("decoderBase64File decode error", e);
            return false;
        } finally {
            // Closing is done in finally, so the stream is released both on success and after a
            // write failure. A close error is only logged and does not change the value already
            // being returned.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException closeException) {
                    LogUtils.d("decoderBase64File close file failed", closeException);
                }
            }
        }
    }
}
