/*
 * Builds the filter flag string for a search URL from the names and feature values of its query
 * parameters.
 */
package com.lanvavio.car8891.optimization.buycar

import android.net.Uri

object ConditionParser {
    fun parse(url: String): String {
        val q = url.replace("[", "%5B").replace("]", "%5D")
        val uri = Uri.parse(q)
        val condition = Condition()
        for (i in uri.queryParameterNames) {
            // For names beginning with "feature", every value is matched; for other names only the
            // name is matched and the value is ignored.
            if (i.startsWith("feature")) {
                val values = uri.getQueryParameters(i)
                for (j in values) {
                    condition.tryMatch2(j ?: "")
                }
            } else {
                condition.tryMatch(i)
            }
        }
        return condition.toString()
    }
}
