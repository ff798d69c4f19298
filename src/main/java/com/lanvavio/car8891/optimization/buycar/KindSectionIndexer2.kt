/*
 * Maps each section index to a list position through posArray and exposes posArray itself as the
 * sections. Positions map back to sections unchanged.
 */
package com.lanvavio.car8891.optimization.buycar

import android.widget.SectionIndexer

class KindSectionIndexer2(private val posArray: Array<Int>) : SectionIndexer {
    override fun getSections(): Array<Int> {
        return posArray
    }

    override fun getPositionForSection(section: Int): Int {
        return posArray[section]
    }

    override fun getSectionForPosition(position: Int): Int {
        return position
    }

}
