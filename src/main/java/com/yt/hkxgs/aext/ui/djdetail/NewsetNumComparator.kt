/*
 * Compares values by toInt, so 2.9 and 2.1 count as equal.
 */
package com.yt.hkxgs.aext.ui.djdetail

import kotlin.comparisons.compareValues

/**
 * 按整数值升序比较
 */
class NewsetNumComparator : Comparator<Number> {

  override fun compare(a: Number, b: Number): Int = compareValues(a.toInt(), b.toInt())
}
