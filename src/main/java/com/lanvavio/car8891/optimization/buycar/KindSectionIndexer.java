/*
 * Maps fast-scroll index letters to positions in a list of ModelEntity rows, locating each section
 * at the first row whose name equals that letter.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.widget.SectionIndexer;

import com.lanvavio.car8891.optimization.data.entity.ModelEntity;

import java.util.List;

public class KindSectionIndexer implements SectionIndexer {

    private String[] mIndexes = null;
    private List<ModelEntity> mList = null;

    public KindSectionIndexer(String[] letters, List<ModelEntity> list) {
        mIndexes = letters;
        mList = list;
    }

    @Override
    public Object[] getSections() {
        return mIndexes;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns -1 when no row name matches; a section index outside the letter
        // array throws.
        for(int i=0; i<mList.size(); i++) {
            if(mIndexes[section].equals(mList.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the position itself as the section number, without any lookup.
        return position;
    }

}
