/*
 * Records the end of a video play (ids, business, error reason, durations and frame count) and
 * writes them into the Bundle and map from BaseProvider under the same ten keys.
 */
package com.lanvavio.car8891.ga

import android.os.Bundle

class VideoCompleteProvider(name: String) :BaseProvider(name){
    /**
     * Unlike the page and search providers, these properties have no getter that maps "null" to
     * "", so values go out exactly as assigned.
     */
    var owner_id=""
    var relate_id=""
    var video_id=""
    var play_id=""
    var business=""
    var error_reason=""
    var play_duration=""
    var video_duration=""
    var frame_duration=""
    /**
     * frame_count is the only numeric field and is written as an Int, while the three durations
     * stay strings in both outputs.
     */
    var frame_count=0
    override fun getBundle(): Bundle {
        return super.getBundle().apply {
            putString("owner_id",owner_id)
            putString("relate_id",relate_id)
            putString("video_id",video_id)
            putString("play_id",play_id)
            putString("business",business)
            putString("error_reason",error_reason)
            putString("play_duration",play_duration)
            putString("video_duration",video_duration)
            putInt("frame_count",frame_count)
            putString("frame_duration",frame_duration)
        }
    }

    override fun getMap(): MutableMap<String, Any> {
        return super.getMap().apply {
            put("owner_id",owner_id)
            put("relate_id",relate_id)
            put("video_id",video_id)
            put("play_id",play_id)
            put("business",business)
            put("error_reason",error_reason)
            put("play_duration",play_duration)
            put("video_duration",video_duration)
            put("frame_count",frame_count)
            put("frame_duration",frame_duration)
        }
    }


}
