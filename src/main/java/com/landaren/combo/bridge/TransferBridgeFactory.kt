/*
 * Lazily builds one ITransferBridge by reflection and caches it, so every later caller of the
 * synchronized loader gets the same instance.
 */
package com.landaren.combo.bridge

/**
 * direction: 用来桥接ComboForUnity/ComboForUnreal的工具类
 *
 */
object TransferBridgeFactory {

    private var mBridgeImpl: ITransferBridge? = null

    @Synchronized
    fun loadITransferBridge(): ITransferBridge = mBridgeImpl
        ?: ((try {
            Class.forName("com.landaren.torvinor.ComboForUnity").newInstance() as ITransferBridge
        } catch (e: ClassNotFoundException) {
            // Reached only on ClassNotFoundException; if this class is missing too, its exception
            // propagates to the caller.
            Class.forName("com.landaren.torvinor.ComboForUnreal").newInstance() as ITransferBridge
        }).also {
            mBridgeImpl = it
        } ?: throw RuntimeException(
            "TransferBridgeFactory: cannot load service " + ITransferBridge::class.java.name
        ))

}
