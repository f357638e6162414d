/*
 * Immutable once built; ReaderPageHelper.toNovPage fills it from the reader's page, whose index
 * counts from 0. It keeps Object's identity equality, so two NovPage objects for the same page are
 * not equal.
 */
package com.bytedance.sdk.nov.api.model;

/** A page the reader shows: its chapter and its place in that chapter. */
public class NovPage {
    private final String chapterId;
    private final int pageIndex;

    public NovPage(String chapterId, int pageIndex) {
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public String toString() {
        return "NovPage(" + chapterId + ", " + pageIndex + ")";
    }
}
