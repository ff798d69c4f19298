/*
 * Lists the appointments of one status type, loading pages from FBSellerInfoViewModel into an
 * XRecyclerView through FBSellerInfoAdapter. The first page is requested when the view is created;
 * it is requested again there if refresh was called while the fragment was not added. Scrolling to
 * the end requests the next page. Row buttons open an item link, start a chat after fetching an
 * auth token, dial the IVR number, or open FBSellerCloseActivity with request code 10. A ViewBlock
 * over EmptyHandler switches between the loading, empty and content states.
 */
package com.lanvavio.car8891.optimization.festival;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.facebook.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class FBSellerInfoFragment extends Fragment {
    private FrgBookedInfoBinding binding;
    private int type;
    private FBSellerInfoViewModel vM;
    private ViewBlock block;
    private UserLoginUtil userLoginUtil;
    /**
     * Starts true so the first onCreateView loads data. refresh sets it while the fragment is not
     * added, and onCreateView clears it after loading.
     */
    private boolean invalidate = true;

    public FBSellerInfoFragment() {
    }

    /**
     * The type is also stored in the arguments, where onCreateView reads it back, so it survives
     * the framework re-creating the fragment through the empty constructor.
     */
    public FBSellerInfoFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * When added, it reloads page one and shows the loading block at once; otherwise it defers the
     * reload to the next onCreateView. It relies on vM from onCreate and block from onCreateView.
     */
    public void refresh() {

        if (isAdded()) {
            vM.getData(type, false);
            block.blockLoading();
        } else {
            invalidate = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vM = new FBSellerInfoViewModel(getActivity().getApplication());
        userLoginUtil = new UserLoginUtil(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131558694, null);
        // The arguments take priority, with the field value as the default when the key is absent.
        type = getArguments().getInt("type", type);
        binding = DataBindingUtil.bind(view);

        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Converts 14 dp to pixels for the current screen density.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        binding.list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds the gap above every child whose adapter position is 1 or more, so the child
                // at position 0 gets no top offset.
                if (parent.getChildAdapterPosition(view) >= 1)
                    outRect.top = space;
            }
        });
        binding.list.setLoadingMoreEnabled(true);
        // Pull-to-refresh is off and its onRefresh does nothing; only load-more requests data,
        // passing more = true.
        binding.list.setPullRefreshEnabled(false);
        binding.list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                vM.getData(type, true);
            }
        });
        FBSellerInfoAdapter adapter = new FBSellerInfoAdapter(type);
        adapter.addChildListener(2131362093, (view1, position, id) -> {
            // Opens the item through an app URI carrying its item id. Like every row listener
            // here, it reads the bean at position - 1, because the click position runs one ahead
            // of the data index.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/auto/detail?id=" + adapter.getData().get(position - 1).getItemId()));
            startActivity(intent);
        });
        MySharedPreferenceWrapper sw = new MySharedPreferenceWrapper(getContext());
        adapter.addChildListener(2131362031, (view1, position, id) -> {

            // The token arrives asynchronously. A null result opens the login screen instead of
            // chat, and any exception from getResult is printed and swallowed.
            userLoginUtil.getAuthToken(future -> {
                try {
                    if (future.getResult() != null) {
                        String authToken = future.getResult().getString("authtoken");
                        Intent intent = new Intent(getContext(), ChatActivity.class);
                        Bundle bundle = new Bundle();
                        // Each value is concatenated with an empty string, so a null becomes the
                        // text null rather than a missing extra.
                        bundle.putString("token", HyUtil.getInstance().getToken() + "");
                        bundle.putString("yw_token", authToken + "");
                        bundle.putString("target_uid", adapter.getData().get(position - 1).getImTarget() + "");
                        bundle.putString("target_name", adapter.getData().get(position - 1).getImName() + "");
                        intent.putExtras(bundle);
                        startActivity(intent);

                        // The analytics event is sent only after chat has launched, tagged with
                        // the stored role and member id.
                        GaTimeStat.gaEvent("21購車節-預約管理", "在線聯絡", sw.getRole() + "-" + sw.getMId());
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity2.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });

        adapter.addChildListener(2131362032, (view1, position, id) -> {

            // Dials the IVR mobile number, then a comma, then the extension number. In a tel URI
            // the comma is a pause before the extension digits are sent.
            Uri uri = Uri.parse("tel:" + adapter.getData().get(position - 1).getIvrMobile() + "," + adapter.getData().get(position - 1).getIvrNumber());
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            PackageManager pm = getActivity().getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            // When no activity resolves the dial intent, the start is still attempted inside a
            // try, so the exception is printed instead of crashing.
            if (list.size() > 0) {
                startActivity(intent);
            } else {
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    // 没有应用可以处理的处理
                    e.printStackTrace();
                }
            }
            GaTimeStat.gaEvent("21購車節-預約管理", "電話聯絡", sw.getRole() + "-" + sw.getMId());
        });
        adapter.addChildListener(2131364334, (view1, position, id) -> {

            // Passes the IVR mobile as the name, which the close screen masks, plus the start
            // time, end time and id as text. Because the activity starts it, request code 10 comes
            // back to the host activity's onActivityResult.
            FBSellerCloseActivity.start(getActivity(), adapter.getData().get(position - 1).getIvrMobile(), adapter.getData().get(position - 1).getStartTime(), adapter.getData().get(position - 1).getEndTime(), adapter.getData().get(position - 1).getId() + "", 10);
        });
        binding.list.setAdapter(adapter);

        // Every emission replaces the adapter data, and an empty list shows the failure block with
        // an empty message. loadMoreComplete runs in both cases so the load-more footer stops.
        vM.data.observe(getViewLifecycleOwner(), data -> {
            if (data.size() == 0) {
                block.blockFail("");
            } else {
                block.blockSuccess();
                adapter.setData(data);
            }

            binding.list.loadMoreComplete();
        });
        vM.showCode.observe(getViewLifecycleOwner(), show -> {
            if (getActivity() instanceof QRCodeVisibility) {
                ((QRCodeVisibility) getActivity()).show(show);
            }
        });

        // The failure view that EmptyHandler provides is adjusted below into this type's empty
        // state.
        EmptyHandler emptyHandler = new EmptyHandler(binding.list, 2131558676, 2131558671);
        block = new ViewBlock(emptyHandler);

        emptyHandler.getFailedView().findViewById(2131362030).setVisibility(View.GONE);
        // Type 1 fills in its own empty-state title and hint; other types hide both text views.
        if (type == 1) {
            emptyHandler.getFailedView().findViewById(2131364063).setVisibility(View.GONE);
            ((TextView) emptyHandler.getFailedView().findViewById(R.id.text2)).setText("暫時沒有買家預約到店");
            ((TextView) emptyHandler.getFailedView().findViewById(2131364065)).setText("請注意預約提醒啦！");
        } else {
            emptyHandler.getFailedView().findViewById(R.id.text2).setVisibility(View.GONE);
            emptyHandler.getFailedView().findViewById(2131364065).setVisibility(View.GONE);
        }
        // Runs after block exists, because loading needs it. A view re-created while invalidate is
        // false sends no request; it still gets the last list, because LiveData replays its
        // current value to the new observer.
        if (invalidate) {
            vM.getData(type, false);
            block.blockLoading();
            invalidate = false;
        }
        return view;
    }
}
