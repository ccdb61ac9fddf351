/*
 * Records login events for this third-party login by calling MDKInternalTracker.traceLogin. The
 * first argument is always 16, and the second is a per-event code: 1 for reveal, 5 for start, 6
 * for success and 7 for failure. Each method first checks the shared static m__m with its own
 * index, from 0 to 3. When that check redirects, invocationDispatch runs in place of the trace
 * call, so this class logs nothing for that event.
 */
package com.landaRen.sdk.platform.module.login.third.douyin;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.landaRen.sdk.platform.module.trace.MDKInternalTracker;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class DouYinTracker {
    /**
     * While this is null, every method logs directly. This class only reads the field and never
     * writes it.
     */
    public static RuntimeDirector m__m;
    @NotNull
    public static final DouYinTracker INSTANCE = new DouYinTracker();

    private DouYinTracker() {

    }

    public final void traceLoginFailed() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(3)) {
            MDKInternalTracker.traceLogin(16, 7);
        } else {
            runtimeDirector.invocationDispatch(3, this, EmptyArgs.EMPTY);
        }
    }

    public final void traceLoginStart() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(1)) {
            MDKInternalTracker.traceLogin(16, 5);
        } else {
            runtimeDirector.invocationDispatch(1, this, EmptyArgs.EMPTY);
        }
    }

    public final void traceLoginSucceed() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(2)) {
            MDKInternalTracker.traceLogin(16, 6);
        } else {
            runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY);
        }
    }

    public final void traceReveal() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            MDKInternalTracker.traceLogin(16, 1);
        } else {
            runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
    }
}
