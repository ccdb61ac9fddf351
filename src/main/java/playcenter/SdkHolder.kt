package playcenter

import app.service.ServiceLoader2
import com.landaren.zennorio.interfaces.sdkholder.SdkHolderService

/**
 * Locator for the cloud-game SDK holder registered under "/SdkHolderService/sdkholder". The
 * holder is looked up once and kept; null while none is registered. The other names below are the
 * forms the callers use for the same lookup.
 */
object SdkHolder {

    private var current: SdkHolderService? = null

    @JvmStatic
    fun getService(): SdkHolderService? {
        current?.let { return it }
        return ServiceLoader2.getSdkHolderService()?.also { current = it }
    }

    @JvmStatic
    fun sdkService(): SdkHolderService? = getService()

    @JvmStatic
    fun service(): SdkHolderService? = getService()

    @JvmStatic
    fun getSdkService(): SdkHolderService? = getService()

    @JvmStatic
    fun getSdkHolderService(): SdkHolderService? = getService()

    val instance: SdkHolder
        @JvmName("instance") get() = this
}
