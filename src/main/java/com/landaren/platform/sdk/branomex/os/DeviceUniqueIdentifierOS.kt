package com.landaren.platform.sdk.branomex.os

import com.landaren.platform.sdk.branomex.FingerprintService
import com.landaren.platform.sdk.branomex.Hosts

/** The fingerprint provider of the overseas region. */
object DeviceUniqueIdentifierOS : FingerprintService("os", Hosts::os)
