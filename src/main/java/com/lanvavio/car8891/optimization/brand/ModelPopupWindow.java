/*
 * A focusable popup, dismissed by an outside touch, inflated from model_window with a header, a
 * list backed by ModelPopAdapter and a close button that dismisses it. setContent copies entities
 * into the one list the adapter holds and refreshes the rows. Row clicks go to the listener that
 * is current at click time. Confirm-input listeners are handed on to the adapter.
 */
package com.lanvavio.car8891.optimization.brand;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity;

import java.util.ArrayList;
import java.util.List;

public class ModelPopupWindow extends PopupWindow {
    private TextView mHeader;
    private ListView mListView;
    private ModelPopAdapter mAdapter;
    private List<ModelEntity> mData;
    private AdapterView.OnItemClickListener mListener;

    public ModelPopupWindow(Context context, int width, int height) {
        super(width, height);
        View contentView = View.inflate(context, R.layout.model_window, null);
        setContentView(contentView);
        // The transparent background matters on older Android versions, where a PopupWindow
        // without a background does not dismiss on outside touches.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
        setOutsideTouchable(true);
        setFocusable(true);

        View close = contentView.findViewById(R.id.close);
        mHeader = (TextView) contentView.findViewById(R.id.header);
        mListView = (ListView) contentView.findViewById(R.id.listView);
        // The adapter shares this list. setContent must change it in place rather than assign a
        // new list, or the adapter would keep showing the old rows.
        mData = new ArrayList<>();
        mAdapter = new ModelPopAdapter(context, mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemClick(parent, view, position, id);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setHeader(String header) {
        mHeader.setText(header);
    }

    /**
     * Clears the list, then copies the new entities in, so the rows match exactly the given list.
     * A null list makes addAll throw.
     */
    public void setContent(List<ModelEntity> data) {
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setConfirmInputListener(ModelPopAdapter.IConfirmInput listener) {
        mAdapter.setConfirmInputListener(listener);
    }
}
