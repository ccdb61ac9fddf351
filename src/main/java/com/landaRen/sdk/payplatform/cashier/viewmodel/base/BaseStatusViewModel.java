package com.landaren.sdk.payplatform.cashier.viewmodel.base;

import Lc.E_2;
import Lc.T_2;
import Lc.V_2;
import Lc.k_2;

import androidx.lifecycle.ViewModel;

/**
 * Every instance starts in ViewState.BaseInit. Both getters expose that state: cViewState as held,
 * and viewState built from it once at construction.
 */
public class BaseStatusViewModel extends ViewModel {

    @Yc.k_2
    private final E_2<ViewState> cViewState = V_2.a(ViewState.BaseInit.INSTANCE);

    @Yc.k_2
    private final T_2<ViewState> viewState = k_2.m(cViewState);

    @Yc.k_2
    public final E_2<ViewState> getCViewState() {
        return cViewState;
    }

    @Yc.k_2
    public final T_2<ViewState> getViewState() {
        return viewState;
    }
}
