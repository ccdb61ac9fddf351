/*
 * Wraps one integer version set at construction. getVersion returns it unless the director
 * redirects slot 0.
 */
package com.torvinor.support.base;

import util.EmptyArgs;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class VersionEntity {
    public static RuntimeDirector m__m;

    /**
     * Public and mutable, so callers can change it directly without going through getVersion.
     */
    public int version;

    public VersionEntity(int version) {
        this.version = version;
    }

    public int getVersion() {
        RuntimeDirector m__m = VersionEntity.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (Integer)m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        } else {
            return this.version;
        }
    }
}
