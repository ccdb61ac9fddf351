/*
 * Holds no members, and its private constructor stops anyone from making an instance.
 */
package com.torvinor.support.basewebview.assets;

public final class AppResources {
    private AppResources(){
    }
}
