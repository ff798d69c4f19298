/*
 * Shows a paged article list for the kind id and title passed in the intent. path holds the URL of
 * the next page to request: the first page URL is built from a fixed base plus kindId, and each
 * successful response replaces path with the paging value it returns. The items from each page are
 * appended to the shared data list, which the adapter holds by reference, so notifyDataSetChanged
 * shows them. When path becomes empty, scrolling to the end stops the load-more indicator and
 * makes no request.
 */
package com.lanvavio.car8891.view.ui.article;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.NewCarRestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends AppCompatActivity {

    /**
     * The adapter receives this exact list instance, so it has to be changed in place and never
     * reassigned.
     */
    List<ArticlesEntity.DataBean.ArticlesBean> data = new ArrayList<>();
    XRecyclerView recyclerView;
    /**
     * An empty or null value means there are no further pages to load.
     */
    String path;
    String kindId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        kindId = getIntent().getStringExtra("kindId");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        recyclerView = findViewById(R.id.article_list);
        // Pull-to-refresh is turned off, which is why onRefresh is left empty.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                if (TextUtils.isEmpty(path)) {
                    recyclerView.loadMoreComplete();
                } else {
                    getData();
                }
            }
        });
        recyclerView.setAdapter(new ArticleAdapter(data, this));
        // Assigned after the adapter is set, and getData reads it straight away for the first
        // request.
        path = "https://c.carsite.example/api/v3/article?api=2.9.28&kindId=" + kindId;
        getData();
    }

    private void getData() {
        HttpResponseHandler handlerCarSimpleList = new HttpResponseHandler() {
            @Override
            public void onStarting() {
            }

            @Override
            public void onSuccess(String result) {
                ArticlesEntity resultBean = JsonUtil.fromJson(result, new TypeToken<ArticlesEntity>() {
                }.getType());
                // path is replaced before the items are appended, so the next onLoadMore requests
                // the page named by the response; an empty paging value ends loading.
                path = resultBean.getData().getPaging();
                // Appends rather than replaces, so each page's items accumulate below the earlier
                // ones.
                data.addAll(resultBean.getData().getList());
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.loadMoreComplete();
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                // Only ends the loading indicator; path is left unchanged, so the next load-more
                // retries the same page.
                recyclerView.loadMoreComplete();

            }

            @Override
            public void onFailure(String error, Throwable e) {
                recyclerView.loadMoreComplete();
            }
        };
        // The request is queued asynchronously, and the data and path are updated only inside the
        // handler's callbacks.
        NewCarRestClient.getInstance().getApiService().getCarDetailGTM(path)
                .enqueue(handlerCarSimpleList);
    }


}
