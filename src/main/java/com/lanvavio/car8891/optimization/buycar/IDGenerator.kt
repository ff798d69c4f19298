/*
 * Returns a new random UUID string on each call to generate.
 */
package com.lanvavio.car8891.optimization.buycar

import java.util.UUID

class IDGenerator {
    companion object {
        fun generate(): String {
            return UUID.randomUUID().toString()
        }
    }
}
