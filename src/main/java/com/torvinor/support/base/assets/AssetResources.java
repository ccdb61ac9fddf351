/*
 * Holder class with no members beyond its private constructor.
 */
package com.torvinor.support.base.assets;

public final class AssetResources {
    private AssetResources() {
    }
}
