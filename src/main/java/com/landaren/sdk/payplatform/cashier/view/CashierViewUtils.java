/*
 * Declares a final class in the cashier view package that has no fields or methods.
 */
package com.landaren.sdk.payplatform.cashier.view;

public final class CashierViewUtils {
}
