package app.patch;

import Fa.N0_2;

import org.jetbrains.annotations.NotNull;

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
    void applyPatch(@NotNull File patchFile, @NotNull PatchData data, @NotNull l_2<? super Integer, N0_2> callBack);

    /**
     * 注册回调
     */
    void observeProgress(@NotNull l_2<? super Integer, N0_2> callBack);
}
