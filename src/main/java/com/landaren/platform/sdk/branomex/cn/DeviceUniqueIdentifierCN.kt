package com.landaren.platform.sdk.branomex.cn

import com.landaren.platform.sdk.branomex.FingerprintService
import com.landaren.platform.sdk.branomex.Hosts

/** The fingerprint provider of the mainland region. */
object DeviceUniqueIdentifierCN : FingerprintService("cn", Hosts::cn)
