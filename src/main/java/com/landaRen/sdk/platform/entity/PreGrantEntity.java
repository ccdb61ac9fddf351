/*
 * Wraps a single ticket string behind a getter that the shared RuntimeDirector can redirect; the
 * no-argument constructor sets it to an empty string, so the local getter never returns null.
 */
package com.landaRen.sdk.platform.entity;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class PreGrantEntity {
    public static RuntimeDirector m__m;

    @NotNull
    public final String ticket;

    @NotNull
    public final String getTicket() {
        RuntimeDirector m__m = PreGrantEntity.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (String) m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return ticket;
    }

    public PreGrantEntity() {
        this.ticket = "";
    }

}
