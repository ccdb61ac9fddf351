/*
 * Declares the internal watermark contract: covering and clearing a watermark on a given Android
 * Window.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;

import android.view.Window;

public interface IWaterMarkModuleInternal extends IWaterMarkModule {
    /**
     * 显示水印
     */
    void coverWaterMark(@NotNull Window window);

    /**
     * 清除水印
     */
    void removeWaterMark(@NotNull Window window);
}
