/*
 * Checks that unicode2String turns each backslash-u escape into its character, with hex digits in
 * either case, and keeps the text around the escapes as it is.
 */
package com.landaRen.support.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringUtilsTest {

    @Test
    fun unicodeEscapesBecomeTheirCharacters() {
        assertEquals("你好", StringUtils.unicode2String("\\u4f60\\u597d"))
        assertEquals("Hi, 世界!", StringUtils.unicode2String("Hi, \\u4E16\\u754c!"))
    }
}
