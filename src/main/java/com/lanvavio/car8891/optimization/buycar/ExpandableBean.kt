/*
 * Pairs one list group with its child rows, or with null when it has none.
 */
package com.lanvavio.car8891.optimization.buycar

class ExpandableBean(val group: ExpandableGroup, val children: MutableList<ExpandableChild>?)
