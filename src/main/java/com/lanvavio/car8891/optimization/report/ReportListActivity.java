/*
 * Paged list of the user's reports, as buyer or seller. Each pull from the end, reload event or
 * first start fetches a token and then asks ReportListViewModel for the next page. The view model
 * appends that page to its observable list and reports back through the IViewLoadResult methods,
 * which clear the loading block and stop the refresh indicator. Tapping contact on a row routes
 * through contact, which aims the phone and chat listeners at that item before showing a
 * two-option chooser.
 */
package com.lanvavio.car8891.optimization.report;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.lanvavio.car8891.databinding.ActivityManageReportBinding;
import com.lanvavio.car8891.optimization.booking.PhoneOnClickListener;
import com.lanvavio.car8891.optimization.booking.YXOnClickListener;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.base.IViewLoadResult;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.loading.DefaultBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.widget.MultipleChooser;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.ReportItemEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.LoginBackEvent;
import com.lanvavio.car8891.optimization.member.ReloadEvent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportListActivity extends BaseActivity
        implements IViewLoadResult<Void>, IContactOperation {
    private ActivityManageReportBinding mBinding;
    private ReportListViewModel mVM;
    private ViewBlock mViewBlock;
    private UserLoginUtil mUserLoginUtil;
    private ExceptionHandler mExceptionHandler;
    private YXOnClickListener mYXListener;
    private MultipleChooser mChooser;
    private PhoneOnClickListener mPhoneListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets ARouter fill any injected fields from the intent before the layout is bound.
        ARouter.getInstance().inject(this);
        mBinding = DataBindingUtil.setContentView(this, 2131558481);
        mVM = new ReportListViewModel();
        mBinding.setViewModel(mVM);
        mBinding.setContactOp(this);
        // Loading and failure states are drawn over the list view.
        mViewBlock = new ViewBlock(new DefaultBlockHandler(mBinding.listView));
        // A centered text view fills the list when it has no items.
        TextView emptyView = new TextView(this);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("\u66ab\u7121\u6578\u64da");
        emptyView.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        mBinding.listView.getRefreshableView().setEmptyView(emptyView);

        // When the extra is present, it is parsed as a URI and its role query parameter decides
        // the role. For example, role=seller gives true, while role=buyer or no parameter gives
        // false. This must be set before the first getData, because getList picks the role code
        // from it.
        if (getIntent().getStringExtra("NTeRQWvye18AkPd6G") != null) {
            mVM.mIsSeller = "seller".equals(Uri.parse(getIntent().getStringExtra("NTeRQWvye18AkPd6G")).getQueryParameter("role"));
        } else {
            mVM.mIsSeller = getIntent().getBooleanExtra("KEY_IS_SELLER", false);
        }

        mVM.setViewLoadListener(this);

        // Requests CALL_PHONE with request code 1 when the phone listener asks for permission.
        mPhoneListener = new PhoneOnClickListener() {
            @Override
            public void requestPermission() {
                ActivityCompat.requestPermissions(ReportListActivity.this, new String[]{Manifest.permission.CALL_PHONE},
                        1);
            }
        };

        mYXListener = new YXOnClickListener(this);

        // Items and listeners are matched by position: the first item uses the phone listener and
        // the second uses the chat listener.
        mChooser = new MultipleChooser();
        mChooser.setItems(new String[]{"\u96fb\u8a71", "\u7dda\u4e0a\u806f\u7d61"});
        mChooser.setOnClickListeners(new View.OnClickListener[]{mPhoneListener, mYXListener});

        // Pulling from the end loads the next page, because getList offsets by the current item
        // count and appends.
        mBinding.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mBinding.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });

        mUserLoginUtil = new UserLoginUtil(this);
        mExceptionHandler = new ExceptionHandler(this);

        getData();
    }

    @Override
    public void contact(ReportItemEntity entity) {
        mPhoneListener.setPhone(entity.getPhone());
        mYXListener.setXYId(entity.getIm_target() + "");
        mYXListener.setName(entity.getName());
        mChooser.show(getSupportFragmentManager(), "call_chooser");
    }

    private void getData() {
        // Loading shows before the token request. If the token request fails, a log is written
        // and the failure is shown.
        mViewBlock.blockLoading();
        // Each call fetches the page after the items already loaded.
        mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mVM.getList(token);
                } catch (OperationCanceledException
                        | IOException
                        | AuthenticatorException e) {
                    e.printStackTrace();
                    // onViewFail ignores its argument and shows fixed text.
                    onViewFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Stops the pull indicator in every outcome, so another pull can start.
     */
    @Override
    public void onViewSuccess(Void v) {
        mViewBlock.blockSuccess();
        mBinding.listView.onRefreshComplete();
    }

    @Override
    public void onViewFail(String errorString) {
        mViewBlock.blockFail("\u7db2\u7d61\u7570\u5e38");
        mBinding.listView.onRefreshComplete();
    }

    @Override
    public void onViewError(ErrorEntity errorEntity) {
        // Shows the error message in the block and also passes the error to the handler.
        mViewBlock.blockFail(errorEntity.getError().getMessage());
        mExceptionHandler.handleError(errorEntity.getError());
        mBinding.listView.onRefreshComplete();
    }

    /**
     * Events are handled only between onStart and onStop. Sticky events posted while stopped are
     * delivered when the activity registers again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The list is not cleared, so this fetches the page after the current items. The sticky event
     * is removed so it does not fire again on the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReloadEvent event) {
        getData();
        EventBus.getDefault().removeStickyEvent(ReloadEvent.class);
    }

    /**
     * Closes this screen and clears the sticky event so it is handled once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginBackEvent(LoginBackEvent event) {
        finish();
        EventBus.getDefault().removeStickyEvent(LoginBackEvent.class);
    }

}
