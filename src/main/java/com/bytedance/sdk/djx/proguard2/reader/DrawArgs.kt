/*
 * NovPageDrawHelper builds one of these for each page draw, with the PageView as container, and
 * hands it to every line's draw, so all lines share its one Paint.
 */
package com.bytedance.sdk.djx.proguard2.reader

import android.graphics.Canvas
import android.graphics.Paint
import android.view.ViewGroup
import com.bytedance.sdk.djx.proguard2.client.ReaderClient

/** What a line draws with: the canvas and paint, and the page view that hosts its views. */
class DrawArgs(val readerClient: ReaderClient, private val container: ViewGroup, val canvas: Canvas, val paint: Paint) {
    fun getContainer() = container
}
