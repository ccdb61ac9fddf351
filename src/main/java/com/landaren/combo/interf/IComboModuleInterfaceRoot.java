/*
 * Base contract for the module interfaces here: setup with the Android Application, plus
 * environment and language setters.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;

import android.app.Application;

public interface IComboModuleInterfaceRoot {
    void init(@NotNull Application application);
    void setEnvironment(int env);
    void setLanguage(@NotNull String language);
}
