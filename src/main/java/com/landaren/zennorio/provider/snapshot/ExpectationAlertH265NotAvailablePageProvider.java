/*
 * Adds no members and exposes ExpectationAlertPageProvider at the ARouter path
 * "/expectationAlertH265NotAvailable/expectationAlertH265NotAvailable", where both segments match.
 */
package com.landaren.zennorio.provider.snapshot;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/expectationAlertH265NotAvailable/" + "expectationAlertH265NotAvailable", name = "ExpectationAlertH265NotAvailablePageProvider")
public final class ExpectationAlertH265NotAvailablePageProvider extends ExpectationAlertPageProvider {
}
