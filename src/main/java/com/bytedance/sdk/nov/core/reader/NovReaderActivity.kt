/*
 * Hosts one reader session. onCreate builds a ReaderClient over a ReaderPager and the story's
 * BookData, stacks a hidden catalog list over the pager and starts the client. The client reports
 * back through ReaderCallback; those events fill the catalog and reach the app's listener with the
 * story attached.
 */
package com.bytedance.sdk.nov.core.reader

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.djx.proguard2.catalog.ui.CatalogItemAdapter
import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.chapter.BookData
import com.bytedance.sdk.djx.proguard2.provider.ReaderCallback
import com.bytedance.sdk.nov.api.iface.INovReaderListener
import com.dragon.reader.lib.pager.ReaderPager

/**
 * The reader: the page renderer ([ReaderPager]; a tap on its left or right third turns a page, the
 * middle opens the catalog) driven by a [ReaderClient]; its events go to the app's reader listener.
 */
class NovReaderActivity : AppCompatActivity(), ReaderCallback {
    lateinit var client: ReaderClient
    lateinit var catalog: ListView
    /**
     * Read once at construction, so it holds the params of the latest launch before this activity
     * was made.
     */
    private val params = ReaderLauncher.instance.params
    /**
     * A getter, so each call reads the config's current listener.
     */
    private val listener get() = params?.config?.listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without params the activity finishes and client stays uninitialized, which onDestroy
        // checks for.
        val params = params ?: return finish()
        val pager = ReaderPager(this)
        client = ReaderClient(this, pager, BookData(params.story), params.config)
        client.callback = this
        catalog = ListView(this)
        catalog.adapter = CatalogItemAdapter(client, client.readerConfig)
        catalog.setBackgroundColor(Color.WHITE)
        catalog.visibility = View.GONE
        catalog.setOnItemClickListener { _, _, position, _ ->
            catalog.visibility = View.GONE
            client.selectChapter(position)
        }
        // The pager reports a tap as a signed number: 0 shows the catalog, and any other value
        // turns the page, its sign choosing the direction.
        pager.turner = { if (it == 0) catalog.visibility = View.VISIBLE else client.turn(it > 0) }
        // The catalog is added after the pager, so it covers the pager whenever it is visible.
        setContentView(FrameLayout(this).apply { addView(pager); addView(catalog) })
        client.start()
    }

    /** Back closes the catalog, or asks the listener, whose callback's answer closes the reader. */
    override fun onBackPressed() {
        // Copied to a local because a property with a getter cannot be smart-cast to non-null.
        val listener = listener
        when {
            catalog.visibility == View.VISIBLE -> catalog.visibility = View.GONE
            listener == null -> finish()
            else -> listener.onBackPressed(this, client.story, object : INovReaderListener.INovBackCallback {
                override fun onBackPressed(favorite: Boolean) = finish()
                override fun onFinished() = finish()
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::client.isInitialized) client.close()
    }

    /**
     * Later pairs win on a duplicate key; map("pageInfo" to p) gives storyInfo and pageInfo.
     */
    private fun map(vararg pairs: Pair<String, Any>): Map<String, Any> = mapOf("storyInfo" to client.story, *pairs)

    override fun onOpen() {
        listener?.onEnter(map())
    }

    /**
     * The catalog has no items until the client reports it is ready.
     */
    override fun onClientReady(client: ReaderClient) {
        (catalog.adapter as CatalogItemAdapter).setItems(client.container.items)
    }

    override fun onPageSelected(page: ReaderPager) {
        // Takes the client's current page rather than the pager passed in.
        listener?.onPageSelected(map("pageInfo" to ReaderPageHelper.toNovPage(client.state.currentPageData)))
    }

    override fun onClose() {
        listener?.onExit(map())
    }

    override fun onPageShown(page: ReaderPager) {}

    override fun onPageHidden(page: ReaderPager) {}
}
