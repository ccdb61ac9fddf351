/*
 * Enum of client types for one channel, split into Android, iOS and an unknown case, each with a
 * fixed lowercase tag. getTypeStr hands off to the static m__m director when it exists and
 * isRedirect(0) is true, casting its result to String. Otherwise it returns typeStr.
 */
package com.landaren.combo.info;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public enum ThirdPartyCloudClientType {
    DOUYIN_ANDROID("douyin_android"),
    DOUYIN_IOS("douyin_ios"),
    DOUYIN_UNKNOWN("douyin_unknown");

    public static RuntimeDirector m__m;
    @NotNull
    public final String typeStr;

    ThirdPartyCloudClientType(String typeStr) {
        this.typeStr = typeStr;
    }

    @NotNull
    public final String getTypeStr() {
        RuntimeDirector m__m = ThirdPartyCloudClientType.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (String) m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return this.typeStr;
    }
}
