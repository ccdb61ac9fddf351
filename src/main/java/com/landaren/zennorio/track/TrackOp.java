/*
 * A tracking node that carries an int operation code and is built with the device id
 * WalletDataCenter reports when the constructor runs.
 */
package com.landaren.zennorio.track;

import account.WalletDataCenter;

import util.EmptyArgs;

import androidx.annotation.Keep;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

@Keep
public class TrackOp extends TrackGameNode {

    public static RuntimeDirector m__m;
    public final int op;

    public TrackOp(int op) {
        // The second and third arguments keep their defaults
        super(WalletDataCenter.INSTANCE.getDeviceId());
        this.op = op;
    }

    public final int getOp() {
        RuntimeDirector m__m = TrackOp.m__m;
        // A redirect of slot 0 must return an Integer, since the result is cast and unboxed.
        if (m__m != null && m__m.isRedirect("56b835da", 0)) {
            return ((Integer) m__m.invocationDispatch("56b835da", 0, this, EmptyArgs.INSTANCE)).intValue();
        }
        return op;
    }
}
