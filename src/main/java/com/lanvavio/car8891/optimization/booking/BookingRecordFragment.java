/*
 * Lists booking records for one role and list type, both set by the hosting activity before the
 * fragment is created. onCreate injects the presenter and builds the adapter flags; onCreateView
 * sets up the list and starts the first load. Every server call first fetches an auth token
 * through UserLoginUtil, then calls BookingRecordPresenter, which answers through the
 * IBookingRecordView methods here. Row actions from the adapter store the chosen record and reason
 * in fields that updateBooking reads later, and Observer updates either patch a row's status text
 * or reload the list.
 */
package com.lanvavio.car8891.optimization.booking;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.BaseFragment;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.widget.MultipleChooser;
import com.lanvavio.car8891.optimization.data.entity.BookingRecordEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.report.ReportActivity;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class BookingRecordFragment extends BaseFragment implements IBookingRecordOperation, IBookingRecordView, Observer {
    @Inject
    BookingRecordPresenter mPresenter;

    private List<BookingRecordEntity.Record> mData;
    private BookingListAdapter mAdapter;
    private PullToRefreshListView mListRecords;
    /**
     * True from the moment a load is sent until addItem, completeLoadMore or onError; getData and
     * the pull listener skip while it is set.
     */
    private boolean mRefreshing;

    private UserLoginUtil mUserLoginUtil;
    /**
     * Holds 1 to 3, set by setType; sent to the server and mixed into the adapter flags.
     */
    private int type;
    /**
     * Holds 1 for buyer or 2 for seller, as set by the hosting activity.
     */
    private int role;
    private int mPage = 1;
    /**
     * Page size sent with every load.
     */
    private int mLimit = 10;
    private ExceptionHandler mExceptionHandler;
    private YXOnClickListener mYXClickListener;
    private PhoneOnClickListener mPhoneClickListener;
    private MultipleChooser mChooser;
    /**
     * Target of the pending agree, reject or cancel action, with its reason; updateBooking reads
     * both when its token arrives.
     */
    private BookingRecordEntity.Record mRecord;
    private String mReason;
    private View mView;

    public BookingRecordFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CarApplication application = (CarApplication) getActivity().getApplication();
        // Builds the injector with this fragment as the view, which sets mPresenter; this must run
        // before any getData call.
        DaggerBookingRecordComponent.builder().appComponent(application.getAppComponent()).bookingRecordModule(new BookingRecordModule(this)).build().inject(this);
        // adapter flags: role (buyer 0, seller 8) combined with the list type
        int operation;
        if (role == 1) {
            operation = 0;
        } else {
            operation = 8;
        }

        // Type 1 adds 4, type 2 adds 2, type 3 adds 1, and any other type adds nothing; a seller
        // on type 2 gets 8 | 2 = 10.
        if (type == 1) {
            operation = operation | 4;
        } else if (type == 2) {
            operation = operation | 2;
        } else if (type == 3) {
            operation = operation | 1;
        }

        mData = new ArrayList<>();
        mAdapter = new BookingListAdapter(getContext(), mData, operation);
        mAdapter.setBookingOperation(this);
        mExceptionHandler = new ExceptionHandler(getContext());
        mChooser = new MultipleChooser();
        mPhoneClickListener = new PhoneOnClickListener() {
            @Override
            public void requestPermission() {
                BookingRecordFragment.this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        };
        mYXClickListener = new YXOnClickListener(getContext());
        // Chooser item order matches the listener order: index 0 calls by phone and index 1 opens
        // the online contact.
        mChooser.setItems(new String[]{"電話", "線上聯絡"});
        mChooser.setOnClickListeners(new View.OnClickListener[]{mPhoneClickListener, mYXClickListener});
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_record, container, false);
        // A view is inflated on every call, but only the first one is set up and kept; later calls
        // return that cached view, so setup and the first load happen only once per fragment.
        if (mView == null) {
            mListRecords = view.findViewById(R.id.lv_bookingRecord_listDays);
            // Pulling works only from the list's end, which serves as load more.
            mListRecords.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

            textView.setGravity(Gravity.CENTER);
            textView.setText("暫無數據");
            textView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            mListRecords.setEmptyView(textView);

            mUserLoginUtil = new UserLoginUtil(getContext());
            mListRecords.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (!mRefreshing) {
                        getData(true);
                    }
                }
            });
            mListRecords.setAdapter(mAdapter);

            // The first load replaces the list rather than appending to it.
            getData(false);
            mView = view;
        }
        return mView;
    }

    @Override
    public void addItem(List<BookingRecordEntity.Record> list) {
        // Appends a page and ends the busy state; the pull indicator itself is reset only by
        // completeLoadMore.
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshing = false;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onError(ErrorEntity entity) {
        mRefreshing = false;
        // Clears the busy flag so the next pull can load again.
        mExceptionHandler.handleError(entity.getError());
    }

    @Override
    public void toast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void removeItem(String status, BookingRecordEntity.Record record) {
        // Removes the first record equal to this one; nothing changes if it is not in the list.
        mData.remove(record);
        mAdapter.notifyDataSetChanged();
        BookingMessage message = new BookingMessage();
        message.setId(record.getBookingId());
        message.setAgree("3".equals(status));
    }

    @Override
    public void completeLoadMore() {
        // Ends the pull indicator as well as the busy flag, unlike addItem.
        mListRecords.onRefreshComplete();
        mRefreshing = false;
    }

    @Override
    public void navigateToReport(String reportId) {
        Intent intent = new Intent(getContext(), ReportActivity.class);
        intent.putExtra("KEY_ITEM_ID", reportId);
        startActivity(intent);
    }

    private void getData(final boolean loadMore) {
        // A load already in flight wins; this call is dropped rather than queued.
        if (mRefreshing) {
            return;
        }
        mUserLoginUtil.getAuthToken(getActivity(), new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    // The busy flag is set only after the token arrives, just before the request.
                    mRefreshing = true;
                    // A fresh load clears the list first, so the offset below drops to 0.
                    if (!loadMore) {
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    // The current row count is the offset: with 10 rows loaded and mLimit 10, the
                    // next page asks for 10 more from offset 10.
                    mPresenter.getData(loadMore, token, String.valueOf(role), String.valueOf(type), String.valueOf(mData.size()), String.valueOf(mLimit));
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                    // On token failure the pull indicator and busy flag are reset so the user can
                    // try again.
                    completeLoadMore();
                    toast("載入失敗，請稍後再試");
                }
            }
        });
    }

    @Override
    public void rejectBooking(BookingRecordEntity.Record record) {
        mRecord = record;
        final EditText editText = new EditText(getContext());
        new AlertDialog.Builder(getContext()).setTitle("拒絕預約").setView(editText).setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mReason = editText.getText().toString();
                if (TextUtils.isEmpty(mReason)) {
                    Toast.makeText(getContext(), "請填寫拒絕原因", Toast.LENGTH_LONG).show();
                } else {
                    updateBooking("2");
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling clears the pending action so that no stale record or reason is left
                // behind.
                mRecord = null;
                mReason = null;
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void agreeBooking(BookingRecordEntity.Record record) {
        mRecord = record;
        mReason = null;
        updateBooking("3");
    }

    @Override
    public void cancelBooking(BookingRecordEntity.Record record) {
        mRecord = record;
        final EditText editText = new EditText(getContext());
        new AlertDialog.Builder(getContext()).setTitle("取消預約").setView(editText).setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mReason = editText.getText().toString();
                if (TextUtils.isEmpty(mReason)) {
                    Toast.makeText(getContext(), "請填寫取消原因", Toast.LENGTH_LONG).show();
                } else {
                    updateBooking("1");
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mRecord = null;
                mReason = null;
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void contact(String phone, String xyuid, String nickname) {
        // Both listeners get their targets before the chooser opens, so either choice uses this
        // contact.
        mPhoneClickListener.setPhone(phone);
        mYXClickListener.setXYId(xyuid);
        mYXClickListener.setName(nickname);
        mChooser.show(getChildFragmentManager(), "call_chooser");
    }

    @Override
    public void report(final String itemId) {
        mUserLoginUtil.getAuthToken(getActivity(), new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mPresenter.canReport(token, itemId);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                    toast("操作失敗，請稍後再試");
                }
            }
        });
    }

    /**
     * mRecord and mReason are read when the token callback runs, not when this method is called,
     * so they must still hold the chosen action at that point.
     */
    private void updateBooking(final String status) {
        mUserLoginUtil.getAuthToken(getActivity(), new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mPresenter.updateBooking(token, mRecord, status, mReason);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                    toast("操作失敗，請稍後再試");
                }
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        // A BookingMessage patches the status text of the first row with the same booking id; for
        // a buyer an agreed booking gets an empty text, and for a seller the text says agreed or
        // rejected.
        if (arg instanceof BookingMessage) {
            BookingMessage message = (BookingMessage) arg;
            String statusMsg = "";
            if (role == 1) {
                if (!message.getAgree()) {
                    statusMsg = "買家已取消";
                }
            } else {
                if (message.getAgree()) {
                    statusMsg = "賣家已同意";
                } else {
                    statusMsg = "賣家已拒絕";
                }
            }
            for (BookingRecordEntity.Record data : mData) {
                if (message.getId().equals(data.getBookingId())) {
                    data.setStatusMsg(statusMsg);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // Any other argument reloads only when it equals type as an Integer: Integer 2 reloads
            // the type 2 list, while Long 2 or a String does not.
            if (arg.equals(type)) {
                getData(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void navigateUp(Intent intent) {
    }
}
