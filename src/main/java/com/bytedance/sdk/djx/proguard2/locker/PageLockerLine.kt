/*
 * Reader pipeline step that only acts when a lock interceptor is set. It checks the page at index
 * 1 of the page arguments, and if the interceptor claims that page, it appends a locker line to
 * the page's line list. The locker is the host AbsLockerView when its measured height is positive,
 * and otherwise a built-in WatchVideoLockerLine. Either way it is placed against the bottom of the
 * visible rect.
 */
package com.bytedance.sdk.djx.proguard2.locker

import android.content.Context
import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.locker.line.LockerViewLine
import com.bytedance.sdk.djx.proguard2.locker.line.WatchVideoLockerLine
import com.bytedance.sdk.djx.proguard2.page.LineItem
import com.bytedance.sdk.djx.proguard2.page.PageArgs
import com.bytedance.sdk.djx.proguard2.page.SinglePageData
import com.bytedance.sdk.djx.proguard2.processor.ReaderLine
import com.bytedance.sdk.djx.utils.HostContext
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor
import com.bytedance.sdk.nov.api.widget.AbsLockerView
import com.bytedance.sdk.nov.core.reader.ReaderPageHelper
import com.dragon.reader.lib.util.f

/**
 * 付费、上锁
 */
class PageLockerLine(private val interceptor: INovLockerInterceptor?,private val lockerView: AbsLockerView?) : ReaderLine() {
    override fun process(args: PageArgs) {
        if (interceptor != null) {
            if (ReaderPageHelper.shouldSkipLock(args.dataArray[1])) {
                return
            }
            val pageData = args.dataArray[1]
            val page = ReaderPageHelper.toNovPage(pageData)
            if (interceptor.onInterceptPage(page)) {
                drawLocker(args.readerClient, pageData)
            }
        }
    }

    /**
     * Both branches end in drawLockerView, and passing null selects the WatchVideoLockerLine
     * fallback.
     */
    private fun drawLocker(client: ReaderClient, pageData: SinglePageData){
        if (lockerView != null) {
            drawLockerView(pageData, client, lockerView)
            return
        }
        drawLockerView(pageData, client, null)
    }

    private fun drawLockerView(pageData: SinglePageData, client: ReaderClient, view: AbsLockerView?){
        val rectProvider = client.rectProvider
        val visibleRect = rectProvider.getVisibleRect()
        var line: LineItem? = null
        if (view != null && view.measureHeight > 0) {
            line = LockerViewLine(view, view.measureHeight.toFloat())
        } else {
            val context: Context = HostContext.getContext()
            line = WatchVideoLockerLine(context)
        }

        // 锁定视图贴在可见区域底部，并扣除页面装饰区域的高度
        val endY =  visibleRect.bottom - if (view != null && view.measureHeight > 0) view.measureHeight else f.a(HostContext.getContext(), 400f)
        val decHeight = client.getPageDrawHelper().getDecorationHeight()
        line.setPosition(visibleRect.left, endY - decHeight, visibleRect.width())
        pageData.lineList.add(line)
    }
}
