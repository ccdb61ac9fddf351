/*
 * Declares a logging contract of five methods, d, e, i, v and w, each overloaded to take a tag and
 * message, or a tag, message and Throwable. The NotNull annotations mark arguments for tooling;
 * the interface performs no checks itself.
 */
package app.log2;

import org.jetbrains.annotations.NotNull;

public interface Logger {
    void d(@NotNull String tag, @NotNull String message);
    void d(@NotNull String tag, @NotNull String message, @NotNull Throwable throwable);
    void e(@NotNull String tag, @NotNull String message);
    void e(@NotNull String tag, @NotNull String message, @NotNull Throwable throwable);
    void i(@NotNull String tag, @NotNull String message);
    void i(@NotNull String tag, @NotNull String message, @NotNull Throwable throwable);
    void v(@NotNull String tag, @NotNull String message);
    void v(@NotNull String tag, @NotNull String message, @NotNull Throwable throwable);
    void w(@NotNull String tag, @NotNull String message);
    void w(@NotNull String tag, @NotNull String message, @NotNull Throwable throwable);
}
