/*
 * Reports a failed video play with owner, related, video and play ids, business and error reason.
 * It copies all six string properties into both the Bundle and the map from BaseProvider.
 */
package com.lanvavio.car8891.ga

import android.os.Bundle

class VideoErrorProvider(name: String) : BaseProvider(name) {
    /**
     * No "null" mapping applies here, and any field left unset goes out as an empty string.
     */
    var owner_id = ""
    var relate_id = ""
    var video_id = ""
    var play_id = ""
    var business = ""
    var error_reason = ""
    override fun getBundle(): Bundle {
        return super.getBundle().apply {
            putString("owner_id", owner_id)
            putString("relate_id", relate_id)
            putString("video_id", video_id)
            putString("play_id", play_id)
            putString("business", business)
            putString("error_reason", error_reason)
        }
    }

    override fun getMap(): MutableMap<String, Any> {
        return super.getMap().apply {
            put("owner_id", owner_id)
            put("relate_id", relate_id)
            put("video_id", video_id)
            put("play_id", play_id)
            put("business", business)
            put("error_reason", error_reason)
        }
    }
}
