package com.landaren.combo.interf;

import Yc.k_2;
import Yc.l_2;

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
    void reportAttribution(@k_2 String type, @k_2 Map<String,String> jsonParams);

    /**
     * 存储额外的 cps 字段
     *
     * @param cps                cps 标识的key
     * @param subCps              cps 的标识值
     */
    void setCpsInfo(@l_2 String cps, @l_2 String subCps);
}
