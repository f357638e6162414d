// Stand-in for the drama SDK's models (com.bytedance.sdk.djx.model), which can't be had here.
package com.bytedance.sdk.djx.model

/** The signed-in drama user, by the app's user id (ouid). */
class DJXUser(val ouid: String)

/** Extra facts of an answer; the stand-in has none. */
class DJXOthers
