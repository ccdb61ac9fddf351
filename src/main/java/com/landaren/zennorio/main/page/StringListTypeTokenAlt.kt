/*
 * A Gson type token whose subclass keeps List<String> as the element type for generic
 * deserialization.
 */
package com.landaren.zennorio.main.page

import com.google.gson.reflect.TypeToken

class StringListTypeTokenAlt : TypeToken<List<String>>()
