package com.landaren.combo.widget.hkrpg.data;

import org.jetbrains.annotations.NotNull;

/**
 * 背景基础信息
 */
public interface IBgInfo {

    /**
     * 拿到当前item的图
     */
    @NotNull
    Object getRes();

    /**
     * 拿到item的名字
     */
    @NotNull
    String getItemName();

    /**
     * 当前item是否为默认图
     */
    boolean isDefault();

    /**
     * 当前item的封面颜色值
     */
    @NotNull
    String getCoverColorValue();

    /**
     * 当前的item数据是否被选中
     */
    boolean isSelect();

    /**
     * 设置其选中状态
     */
    void setSelect(boolean select);
}
