package com.landaren.combo.interf;

import Yc.k_2;

import com.landaren.combo.base.IInvokeCallback;

public interface IHeadsetBluetoothModuleInternal extends IComboModuleInterfaceRoot {

    /**
     * The event name sent when the output port type changes. getOutputPortType reads the current
     * value.
     */
    final class NotifyEvent {
        @k_2
        public static final String OUTPUT_PORT_TYPE_CHANGE = "output_port_type_change";

        @k_2
        public static final NotifyEvent INSTANCE = new NotifyEvent();

        private NotifyEvent() {
        }
    }

    boolean headSetBluetoothPermissionOpen();

    /**
     * The result of the permission request arrives through requestCallback, not a return value.
     */
    void requestHeadSetPermission(@k_2 IInvokeCallback requestCallback);

    @k_2
    String getOutputPortType();
}
