/*
 * A plain holder: hasMore is false until setHasMore is called, so a NovOthers left untouched says
 * no further page exists.
 */
package com.bytedance.sdk.nov.api.model;

/** Paging facts that come with a list: whether another page can be asked for. */
public class NovOthers {
    private boolean hasMore;

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
