/*
 * Shows entries from the getTCList response as TcqEntity rows in TCAdapter. onCreate wires the
 * back button, the list and the divider, then calls getData. getData obtains an auth token through
 * UserLoginUtil and only then enqueues the request, forwarding each HttpResponseHandler callback
 * to the matching ResultListener method. On success every ListBean becomes one appended row, and
 * an empty result reveals noLayout instead of redrawing. Token errors are only printed, so no
 * listener method runs for them.
 */
package com.lanvavio.car8891.optimization.member;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.TCJsonEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TCActivity extends BaseActivity {
    RecyclerView recyclerView;
    View noLayout;
    /**
     * Shared by reference with TCAdapter, so rows added here appear once notifyDataSetChanged
     * runs.
     */
    List<TcqEntity> list = new ArrayList<>();
    UserLoginUtil userLoginUtil;
    ViewBlock viewBlock;

    /**
     * Holds the "from" intent extra, copied in by TCActivity$$ARouter$$Autowired.inject;
     * "openItem" sends every row's button down the from == 1 path in TCAdapter.
     */
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tc);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noLayout = findViewById(R.id.layout_no);
        TCAdapter tcAdapter = new TCAdapter(this, list);
        recyclerView.setAdapter(tcAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getDrawable(R.drawable.shape_device_line));
        recyclerView.addItemDecoration(itemDecoration);

        userLoginUtil = new UserLoginUtil(this);
        getData();
    }

    void getData() {
        // The failure and error callbacks are empty, so on those outcomes the list and noLayout
        // stay as they were.
        final ResultListener resultListener = new ResultListener(this, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {
                if (viewBlock != null) {
                    viewBlock.blockLoading();
                }
            }

            @Override
            public void onResultSuccess(String data) {

                // A finishing activity drops the response so that its views are not touched.
                if (isFinishing()) {
                    return;
                }

                TCJsonEntity json = JsonUtil.fromJson(data, new TypeToken<TCJsonEntity>() {
                }.getType());

                for (TCJsonEntity.DataBean.ListBean listBean : json.getData().getList()) {
                    // Arguments follow TcqEntity's order: deadline text, used flag, num, remain,
                    // from. used is true when posted is nonzero, and remain is itemCount minus
                    // posted, e.g. 5 and 2 give "3". The deadline ends with leftDays in
                    // parentheses, e.g. "(12)", and num holds the entry's name.
                    TcqEntity tcqEntity = new TcqEntity("有效期至" + listBean.getExpireTime() + "(" + listBean.getLeftDays() + ")", listBean.getPosted() != 0, listBean.getName(), (listBean.getItemCount() - listBean.getPosted()) + "", "openItem".equals(from) ? 1 : 0);
                    list.add(tcqEntity);
                }

                // An empty list shows noLayout; otherwise the adapter redraws, and the null check
                // guards only the redraw.
                if (list.size() == 0) {
                    noLayout.setVisibility(View.VISIBLE);
                } else if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }
        });

        // The request waits for the token; its onStarting then drives onResultStart, which blocks
        // the view only when viewBlock is set.
        userLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    String authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);

                    RestClient.getInstance().getApiService().getTCList(authToken).enqueue(new HttpResponseHandler() {
                        @Override
                        public void onStarting() {
                            resultListener.onResultStart();
                        }

                        @Override
                        public void onError(ErrorEntity errorEntity) {
                            resultListener.onResultError(errorEntity);
                        }

                        @Override
                        public void onSuccess(String data) {
                            resultListener.onResultSuccess(data);
                        }

                        @Override
                        public void onFailure(String message, Throwable error) {
                            resultListener.onResultFailure();
                        }
                    });
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Finishes the screen when the result for request code 5 is anything but RESULT_OK; other
        // codes, and OK for code 5, leave it open.
        if (requestCode == 5 && resultCode != RESULT_OK) {
            finish();
        }

    }
}
