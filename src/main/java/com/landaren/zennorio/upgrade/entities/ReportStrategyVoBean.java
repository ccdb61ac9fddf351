/*
 * A mutable holder for a report strategy's step, strategy_id and time, and m__m can redirect each
 * of its six accessors by slot: 0 and 1 for step, 2 and 3 for strategy_id, 4 and 5 for time. The
 * fields are also public, and reading or writing them directly skips the redirect checks. A new
 * instance starts at zero for all three.
 */
package com.landaren.zennorio.upgrade.entities;

import util.EmptyArgs;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ReportStrategyVoBean {

    public static RuntimeDirector m__m;

    public int step;
    public int strategy_id;
    public long time;

    public final int getStep() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("3a8cc99c", 0)) {
            // A redirected getter must return an Integer, or the cast or the unboxing fails.
            return ((Integer) runtimeDirector.invocationDispatch("3a8cc99c", 0, this, EmptyArgs.INSTANCE)).intValue();
        }
        return step;
    }

    public final void setStep(int step) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("3a8cc99c", 1)) {
            // The int is boxed because the director takes its arguments as objects, and a redirect
            // replaces the write rather than adding to it.
            runtimeDirector.invocationDispatch("3a8cc99c", 1, this, Integer.valueOf(step));
        } else {
            this.step = step;
        }
    }

    public final int getStrategy_id() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("3a8cc99c", 2)) {
            return ((Integer) runtimeDirector.invocationDispatch("3a8cc99c", 2, this, EmptyArgs.INSTANCE)).intValue();
        }
        return strategy_id;
    }

    public final void setStrategy_id(int strategy_id) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("3a8cc99c", 3)) {
            runtimeDirector.invocationDispatch("3a8cc99c", 3, this, Integer.valueOf(strategy_id));
        } else {
            this.strategy_id = strategy_id;
        }
    }

    public final long getTime() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("3a8cc99c", 4)) {
            // Here the dispatch result must be a Long, unlike the two int getters.
            return ((Long) runtimeDirector.invocationDispatch("3a8cc99c", 4, this, EmptyArgs.INSTANCE)).longValue();
        }
        return time;
    }

    public final void setTime(long time) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("3a8cc99c", 5)) {
            runtimeDirector.invocationDispatch("3a8cc99c", 5, this, Long.valueOf(time));
        } else {
            this.time = time;
        }
    }
}
