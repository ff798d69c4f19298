package com.lanvavio.car8891.optimization.video;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ActVideoRecBinding;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.data.entity.VideoRecEntity;

// Video landing page (tc://8891/video/landPage?item_id=): pushed videos, paged, the given car first.
public class VideoRecActivity extends BaseActivity {
    private VideoRecEntity.DataBean.ListBean itemBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActVideoRecBinding binding = DataBindingUtil.setContentView(this, R.layout.act_video_rec);
        binding.back.setOnClickListener(v -> finish());
        String itemId = getIntent().getStringExtra("item_id");
        if (itemId == null && getIntent().getData() != null) {
            itemId = getIntent().getData().getQueryParameter("item_id");
        }
        final String topItemId = itemId;
        VideoRecVM vm = new VideoRecVM(getApplication());
        VideoRecAdapter adapter = new VideoRecAdapter();
        // Play in portrait: the tapped video plays, the others stop (VideoRecAdapter binds each by its playing flag).
        adapter.addChildListener(R.id.play, (v, position, resId) -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).playing = i == position;
            }
            adapter.notifyDataSetChanged();
        });
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    vm.getData(topItemId, true);
                }
            }
        });
        vm.data.observe(this, adapter::setData);
        vm.getData(topItemId, false);
    }

    public void setItemBean(VideoRecEntity.DataBean.ListBean itemBean) {
        this.itemBean = itemBean;
    }
}
