/*
 * Subclasses act only through the PageArgs they are given, since process returns nothing.
 */
package com.bytedance.sdk.djx.proguard2.processor

import com.bytedance.sdk.djx.proguard2.page.PageArgs

/** Works on each page once its chapter is paginated (adds lines, such as a locker). */
abstract class ReaderLine {
    abstract fun process(args: PageArgs)
}
