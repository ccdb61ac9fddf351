/*
 * Decides whether the JSON list stored under use_lottie_platforms names Android, deferring to an
 * optional static RuntimeDirector when it redirects the call.
 */
package app.base;

import app.util.JsonUtils;

import org.jetbrains.annotations.NotNull;
import app.log.SoraLog;
import com.landaren.zennorio.commonlib.config.Box;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;

import java.util.List;

public final class TelsaLiaManager {

    public static RuntimeDirector runtimeDirector;
    @NotNull
    public static final TelsaLiaManager instance = new TelsaLiaManager();

    /**
     * 判断配置项 use_lottie_platforms 中是否包含 Android 平台
     */
    public final boolean isUseLottieOnAndroid() {
        RuntimeDirector runtimeDirector = TelsaLiaManager.runtimeDirector;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-66be8de3", 0)) {
            return ((Boolean) runtimeDirector.invocationDispatch("-66be8de3", 0, this, EmptyArgs.EMPTY)).booleanValue();
        }
        try {
            // The result is false whenever the lookup or parsing throws, including on a null list,
            // and whenever the list lacks the exact, case-sensitive entry Android. For example,
            // [iOS, Android] gives true and [android] gives false.
            List<String> useLottiePlatforms = JsonUtils.parseList(Box.INSTANCE.getString("use_lottie_platforms", ""), String.class);
            SoraLog.INSTANCE.debug("useLottiePlatforms: " + useLottiePlatforms);
            if (useLottiePlatforms.contains("Android")) {
                return true;
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }
}
