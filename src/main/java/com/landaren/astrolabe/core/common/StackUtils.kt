/*
 * Formats stack frames one per line as "    at frame"; a null array gives an empty string.
 */
package com.landaren.astrolabe.core.common

internal fun getStack(stackArray: Array<StackTraceElement>?): String {
  val stringBuilder = StringBuilder()
  stackArray?.forEach {
    stringBuilder.append("    at ").append(it.toString()).append("\n")
  }
  return stringBuilder.toString()
}
