/*
 * A single untyped operation, so that chain steps can be stored and called alike.
 */
package com.bytedance.sdk.djx.proguard2.function

/** A step of a chain: maps a value (to a source, for flatMap). */
interface Function {
    fun apply(value: Any?): Any?
}
