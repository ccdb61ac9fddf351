/*
 * Pairs a native function pointer with a self handle and forwards both, plus zero, one or two long
 * arguments, to the matching native call method.
 */
package com.landaren.cgsdk;

public class Callback {

    private long self;
    private long functionPointer;

    public Callback(long functionPointer, long self) {
        this.functionPointer = functionPointer;
        this.self = self;
    }

    public void call() {
        nativeCall(functionPointer, self);
    }

    public void call1(long arg) {
        nativeCall1(functionPointer, self, arg);
    }

    public void call2(long arg1, long arg2) {
        nativeCall2(functionPointer, self, arg1, arg2);
    }


    /**
     * Zeroes only self; later calls still go to native code with the kept function pointer and 0
     * as self.
     */
    public void invalidate() {
        this.self = 0;
    }

    public native void nativeCall(long functionPointer, long self);

    public native void nativeCall1(long functionPointer, long self, long arg);

    public native void nativeCall2(long functionPointer, long self, long arg1, long arg2);
}
