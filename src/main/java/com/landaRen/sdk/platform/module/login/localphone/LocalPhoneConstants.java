/*
 * Exposes a fixed set of string keys for local phone login. Each key is a public compile-time
 * constant and also has a getter on the single INSTANCE. Every getter reads the shared static m__m
 * once. When m__m is null or its isRedirect check fails for that getter's index, the getter
 * returns the constant. Otherwise it hands the call to invocationDispatch with the same index and
 * returns that result. The indices run from 0 to 8, one per getter, and do not follow declaration
 * order.
 */
package com.landaRen.sdk.platform.module.login.localphone;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class LocalPhoneConstants {
    /**
     * These fields are static final String literals, so Java copies their values into any code
     * that reads the fields directly. Only calls that go through the getters can take the
     * dispatched path.
     */
    @NotNull
    public static final String BLACK_LIST = "black_list";
    @NotNull
    public static final String BUTTON = "button";
    @NotNull
    public static final String BUTTON_BLACK = "button_black";
    @NotNull
    public static final String CANCEL = "cancel";
    @NotNull
    public static final String CHANGE = "change";
    @NotNull
    public static final String INIT = "init";
    @NotNull
    public static final String NO_LIST = "no_list";
    @NotNull
    public static final String ONEKER_VIEW_SOURCE = "onekey_view_source";
    @NotNull
    public static final String OTHER = "other";
    /**
     * While this is null, every getter returns its constant. It is public and non-final, so code
     * outside this class can set it after loading.
     */
    public static RuntimeDirector m__m;
    @NotNull
    public static final LocalPhoneConstants INSTANCE = new LocalPhoneConstants();

    private LocalPhoneConstants() {

    }

    @NotNull
    public final String getBLACK_LIST() {
        // Copying the field into a local makes the null check and the dispatch use the same
        // reference, even if m__m is reassigned between them.
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect(2)) ? BLACK_LIST : (String) runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY);
    }

    @NotNull
    public final String getBUTTON() {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect(3)) ? BUTTON : (String) runtimeDirector.invocationDispatch(3, this, EmptyArgs.EMPTY);
    }

    @NotNull
    public final String getBUTTON_BLACK() {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect(4)) ? BUTTON_BLACK : (String) runtimeDirector.invocationDispatch(4, this, EmptyArgs.EMPTY);
    }

    @NotNull
    public final String getCANCEL() {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect(7)) ? CANCEL : (String) runtimeDirector.invocationDispatch(7, this, EmptyArgs.EMPTY);
    }

    @NotNull
    public final String getCHANGE() {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect(6)) ? CHANGE : (String) runtimeDirector.invocationDispatch(6, this, EmptyArgs.EMPTY);
    }

    @NotNull
    public final String getINIT() {
        RuntimeDirector runtimeDirector = m__m;
        // invocationDispatch receives only the index, this and an empty argument array. Each
        // getter's index must therefore stay unique, or a redirect would answer for the wrong key.
        return (runtimeDirector == null || !runtimeDirector.isRedirect(0)) ? INIT : (String) runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
    }

    @NotNull
    public final String getNO_LIST() {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect(1)) ? NO_LIST : (String) runtimeDirector.invocationDispatch(1, this, EmptyArgs.EMPTY);
    }

    @NotNull
    public final String getONEKER_VIEW_SOURCE() {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect(8)) ? ONEKER_VIEW_SOURCE : (String) runtimeDirector.invocationDispatch(8, this, EmptyArgs.EMPTY);
    }

    @NotNull
    public final String getOTHER() {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect(5)) ? OTHER : (String) runtimeDirector.invocationDispatch(5, this, EmptyArgs.EMPTY);
    }
}
