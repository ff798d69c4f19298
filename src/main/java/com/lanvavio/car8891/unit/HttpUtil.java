/*
 * Sets a ListView's height to fit all of its rows, so that every row shows without the list
 * scrolling on its own.
 */
package com.lanvavio.car8891.unit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class HttpUtil {

    /**
     * Returns without change when there is no adapter. Otherwise the list must already have layout
     * params. For 3 rows of 50 px with a 2 px divider, the height is 1 + 150 + 2*2 = 155.
     */
    public static void setListViewHeight(ListView listView){

        ListAdapter adapter = listView.getAdapter();
        if(adapter == null){
            return;
        }
        int count = adapter.getCount();
        int totalHeight = 1;
        for(int i = 0; i < count; i++){
            View item = adapter.getView(i, null, listView);
            // A measure spec of zero means UNSPECIFIED, so each row reports its natural height
            // without any width limit.
            item.measure(0,0);
            totalHeight += item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount()-1));
        listView.setLayoutParams(layoutParams);

    }
}
