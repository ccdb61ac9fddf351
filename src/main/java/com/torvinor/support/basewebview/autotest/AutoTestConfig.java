/*
 * Keeps three starting values in static fields: a Java heap figure, a memory figure and a time.
 * These are read and written through one shared instance. Each accessor first asks the static m__m
 * whether its own index is redirected. If it is, the call goes to invocationDispatch and the field
 * is left untouched. Otherwise the field is read or set directly.
 */
package com.torvinor.support.basewebview.autotest;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class AutoTestConfig {
    /**
     * The only instance, since the constructor is private. The synchronized accessors all lock on
     * this object.
     */
    @NotNull
    public static final AutoTestConfig INSTANCE = new AutoTestConfig();
    /**
     * Each value starts at zero until its setter runs.
     */
    public static int _beginJavaHeapMemory = 0;
    public static int _beginMemory = 0;
    public static long _beginTime = 0L;
    /**
     * Null by default, and then every accessor reads or writes its field directly.
     */
    public static RuntimeDirector m__m;
    
    private AutoTestConfig() {
    }
    
    /**
     * A redirected getter must return an Integer for the two memory values and a Long for the
     * time. Otherwise the cast here and in the matching getters throws ClassCastException.
     */
    public final synchronized int getBeginJavaHeapMemory() {
        RuntimeDirector RuntimeDirector_m = AutoTestConfig.m__m;
        return (RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(4) ? ((Integer) RuntimeDirector_m.invocationDispatch(4, this, EmptyArgs.EMPTY)).intValue() : _beginJavaHeapMemory;
    }
    
    public final synchronized int getBeginMemory() {
        RuntimeDirector RuntimeDirector_m = AutoTestConfig.m__m;
        return (RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(0) ? ((Integer) RuntimeDirector_m.invocationDispatch(0, this, EmptyArgs.EMPTY)).intValue() : _beginMemory;
    }
    
    public final synchronized long getBeginTime() {
        RuntimeDirector RuntimeDirector_m = AutoTestConfig.m__m;
        return (RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(2) ? ((Long) RuntimeDirector_m.invocationDispatch(2, this, EmptyArgs.EMPTY)).longValue() : _beginTime;
    }
    
    public final synchronized void setBeginJavaHeapMemory(int j) {
        RuntimeDirector RuntimeDirector_m = AutoTestConfig.m__m;
        if ((RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(5)) {
            RuntimeDirector_m.invocationDispatch(5, this, new Object[]{j});
            return;
        }
        _beginJavaHeapMemory = j;
    }
    
    public final synchronized void setBeginMemory(int k) {
        RuntimeDirector RuntimeDirector_m = AutoTestConfig.m__m;
        if ((RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(1)) {
            RuntimeDirector_m.invocationDispatch(1, this, new Object[]{k});
            return;
        }
        _beginMemory = k;
    }
    
    public final synchronized void setBeginTime(long time) {
        RuntimeDirector RuntimeDirector_m = AutoTestConfig.m__m;
        if ((RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(3)) {
            // The time is boxed as a Long, so invocationDispatch receives a Long while the int
            // setters pass boxed Integers.
            RuntimeDirector_m.invocationDispatch(3, this, new Object[]{Long.valueOf(time)});
            return;
        }
        _beginTime = time;
    }
}
