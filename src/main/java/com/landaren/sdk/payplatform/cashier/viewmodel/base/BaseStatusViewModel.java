/*
 * Base ViewModel that holds one view state in a coroutine StateFlow starting at
 * ViewState.BaseInit. Subclasses write new states through the mutable cViewState, while observers
 * collect viewState, which reflects the same flow.
 */
package com.landaren.sdk.payplatform.cashier.viewmodel.base;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

import androidx.lifecycle.ViewModel;

public class BaseStatusViewModel extends ViewModel {

    @NotNull
    private final MutableStateFlow<ViewState> cViewState = StateFlowKt.MutableStateFlow(ViewState.BaseInit.INSTANCE);

    /**
     * Read-only wrapper over cViewState: every value set on cViewState appears here, but holders
     * of this reference cannot set it.
     */
    @NotNull
    private final StateFlow<ViewState> viewState = FlowKt.asStateFlow(cViewState);

    @NotNull
    public final MutableStateFlow<ViewState> getCViewState() {
        return cViewState;
    }

    @NotNull
    public final StateFlow<ViewState> getViewState() {
        return viewState;
    }
}
