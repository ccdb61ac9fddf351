/*
 * Mutable holder for one controller state: a buttons value, two thumbstick axis pairs and two
 * triggers.
 */
package com.landaren.cgsdk;

public class XinputData
{
    public int buttons;
    public int leftThumbX;
    public int leftThumbY;
    public int rightThumbX;
    public int rightThumbY;
    public int leftTrigger;
    public int rightTrigger;
}
