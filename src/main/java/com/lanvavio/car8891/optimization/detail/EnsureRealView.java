package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.data.entity.CarInfoEntity;

import java.util.List;

/**
 * Overlay panel added to and removed from a given parent, showing a title and a list of tag
 * entries through DescriptionAdapter. setTitle and setData must be called before show for the
 * content to appear. show inflates the panel on first use and wires the close button and the mask
 * to dismiss. isShowing tracks the last show or dismiss call.
 */
public class EnsureRealView {
    private View view;
    private ViewGroup parent;
    private Context context;
    private List<CarInfoEntity.TagBean> data;
    private String text;
    private boolean isShowing;
    private boolean isReal;

    public EnsureRealView(Context context, ViewGroup parent, boolean isReal) {
        this.context = context;
        this.parent = parent;
        this.isReal = isReal;
    }

    public void show() {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ensure_real_view, parent, false);
            view.findViewById(R.id.title_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            view.findViewById(R.id.mask).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (data != null && text != null) {
            // The title and adapter are each set only once, so after the first show with data,
            // later setTitle or setData calls do not change what is displayed.
            if (TextUtils.isEmpty(((TextView) view.findViewById(R.id.title_text)).getText().toString())) {
                ((TextView) view.findViewById(R.id.title_text)).setText(text);
            }
            RecyclerView list = view.findViewById(R.id.list);
            if (list.getAdapter() == null) {
                list.setLayoutManager(new LinearLayoutManager(view.getContext()));
                list.setAdapter(new DescriptionAdapter(view.getContext(), data, isReal));
            }
        }
        // Detaching first lets show run repeatedly, since addView throws for a view that already
        // has a parent; re-adding also puts the panel on top of its siblings.
        if (view.getParent() != null) {
            parent.removeView(view);
        }
        parent.addView(view);
        isShowing = true;
    }

    public void dismiss() {
        parent.removeView(view);
        isShowing = false;
    }

    public void setTitle(String text) {
        this.text = text;
    }

    public void setData(List<CarInfoEntity.TagBean> data) {
        this.data = data;
    }

    public boolean isShowing() {
        return isShowing;
    }
}
