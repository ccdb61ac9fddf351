/*
 * Holds a non-null protocol name and URL; as a plain class, it compares by reference.
 */
package com.landaren.platform.account.sdk.bean

class PorteProtocol(
    val protocolName: String,
    val protocolUrl: String
)
