/*
 * Resolves a host name to a non-null address list, optionally preferring IPv6.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;

import java.net.InetAddress;
import java.util.List;

public interface IDns {
    @NotNull
    List<InetAddress> lookup(@NotNull String hostname, boolean preferIPv6);
}
