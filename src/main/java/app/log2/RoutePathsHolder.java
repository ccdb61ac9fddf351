/*
 * Holds one DebugLogger created at class load and hands it out through getInstance.
 */
package app.log2;

import org.jetbrains.annotations.NotNull;

public final class RoutePathsHolder {
    @NotNull
    public static final DebugLogger instance = new DebugLogger();

    @NotNull
    public static final DebugLogger getInstance() {
        return instance;
    }
}
