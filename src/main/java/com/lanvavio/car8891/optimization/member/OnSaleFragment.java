/*
 * Shows the member's on-sale cars in an XRecyclerView with paged load-more and pull refresh turned
 * off. onCreateView builds the list and starts a fresh load with the host OnSaleActivity's sort.
 * getData first gets an auth token, then calls MemberModel.getOnSale. Its ResultListener maps each
 * returned item to a MemberGoods, which either replaces data on a fresh load or is appended to it
 * on a load-more. The fields sort, page and data carry state between loads, a success writes two
 * tab counts back to the host, and getData(String) and onActivityResult reuse the fresh-load path.
 */
package com.lanvavio.car8891.optimization.member;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.entity.MemberGoods;
import com.lanvavio.car8891.optimization.common.base.BaseFragment;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.loading.DefaultBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.AbsJson;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.OnSaleEntity;
import com.lanvavio.car8891.optimization.data.model.MemberModel;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.video.UploadVideoActivity;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Needs its host activity to be an OnSaleActivity, because onCreateView, onResultSuccess and
 * onActivityResult all cast getActivity() to it.
 */
public class OnSaleFragment extends BaseFragment implements OnSaleAdapter.StartActivityAction {

    private MemberModel model;
    private XRecyclerView recyclerView;
    private OnSaleAdapter adapter;
    private List<MemberGoods> data;
    /**
     * Set to the requested sort only after a successful response, so load-more keeps paging with
     * the last sort that actually loaded.
     */
    private String sort = "post-desc";
    /**
     * Next page for load-more. A fresh success sets it to 2, and each load-more success adds 1,
     * even when the page came back empty.
     */
    private int page = 1;
    private int size = 10;
    private ViewBlock viewBlock;
    private UserLoginUtil userLoginUtil;
    private ExceptionHandler exceptionHandler;
    static String VIDEO_FLAG_KEY = "videoFlag";
    /**
     * Sent with every request, and picks which of the two empty-list messages a fresh load shows;
     * it is "0" when the arguments or the key are missing.
     */
    private String videoFlag;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        videoFlag = getArguments() != null ? getArguments().getString(VIDEO_FLAG_KEY, "0") : "0";

        View view = inflater.inflate(R.layout.fragment_on_sale, container, false);

