/*
 * Empty holder class whose private constructor prevents instantiation.
 */
package com.landaren.astrolabe.monitor;

public final class MonitorResourceIds {
    private MonitorResourceIds() {}
}
