/*
 * The app hands this to the reader with NovReaderConfig.setMiddlePageAdProvider; without one, the
 * config's adProvider stays null.
 */
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.widget.AbsAdPage;

/** The app's ad page, put in a chapter every {@link #getPageInterval()} pages. */
public interface INovMiddlePageAdProvider {
    AbsAdPage getAdPage();

    int getPageInterval();
}
