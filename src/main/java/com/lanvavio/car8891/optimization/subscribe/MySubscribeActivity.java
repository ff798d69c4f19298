/*
 * Shows the user's car subscriptions in a list and lets them add, edit, delete or open each one.
 * onCreate gives the RecyclerView an adapter over the list `data` and loads it once through
 * getData. getData fetches the subscriptions through SubscribeModel and turns each JSON entry into
 * a MySubscribeEntity that holds its option strings and up to two car previews. ViewBlock switches
 * between the loading, empty and error states. Adapter row actions start other activities with
 * request codes 37, 10 and 38, and onActivityResult then reloads the list, deletes a row or clears
 * a row's on-sale marker; lookPosition carries the row index across those round trips.
 */
package com.lanvavio.car8891.optimization.subscribe;

import static com.lanvavio.car8891.optimization.subscribe.SubscribedCarsActivity.parseFlag;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.loading.DefaultBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.AbsJson;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;
import com.lanvavio.car8891.optimization.data.entity.CarListItemJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.MySubscribeEntity;
import com.lanvavio.car8891.optimization.data.entity.MySubscribeJson;
import com.lanvavio.car8891.optimization.data.entity.SubscribeCondition;
import com.lanvavio.car8891.optimization.data.model.SubscribeModel;
import com.lanvavio.car8891.view.ui.member.activity.DialogActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the adapter's row callbacks through MySubscribeAdapter.Actions. Each callback gets a
 * row position, which is an index into data.
 */
public class MySubscribeActivity extends BaseActivity implements MySubscribeAdapter.Actions {

