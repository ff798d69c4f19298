/*
 * Holds a row's view type, its payload object and a mutable expanded flag.
 */
package com.lanvavio.car8891.optimization.buycar

open class ExpandableGroup(var expandable: Boolean, val type: Int, val obj: Any)
