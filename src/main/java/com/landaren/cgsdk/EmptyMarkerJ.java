/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.landaren.cgsdk;

public final class EmptyMarkerJ
{
    // nothing
}
