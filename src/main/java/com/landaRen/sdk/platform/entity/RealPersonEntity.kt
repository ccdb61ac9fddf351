/*
 * Carries the token from an identity check, which may be null.
 */
package com.landaRen.sdk.platform.entity

data class RealPersonEntity(val token: String?)
