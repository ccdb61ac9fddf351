/*
 * Gson-mapped test settings that list modules to ignore and functions whose responses are mocked.
 */
package com.torvinor.framework.module.launch

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class AutoTestMock(
    @SerializedName("ignore_module")
    val ignoreModule: ArrayList<String>?,
    @SerializedName("mock_function")
    val mockFunctions: ArrayList<MockFunction>?
)
