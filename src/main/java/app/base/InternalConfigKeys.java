/*
 * Supplies the name internal_configuration through InternalConfigKeysHolder.getInternalConfigName,
 * which returns a director-dispatched value instead when a static RuntimeDirector is set and
 * redirects the call.
 */
package app.base;

import org.jetbrains.annotations.NotNull;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;

/**
 * 内部配置的名称
 */
public interface InternalConfigKeys {

    @NotNull
    public final InternalConfigKeysHolder holder = InternalConfigKeysHolder.instance;

    final class InternalConfigKeysHolder {

        public static RuntimeDirector runtimeDirector;

        public final static InternalConfigKeysHolder instance = new InternalConfigKeysHolder();

        @NotNull
        final public static String internalConfigName;

        static {
            // The value is assigned in a static initializer rather than inline, so the field is
            // not a compile-time constant and callers read it at run time.
            internalConfigName = "internal_configuration";
        }

        /**
         * 获取内部配置名称
         */
        @NotNull
        public final String getInternalConfigName() {
            RuntimeDirector runtimeDirector = InternalConfigKeysHolder.runtimeDirector;
            return (runtimeDirector == null || !runtimeDirector.isRedirect("444eb19a", 0)) ?
                    InternalConfigKeysHolder.internalConfigName : (String) runtimeDirector.invocationDispatch("444eb19a", 0, this, EmptyArgs.EMPTY);
        }
    }
}
