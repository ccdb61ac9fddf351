package app.patch;

import Fa.N0_2;

import Yc.k_2;

import com.landaren.zennorio.cn.patch.bean.PatchData;

import function.l_2;

import java.io.File;

/**
 * 补丁安装接口
 */
public interface PatchInstaller {
    /**
     * 应用补丁
     *
     * @param data     补丁数据
     * @param callBack 回调
     */
    void applyPatch(@k_2 File patchFile, @k_2 PatchData data, @k_2 l_2<? super Integer, N0_2> callBack);

    /**
     * 注册回调
     */
    void observeProgress(@k_2 l_2<? super Integer, N0_2> callBack);
}
