/*
 * Member-less holder class; the private constructor blocks instantiation.
 */
package com.landaren.astrolabe.core;

public final class ResourceIds {
    private ResourceIds() {}
}
