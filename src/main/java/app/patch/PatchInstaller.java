package app.patch;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import com.landaren.zennorio.cn.patch.bean.PatchData;

import kotlin.jvm.functions.Function1;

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
    void applyPatch(@NotNull File patchFile, @NotNull PatchData data, @NotNull Function1<? super Integer, Unit> callBack);

    /**
     * 注册回调
     */
    void observeProgress(@NotNull Function1<? super Integer, Unit> callBack);
}
