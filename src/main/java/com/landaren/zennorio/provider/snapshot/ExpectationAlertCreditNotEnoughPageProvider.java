/*
 * Adds no members and exposes ExpectationAlertPageProvider at the ARouter path
 * "/expectationAlertCreditNotEnough/expectationAlertCreditNotEnough", where both segments match.
 */
package com.landaren.zennorio.provider.snapshot;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/expectationAlertCreditNotEnough/" + "expectationAlertCreditNotEnough", name = "ExpectationAlertCreditNotEnoughPageProvider")
public final class ExpectationAlertCreditNotEnoughPageProvider extends ExpectationAlertPageProvider {
}
