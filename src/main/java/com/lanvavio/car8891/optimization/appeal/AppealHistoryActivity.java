/*
 * Shows the user's appeal records as a paged list, with links to file a new appeal and to open any
 * record's detail. getData first asks UserLoginUtil for an auth token through an AccountManager
 * callback. It then calls AppealModel.appealHistory for the current page, asking for 10 records.
 * The listener parses the JSON, appends rows to the shared data list, and builds the adapter on
 * the first non-empty response; after that, the XRecyclerView load-more callback calls getData
 * again. EventBus registration lasts from onStart to onStop, so a sticky LoginBackEvent can close
 * the screen.
 */
package com.lanvavio.car8891.optimization.appeal;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.AppealHistoryBean;
import com.lanvavio.car8891.optimization.data.entity.AppealHistoryJsonBean;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.AppealModel;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.LoginBackEvent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.R;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申诉记录界面
 */
public class AppealHistoryActivity extends BaseActivity implements AppealHistoryAdapter.ToDetail {
    private XRecyclerView recyclerView;
    private AppealHistoryAdapter adapter;
    /**
     * The same list object is handed to the adapter, so rows appended here are read by the adapter
     * directly, and only an insert notification is needed.
     */
    private List<AppealHistoryBean> data;
    /**
     * One-based page number sent with the next request; it advances only after a response that
     * held rows.
     */
    private int page = 1;
    private UserLoginUtil userLoginUtil;
    private TextView none;
    private AppealModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_appeal_history);
        data = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        none = findViewById(R.id.none);
        // Converts 19dp to pixels for the current screen density, for example 38 pixels at density
        // 2.0; the cast to int drops any fraction.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds space only below each row, with none at the top or sides.
                outRect.set(0, 0, 0, gap);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off, so only load-more at the bottom of the list fetches further
        // pages; onRefresh is left empty.
        recyclerView.setPullRefreshEnabled(false);
        userLoginUtil = new UserLoginUtil(this);
        model = new AppealModel();
        // The first request goes out with page still at 1.
        getData();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appeal:
                Intent intent = new Intent(this, AppealActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getData() {
        ResultListener resultListener = new ResultListener(this, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String result) {
                // A response can arrive after the screen has started closing; in that case no
                // views are touched.
                if (!AppealHistoryActivity.this.isFinishing()) {
                    AppealHistoryJsonBean appeal = JsonUtil.fromJson(result, new TypeToken<AppealHistoryJsonBean>() {
                    }.getType());
                    // Size before appending, which is the index where the new rows start. For
                    // example, with 10 rows shown and 10 more received, the insert starts at
                    // position 10.
                    int old = data.size();
                    for (int i = 0; i < appeal.getData().getList().size(); i++) {
                        AppealHistoryJsonBean.DataBean.ListBean bean = appeal.getData().getList().get(i);
                        // A replyStatus of 0 becomes 未回復 and any other value becomes 已回復; the
                        // adapter compares this exact text to pick the status colour.
                        AppealHistoryBean historyBean = new AppealHistoryBean(bean.getQuestionDate(), bean.getQuestionType(), bean.getReplyStatus() == 0 ? "未回復" : "已回復", bean.getId());
                        data.add(historyBean);
                    }
                    // A null adapter means this is the first successful response.
                    if (adapter == null) {
                        // An empty first page shows the "none" view, hides the list and returns
                        // before the page counter and loadMoreComplete steps below.
                        if (data.size() == 0) {
                            none.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            return;
                        } else {
                            adapter = new AppealHistoryAdapter(AppealHistoryActivity.this, data);
                            recyclerView.setAdapter(adapter);
                            adapter.setToDetail(AppealHistoryActivity.this);
                            // The load-more listener is attached only once the adapter exists, so
                            // later pages are requested only after a non-empty first page.
                            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {

                                }

                                @Override
                                public void onLoadMore() {
                                    getData();
                                }
                            });
                        }
                    } else {
                        // Notifies only when rows were actually added; an empty later page leaves
                        // the list unchanged.
                        if (old < data.size()) {
                            recyclerView.notifyItemInserted(data, old);
                        }
                    }
                    // An empty response leaves page unchanged, so the next load-more asks for the
                    // same page number again.
                    if (appeal.getData().getList().size() > 0) {
                        page++;
                    }
                    // Ends the XRecyclerView loading state so that a further load-more can fire.
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onResultFailure() {
                // Failure and error both end the loading state, leaving page unchanged so a retry
                // asks for the same page.
                recyclerView.loadMoreComplete();
            }

            @Override
            public void onResultError(ErrorEntity error) {
                recyclerView.loadMoreComplete();
            }
        });

        // A token is requested on every call, and the list request is sent only from inside this
        // callback once the token arrives.
        userLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    // getResult throws the three exceptions caught below; in each case the stack
                    // trace is printed and no list request is made.
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    // Page and page size are sent as strings, for example "3" and "10" for the
                    // third page.
                    model.appealHistory(token, page + "", "10", resultListener);
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void toDetail(String questionId) {
        Intent intent = new Intent(this, AppealDetailActivity.class);
        intent.putExtra("id", questionId);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so events are delivered only while the
        // screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With sticky set, a LoginBackEvent posted before registration is still delivered on register.
     * The handler then removes the sticky event, so later subscribers do not receive it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginBackEvent(LoginBackEvent event) {
        finish();
        EventBus.getDefault().removeStickyEvent(LoginBackEvent.class);
    }
}
