/*
 * Shows a fixed two-row placeholder list that plays a Piccolo skeleton animation on both the image
 * and text views of each row. Every bind also calls dispatch on the adapter's LoadMoreDispatcher,
 * so objects reached through getLoadMoreDispatcher learn each time a placeholder row is bound. The
 * dispatcher is created once in the constructor and kept for the adapter's life.
 */
package com.lanvavio.car8891.optimization.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;
import com.lm.piccolo.Piccolo;
import com.lm.piccolo.view.PiccoloLayout;

class VideoMoreAdapter extends RecyclerView.Adapter<VideoMoreAdapter.VH> {
    LoadMoreDispatcher dispatcher;

    public VideoMoreAdapter() {
        dispatcher = new LoadMoreDispatcher();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(2131558910, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Piccolo.createForView(holder.image).visible(true).play();
        Piccolo.createForView(holder.text).visible(true).play();
        dispatcher.dispatch();
    }

    public LoadMoreDispatcher getLoadMoreDispatcher() {
        return dispatcher;
    }

    @Override
    public int getItemCount() {
        // The count is always two placeholder rows, independent of any data.
        return 2;
    }

    static class VH extends RecyclerView.ViewHolder {
        PiccoloLayout image;
        PiccoloLayout text;

        public VH(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);

        }
    }
}
