/*
 * Holds one chapter as an IndexedItem, keyed by the NovChapter's index and name, together with the
 * unlock points that gate parts of the chapter. fromJson builds the NovChapter and the unlock
 * points from one JSON object. hasLockedPoint and isUnlockedAt answer lock queries from that list.
 * Equality and hashing combine the chapter info with the lock point list.
 */
package com.bytedance.sdk.djx.proguard2.chapter

import com.bytedance.sdk.djx.proguard2.model.IndexedItem
import com.bytedance.sdk.djx.proguard2.unlock.UnlockPoint
import com.bytedance.sdk.djx.utils.JSON
import com.bytedance.sdk.nov.api.model.NovChapter
import org.json.JSONArray
import org.json.JSONObject

/**
 * 某一章节数据
 */
class ChapterData(
    val chapterInfo: NovChapter,
    lockPoints: List<UnlockPoint>
) : IndexedItem(chapterInfo.index, chapterInfo.name) {

    /**
     * Readable from outside, but only this class can replace the list.
     */
    var lockPoints = lockPoints
        private set

    companion object ChapterDataFactory {
        /**
         * Null input gives null rather than an empty chapter. Note that "index" is read as a
         * string, while "p_counts" is read as an int.
         */
        fun fromJson(obj: JSONObject?): ChapterData? {
            if (obj == null) {
                return null
            }

            val chapter = NovChapter(
                JSON.getString(obj, "index"),
                JSON.getString(obj, "name"),
                JSON.getInt(obj, "p_counts")
            )

            // A missing or null "unlock_points" array yields an empty list, which makes every
            // position readable.
            val unlockPoints: List<UnlockPoint> = parseUnlockPoints(JSON.getJsonArray(obj, "unlock_points"))

            return ChapterData(chapter, unlockPoints)
        }

        private fun parseUnlockPoints(array: JSONArray?): List<UnlockPoint> {
            if (array == null) {
                return emptyList()
            }

            val list = mutableListOf<UnlockPoint>()

            // Entries that the UnlockPoint factory maps to null are dropped, so the list can be
            // shorter than the array.
            for (i in 0 until array.length()) {
                UnlockPoint.UnlockPointFactory.fromJson(array.optJSONObject(i))?.apply {
                    list.add(this)
                }
            }

            return list
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChapterData) return false

        if (chapterInfo != other.chapterInfo) return false
        if (lockPoints != other.lockPoints) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chapterInfo.hashCode()
        result = 31 * result + lockPoints.hashCode()
        return result
    }

    override fun toString(): String {
        return "NovIndexData(chapterInfo=$chapterInfo, lockPoints=$lockPoints)"
    }

    /**
     * 是否有未解锁的点
     */
    fun hasLockedPoint(): Boolean {
        // An empty list returns false.
        return lockPoints.any { !it.isUnlocked }
    }

    /**
     * 判断index位置是否可以看
     */
    fun isUnlockedAt(index: Int): Boolean {
        // An index with no matching point counts as readable, and if several points share an
        // index, the first one decides. For example, with one locked point at 3, isUnlockedAt(3)
        // is false and isUnlockedAt(5) is true.
        return lockPoints.find { it.index == index }?.isUnlocked ?: true
    }
}
