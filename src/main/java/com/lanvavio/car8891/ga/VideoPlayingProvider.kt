/*
 * Carries the fields of a video-playback event and adds them, as strings under keys equal to the
 * property names, to both forms the base provider builds: a Bundle from getBundle and a mutable
 * map from getMap. Callers set the properties before reading either form, and any property left
 * unset is sent as an empty string.
 */
package com.lanvavio.car8891.ga

import android.os.Bundle

class VideoPlayingProvider(name: String) : BaseProvider(name)  {
    var owner_id: String = ""
    var relate_id: String = ""
    var video_id: String = ""
    var play_id: String = ""
    var business: String = ""
    var resolution: String = ""
    var video_duration: String = ""
    var first_frame_speed: String = ""

    override fun getBundle(): Bundle {
        // Starts from the base Bundle and adds to it, so a base entry with the same key would be
        // overwritten here.
        val result = super.getBundle()
        result.putString("owner_id", owner_id)
        result.putString("relate_id", relate_id)
        result.putString("video_id", video_id)
        result.putString("play_id", play_id)
        result.putString("business", business)
        result.putString("resolution", resolution)
        result.putString("video_duration", video_duration)
        result.putString("first_frame_speed", first_frame_speed)
        return result
    }

    override fun getMap(): MutableMap<String, Any> {
        val result = super.getMap()
        result["owner_id"] = owner_id
        result["relate_id"] = relate_id
        result["video_id"] = video_id
        result["play_id"] = play_id
        result["business"] = business
        result["resolution"] = resolution
        result["video_duration"] = video_duration
        result["first_frame_speed"] = first_frame_speed
        return result
    }
}
