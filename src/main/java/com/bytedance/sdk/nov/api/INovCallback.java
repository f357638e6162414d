/*
 * The app implements this and passes it to INovService queries; T is the list or flag that query
 * returns.
 */
package com.bytedance.sdk.nov.api;

import com.bytedance.sdk.nov.api.model.NovOthers;

/** Result of one content-service call: the data with its paging facts, or an error code and message. */
public interface INovCallback<T> {

    void onSuccess(T data, NovOthers others);

    void onError(int code, String msg);
}
