/*
 * Shows a bottom-anchored, untitled dialog that lists the key of each video passed to setVideos
 * and reports which row was picked. onCreateView builds one row per video, onResume stretches the
 * window to full width, and a row click hands its position to the ItemClickListener before
 * dismissing. Cancel only dismisses. Both setters keep plain references that onCreateView and the
 * click handler read later.
 */
package com.lm.exoplayer;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefinitionFragment extends DialogFragment {

    private List<LanvavioVideo> videos;
    private ItemClickListener itemClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setVideos should be called before showing; without it (e.g. after recreation) the list is empty.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Styling needs a window, so it is skipped when there is none. The transparent background
        // and bottom gravity pin the list to the screen's bottom edge without the default dialog
        // frame.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
        View view = inflater.inflate(R.layout.frg_solution, container);
        ListView list = view.findViewById(R.id.list);
        TextView cancel = view.findViewById(R.id.cancel);
        // Each row is a one-entry map whose "video" value SimpleAdapter binds into R.id.text of
        // item_solution. For example, keys "720p" and "1080p" give two rows in that order.
        List<Map<String, Object>> item = new ArrayList<>();
        for (int i = 0; videos != null && i < videos.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("video", videos.get(i).key);
            item.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(getContext(), item, R.layout.item_solution, new String[]{"video"}, new int[]{R.id.text});
        list.setAdapter(adapter);
        // Rows were added in list order, so position i is also the index into videos. The dialog
        // closes whether or not a listener is set.
        list.setOnItemClickListener((adapterView, view1, i, l) -> {
            if (itemClickListener != null) {
                itemClickListener.click(i);
            }
            dismiss();

        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog().getWindow() != null) {
            // A full-width sheet sized to its content.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }


    public void setVideos(List<LanvavioVideo> videos) {
        this.videos = videos;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the zero-based row position, which matches the index into the list given to
     * setVideos.
     */
    public interface ItemClickListener {

        void click(int postion);
    }
}
