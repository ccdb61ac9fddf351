/*
 * Enum of cloud channels, each carrying a fixed string tag. getTypeStr returns that tag unless the
 * static m__m director is set and isRedirect(0) is true, in which case it returns the director's
 * dispatched result cast to String.
 */
package com.landaren.combo.info;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public enum ThirdPartyCloudChannel {
    DOUYIN("douyin");

    public static RuntimeDirector m__m;
    @NotNull
    public final String typeStr;

    ThirdPartyCloudChannel(String typeStr) {
        this.typeStr = typeStr;
    }

    @NotNull
    public final String getTypeStr() {
        RuntimeDirector m__m = ThirdPartyCloudChannel.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (String) m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return this.typeStr;
    }
}
