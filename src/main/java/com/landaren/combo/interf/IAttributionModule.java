package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

/**
 * Also receives game lifecycle callbacks, so implementations must handle enter, exit and
 * reconnection.
 */
public interface IAttributionModule extends IComboModuleInterfaceRoot, IGameLifecycle {


    /**
     * 归因上报统一接口
     *
     * @param type                上报类型
     * @param jsonParams          上报参数
     */
    void reportAttribution(@NotNull String type, @NotNull Map<String,String> jsonParams);

    /**
     * 存储额外的 cps 字段
     *
     * @param cps                cps 标识的key
     * @param subCps              cps 的标识值
     */
    void setCpsInfo(@Nullable String cps, @Nullable String subCps);
}
