/*
 * Shows stored notifications newest first, ten at a time. The first page loads in onCreate, and
 * each further page loads on load-more, using the smallest _id shown so far as the paging key. The
 * list is shared by reference with NotificationAdapter, so the changes made here are what the
 * adapter shows. A tip view stays visible while notifications are turned off for the app, and the
 * enable button opens the app's settings page.
 */
package com.lanvavio.car8891.optimization.subscribe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.loading.DefaultBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity {

    private NotificationDao notificationDao;

    private List<GotNotification> data;
    private XRecyclerView recyclerView;
    private View tip;

    private NotificationAdapter adapter;
    private ViewBlock viewBlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBlock = new ViewBlock(new DefaultBlockHandler(recyclerView));

        notificationDao = AppDatabase.getInstance(getApplication()).notificationDao();
        data = new ArrayList<>();
        // Integer.MAX_VALUE is the DAO's marker for no upper bound, which gives the newest ten
        // rows.
        data.addAll(notificationDao.getTen(Integer.MAX_VALUE));

        adapter = new NotificationAdapter(NotificationActivity.this, data);

        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // With nothing loaded there is no key to page from, so the load-more state is
                // simply ended.
                if (data.size() == 0) {
                    recyclerView.loadMoreComplete();
                    return;
                }
                // Rows arrive in descending _id order, so the last item holds the smallest id, and
                // the next page is up to ten rows below it.
                int _id = data.get(data.size() - 1)._id;
                List<GotNotification> list = notificationDao.getTen(_id);
                if (null != list && list.size() > 0) {
                    // The old size is the index of the first new row.
                    int size = data.size();
                    data.addAll(list);
                    recyclerView.notifyItemInserted(data, size);
                }
                // Called on every path, so the loading state ends even when no rows come back.
                recyclerView.loadMoreComplete();
            }
        });

        // An empty first page shows the block's failure state with the 暫無信息 message instead of the
        // list.
        if (data.size() == 0) {
            viewBlock.blockLoading();
            viewBlock.blockFail("暫無信息");
        }

        tip = findViewById(R.id.tip);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked in onStart rather than in onCreate, so the tip updates when the user comes back
        // from the settings screen.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            tip.setVisibility(View.GONE);
        } else {
            tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear:
                // The list is emptied first, so later load-more calls find it empty and stop. The
                // table rows are then deleted as well.
                data.clear();
                adapter.notifyDataSetChanged();
                notificationDao.clear();
                break;
            case R.id.enable:
                // Opens the system app-details screen for this package.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                break;
        }
    }
}
