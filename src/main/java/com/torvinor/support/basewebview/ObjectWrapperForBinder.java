/*
 * Holds any object inside a Binder, set once through the final mData field; getData returns that
 * same reference unless the static RuntimeDirector redirects index 0.
 */
package com.torvinor.support.basewebview;

import util.EmptyArgs;

import android.os.Binder;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class ObjectWrapperForBinder extends Binder {
    public static RuntimeDirector m__m;
    public final Object mData;

    public ObjectWrapperForBinder(Object data) {
        this.mData = data;
    }

    public Object getData() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            return this.mData;
        }
        return runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
    }
}
