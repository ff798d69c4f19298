/*
 * Shows one tab of the user's festival bookings, picked by the int `type`, in a load-more list fed
 * by `FBInfoViewModel`. `onCreateView` sets up the list, the button listeners for each row and the
 * empty state, then loads page one if `invalidate` is set. `refresh` reloads at once when the
 * fragment is added, or otherwise sets `invalidate` so the next `onCreateView` loads. Row buttons
 * open the car page, edit or cancel dialogs, chat, the dialer, a camera-gated QR scanner or a
 * prize page, depending on `type`. Sticky `SiteEvent`s arriving between `onStart` and `onStop`
 * open a web page for result. An OK result from that page refreshes this tab and the host
 * activity, which must implement `IRefreshable`.
 */
package com.lanvavio.car8891.optimization.festival;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.databinding.FrgBookedInfoBinding;
import com.lanvavio.car8891.im.ChatActivity;
import com.lanvavio.car8891.im.HyUtil;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.login.LoginActivity2;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.facebook.R;
import com.google.android.material.snackbar.Snackbar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FBInfoFragment extends Fragment {
    private FrgBookedInfoBinding binding;
    private FBInfoAdapter adapter;
    private FBInfoViewModel viewModel;
    private UserLoginUtil userLoginUtil;
    private ViewBlock block;
    /**
     * Starts true so the first `onCreateView` loads data; `refresh` sets it again when the
     * fragment is not added.
     */
    private boolean invalidate = true;
    /**
     * Sent to the server as the status parameter, and picks the behaviour of the shared row
     * button: 1 scans or shows the expired dialog, 2 opens the prize page, 3 opens the edit
     * dialog.
     */
    private int type;
    /**
     * Index into the adapter data of the row whose button was last pressed in tab 1; -1 until
     * then.
     */
    private int clickPos = -1;

    public FBInfoFragment() {
    }

    /**
     * Also stores `type` in the arguments, so a fragment rebuilt through the no-arg constructor
     * gets it back in `onCreateView`.
     */
    public FBInfoFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    /**
     * When not added, the load is deferred through `invalidate` rather than run, and happens on
     * the next view creation.
     */
    public void refresh() {
        if (isAdded()) {
            viewModel.getData(type, false);
            block.blockLoading();
        } else {
            invalidate = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built directly rather than through a provider, so this view model belongs to this
        // fragment instance alone.
        viewModel = new FBInfoViewModel(getActivity().getApplication());
        userLoginUtil = new UserLoginUtil(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in `onStop` limits `SiteEvent` handling to the
        // started state; a sticky event posted earlier is delivered as soon as registration
        // happens.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void openSite(SiteEvent event) {
        Intent intent = new Intent(getContext(), GoodsTopActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("membercentre_goodstopapi", event.url);
        intent.putExtra("bundle", mBundle);
        startActivityForResult(intent, 1);
        // Removing the sticky event stops the same page from reopening on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131558694, null);
        // A value in the arguments wins; the field is only the fallback.
        type = getArguments().getInt("type", type);
        binding = DataBindingUtil.bind(rootView);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Converts 14dp to pixels; on a display with density 3.0 this gives 42px.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        binding.list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row from adapter position 1 onward gets the gap above it; position 0 gets
                // none.
                if (parent.getChildAdapterPosition(view) >= 1) {
                    outRect.top = space;
                }
            }
        });
        binding.list.setLoadingMoreEnabled(true);
        // Pull-to-refresh is off, so the only list-driven load is load-more, which asks for the
        // next page.
        binding.list.setPullRefreshEnabled(false);
        binding.list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                viewModel.getData(type, true);
            }
        });


        adapter = new FBInfoAdapter(type);
        adapter.addChildListener(2131362093, (view, position, itemId) -> {
            // Like the other row handlers, this subtracts one from the reported position to index
            // the adapter data.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/auto/detail?id=" + adapter.getData().get(position-1).getItemId())));
        });
        // 修改 按鈕
        adapter.addChildListener(2131362238, (view, position, itemId) -> {
            FBDialog.show(FBInfoFragment.this, "" + adapter.getData().get(position-1).getItemId(), "" + adapter.getData().get(position-1).getId(), (IRefreshable) getActivity());
        });
        // 取消 按鈕
        adapter.addChildListener(2131362088, (view, position, itemId) -> {
            // The cancel dialog needs the reasons taken from an earlier successful load; until
            // they arrive, the tap does nothing.
            if (viewModel.cancelData.getValue() != null) {
                FBCancelDialog.show(FBInfoFragment.this, viewModel.cancelData.getValue(), "" + adapter.getData().get(position-1).getId(), (IRefreshable) getActivity());
            }
        });
        // 在線聯絡
        MySharedPreferenceWrapper preferenceWrapper = new MySharedPreferenceWrapper(getContext());
        adapter.addChildListener(2131362786, (view, position, itemId) -> {
            // A null token result leads to the login screen. A token opens chat with the IM token,
            // the auth token and the row's target id and name. Any exception is only printed.
            userLoginUtil.getAuthToken(future -> {
                try {
                    String authToken = null;
                    if (future.getResult() != null) {
                        authToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                        Intent intent = new Intent(getContext(), ChatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("token", "" + HyUtil.getInstance().getToken());
                        bundle.putString("yw_token", "" + authToken);
                        bundle.putString("target_uid", "" + adapter.getData().get(position-1).getImTarget());
                        bundle.putString("target_name", "" + adapter.getData().get(position-1).getImName());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        GaTimeStat.gaEvent("21購車節-我的預約", "在線聯絡", preferenceWrapper.getRole() + "-" + preferenceWrapper.getMId());
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity2.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
        // 電話聯絡
        adapter.addChildListener(2131363573, (view, position, itemId) -> {
            String phoneNumber = adapter.getData().get(position-1).getMobile();
            Uri uri = Uri.parse("tel:" + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            // The dial intent is started in both branches; when no activity resolves it, the start
            // runs inside a try so the failure is printed.
            int size = getActivity().getPackageManager().queryIntentActivities(intent, 0).size();
            if (size > 0) {
                startActivity(intent);
            } else {
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            GaTimeStat.gaEvent("21購車節-我的預約", "電話聯絡", preferenceWrapper.getRole() + "-" + preferenceWrapper.getMId());
        });
        // tab1到店抽獎
        adapter.addChildListener(2131362030, (view, position, itemId) -> {
            // This one button id is shared by all tabs, and `type` decides its action.
            if (type == 1) {
                clickPos = position - 1;
                // Bookings flagged expired (1) show the dialog with the booking id; any other
                // value goes to the camera-gated scanner.
                if (adapter.getData().get(clickPos).getIsExpired() == 1) {
                    FbActionSDialog.show(FBInfoFragment.this, "" + adapter.getData().get(clickPos).getId());
                } else {
                    startQRScanner();
                }
                GaTimeStat.gaEvent("21購車節-我的預約", "到店抽獎", preferenceWrapper.getRole() + "-" + preferenceWrapper.getMId());
            } else if (type == 2) {
                GoodsTopActivity.startActivity(FBInfoFragment.this.getContext() , adapter.getData().get(position-1).getPrizeUrl() + "&token=" + preferenceWrapper.getToken());
            } else if (type == 3) {
                FBDialog.show(FBInfoFragment.this, "" + adapter.getData().get(position-1).getItemId(), null, (IRefreshable) getActivity());
            }
        });
        binding.list.setAdapter(adapter);
        // An empty list shows the failed view, otherwise rows are shown. Each update calls
        // `loadMoreComplete` so the load-more footer stops.
        viewModel.data.observe(getViewLifecycleOwner(), data -> {
            if (data.size() == 0) {
                block.blockFail("");
            } else {
                block.blockSuccess();
                adapter.setData(data);
            }
            binding.list.loadMoreComplete();
        });
        // `block` is assigned after the observer is registered. This works because `LiveData` only
        // delivers once the view lifecycle is started, after `onCreateView` returns.
        EmptyHandler handler = new EmptyHandler(binding.list, 2131558676, 2131558671);
        block = new ViewBlock(handler);
        // Only tab 1's empty view keeps the button that opens the festival page; the other tabs
        // hide it and two other views.
        if (type == 1) {
            handler.getFailedView().findViewById(2131364063).setVisibility(View.GONE);
            handler.getFailedView().findViewById(2131362030).setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setData(Uri.parse("tc://8891/go/main?tab=buy_car&active=88festival202106"));
                startActivity(intent);
            });
        } else {
            handler.getFailedView().findViewById(R.id.text2).setVisibility(View.GONE);
            handler.getFailedView().findViewById(2131364065).setVisibility(View.GONE);
            handler.getFailedView().findViewById(2131362030).setVisibility(View.GONE);
        }

        // Clearing the flag means a view recreated later, for example from the back stack, does
        // not reload unless `refresh` asked for it.
        if (invalidate) {
            viewModel.getData(type, false);
            block.blockLoading();
            invalidate = false;
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the web page opened by `openSite`; on OK this tab reloads and the host
        // is told to refresh tab 1.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                refresh();
                ((IRefreshable)getActivity()).refresh(1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 is the camera request; the scanner starts only when exactly one result
        // comes back and it is granted, and a denial does nothing.
        if (requestCode == 0) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(getContext(), QRScanActivity.class), 0);
            }
        }
    }

    private void startQRScanner() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(getContext(), QRScanActivity.class), 0);
        } else {
            requestCameraPermission();
        }
    }

    /**
     * When a rationale is due, the snackbar stays until the user taps confirm, and only then is
     * the permission requested.
     */
    private void requestCameraPermission() {
        //權限尚未授權，向使用者說明為什麼需要這權限
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            Snackbar.make(binding.getRoot(), "掃碼需要相機權限", Snackbar.LENGTH_INDEFINITE).setAction("確認", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
                }
            }).show();
        }
        else{
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }
    }
}
