/*
 * Empty holder class whose private constructor prevents instances from outside it.
 */
package com.landaren.telemetry;

public final class TelemetryR {
    private TelemetryR() {}
}
