/*
 * Video details of a car; videoUid is private but still counted in equality.
 */
package com.lanvavio.car8891.optimization.newhome.data

data class HomeCarVideo(
    val featuredTag: String, private val videoUid: String, val videoUrl: String
)
