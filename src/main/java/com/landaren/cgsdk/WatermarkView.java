/*
 * Shows a watermark by turning a raw pixel buffer into the view's background, tiled to cover the
 * whole view.
 */
package com.landaren.cgsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.nio.ByteBuffer;

public class WatermarkView extends View
{
    private static final String TAG = "WatermarkView";

    public WatermarkView(Context context)
    {
        super(context);
    }

    public void setWatermark(int width, int height, byte[] data)
    {
        // data is read as ARGB_8888, four bytes per pixel, so a 64 by 32 image needs at least 8192
        // bytes; copyPixelsFromBuffer throws if the buffer is shorter.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
        BitmapDrawable dl = new BitmapDrawable(this.getResources(), bitmap);
        // Repeat tiling on both axes fills the view with copies of the image, and turning off
        // dithering and antialiasing keeps each pixel unchanged.
        dl.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        dl.setDither(false);
        dl.setAntiAlias(false);
        dl.setBounds(0, 0, width, height);
        this.setBackground(dl);
    }
}
