package com.landaren.combo.interf;

import Yc.k_2;

import android.app.Application;

/**
 * Every combo module shares this setup: the application, an int environment code and a language
 * string.
 */
public interface IComboModuleInterfaceRoot {
    void init(@k_2 Application application);
    void setEnvironment(int env);
    void setLanguage(@k_2 String language);
}
