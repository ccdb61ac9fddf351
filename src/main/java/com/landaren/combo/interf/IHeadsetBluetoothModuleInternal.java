/*
 * Headset Bluetooth module contract that checks whether the headset Bluetooth permission is open,
 * requests it with the outcome delivered to an IInvokeCallback, and reports the output port type
 * as a string.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;

import com.landaren.combo.base.IInvokeCallback;

public interface IHeadsetBluetoothModuleInternal extends IComboModuleInterfaceRoot {

    final class NotifyEvent {
        @NotNull
        public static final String OUTPUT_PORT_TYPE_CHANGE = "output_port_type_change";

        @NotNull
        public static final NotifyEvent INSTANCE = new NotifyEvent();

        private NotifyEvent() {
        }
    }

    boolean headSetBluetoothPermissionOpen();

    void requestHeadSetPermission(@NotNull IInvokeCallback requestCallback);

    @NotNull
    String getOutputPortType();
}
