/*
 * Parses HTML text into a Jsoup document, which tolerates malformed markup.
 */
package com.bytedance.sdk.djx.proguard2.html

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

object HtmlParser {
    fun parse(html: String): Document = Jsoup.parse(html)
}
