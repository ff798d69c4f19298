/*
 * Carries the fields of a video resolution-change event, including the resolution before and after
 * the change and how long the video had played, and adds them as strings to the base provider's
 * Bundle and map. getBundle and getMap write the same ten keys, named after the properties, so the
 * two forms stay in step, and any property not set goes out as an empty string.
 */
package com.lanvavio.car8891.ga

import android.os.Bundle

class VideoResolutionProvider(name: String) : BaseProvider(name) {
    var owner_id: String = ""
    var relate_id: String = ""
    var video_id: String = ""
    var play_id: String = ""
    var type: String = ""
    var business: String = ""
    var before_resolution: String = ""
    var after_resolution: String = ""
    var play_duration: String = ""
    var video_duration: String = ""

    override fun getBundle(): Bundle {
        val result = super.getBundle()
        result.putString("owner_id", owner_id)
        result.putString("relate_id", relate_id)
        result.putString("video_id", video_id)
        result.putString("play_id", play_id)
        result.putString("type", type)
        result.putString("business", business)
        result.putString("before_resolution", before_resolution)
        result.putString("after_resolution", after_resolution)
        result.putString("play_duration", play_duration)
        result.putString("video_duration", video_duration)
        return result
    }

    override fun getMap(): MutableMap<String, Any> {
        // Starts from the base map and adds to it, so a base entry sharing one of these keys is
        // replaced.
        val result = super.getMap()
        result["owner_id"] = owner_id
        result["relate_id"] = relate_id
        result["video_id"] = video_id
        result["play_id"] = play_id
        result["type"] = type
        result["business"] = business
        result["before_resolution"] = before_resolution
        result["after_resolution"] = after_resolution
        result["play_duration"] = play_duration
        result["video_duration"] = video_duration
        return result
    }
}
