/*
 * Shows a bottom-anchored dialog listing each video's key. Choosing a row switches the linked
 * SuperExoplayer to that video's url and marks it as current. SuperExoplayer.showSheet creates the
 * dialog, passes in the videos and itself, then shows it. onCreateView builds the rows, onResume
 * widens the window, and cancel or any row click dismisses it.
 */
package com.lm.exoplayer;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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

public class SolutionFragment extends DialogFragment {

    private List<LanvavioVideo> videos;
    private SuperExoplayer videoView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Styling needs a window, so it is skipped when there is none. The transparent background
        // and bottom gravity put the list at the screen's bottom edge without the default dialog
        // frame.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
        View view = inflater.inflate(R.layout.frg_solution, container);
        ListView list = view.findViewById(R.id.list);
        TextView cancel = view.findViewById(R.id.cancel);
        // Each row maps its "video" value to R.id.text in item_solution, one row per video in list
        // order. Row position i is therefore also the index into videos.
        List<Map<String, Object>> item = new ArrayList<>();
        // setVideos must be called before showing; a restored sheet has no list and shows no items.
        if (videos != null) {
            for (int i = 0; i < videos.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("video", videos.get(i).key);
                item.add(map);
            }
        }
        SimpleAdapter adapter = new SimpleAdapter(getContext(), item, R.layout.item_solution, new String[]{"video"}, new int[]{R.id.text});
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (videoView != null) {
                    long currentPosition = videoView.getPlayer().getCurrentPosition();
                    LanvavioVideo video = videos.get(i);
                    videoView.setVideoURI(Uri.parse(video.url));
                    videoView.setCurrentVideo(i);
                }
                dismiss();
            }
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
        // Full width, with the height wrapped to the list.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }


    public void setVideos(List<LanvavioVideo> videos) {
        this.videos = videos;
    }

    /**
     * The player whose stream a row click switches. showSheet sets it together with setVideos
     * before showing.
     */
    public void setVideoView(SuperExoplayer videoView) {
        this.videoView = videoView;
    }
}
