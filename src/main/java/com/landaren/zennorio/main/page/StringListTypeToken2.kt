/*
 * Captures List<String> as a Gson TypeToken so that the generic type survives erasure.
 */
package com.landaren.zennorio.main.page

class StringListTypeToken2 : com.google.gson.reflect.TypeToken<List<String>>()
