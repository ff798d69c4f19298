/*
 * Shows the member's saved car listings as a paged list and deletes them one at a time or all at
 * once, either locally or, when the sync toggle (checkBtn selected) is on, through the server
 * first. The data store is wrapped in a proxy that is given the fragment's handler, and results
 * come back as messages: what 1 appends a loaded page, what 18 asks to confirm a single delete,
 * and what 2 uploads a list of items to the account. The shared data list backs the adapter. The
 * addding and noMore flags and the toggle state decide which request runs next.
 */
package com.lanvavio.car8891.view.ui.tabhost;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.adapter.AddAdapter;
import com.lanvavio.car8891.dao.ITCCarCollectDao;
import com.lanvavio.car8891.dao.TCCarCollectDao;
import com.lanvavio.car8891.dao.TCHistoryDao;
import com.lanvavio.car8891.data.json.MainJson;
import com.lanvavio.car8891.entity.Carlist;
import com.lanvavio.car8891.ga.ClickProvider;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.ListDiff;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.buycar.ConditionParser;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.car.view.ui.scrollview.RTPullListView;
import com.car.view.ui.scrollview.ShowLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddFragment extends Fragment implements View.OnClickListener,
        AbsListView.OnScrollListener {
    /**
     * Inflated once and kept, so later onCreateView calls return the same view instead of
     * inflating again.
     */
    private View view;
    @ViewInject(R.id.listview)
    private RTPullListView listview;
    @ViewInject(R.id.fragment_add_mNoCollection)
    private TextView mNoCollection;
    @ViewInject(R.id.fragment_add_edit_delete_btn)
    private Button delete_btn;
    @ViewInject(R.id.fragment_add_edit_alldelete_btn)
    private Button alldelete_btn;
    private AddAdapter adapter;
    private ArrayList<Carlist> data;
    /**
     * Item waiting for the single-delete confirmation, because the dialog listener receives no
     * item of its own.
     */
    private Carlist carItem = null;
    private ITCCarCollectDao collectDao;
    private Context context;
    /**
     * Read once in init and sent by the server delete calls; the upload case reads the token again
     * from preferences.
     */
    private String token;
    /**
     * True while a page request is pending. The scroll listener and the single-delete refill set
     * it, and only handler case 1 clears it.
     */
    private boolean addding;
    /**
     * Set when a loaded page comes back empty and cleared only after a successful sync; only the
     * single-delete refill checks it.
     */
    private boolean noMore;
    /**
     * Page size for each load, and the reload size after a sync when the list is empty.
     */
    private int limit = 5;
    @ViewInject(R.id.y_near_nonet_iv)
    private ImageView checkBtn;
    @ViewInject(R.id.height_title)
    private LinearLayout checkLayout;
    private TCHistoryDao historyDao;
    private final ListDiff listDiff = new ListDiff();

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_add, null);
            x.view().inject(this, view);
        }
        // A parent here means the cached view is still attached from an earlier call, so it is
        // detached for reuse and setup is skipped; with no parent, including the first call, the
        // context, stores, list and listeners are all set up again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        } else {
            context = getActivity();
            historyDao = new TCHistoryDao((FragmentActivity) context);
            // The wrapper gets the handler, so list results come back as handler messages rather
            // than as return values.
            collectDao = new TCCarCollectDaoProxy(new TCCarCollectDao(context), handler, RestClient.getInstance());
            init();
            addlistener();
        }
        return view;
    }

    /**
     * Asks the server to delete one saved item, and removes it from the local store and the list
     * only when the reply has no "error" key; a reply that has one changes nothing and shows
     * nothing.
     */
    protected void deleteId(final Carlist item) {
        // Names and values are added in the same order, so index 0 pairs token with the token
        // value and index 1 pairs id[] with the item's id.
        List<String> id = new ArrayList<String>();
        id.add("token");
        id.add("id[]");
        List<String> value = new ArrayList<String>();
        value.add(token);
        value.add(item.getId() + "");
        MyHttps.sendHttp(Constant.MEMBERCENTRE_ADDSYNC_DELETE_LIST, id, value,
                new HttpCallback(getActivity()) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.isNull("error")) {
                                ToastUtils.showToast(context,
                                        TXContent.MEMBER_GOODS_DELETE);
                                collectDao.deleteaddcar(item.getId());

                                data.remove(item);
                                adapter.notifyDataSetChanged();

                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON leaves the item in place and shows a data
                            // error.
                            ToastUtils.showToast(context,
                                    TXContent.DATA_ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Transport failures get the generic no-network message; other errors show
                        // their own message text.
                        if (ex instanceof HttpException) {
                            ToastUtils.showToast(context,
                                    TXContent.NOT_NETWORKING);
                        } else {
                            ToastUtils.showToast(context, ex.getMessage());
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    private void addlistener() {
        checkBtn.setOnClickListener(this);
        listview.setOnScrollListener(this);
        // Both dialog buttons go to listener, which acts only on the positive button; the message
        // warns about the server copy when sync is on.
        alldelete_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(context,android.R.style.Theme_Holo_Light_Dialog_NoActionBar).
                        setPositiveButton("確定", listener).
                        setNegativeButton("取消", listener)
                        .create();
                dialog.setTitle("系統提示");
                if(checkBtn.isSelected()){
                    dialog.setMessage("物件與電腦端同步,您确定要全部删除物件？");

                }else{
                    dialog.setMessage("您确定要全部删除物件？");

                }

                dialog.show();
            }
        });
        delete_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The button's caption is the edit-mode state: "編輯" means not editing, so a tap
                // switches the adapter into edit mode and the caption to "完成", and the next tap
                // switches back.
                boolean iseditext = delete_btn.getText().toString().equals("編輯");
                try {
                    if (iseditext) {
                        delete_btn.setText("完成");
                        adapter.isEdittext = true;
                        adapter.notifyDataSetChanged();
                    } else {
                        delete_btn.setText("編輯");
                        adapter.isEdittext = false;
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parentView, View itemView, int position,
                                    long itemId) {
                // The click position is one ahead of the data index, so position 1 opens data item
                // 0; the size check only guards against an empty list.
                if (data.size() > 0) {
                    Carlist carlist = data.get(position - 1);
                    // The item is recorded in browsing history before its detail page is opened
                    // through the app's own URI scheme with its id and flow_id.
                    historyDao.insertHistoryCar(carlist);
                    String uri = new StringBuilder("tc://8891/auto/detail?id=").append(carlist.getId()).append("&flow_id=").append(carlist.getFlow_id()).toString();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(uri));
                    startActivity(intent);
                    // Fields the item does not carry are filled with the literal string "null";
                    // the rest come from the item.
                    ClickProvider provider = new ClickProvider("item_click");
                    provider.setOwner_id("null");
                    provider.setItem_id("" + carlist.getId());
                    provider.setVideo_id("null");
                    provider.setTop_dealer_status("" + carlist.getReal());
                    provider.setAt_shop_status("" + carlist.getIsCheck());
                    provider.setCertification_status("" + carlist.getIsReport());
                    provider.setSale_code("null");
                    provider.setBrand_id("null");
                    provider.setBrand("" + carlist.getBrand_en());
                    provider.setElement("收藏頁-收藏物件");
                    provider.setKind_id("null");
                    provider.setKind("" + carlist.getKind_en());
                    provider.setModel_id("null");
                    provider.setModel("" + carlist.getModel_en());
                    provider.setList_type("null");
                    provider.setDisplay__sale_code("null");
                    provider.setFilter("" + ConditionParser.INSTANCE.parse(""));
                    provider.setFlow_id("" + carlist.getFlow_id());
                    GaCollector.INSTANCE.logEvent(provider);
                }
            }
        });

    }

    private void init() {

        // An empty string means no member token is stored; the value is not read again until init
        // runs again.
        token = MySharedPrence.getString(context,
                MySharedPrence.MEMBER_USER, "token", "");

        // The adapter shares this list and the handler, so every later change to data must be
        // followed by notifyDataSetChanged.
        data = new ArrayList<Carlist>();
        delete_btn.setText("編輯");
        adapter = new AddAdapter(context, data,
                handler);
        listview.setAdapter(adapter);
        // Requests the first page at offset 0; the rows arrive later as handler message 1.
        collectDao.getAddCarList(data.size(), limit);
    }

    /**
     * Removes all items on the server. The local store and list are cleared only if the response
     * has no "error" key, and onError shows a message.
     */
    protected void deleteAddAll() {
        List<String> id = new ArrayList<String>();
        id.add("token");
        List<String> value = new ArrayList<String>();
        value.add(token);
        String url = Constant.MEMBERCENTRE_ADD_DELETE_ALL;
        // Start time for the timing event, measured until a successful reply.
        final long timing = System.currentTimeMillis();
        MyHttps.sendHttp(url, id, value, new HttpCallback(getActivity()) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.isNull("error")) {
                        collectDao.deleteAlladdcar();
                        data.clear();
                        adapter.notifyDataSetChanged();
                        listview.setVisibility(View.GONE);

                        // getActivity returns null once the fragment is detached, so the timing
                        // event is sent only while it is still added.
                        if (isAdded()) {
                            GaTimeStat.gaTiming(getActivity(),
                                    System.currentTimeMillis() - timing, "收藏頁",
                                    "刪除收藏成功");
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) {
                    ToastUtils.showToast(context,
                            TXContent.NOT_NETWORKING);
                } else {
                    ToastUtils.showToast(context, ex.getMessage());
                }
                // listener has already shown the empty-list text before this request ends, so a
                // failure hides it again while items remain.
                if (data.size() > 0) {
                    mNoCollection.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Built with the default constructor, so messages run on the thread that created the fragment;
     * it exists before onCreateView passes it to the store wrapper and the adapter.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            List<Carlist> list;
            switch (msg.what) {
                // a page of saved items has been loaded
                case 1:
                    // An empty page means the end was reached: noMore is set and the list is left
                    // as it is.
                    list = (List<Carlist>) msg.obj;
                    if (list.size() == 0) {
                        noMore = true;
                        ToastUtils.showToast(context, "沒有更多內容!");
                    } else {
                        data.addAll(list);
                        adapter.notifyDataSetChanged();
                        listview.setVisibility(View.VISIBLE);
                    }

                    // The empty-list text follows the total list size, not this page, so an empty
                    // page after earlier ones keeps the list visible.
                    if (data.size() <= 0) {
                        mNoCollection.setVisibility(View.VISIBLE);
                    } else {
                        mNoCollection.setVisibility(View.INVISIBLE);
                    }
                    // Clearing the flag here lets the next scroll to the bottom request another
                    // page.
                    addding = false;
                    break;
                // ask before deleting a single item
                case 18:
                    // Kept in a field because listener2 reads it when the user answers.
                    carItem = (Carlist) msg.obj;
                    AlertDialog dialog = new AlertDialog.Builder(context,
                            android.R.style.Theme_Holo_Light_Dialog_NoActionBar)
                            .setPositiveButton("确定", listener2)
                            .setNegativeButton("取消", listener2).create();
                    dialog.setTitle("系统提示");
                    if (checkBtn.isSelected()) {
                        dialog.setMessage("數據與電腦端同步,您确定要删除？");

                    } else {
                        dialog.setMessage("您确定要删除收藏物件？");

                    }
                    dialog.show();
                    break;
                // sync local items with the member account, or go to login
                case 2:
                    list = (List<Carlist>) msg.obj;
                    // Both token and m_id must be non-empty to upload; otherwise add_index is
                    // stored as 1 and the login page opens instead.
                    String userId = MySharedPrence.getString(context, MySharedPrence.MEMBER_USER, "token", "");
                    String mId = MySharedPrence.getString(context, MySharedPrence.MEMBER_USER, "m_id", "");
                    if (!userId.equals("") && !mId.equals("")) {
                        List<String> key = new ArrayList<String>();
                        List<String> value = new ArrayList<String>();
                        key.add("token");
                        value.add(userId);
                        // Each item adds an id[] and a fav_time[] pair after the single token
                        // entry; for two items the keys are token, id[], fav_time[], id[],
                        // fav_time[]. An empty favourite time is sent as the epoch start.
                        for (int i = 0; i < list.size(); i++) {
                            key.add("id[]");
                            value.add(list.get(i).getId() + "");
                            key.add("fav_time[]");
                            if (!TextUtils.isEmpty(list.get(i).getFavTime())) {
                                value.add(list.get(i).getFavTime() + "");
                            } else {
                                value.add("1970-01-01 00:00:00");
                            }

                        }
                        startSYNC(key, value);
                    } else {
                        MySharedPrence.putInt(context, MySharedPrence.MEMBER_USER, "add_index", 1);
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("tc://8891/user/login"));
                        context.startActivity(intent);
                    }

                    break;

            }
            super.handleMessage(msg);
        }
    };
    /**
     * Handles the single-delete dialog: in sync mode the server call removes the item from the
     * list only on success, otherwise it is removed from the store and the list at once.
     */
    DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (checkBtn.isSelected()) {
                    deleteId(carItem);
                } else {
                    collectDao.deleteaddcar(carItem.getId());
                    data.remove(carItem);
                    // After a local removal the next page is requested from the new end of the
                    // list to fill the gap; with 5 shown and one removed, it asks for 5 items from
                    // offset 4.
                    if (!noMore) {
                        addding = true;
                        collectDao.getAddCarList(data.size(), limit);
                    }
                    adapter.notifyDataSetChanged();

                }
                // In sync mode this check runs before the server replies, so it sees the list as
                // it was before removal.
                if (data.size() == 0) {
                    mNoCollection.setVisibility(View.VISIBLE);
                }

            }

        }
    };
    /**
     * Handles the delete-all dialog; the empty-list text is shown as soon as the user confirms, in
     * both modes.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (checkBtn.isSelected()) {
                    deleteAddAll();
                } else {
                    collectDao.deleteAlladdcar();
                    data.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(context, "恭喜你删除成功！");
                }
                mNoCollection.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.y_near_nonet_iv:
                // Selecting turns on sync mode and calls the no-argument load on the store;
                // deselecting only clears the flag and sends nothing.
                if (!checkBtn.isSelected()) {
                    checkBtn.setSelected(true);
                    collectDao.getAddCarList();
                } else {
                    checkBtn.setSelected(false);
                }

                break;

            default:
                break;
        }

    }

    // 開始同步
    private void startSYNC(List<String> keys, List<String> values) {
        String url = Constant.MEMBERCENTRE_ADDSYNC;
        // A loading dialog covers the upload; it is cancelled on success, on a caught failure and
        // again in onFinished.
        final Dialog dialog = new ShowLoading(context).loading();
        dialog.show();
        final long tim = System.currentTimeMillis();
        MyHttps.sendHttp(url, keys, values, new HttpCallback(getActivity()) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // A sync resets noMore so that paging can continue after the reload.
                    noMore = false;
                    JSONObject json = new JSONObject(result);
                    LogUtil.i("==jsonObject:" + json);
                    if (json.isNull("error")) {
                        // The returned list is written into the local store item by item before
                        // the list is reloaded from it.
                        List<Carlist> list = MainJson.getCarlist(result,
                                dialog);
                        for (int i = 0; i < list.size(); i++) {
                            collectDao.insertCar(list.get(i));
                        }
                        // The reload keeps the number of rows on screen: with 12 shown it asks for
                        // 12 from offset 0, and with none shown it asks for the default page of 5.
                        int limit;
                        if (data.size() == 0) {
                            limit = AddFragment.this.limit;
                        } else {
                            limit = data.size();
                        }
                        // The list is cleared now and refilled when handler message 1 delivers the
                        // reload.
                        data.clear();
                        collectDao.getAddCarList(0, limit);
                        adapter.notifyDataSetChanged();

                    } else {
                        // A reply with an "error" key turns sync mode off.
                        checkBtn.setSelected(false);
                    }
                    dialog.cancel();
                    if (isAdded()) {
                        GaTimeStat.gaTiming(getActivity(),
                                System.currentTimeMillis() - tim, "收藏頁",
                                "同步收藏成功");
                    }

                } catch (Exception e) {
                    // Any exception while handling the reply, including bad JSON, turns sync mode
                    // off and shows a server-unavailable message.
                    checkBtn.setSelected(false);
                    ToastUtils.showToast(context,
                            TXContent.NOT_NETSERVICE);
                    dialog.cancel();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) {
                    ToastUtils.showToast(context,
                            TXContent.NOT_NETWORKING);
                } else {
                    ToastUtils.showToast(context, ex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                dialog.cancel();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }
        }, true);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page when the last visible row is the last row and no request is pending;
        // noMore is not checked here.
        int lastItem = view
                .getLastVisiblePosition();
        if (lastItem == view.getCount() - 1
                && addding == false) {
            addding = true;
            collectDao.getAddCarList(data.size(), limit);
        }
    }

    /**
     * Public entry to the same delete-all dialog as the delete-all button, answered by listener.
     */
    public void deleteAll() {
        AlertDialog dialog = new AlertDialog.Builder(context,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar).setPositiveButton("確定", listener)
                .setNegativeButton("取消", listener).create();
        dialog.setTitle("系统提示");
        if (checkBtn.isSelected()) {
            dialog.setMessage("物件與電腦端同步,您确定要全部删除物件？");

        } else {
            dialog.setMessage("您确定要全部删除物件？");

        }

        dialog.show();
    }

    /**
     * Public entry to the same edit-mode toggle as the edit button, with the caption again holding
     * the state.
     */
    public void edit() {
        try {
            if (delete_btn.getText().toString().equals("編輯")) {
                delete_btn.setText("完成");
                adapter.isEdittext = true;
                adapter.notifyDataSetChanged();
            } else {
                delete_btn.setText("編輯");
                adapter.isEdittext = false;
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 5 turns sync mode off.
        if (requestCode == 5) {
            checkBtn.setSelected(false);
        }
    }
}
