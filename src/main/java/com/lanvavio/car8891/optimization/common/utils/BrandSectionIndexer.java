/*
 * Identity SectionIndexer: section n maps to position n and back, and no section labels are
 * supplied because getSections returns null.
 */
package com.lanvavio.car8891.optimization.common.utils;

import android.widget.SectionIndexer;

/** 品牌首字母索引：每個字母即一個分組，索引位置就是分組位置 */
public class BrandSectionIndexer implements SectionIndexer {
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        return section;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }
}
