/*
 * Captures List<String> as a Gson TypeToken so that the element type survives erasure.
 */
package com.landaren.zennorio.main.page

import com.google.gson.reflect.TypeToken

class StringListTypeToken

    : TypeToken<List<String>>() {
}
