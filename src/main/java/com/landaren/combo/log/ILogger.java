/*
 * Declares a logger contract of five methods, each taking one non-null message and returning
 * nothing.
 */
package com.landaren.combo.log;

import org.jetbrains.annotations.NotNull;

public interface ILogger {
    void v(@NotNull String message);
    void d(@NotNull String message);
    void i(@NotNull String message);
    void w(@NotNull String message);
    void e(@NotNull String message);
}
