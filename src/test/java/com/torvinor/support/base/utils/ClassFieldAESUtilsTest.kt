package com.torvinor.support.base.utils

import android.app.Application
import com.torvinor.support.base.annotations.AESFiled
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClassFieldAESUtilsTest {

    class Entry(@AESFiled var data: String?, var plain: String?)

    @Test
    fun withoutTheNativeCryptoLibraryAFieldIsNeverStoredAsIfEncrypted() {
        val context = RuntimeEnvironment.getApplication()
        // The start loads the library; here it is absent and the failure is only logged.
        CryptoUtils.init(context)
        assertEquals("", AESUtils.encrypt("report"))

        val entry = Entry("report", "kept")
        assertThrows(RuntimeException::class.java) { ClassFieldAESUtils.encrypt(context, entry) }
        assertEquals("report", entry.data)
        assertEquals("kept", entry.plain)
        // Empty fields are not touched, so an empty entry passes.
        assertEquals("", ClassFieldAESUtils.encrypt(context, Entry("", "x")).data)
    }
}