        recyclerView = view.findViewById(R.id.onSaleRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        data = new ArrayList<>();
        adapter = new OnSaleAdapter(getContext(), data);
        adapter.setStartActivityAction(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        // 10 dp in pixels, e.g. 20 px at density 2.0, used as both width and height; the drawable
        // sets no fill, so the divider is a blank 10 dp gap.
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f,
                getResources().getDisplayMetrics());
        drawable.setSize((int) spacing, (int) spacing);

        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

                // Uses the fields rather than the host's current sort, so the next page continues
                // the list that last loaded.
                getData(true, sort, page, size);
            }
        });

        userLoginUtil = new UserLoginUtil(getContext());
        model = new MemberModel();
        exceptionHandler = new ExceptionHandler(getContext());
        DefaultBlockHandler defaultBlockHandler = new DefaultBlockHandler(recyclerView);
        viewBlock = new ViewBlock(defaultBlockHandler);

        // The first load always asks for page 1, and page only becomes 2 once this load succeeds.
        getData(false, ((OnSaleActivity) getActivity()).getSort(), 1, size);


        return view;
    }


    /**
     * isLoadMore picks the mode: a fresh load blocks the view while loading and replaces data,
     * while a load-more appends without blocking. nowSort and nowPage reach the fields only inside
     * onResultSuccess.
     */
    private void getData(final boolean isLoadMore, final String nowSort, final int nowPage, final int nowSize) {
        ResultListener resultListener = new ResultListener(getContext(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {
                if (!isLoadMore) {
                    viewBlock.blockLoading();
                }
            }

            @Override
            public void onResultSuccess(String response) {
                // A finished or detached host means the views may be gone, so the response is
                // ignored and no field changes.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }


                sort = nowSort;

                AbsJson<OnSaleEntity> json = JsonUtil.fromJson(response, new TypeToken<AbsJson<OnSaleEntity>>() {
                }.getType());

                List<MemberGoods> list = new ArrayList<>();


                // A null data payload counts as zero items: a fresh load then shows the empty
                // message, and a load-more turns off further paging.
                for (OnSaleEntity.Item item : json.getData() != null ? json.getData().getList() : new ArrayList<OnSaleEntity.Item>()) {
                    // The display name is brandEn, model, kind, then yearType with a year suffix,
                    // then gas, joined with spaces.
                    String name = item.getBrandEn() + " " + item.getModel() + " " + item.getKind() + " " + item.getYearType() + "款 " + item.getGas();
                    MemberGoods memberGoods = new MemberGoods(item.getId(), item.getBrandEn(), item.getModel(), name, item.getPrice(),
                            item.getYearType() + "", item.getGas(), item.getPageViews() + "", item.getId() + "", null, item.getImage(), item.getHiddenStatus()+"",item.getIsTop(),null);
                    memberGoods.setLowReason(item.getLowPriceReason());
                    memberGoods.setAdStatus(item.getAdStatus());
                    memberGoods.setAdId(item.getAdId());
                    memberGoods.setVideoEffectMaybePageViews(item.getVideoEffectMaybePageViews());
                    memberGoods.setVideoInfo(item.getVideoInfo());

                    // Renew text order: a nonzero notUpdated wins and is wrapped in HTML font
                    // markup, e.g. 3 puts the count 3 in orange. Otherwise renewTime is used if it
                    // is non-empty, and otherwise the text is empty.
                    if (item.getNotUpdated() !=0) {
                        memberGoods.setRenew("已有<font color=#FA6400>" + item.getNotUpdated() + "</font>天未更新");
                    } else if (!TextUtils.isEmpty(item.getRenewTime())) {
                        memberGoods.setRenew("更新時間：" + item.getRenewTime());
                    } else {
                        memberGoods.setRenew("");
                    }

                    list.add(memberGoods);

                }

                if (isLoadMore) {
                    data.addAll(list);
                    page++;
                    recyclerView.loadMoreComplete();
                    // An empty page is the end signal, so load-more is switched off; only a
                    // non-empty fresh load switches it back on.
                    if (list.size() == 0) {
                        recyclerView.setLoadingMoreEnabled(false);
                    }

                } else {

                    // On an empty fresh load, data and page are left as they were and only the
                    // fail block shows.
                    if (list.size() == 0) {
                        if ("0".equals(videoFlag)) {
                            viewBlock.blockFail("暫無在售中車輛，趕快刊登吧！");
                        } else {
                            viewBlock.blockFail("已經全部上傳了影片唷！");
                        }

                    } else {
                        recyclerView.setLoadingMoreEnabled(true);
                        data.clear();
                        data.addAll(list);
                        // Page 1 was just loaded, so the next load-more asks for page 2.
                        page = 2;
                        viewBlock.blockSuccess();

                    }
                }



                // Runs after every success branch, including the empty ones, since data may have
                // changed.
                adapter.notifyDataSetChanged();


                // Tab 0 shows onSaleCount and tab 1 shows itemEmptyVideoCount, each in
                // parentheses.
                if (json.getData() != null) {
                    ((OnSaleActivity) getActivity()).setTab(0, "全部(" + json.getData().getOnSaleCount() + ")");
                    ((OnSaleActivity) getActivity()).setTab(1, "待上傳影片(" + json.getData().getItemEmptyVideoCount() + ")");
                }


            }

            @Override
            public void onResultFailure() {
                // A failed load-more only ends the load-more state and keeps the rows; a failed
                // fresh load replaces the view with a network-error block.
                if (isLoadMore) {
                    recyclerView.loadMoreComplete();
                } else {
                    viewBlock.blockFail("網絡異常！");
                }
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {
                // Server errors clear the block so the list shows and end any load-more, then the
                // error goes to ExceptionHandler.
                viewBlock.blockSuccess();
                if (isLoadMore) {
                    recyclerView.loadMoreComplete();
                }
                exceptionHandler.handleError(errorEntity.getError());
            }
        });
        // The token comes first. The request, and the loading state for fresh loads, start only
        // once the token is in hand. Token errors are logged and only end a pending load-more, so
        // no listener method runs and a fresh load's view stays as it was.
        userLoginUtil.getAuthToken(getActivity(), new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    String authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    if (!isLoadMore) {
                        resultListener.onResultStart();
                    }

                    model.getOnSale(authToken, nowSort, nowPage, nowSize, videoFlag, resultListener);

                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                    if (isLoadMore) recyclerView.loadMoreComplete();
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                    if (isLoadMore) recyclerView.loadMoreComplete();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (isLoadMore) recyclerView.loadMoreComplete();
                }

            }
        });

    }

    /**
     * Reads the adapter's status; resetStatus below clears it.
     */
    int getStatus() {
        return adapter.getStatus();
    }

    void resetStatus() {
        adapter.resetStatus();
    }

    /**
     * Fresh reload from page 1 with the given sort and the fragment's page size; the sort field
     * changes only if the load succeeds.
     */
    void getData(String sort) {
        getData(false, sort, 1, size);
    }



    @Override
    protected void trackScreen() {

    }

    /**
     * StartActivityAction callback: records an upload or edit event through GaTimeStat, then
     * starts the intent with request code 1 so that onActivityResult can reload.
     */
    @Override
    public void startNow(Intent intent) {

        MySharedPreferenceWrapper wrapper = new MySharedPreferenceWrapper(getContext());
        String lable = null;
        // The event label is mId-itemId, e.g. mId 42 and item 7 give 42-7; with no mId the label
        // stays null.
        if (!TextUtils.isEmpty(wrapper.getMId())) {
            lable = wrapper.getMId() + "-" + intent.getStringExtra(UploadVideoActivity.ITEM_ID_KEY);
        }


        if (intent.getBooleanExtra(UploadVideoActivity.EDIT_KEY, false)) {
            GaTimeStat.gaEvent("會員中心", "編輯影片", lable);
        } else {
            GaTimeStat.gaEvent("會員中心", "上傳影片", lable);
        }

        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads page 1 with the host's current sort, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            getData(false, ((OnSaleActivity) getActivity()).getSort(), 1, size);
        }
    }
}