    private RecyclerView recyclerView;
    private View tip;
    private ViewBlock viewBlock;
    private MySubscribeAdapter adapter;
    /**
     * The adapter holds this same list instance, so getData and deleteNow change it in place
     * instead of replacing it. The adapter sees those changes only after one of its notify calls.
     */
    private List<MySubscribeEntity> data;
    private SubscribeModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_subscribe);

        recyclerView = (RecyclerView) findViewById(R.id.my_subscribe_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tip = findViewById(R.id.tip);

        // The block handler wraps the RecyclerView, so the loading, empty and error states are
        // shown for the list area.
        DefaultBlockHandler blockHandler = new DefaultBlockHandler(recyclerView);
        viewBlock = new ViewBlock(blockHandler);
        data = new ArrayList<>();
        adapter = new MySubscribeAdapter(this, data);
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);

        model = new SubscribeModel();

        getData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs each time the screen becomes visible, including after the user returns from
        // the system settings screen. That is when the tip is shown or hidden to match the current
        // notification permission.
        boolean notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (notificationsEnabled) {
            tip.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            // The margin is converted from dp to pixels for the current screen density. For
            // example, 43 dp at a density of 3.0 gives 129 px.
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics());
        } else {
            tip.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            // A larger margin is used while the tip is visible; at a density of 3.0, 77 dp gives
            // 231 px.
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 77, getResources().getDisplayMetrics());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.back:
                finish();
                break;
            //新增
            case R.id.add:
                // The limit of five counts the entries loaded so far. Reaching it shows a toast
                // and returns, so AddSubscribeActivity is not opened.
                if (data.size() >= 5) {
                    Toast.makeText(MySubscribeActivity.this, "最多同時訂閱5條", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(MySubscribeActivity.this, AddSubscribeActivity.class);
                // Request code 37 is shared with reelect, and a RESULT_OK on either one reloads
                // the whole list.
                startActivityForResult(intent, 37);
                break;
            //前往應用設定頁開啟通知
            case R.id.authorize:
                // Opens the system details screen for this app's package, where notifications can
                // be enabled. onStart then updates the tip when the user comes back.
                Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent1.setData(uri);
                startActivity(intent1);
        }
    }

    /**
     * Shows the loading state, then requests the subscription list. The listener below rebuilds
     * data from the response or shows an empty or error message in the block.
     */
    private void getData() {
        IOnResultListener<String> listener = new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String data) {
                // The list is cleared before parsing, so a reload replaces the old entries instead
                // of appending to them.
                MySubscribeActivity.this.data.clear();
                AbsJson<MySubscribeJson> json = JsonUtil.fromJson(data, new TypeToken<AbsJson<MySubscribeJson>>() {
                }.getType());
                MySubscribeJson mySubscribeJson = json.getData();
                // With no subscriptions, the method shows the empty-state message and returns
                // before blockSuccess is called or the adapter is notified.
                if (mySubscribeJson.getList().size() == 0) {
                    viewBlock.blockFail("暫無訂閱車輛，趕緊訂閱吧!");
                    return;
                }
                viewBlock.blockSuccess();
                for (MySubscribeJson.ListBean bean : mySubscribeJson.getList()) {
                    MySubscribeEntity mySubscribeEntity = new MySubscribeEntity();
                    // Prefixing with an empty string turns the id and on-sale values into Strings
                    // for the entity.
                    mySubscribeEntity.setId("" + bean.getId());
                    mySubscribeEntity.setOnSale("" + bean.getOnSale());
                    //先取出ConditionList
                    List<SubscribeCondition> subscribeConditions = new ArrayList<>();
                    for (String s : bean.getOption()) {
                        SubscribeCondition subscribeCondition = new SubscribeCondition();
                        subscribeCondition.setDisplay(s);
                        subscribeConditions.add(subscribeCondition);
                    }
                    mySubscribeEntity.setConditionList(subscribeConditions);
                    //再取出CarEntity1
                    if (bean.getItem().size() >= 1) {
                        MySubscribeJson.ListBean.ItemBean x = bean.getItem().get(0);
                        CarEntity carEntity = new CarEntity();
                        carEntity.setId(x.getId());
                        carEntity.setBrand(x.getBrand());
                        carEntity.setBrandEn(x.getBrandEn());
                        carEntity.setKind(x.getKind());
                        carEntity.setModelName(x.getModel());
                        carEntity.setImage(x.getImage());
                        carEntity.setBigImage(x.getImage_max());
                        carEntity.setGas(x.getGas());
                        carEntity.setAutoTab(x.getTab());
                        carEntity.setMakeDate(x.getMakeDate());
                        carEntity.setYearType(x.getYearType());
                        carEntity.setMileage(x.getMile());
                        carEntity.setRegion(x.getRegion());
                        carEntity.setPrice(x.getPrice());
                        carEntity.setIsTopdealer("1".equals(x.getIsTopdealer()) ? 1 : 0);
                        carEntity.setIsAudit("1".equals(x.getIsAudit()) ? 1 : 0);
                        // isCheck is stored through parseFlag, while the other four flags store 1
                        // only for the exact text "1". So a numeric isCheck other than 0 or 1
                        // keeps its value here.
                        carEntity.setIsCheck(parseFlag(x.getIsCheck()));
                        carEntity.setIsReport("1".equals(x.getIsReport()) ? 1 : 0);
                        carEntity.setIsTop("1".equals(x.getIsTop()) ? 1 : 0);

                        // Bit layout of the tag: bit 0 isTopdealer, 1 isAudit, 2 isCheck (only
                        // when it is exactly "1"), 3 isReport, 4 isTop, 5 isAudi. Each field is
                        // expected as "0" or "1"; a larger value would set neighbouring bits, and
                        // null or non-numeric text is read as 0. Example: topdealer 1, audit 0,
                        // check 1, report 1, top 0, audi 0 gives 1 | 4 | 8 = 13.
                        int flag = parseFlag(x.getIsTopdealer())
                                | parseFlag(x.getIsAudit()) << 1
                                | ("1".equals(x.getIsCheck()) ? Integer.valueOf(x.getIsCheck()) << 2 : 0)
                                | parseFlag(x.getIsReport()) << 3
                                | parseFlag(x.getIsTop()) << 4
                                | parseFlag(x.getIsAudi()) << 5;

                        carEntity.setTag(flag);
                        // The video id is wrapped in a VideoBean because the entity holds its
                        // video data in that type.
                        CarListItemJsonEntity.DataBean.VideoBean videoBean = new CarListItemJsonEntity.DataBean.VideoBean();
                        videoBean.setVideo_uid(x.getVideoId());
                        carEntity.setVideoData(videoBean);
                        carEntity.setBrand_id("" + x.getBrandId());
                        carEntity.setModel_en(x.getModelEn());
                        carEntity.setModel_id("" + x.getModelId());
                        carEntity.setKindEn(x.getKindEn());
                        carEntity.setKind_id("" + x.getKindId());
                        mySubscribeEntity.setCarEntity1(carEntity);
                    }
                    // The second car is filled only when there are exactly two items. A list with
                    // more items gets only the first preview.
                    if (bean.getItem().size() == 2) {
                        MySubscribeJson.ListBean.ItemBean x = bean.getItem().get(1);
                        CarEntity carEntity = new CarEntity();
                        carEntity.setId(x.getId());
                        carEntity.setBrand(x.getBrand());
                        carEntity.setBrandEn(x.getBrandEn());
                        carEntity.setKind(x.getKind());
                        carEntity.setModelName(x.getModel());
                        carEntity.setImage(x.getImage());
                        carEntity.setBigImage(x.getImage_max());
                        carEntity.setGas(x.getGas());
                        carEntity.setAutoTab(x.getTab());
                        carEntity.setMakeDate(x.getMakeDate());
                        carEntity.setYearType(x.getYearType());
                        carEntity.setMileage(x.getMile());
                        carEntity.setRegion(x.getRegion());
                        carEntity.setPrice(x.getPrice());
                        carEntity.setIsTopdealer("1".equals(x.getIsTopdealer()) ? 1 : 0);
                        carEntity.setIsAudit("1".equals(x.getIsAudit()) ? 1 : 0);
                        carEntity.setIsCheck(parseFlag(x.getIsCheck()));
                        carEntity.setIsReport("1".equals(x.getIsReport()) ? 1 : 0);
                        carEntity.setIsTop("1".equals(x.getIsTop()) ? 1 : 0);
                        int flag = parseFlag(x.getIsTopdealer())
                                | parseFlag(x.getIsAudit()) << 1
                                | ("1".equals(x.getIsCheck()) ? Integer.valueOf(x.getIsCheck()) << 2 : 0)
                                | parseFlag(x.getIsReport()) << 3
                                | parseFlag(x.getIsTop()) << 4
                                | parseFlag(x.getIsAudi()) << 5;
                        carEntity.setTag(flag);
                        CarListItemJsonEntity.DataBean.VideoBean videoBean = new CarListItemJsonEntity.DataBean.VideoBean();
                        videoBean.setVideo_uid(x.getVideoId());
                        carEntity.setVideoData(videoBean);
                        carEntity.setBrand_id("" + x.getBrandId());
                        carEntity.setModel_en(x.getModelEn());
                        carEntity.setModel_id("" + x.getModelId());
                        carEntity.setKindEn(x.getKindEn());
                        carEntity.setKind_id("" + x.getKindId());
                        mySubscribeEntity.setCarentity2(carEntity);
                    }
                    // Each list bean adds exactly one entry, in the order the server sent them.
                    MySubscribeActivity.this.data.add(mySubscribeEntity);
                }
                // The adapter is refreshed once, after every entry has been built.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResultError(ErrorEntity error) {
                // Shows the message from the server's error entity in the block.
                viewBlock.blockFail(error.getError().getMessage());
            }

            @Override
            public void onResultFailure() {
                // A request that gets no usable response shows a fixed network-error message.
                viewBlock.blockFail("網絡異常");
            }
        };
        // Wraps the listener together with this activity before it is handed to the model.
        ResultListener resultListener = new ResultListener(this, listener);
        // The loading state is shown before the request starts, so that an early callback replaces
        // it.
        viewBlock.blockLoading();
        model.mySubscribe(resultListener);
    }

    @Override
    public void reelect(int position) {
        Intent intent = new Intent(this, AddSubscribeActivity.class);
        // Passes the subscription id under "ID" so AddSubscribeActivity edits that entry instead
        // of creating a new one.
        intent.putExtra("ID", data.get(position).getId());
        startActivityForResult(intent, 37);
    }

    @Override
    public void delete(int position) {
        // The confirmation dialog's result does not carry the row, so the position is kept here
        // until request 10 returns.
        lookPosition = position;
        Intent intent = new Intent(MySubscribeActivity.this, DialogActivity.class);
        intent.putExtra("KEY_TITLE", "系統提示");
        intent.putExtra("KEY_TIP", "刪除訂閱？");
        // Request code 10 marks the delete confirmation. The row is deleted only if the dialog
        // returns RESULT_OK.
        startActivityForResult(intent, 10);
    }

    @Override
    public void lookNew(int position) {
        lookPosition = position;
        Intent intent = new Intent(MySubscribeActivity.this, SubscribedCarsActivity.class);
        intent.putExtra("ID", data.get(lookPosition).getId());
        // Request code 38 marks a return from the new-cars screen for the row saved in
        // lookPosition.
        startActivityForResult(intent, 38);
    }

    /**
     * This single slot is shared by delete and lookNew, so whichever action started last decides
     * the row that onActivityResult acts on.
     */
    private int lookPosition;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled dialog, leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 37) {
                //新增重選後返回
                getData();
            } else if (requestCode == 38) {
                //查看最新的車返回,代表全部都看過了,注意,需要改變狀態
                this.data.get(lookPosition).setOnSale("0");
                // Only the affected row is redrawn, so its on-sale marker updates without
                // reloading the whole list.
                adapter.notifyItemChanged(lookPosition);
            } else if (requestCode == 10) {
                //確認刪除後
                deleteNow(lookPosition);
            }
        }
    }

    /**
     * Sends the delete request for the subscription at this position. The row is removed from the
     * list only after the server reports success.
     */
    private void deleteNow(final int position) {
        IOnResultListener<String> listener = new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String data) {
                // The row is removed from the shared list first, so that notifyItemRemoved matches
                // the new size. notifyItemRangeChanged then rebinds the rows after it, which now
                // have shifted positions. For example, deleting position 1 of 4 leaves 3 items and
                // rebinds 2 rows starting at position 1.
                MySubscribeActivity.this.data.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, MySubscribeActivity.this.data.size() - position);
                if (MySubscribeActivity.this.data.size() == 0) {
                    // When the last row is gone, the block shows the same empty-state message that
                    // getData uses.
                    viewBlock.blockLoading();
                    viewBlock.blockFail("暫無訂閱車輛，趕緊訂閱吧!");
                }
            }

            // On an error or failure, the row stays in the list and no message is shown.
            @Override
            public void onResultError(ErrorEntity error) {

            }

            @Override
            public void onResultFailure() {

            }
        };
        ResultListener resultListener = new ResultListener(this, listener);
        // The id is read when the request is built, before any removal, so it belongs to the row
        // the user confirmed.
        model.delete(data.get(position).getId(), resultListener);
    }
}
