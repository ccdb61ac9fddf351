package com.landaren.combo.interf;

import Yc.k_2;

import java.net.InetAddress;
import java.util.List;

public interface IDns {
    /**
     * Returns a List, so callers can try several addresses for one host in turn.
     */
    @k_2
    List<InetAddress> lookup(@k_2 String hostname, boolean preferIPv6);
}
