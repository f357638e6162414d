// Stand-in for the drama SDK's content API (com.bytedance.sdk.dp), which can't be had here: dramas
// from the data file stubs/data/dramas.json, page by page or by id.
package com.bytedance.sdk.dp

import com.google.gson.Gson
import java.io.File

class DPDrama {
    var id: Long = 0
    var title: String = ""
    var coverImage: String = ""
    var index: Int = 0
    var status: Int = 0
    var total: Int = 0
    var type: String = ""
    var desc: String = ""
}

interface IDPWidgetFactory {
    fun requestAllDrama(page: Int, count: Int, callback: DramaCallback)
    fun requestDrama(ids: List<Long>, callback: DramaCallback)

    interface DramaCallback {
        fun onError(code: Int, message: String?)
        fun onSuccess(data: MutableList<DPDrama>?, map: MutableMap<String, Any>?)
    }
}

object DPSdk {
    const val DATA = "stubs/data/dramas.json"

    /**
     * Reads the dramas from a file path relative to the working directory, where the real SDK
     * fetches them from its server.
     */
    private fun dramas(): List<DPDrama> = File(DATA).reader().use { Gson().fromJson(it, Array<DPDrama>::class.java) }.toList()

    private fun answer(callback: IDPWidgetFactory.DramaCallback, pick: (List<DPDrama>) -> List<DPDrama>) {
        val all = try {
            dramas()
        } catch (e: Exception) {
            return callback.onError(-1, "no dramas: $e")
        }
        callback.onSuccess(pick(all).toMutableList(), mutableMapOf())
    }

    private val factory = object : IDPWidgetFactory {
        /** Page [page] (from 1) of [count] dramas; past the end it is empty. */
        override fun requestAllDrama(page: Int, count: Int, callback: IDPWidgetFactory.DramaCallback) {
            if (page < 1 || count < 1) return callback.onError(-2, "bad page $page/$count")
            answer(callback) { it.drop((page - 1) * count).take(count) }
        }

        /** The dramas with these ids, in the ids' order; unknown ids are left out. */
        override fun requestDrama(ids: List<Long>, callback: IDPWidgetFactory.DramaCallback) =
            answer(callback) { all -> ids.mapNotNull { id -> all.firstOrNull { it.id == id } } }
    }

    @JvmStatic
    fun factory(): IDPWidgetFactory = factory
}
