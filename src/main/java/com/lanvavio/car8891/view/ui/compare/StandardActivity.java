/*
 * Shows a spec comparison table for the car models of one kind and lets the user filter it, pin a
 * column and add models to a compare basket. initData fetches the kind's data and flattens it into
 * one list of Specification rows, where group header rows carry a non-empty label and item rows
 * carry one SpecificationValue per model column in the same order as titles. initCentre hands that
 * list to StandListItemAdapter, and initTitle builds the matching model tabs above it. The title
 * bar and every row register in mHScrollViews and share scrollX, so a horizontal scroll in one
 * moves the others. Removing a column must drop the value at the same index from every item row so
 * columns stay aligned. ModelCompareDao holds the compare basket, whose size drives compareFlag.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.NewCarRestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.loginlib.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配备参数对比详情页面（主Activity）
 */
public class StandardActivity extends BaseCoreAppActivity implements AbsListView.OnScrollListener, CustomScrollView.OnScrollChange {

    /**
     * Set to the running activity in initView.
     */
    public static StandardActivity instance = null;
    private String photoYear = "年份";
    /**
     * Dismissed after a successful correction submission and when the screen turns to landscape.
     */
    public static StandardUpdateDialog mUpdateDialog = null;
    /**
     * Assigned in initView; rows register their horizontal scrollers against it through addHViews.
     */
    private static NoScrollListView mBrandListView = null;
    /**
     * Full flat row list: each group header row is followed by that group's item rows. Rebuilt on
     * every successful load.
     */
    private List<Specification> centres;
    /**
     * Filled from the response's "years" array; replaced with a new list on each load that carries
     * it.
     */
    public static List<TCYearsEntity> standYears;
    private FrameLayout compareView;
    private TextView compareFlag;
    private TextView checkTV;
    private RelativeLayout layout;
    /**
     * Rows shown in differences-only mode; cleared and refilled by hide.
     */
    private List<Specification> centres2 = new ArrayList<>();
    private StandListItemAdapter adapter;
    /**
     * Number of basket entries shown on compareFlag. Reloaded from mDao in initData and on a
     * requestCode 2 result, and moved up or down by one at the end of each fly animation.
     */
    private int count = 0;
    private String kindId;
    /**
     * Stays null until a response carries both brandName and kindName; the back_layout click shows
     * its dialog only when this is set.
     */
    private String kindName = null;
    /**
     * Request address built from kindId and the new kind id; onActivityResult rebuilds it when a
     * year is picked.
     */
    private String path = null;
    private String mTitle;
    /**
     * Model columns in display order; position i here matches value index i in every item row.
     */
    private List<StandTopTitleItem> titles;
    /**
     * Column currently pinned in the left view, or null when nothing is pinned.
     */
    private StandTopTitleItem titleItem;
    private ModelCompareDao mDao;
    public long startTime;
    YLDialog ylDialog;
    private LinearLayout leftView;
    private TextView leftFixation;
    private TextView leftTitle;
    private AppCompatImageView leftClose;
    private LinearLayout leftCompareView;
    private AppCompatImageView leftCompareIcon;
    private AppCompatTextView leftCompareName;
    private ViewGroup anim_mask_layout;
    /**
     * Last horizontal offset shared by the title bar and the rows; applied to views created later
     * so they start aligned.
     */
    private int scrollX = 0;
    private CustomScrollView titleScrollView;
    private LinearLayout titleLableLayout;
    /**
     * Every horizontal scroller kept in step by onScroll; initData resets it to hold only the
     * title bar.
     */
    public static List<CustomScrollView> mHScrollViews;
    public HorizontalScrollView mTouchView;

    /**
     * One entry per group header for the filter popup; the status flag marks the selected group.
     */
    private List<StandarLableBean> checks = new ArrayList<>();
    private boolean isLandscape = false;
    private PopupWindow popupWindow;
    /**
     * Row position of the header last matched by selIndex; -1 until a match is found.
     */
    private int index = -1;
    /**
     * Label of the group header last seen at the top of the list or picked in the popup.
     */
    private String indexLabel = "";

    private CustomPopuwindow askPop;
    private FrameLayout askPrentView;
    private View askView;
    private TextView askText;
    /**
     * First visible list position recorded when a group header was last at the top.
     */
    private int lastIndex = 0;
    /**
     * Set when a group is picked in the popup so the next list scroll takes that group as current
     * rather than the previous one.
     */
    private boolean isOclick = false;
    /**
     * Index into checks that is marked selected when the filter popup opens.
     */
    private int checkCurrent = 0;

    private CustomTextView distinctionBtn;

    /**
     * 跳转至当前Activity并带参数跳转
     */
    public static void startStandardActivity(Activity activity, int key, String model_id, String new_kind_id, boolean isForResult) {
        // The bundle keys "model_id" and "nk" are read back in initView, which fails without them,
        // so this is the expected entry point; request code 1 is used when a result is wanted.
        Intent intent = new Intent(activity, StandardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("model_id", model_id);
        bundle.putInt("key", key);
        bundle.putString("nk", new_kind_id);
        intent.putExtra("bundle", bundle);
        if (isForResult) {
            activity.startActivityForResult(intent, 1);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void addListener() {
        // Clicks on these views all go to onClick and are told apart by view id.
        titleScrollView.setOnScrollChange(this);
        distinctionBtn.setOnClickListener(this);
        compareView.setOnClickListener(this);
        checkTV.setOnClickListener(this);
    }

    /**
     * 添加滚动View到集合中便于滚动适配
     */
    public void addHViews(final CustomScrollView hScrollView) {
        // A scroller added after the user has already scrolled is moved to scrollX after the
        // list's next layout pass, e.g. with scrollX 300 a new row also opens at 300; only
        // registered scrollers are kept in step.
        if (!mHScrollViews.isEmpty() && scrollX != 0) {
            mBrandListView.post(() -> hScrollView.scrollTo(scrollX, 0));
        }
        hScrollView.setOnScrollChange(this);
        mHScrollViews.add(hScrollView);
    }

    /**
     * 数据初始化
     */
    @Override
    protected void initData() {
        // Replacing the list drops scrollers registered by earlier rows; the title bar goes back
        // in first because its own scrolls drive the rest.
        mHScrollViews = new ArrayList<>();
        //第一个标题栏列表添加到集合中
        mHScrollViews.add(titleScrollView);
        startTime = System.currentTimeMillis();
        //初始状态，没有选择固定
        titleItem = null;
        leftView.setVisibility(View.GONE);
        // Every callback below closes this progress dialog, including the finally block after
        // parsing.
        showDialog();
        HttpResponseHandler responseHandler = new HttpResponseHandler() {

            @Override
            public void onError(ErrorEntity result) {
                StandardActivity.this.cleanDialog();
            }

            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject jo = new JSONObject(content);
                    // A present "error" key means the server refused; its text is shown and
                    // nothing is rebuilt.
                    if (jo.isNull("error")) {
                        // Cleared because each group header in the response adds one entry below,
                        // so a reload would otherwise duplicate groups.
                        checks.clear();
                        if (!jo.isNull("brandName") && !jo.isNull("kindName")) {
                            kindName = jo.getString("kindName");
                            mTitle = jo.optString("brandName") + "-" + kindName;
                        }
                        if (!jo.isNull("years")) {
                            standYears = new ArrayList<>();
                            if (!jo.isNull("years")) {
                                JSONArray year_arr = jo.getJSONArray("years");
                                for (int i = 0; i < year_arr.length(); i++) {
                                    JSONObject year_obj = year_arr.getJSONObject(i);
                                    TCYearsEntity entity = new TCYearsEntity();
                                    entity.setData(year_obj);
                                    standYears.add(entity);
                                }
                            }
                        }
                        //判断获取年份对比tab栏数据
                        if (!jo.isNull("model")) {
                            JSONArray model = jo.getJSONArray("model");
                            titles = new ArrayList<>();
                            for (int i = 0; i < model.length(); i++) {
                                StandTopTitleItem itemTitle = new StandTopTitleItem();
                                itemTitle.setData(model.getJSONObject(i));
                                itemTitle.setKindId(jo.optString("kind_id"));
                                itemTitle.setKindName(jo.optString("kindName"));
                                itemTitle.setBandName(jo.optString("brandName"));
                                titles.add(itemTitle);
                            }
                        }

                        // labelIndex[i] lists the item indexes of group i, labelItem[index] is an
                        // item's name and labelValue[index] holds that item's values, one per
                        // model column.
                        JSONArray labels = null;
                        JSONArray labelIndex = null;
                        JSONArray labelValue = null;
                        JSONArray labelItem = null;
                        JSONObject speedway = null;
                        JSONObject color;
                        JSONObject movie;
                        JSONArray inquiry;
                        if (!jo.isNull("labelIndex")) {
                            labelIndex = jo.getJSONArray("labelIndex");
                        }
                        if (!jo.isNull("labelValue")) {
                            labelValue = jo.getJSONArray("labelValue");
                        }
                        if (!jo.isNull("labelItem")) {
                            labelItem = jo.getJSONArray("labelItem");
                        }
                        color = jo.optJSONObject("color");
                        movie = jo.optJSONObject("movie");
                        inquiry = jo.optJSONArray("inquiry");
                        if (!jo.isNull("speedway")) {
                            speedway = jo.getJSONObject("speedway");
                        }

                        // Example: label ["Engine","Safety"] with labelIndex [[0,1],[2]] yields
                        // rows Engine, item 0, item 1, Safety, item 2.
                        if (!jo.isNull("label")) {
                            centres = new ArrayList<>();
                            labels = jo.getJSONArray("label");
                            for (int i = 0; i < labels.length(); i++) {
                                Specification title = new Specification();
                                String s = labels.getString(i);
                                title.setLabel(s);
                                StandarLableBean bean = new StandarLableBean();
                                bean.setLabel(s);
                                // The first group starts as the selected filter entry.
                                bean.setStatus(i == 0);
                                // Speedway keys are group positions as strings; a key equal to i
                                // attaches its text to this header row.
                                if (speedway != null) {
                                    Iterator<String> iterator = speedway.keys();
                                    while (iterator.hasNext()) {
                                        int index = Integer.parseInt(iterator.next().toString());
                                        if (index == i) {
                                            title.setSpeedwayStr(speedway.getString("" + index));
                                        }
                                    }
                                }
                                checks.add(bean);
                                centres.add(title);
                                // labelIndex needs an entry for every label; a missing one throws
                                // and the catch below shows the data error toast.
                                JSONArray indexArray = labelIndex.getJSONArray(i);
                                for (int j = 0; j < indexArray.length(); j++) {
                                    Specification specification = new Specification();
                                    int index = indexArray.getInt(j);
                                    specification.setTitleLabel(labelItem.getString(index));
                                    // Movie and color entries are keyed by the item index as a
                                    // string, not by row position.
                                    JSONObject movieJo = movie.optJSONObject("" + index);
                                    if (movieJo != null) {
                                        specification.setMovieLink(movieJo.optString("link_url"));
                                    }
                                    List<SpecificationValue> specificationValues = new ArrayList<>();
                                    JSONArray stringArray = labelValue.optJSONArray(index);
                                    // k is the column index, so titles must have at least as many
                                    // entries as each value array or get throws into the catch
                                    // below.
                                    for (int k = 0; k < stringArray.length(); k++) {
                                        SpecificationValue value = new SpecificationValue();
                                        value.setMyId(titles.get(k).getMyId());
                                        value.setLabel(labelItem.getString(index));
                                        value.setValue(stringArray.getString(k));
                                        if (inquiry != null) {
                                            // optInt gives 0 for a column with no inquiry entry.
                                            value.setInquiry(inquiry.optInt(k));
                                        }
                                        specificationValues.add(value);
                                    }
                                    specification.setValues(specificationValues);
                                    if (!color.isNull("" + index)) {
                                        specification.setColor(color.getString("" + index));
                                    }
                                    centres.add(specification);
                                }

                            }
                        }

                        // Tabs are built before the adapter so both reflect the same titles.
                        if (titles != null) {
                            initTitle();
                        }
                        initCentre(centres);

                        JSONObject dimension = jo.optJSONObject("dimension");
                        // Stored response dimension object, kept in dimOb.
                        StandardActivity.this.dimOb = dimension;
                        gaScreen();
                    } else {
                        ToastUtils.showToast(StandardActivity.this, jo.optString("error"));
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(StandardActivity.this, "資料異常!");
                    e.printStackTrace();
                } catch (Exception e) {
                    ToastUtils.showToast(StandardActivity.this, "資料異常!");
                    e.printStackTrace();
                } finally {
                    // Runs after success, a refused request and a parse failure alike.
                    StandardActivity.this.cleanDialog();
                }
            }

            @Override
            public void onStarting() {

            }

            @Override
            public void onFailure(String error, Throwable throwable) {
                StandardActivity.this.cleanDialog();
            }
        };
        // The basket count below is read from the local store right away and does not wait for the
        // response.
        NewCarRestClient.getInstance().getApiService().getCarDetailGTM(path).enqueue(responseHandler);
        count = mDao.getList().size();
        if (count > 0) {
            compareFlag.setText(count + "");
            compareFlag.setVisibility(View.VISIBLE);
        } else {
            compareFlag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 弹出提示内容的popup
     *
     * @param v  点击的View
     * @param dp 点击同位置偏移量
     */
    private void initAskPop(View v, int dp, String txt) {
        // Places the tip popup centred over v and dp pixels above its top: left = x - (width -
        // 12dp) / 2, e.g. x 400, width 200 and 12dp as 36px gives 318.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Measuring with UNSPECIFIED gives the content's natural size so its width is known before
        // the popup is first shown.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        askPrentView.measure(w, h);
        askText.setText(txt);
        askPop.showAtLocation(layout, Gravity.NO_GRAVITY, x - (askPrentView.getMeasuredWidth() - ScreenUtil.dip2px(this, 12)) / 2, y - dp);
    }

    /**
     * 展示中间内容（关于 引流部分单列）
     * 处理中间内容适配器
     */
    private void initCentre(List<Specification> centres) {
        // A new adapter is made on every call; it receives the pinned column's index, or -1, and
        // the current scrollX so fresh rows line up with the title bar.
        adapter = new StandListItemAdapter(this, centres, handler);
        if (titleItem != null) {
            int index = titles.indexOf(titleItem);
            adapter.setLeftIndex(index);
        } else {
            adapter.setLeftIndex(-1);
        }
        adapter.setScrollX(scrollX);
        mBrandListView.setAdapter(adapter);
        adapter.setOnItemListClick(new StandListItemAdapter.OnItemListClick() {
            @Override
            public void askClick(View v, int dp, String txt) {
                initAskPop(v, dp, txt);
            }

            @Override
            public void queryClick(int kind) {
                ylDialog.setTitle("下載車友汽車，推薦三家免費報價，買車更實惠！");
                ylDialog.setShowTip(true);
                ylDialog.show();
                GaTimeStat.gaEvent("引流", "配备", "一键询价");
            }
        });


    }

    /**
     * 初始化标题tab栏
     */
    private void initTitle() {
        // Rebuilds every tab from titles, so callers invoke it after any change to titles, the
        // pinned item or the basket.
        if (titleLableLayout.getChildCount() > 0) {
            titleLableLayout.removeAllViews();
        }
        for (int i = 0; i < titles.size(); i++) {
            StandTopTitleItem topTitleItem = titles.get(i);
            View inflate = LayoutInflater.from(this).inflate(2131559207, null);
            LinearLayout topLableLayout = inflate.findViewById(R.id.linear_lable_title);
            TextView modelName = inflate.findViewById(R.id.title);
            TextView fixation = inflate.findViewById(R.id.standar_list_item_flag_tv);
            AppCompatImageView close = inflate.findViewById(R.id.close);
            LinearLayout compareLayout = inflate.findViewById(R.id.compare_layout);
            AppCompatImageView compareIcon = inflate.findViewById(R.id.compare_icon);
            AppCompatTextView compareText = inflate.findViewById(R.id.compare_text);
            modelName.setText(topTitleItem.getModelName());
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ScreenUtil.dip2px(this, 148), LinearLayout.LayoutParams.MATCH_PARENT, 17.0f);
            close.setTag(topTitleItem);
            compareLayout.setTag(topTitleItem);
            fixation.setTag(topTitleItem);
            inflate.setTag(topTitleItem);
            // Close buttons appear only while more than two models remain, so at least two columns
            // are always left to compare.
            if (titles.size() > 2) {
                close.setVisibility(View.VISIBLE);
            } else {
                close.setVisibility(View.GONE);
            }

            // isNull true is treated as "not in the basket yet": the add action stays enabled;
            // otherwise it shows "已新增" and is disabled through setCmpare(false).
            if (mDao.isNull(topTitleItem.getMyId())) {
                compareIcon.setSelected(true);
                compareText.setSelected(true);
                topTitleItem.setCmpare(true);
            } else {
                compareIcon.setSelected(false);
                compareText.setText("已新增");
                compareText.setSelected(false);
                topTitleItem.setCmpare(false);
            }
            topLableLayout.setVisibility(View.VISIBLE);

            compareLayout.setOnClickListener(compareClickListener);
            fixation.setOnClickListener(fixationClickListener);
            close.setOnClickListener(deleteClickListener);

            // The pinned column is left out of the title bar because showLeftView shows it at the
            // left.
            if (titleItem != null) {
                if (!topTitleItem.getMyId().equals(titleItem.getMyId())) {
                    titleLableLayout.addView(inflate, params);
                }
            } else {
                titleLableLayout.addView(inflate, params);
            }
        }
        // Posted with a short delay so the scroll applies after the new tabs are laid out.
        titleScrollView.postDelayed(() -> titleScrollView.scrollTo(scrollX, 0), 10);
    }

    /**
     * 点击删除标题tab栏
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            // The column index is taken before removal; the same index is then removed from every
            // item row's values, e.g. titles [A,B,C] losing B turns values [a,b,c] into [a,c].
            StandTopTitleItem item = (StandTopTitleItem) v.getTag();
            int index = titles.indexOf(item);
            titles.remove(index);
            for (int i = 0; i < centres.size(); i++) {
                Specification standarSpec = centres.get(i);
                // Header rows have a label and no values, so only item rows are trimmed.
                if (TextUtils.isEmpty(standarSpec.getLabel())) {
                    List<SpecificationValue> values = standarSpec.getValues();
                    values.remove(index);
                }
            }
            // In differences mode the kept rows are recomputed by hide, since removing a column
            // can make a row identical across the rest.
            if (!distinctionBtn.isSelected()) {
                adapter.notifyDataSetChanged();
            } else {
                distinctionBtn.setSelected(true);
                hide();
            }
            // With a column pinned and two or fewer left, its close button is hidden as well.
            if (titleItem != null) {
                if (titles.size() <= 2) {
                    leftClose.setVisibility(View.GONE);
                }
            }
            if (titles != null) {
                initTitle();
            }
        }
    };

    /**
     * 点击新增对比tab栏
     */
    private View.OnClickListener compareClickListener = new View.OnClickListener() {

        // Acts only while the model is not yet in the basket; after insertion setCmpare(false)
        // makes further clicks do nothing.
        public void onClick(View v) {
            StandTopTitleItem item = (StandTopTitleItem) v.getTag();
            if (item.isCmpare()) {
                if (v != null) {
                    SummarizeKind kind = new SummarizeKind();
                    kind.setKid(item.getKindId());
                    kind.setMyId(item.getMyId());
                    kind.setBrandName(item.getBandName());
                    kind.setKindName(item.getKindName());
                    kind.setModelName(item.getModelName());
                    kind.setYear(item.getYear());
                    // The basket size is read before the insert; at 6 or more entries the new one
                    // is stored unchecked.
                    int count = mDao.getList().size();
                    if (count >= 6) {
                        kind.setIsCheck(false);
                    } else {
                        kind.setIsCheck(true);
                    }
                    mDao.insert(kind);

                    AppCompatImageView v2 = v.findViewById(R.id.compare_icon);
                    AppCompatTextView v3 = v.findViewById(R.id.compare_text);
                    v3.setText("已新增");
                    v2.setSelected(false);
                    v3.setSelected(false);
                    item.setCmpare(false);
                    // The badge shows the pre-insert count here; the animation's end handler adds
                    // one and rewrites it.
                    if (!compareFlag.isShown()) {
                        compareFlag.setText(count + "");
                        compareFlag.setVisibility(View.VISIBLE);
                    }

                }
                addCompare(v);
            }
        }
    };

    /**
     * 固定标题tab
     */
    private View.OnClickListener fixationClickListener = new View.OnClickListener() {
        // Pinning passes the column index to the adapter, fills the left view and rebuilds the
        // tabs without that column; an item no longer in titles is ignored.
        public void onClick(View v) {
            StandTopTitleItem item = (StandTopTitleItem) v.getTag();
            int index = titles.indexOf(item);
            if (index != -1) {
                titleItem = item;
                adapter.setLeftIndex(index);
                adapter.notifyDataSetChanged();
                showLeftView(item, index);
                if (titles != null) {
                    initTitle();
                }
            }
        }
    };

    /**
     * 加入对比
     */
    public void addCompare(View v) {
        // The locations are passed as (clicked view, badge), so the fly animation runs from the
        // tapped control to the compare badge.
        int[] start_location = new int[2];
        int[] end_location = new int[2];
        compareFlag.getLocationInWindow(start_location);
        v.getLocationInWindow(end_location);
        startAnim(true, end_location, start_location);
    }

    /**
     * 执行移除或加入对比时候的动画
     *
     * @param isAdd true为加入对比，false为移除
     */
    public void startAnim(final boolean isAdd, int[] startLocation, int[] endLocation) {

        // A small view is placed at startLocation in a fresh overlay and moved by toX and toY,
        // e.g. from (100,800) to (900,150) gives toX 800 and toY -650.
        TextView tv = new TextView(this);
        tv.setBackgroundResource(2131231439);
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout(this);
        anim_mask_layout.addView(tv);
        final ViewGroup mask = anim_mask_layout;
        View view = addViewToAnimLayout(anim_mask_layout, tv, startLocation);
        int toX = endLocation[0] - startLocation[0];
        int toY = endLocation[1] - startLocation[1];
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, toX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        // The vertical move accelerates while the horizontal one is linear, so the path curves
        // rather than running straight.
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, toY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(500);
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                tv.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // Removal of the overlay is posted so it happens after this animation callback
            // returns; the badge count is then moved by one and hidden at zero.
            public void onAnimationEnd(Animation animation) {
                tv.setVisibility(View.GONE);
                getWindow().getDecorView().post(() -> ((ViewGroup) getWindow().getDecorView()).removeView(mask));
                if (isAdd) {
                    count++;
                } else {
                    count--;
                }
                if (count > 0) {
                    compareFlag.setText(count + "");
                    if (!compareFlag.isShown()) {
                        compareFlag.setVisibility(View.VISIBLE);
                    }
                } else {
                    compareFlag.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 创建运动轨迹
     */
    private ViewGroup createAnimLayout(Activity act) {
        // The overlay fills the decor view so that child margins match window coordinates from
        // getLocationInWindow. A new overlay is added for every animation and removed when it ends.
        ViewGroup rootView = (ViewGroup) act.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(act);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                        17.0f);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 轨迹加入view
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {
        // Margins equal the window coordinates because the overlay fills the decor view; the
        // view's width and height both come from one dimension resource.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(2131170381),
                        getResources().getDimensionPixelOffset(2131170381));
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 展示固定的左侧标题
     */
    private void showLeftView(final StandTopTitleItem item, int index) {
        // Listeners are set again on each call and capture this item, so the left controls always
        // act on the column last pinned.
        leftTitle.setText(item.getYear() + " " + item.getModelName());
        if (mDao.isNull(item.getMyId())) {
            leftCompareName.setText("PK比較");
            leftCompareIcon.setSelected(true);
            leftCompareName.setSelected(true);
            item.setCmpare(true);
            leftCompareName.setVisibility(View.GONE);
        } else {
            leftCompareName.setText("已新增");
            leftCompareIcon.setSelected(false);
            leftCompareName.setSelected(false);
            item.setCmpare(false);
            leftCompareName.setVisibility(View.GONE);
        }
        leftClose.setOnClickListener(view -> {
            // As in deleteClickListener, the index is taken before removal and the same position
            // is removed from every item row, then the column is unpinned.
            int index1 = titles.indexOf(item);
            titles.remove(item);
            for (int i = 0; i < centres.size(); i++) {
                Specification standarSpec = centres.get(i);
                if (TextUtils.isEmpty(standarSpec.getLabel())) {
                    List<SpecificationValue> values = standarSpec.getValues();
                    values.remove(index1);
                }
            }
            titleItem = null;
            adapter.setLeftIndex(-1);
            if (!distinctionBtn.isSelected()) {
                adapter.notifyDataSetChanged();
            } else {
                distinctionBtn.setSelected(true);
                hide();
            }
            leftView.setVisibility(View.GONE);
            if (titles != null) {
                initTitle();
            }
        });
        // The same rule as the tabs: closing is allowed only while more than two models remain.
        if (titles.size() > 2) {
            leftClose.setVisibility(View.VISIBLE);
        } else {
            leftClose.setVisibility(View.GONE);
        }
        // Adds the pinned model to the basket with the same six-entry check rule as
        // compareClickListener; the badge text is left to the animation's end handler.
        leftCompareView.setOnClickListener(view -> {
            if (item.isCmpare()) {
                SummarizeKind kind = new SummarizeKind();
                kind.setKid(item.getKindId());
                kind.setMyId(item.getMyId());
                kind.setBrandName(item.getBandName());
                kind.setKindName(item.getKindName());
                kind.setModelName(item.getModelName());
                kind.setYear(item.getYear());
                int count = mDao.getList().size();
                if (count >= 6) {
                    kind.setIsCheck(false);
                } else {
                    kind.setIsCheck(true);
                }
                mDao.insert(kind);

                leftCompareIcon.setSelected(false);
                leftCompareName.setSelected(false);
                leftCompareName.setText("已新增");
                item.setCmpare(false);
                if (!compareFlag.isShown()) {
                    compareFlag.setVisibility(View.VISIBLE);
                }
                addCompare(view);
            }
        });
        // Unpinning returns the column to the title bar and clears the adapter's left index.
        leftFixation.setOnClickListener(view -> {
            titleItem = null;
            adapter.setLeftIndex(-1);
            leftView.setVisibility(View.GONE);
            if (titles != null) {
                initTitle();
            }
            adapter.notifyDataSetChanged();
        });
        leftView.setVisibility(View.VISIBLE);
    }

    /**
     * 提交配备纠错内容
     */
    protected void sendText(final String value, final String label, final String modelName, String myId) {
        // Sends a correction with the kind id, model id, item label and proposed value.
        Map<String, String> params = new HashMap<>();
        params.put("k", kindId);
        params.put("myid", myId);
        params.put("n", label);
        params.put("v", value);
        showDialog();
        HttpResponseHandler responseHandler = new HttpResponseHandler() {

            @Override
            public void onError(ErrorEntity result) {
                StandardActivity.this.cleanDialog();
            }

            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject jo = new JSONObject(content);
                    if (jo.isNull("error")) {
                        // Only a present "status" key counts as sent; the saved "update_label"
                        // preference is then removed and the correction dialog closed.
                        if (!jo.isNull("status")) {
                            ToastUtils.showToast(StandardActivity.this, "糾錯傳送成功!");
                            MySharedPrences.remove(StandardActivity.this, MySharedPrences.MEMBER_USER, "update_label");
                            mUpdateDialog.dismiss();
                        }
                    } else {
                        ToastUtils.showToast(StandardActivity.this, jo.optString("error"));
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(StandardActivity.this, "資料異常!");
                    e.printStackTrace();
                } catch (Exception e) {
                    ToastUtils.showToast(StandardActivity.this, "資料異常!");
                    e.printStackTrace();
                } finally {
                    StandardActivity.this.cleanDialog();
                }
            }

            @Override
            public void onStarting() {

            }

            @Override
            public void onFailure(String error, Throwable throwable) {
                StandardActivity.this.cleanDialog();
            }
        };
        NewCarRestClient.getInstance().getApiService()
                .httpPost("https://c.autoportal.example/api/v1/balance/correct/&api=2.9.28", params).enqueue(responseHandler);
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        // The intent must carry the "bundle" extra with "model_id" and "nk", as
        // startStandardActivity provides.
        ylDialog = new YLDialog(this);
        instance = this;
        mDao = new ModelCompareDao(this);
        kindId = getIntent().getExtras().getBundle("bundle").getString("model_id");
        String nkId = getIntent().getExtras().getBundle("bundle").getString("nk");
        path = "https://c.autoportal.example/api/v1/balance/?api=2.9.28&k=" + kindId + "&nk=" + nkId;
        distinctionBtn = findViewById(R.id.item_distinction_btn);

        titleScrollView = findViewById(R.id.scrollview_main);
        titleLableLayout = findViewById(R.id.main_content_lable_items_layout);
        //列表
        mBrandListView = findViewById(R.id.standar_lst_brand);
        mBrandListView.setOnScrollListener(this);

        showBack();
        showRightTV(photoYear);
        showTitle("配備參數");
        titleTV.setTextColor(getResources().getColor(2131100089));
        rightTV.setTextColor(getResources().getColor(2131100091));
        backIV.setImageResource(2131231393);
        titleLayout.setBackground(getResources().getDrawable(2131230870));
        compareView = findViewById(R.id.standard_click_flag);
        compareFlag = findViewById(R.id.standard_list_flag_tv);
        checkTV = findViewById(R.id.standar_list_check_tv);
        layout = findViewById(R.id.standard_content);
        leftView = findViewById(R.id.linear_lable_title);
        leftClose = findViewById(R.id.left_close);
        leftTitle = findViewById(R.id.left_title);
        leftFixation = findViewById(R.id.left_fixation);
        leftCompareView = findViewById(R.id.left_compare_layout);
        leftCompareIcon = findViewById(R.id.left_compare_icon);
        leftCompareName = findViewById(R.id.left_compare_text);

        rightIV.setVisibility(View.GONE);

        // Records in preferences that this screen has been opened, setting the flag only on the
        // first launch.
        int launch_count = MySharedPrences.getInt(this, "standard_landscape", 0);
        if (launch_count == 0) {
            MySharedPrences.putInt(this, "standard_landscape", 1);
        }


        initPop();
        // The tip popup is built once here and reused by initAskPop with new text and position.
        askPop = new CustomPopuwindow(this);
        askView = LayoutInflater.from(this).inflate(2131559136, null);
        askPrentView = askView.findViewById(R.id.standard_ask_pre_layout);
        askText = askView.findViewById(R.id.standard_ask_pre_tv);
        askPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        askPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        askPop.setBackgroundDrawable(getDrawable(2131100041));
        askPop.setContentView(askView);
        askPop.setOutsideTouchable(true);
        setImmerseLayout(titleLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (askPrentView.getMeasuredWidth() == 0) {
            askPrentView.getMeasuredWidth();
        }
    }

    private void initPop() {
        popupWindow = new PopupWindow(this);
    }

    /**
     * 只保留各车款取值不同的配备项（分组标题保留）
     */
    private void hide() {
        // An item row is kept only if some column's value differs from column 0's, e.g.
        // ["√","√","×"] stays and ["√","√","√"] goes; a single-column row is always dropped.
        try {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            centres2.clear();
            checks.clear();
            for (int i = 0; i < centres.size(); i++) {
                Specification standarSpec = centres.get(i);
                if (TextUtils.isEmpty(standarSpec.getLabel())) {
                    List<SpecificationValue> values = standarSpec.getValues();
                    boolean isAdd = false;
                    for (int index = 1; index < values.size(); index++) {
                        if (!values.get(0).getValue().equals(values.get(index).getValue())) {
                            isAdd = true;
                        }
                    }
                    if (isAdd) {
                        centres2.add(standarSpec);
                    }
                } else {
                    centres2.add(standarSpec);
                    StandarLableBean bean = new StandarLableBean();
                    bean.setLabel(standarSpec.getLabel());
                    bean.setStatus(checks.size() == 0);
                    checks.add(bean);
                }
            }
            initCentre(centres2);
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are told apart by id; the badge click only prints a line.
        switch (v.getId()) {
            case R.id.standard_click_flag:
                System.out.println("click");
                break;
            case R.id.standar_list_check_tv:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopupWindow();
                }
                break;
            case R.id.right_view:
                ylDialog.setTitle("前往車友汽車，查看更多年份車款配備");
                ylDialog.setShowTip(false);
                ylDialog.show();
                GaTimeStat.gaEvent("引流", "配备", "年份车款");
                break;
            // Toggles between the full list and the differences-only list; the button text names
            // the mode a further tap will switch to.
            case R.id.item_distinction_btn://只显示差异
                if (distinctionBtn.isSelected()) {
                    distinctionBtn.setText("顯示不同");
                    distinctionBtn.setSelected(false);
                    initCentre(centres);
                } else {
                    distinctionBtn.setText("顯示相同");
                    distinctionBtn.setSelected(true);
                    hide();
                }
                break;
            case R.id.back_layout:
                if (kindName != null) {
                    ylDialog.setTitle("下載車友汽車，查看" + kindName + "完整版汽車配備");
                    ylDialog.setShowTip(false);
                    // Confirming hides the back layout and sets the list's flag.
                    ylDialog.setAction0Listener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            findViewById(R.id.back_layout).setVisibility(View.GONE);
                            mBrandListView.setFlag(true);
                            ylDialog.dismiss();
                        }
                    });
                    ylDialog.show();
                    GaTimeStat.gaEvent("引流", "配备", "查看完整版");
                }
                break;
        }
    }

    /**
     * 展示筛选PopupWindow
     */
    private void showPopupWindow() {
        // Before showing, only the entry at checkCurrent is marked selected.
        View popupView = LayoutInflater.from(this).inflate(2131558997, null);
        LinearLayout standard = popupView.findViewById(R.id.standard_main_content);
        LinearLayout compare = popupView.findViewById(R.id.compare_content_layout);
        ListView compare_lst = popupView.findViewById(R.id.standard_popu_list);
        if (checks != null) {
            for (int i = 0; i < checks.size(); i++) {
                checks.get(i).setStatus(i == checkCurrent);
            }
        }
        ComparePopupWindowAdapter adapter2 = new ComparePopupWindowAdapter(this, checks);
        compare_lst.setAdapter(adapter2);
        // The lambda's checkCurrent parameter is the tapped position; it is copied to the field
        // and isOclick is set so the following scroll keeps that group current.
        compare_lst.setOnItemClickListener((parent, view, checkCurrent, id) -> {
            for (int i = 0; i < checks.size(); i++) {
                StandarLableBean item = checks.get(i);
                item.setStatus(i == checkCurrent);
            }
            indexLabel = checks.get(checkCurrent).getLabel();
            this.checkCurrent = checkCurrent;
            isOclick = true;
            selIndex(checks.get(checkCurrent).getLabel());
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        // The content slides in from the right edge over 500 ms; a tap on the outer layout
        // dismisses the popup.
        TranslateAnimation animation = new TranslateAnimation(ScreenUtil.getScreenWidth(this), 0, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(500);
        compare.startAnimation(animation);
        popupWindow.showAtLocation(layout, Gravity.BOTTOM | Gravity.RIGHT, 0, getResources().getDimensionPixelOffset(2131170467));
        standard.setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * 筛选
     */
    private void selIndex(String label) {
        // Looks up the header in whichever list the adapter currently shows; with duplicate labels
        // the last match wins.
        if (!distinctionBtn.isSelected()) {
            for (int i = 0; i < centres.size(); i++) {
                Specification standarSpec = centres.get(i);
                if (!TextUtils.isEmpty(standarSpec.getLabel())) {
                    if (standarSpec.getLabel().equals(label)) {
                        index = i;
                    }
                }
            }
        } else {
            for (int i = 0; i < centres2.size(); i++) {
                Specification standarSpec = centres2.get(i);
                if (!TextUtils.isEmpty(standarSpec.getLabel())) {
                    if (standarSpec.getLabel().equals(label)) {
                        index = i;
                    }
                }
            }
        }
        if (index != -1) {
            // Position 0 resets the adapter before selecting; other positions are selected after
            // the next layout pass.
            if (index == 0) {
                mBrandListView.setAdapter(adapter);
                mBrandListView.setSelection(index);
            } else {
                mBrandListView.post(() -> mBrandListView.setSelection(index));
            }
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked year swaps the new kind id in the request, turns off differences mode and
        // reloads everything through initData.
        if (data != null && data.getSerializableExtra("year") != null) {
            TCYearsEntity bean = (TCYearsEntity) data.getSerializableExtra("year");
            photoYear = bean.getYear();
            rightTV.setText(photoYear);
            distinctionBtn.setSelected(false);
            path =
                    "https://c.autoportal.example/api/v1/balance/?api=2.9.28&k=" + kindId + "&nk" + "=" + bean.getNew_kind_id();
            initData();
        }
        // Request code 2 refreshes the badge and the tabs' added state from the basket.
        if (requestCode == 2) {
            count = mDao.getList().size();
            if (count > 0) {
                compareFlag.setText(count + "");
                compareFlag.setVisibility(View.VISIBLE);
            } else {
                compareFlag.setVisibility(View.INVISIBLE);
            }
            if (titles != null) {
                initTitle();
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the top child is a group header, its label and the first visible position are
        // remembered.
        View stickyViewTop = mBrandListView.getChildAt(0);
        if (stickyViewTop != null) {
            if (stickyViewTop.getTag() instanceof StandListItemAdapter.ViewHolderC) {
                StandListItemAdapter.ViewHolderC holder = (StandListItemAdapter.ViewHolderC)
                        stickyViewTop.getTag();
                holder.labelA = stickyViewTop.findViewById(R.id.title_label_tv);
                indexLabel = holder.labelA.getText() == null ? "" : holder.labelA.getText().toString();
                lastIndex = firstVisibleItem;
            }
            // Maps the remembered label to its popup entry; if the list has moved above that
            // header's position, the group before it is current, unless the last move came from
            // the popup.
            for (int i = 0; i < checks.size(); i++) {
                StandarLableBean item = checks.get(i);
                if (item.getLabel().equals(indexLabel)) {
                    if (lastIndex > firstVisibleItem && !isOclick) {
                        checkCurrent = i - 1;
                    } else {
                        isOclick = false;
                        checkCurrent = i;
                    }
                }
            }
        }

    }

    /**
     * Holds the response's "dimension" object; null until a load succeeds.
     */
    private JSONObject dimOb = null;

    @Override
    public void gaScreen() {
    }

    @Override
    public void onScroll(int l, int t, HorizontalScrollView horizontalScrollView) {
        // Every registered scroller except the source follows it; scrollX and the adapter's offset
        // are updated only when at least one other scroller exists.
        for (CustomScrollView hScrollView : mHScrollViews) {
            if (horizontalScrollView != hScrollView) {
                //记录已经滚动X的距离
                scrollX = l;
                adapter.setScrollX(l);
                hScrollView.smoothScrollTo(l, t);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the title bar, goes fullscreen and closes the correction dialog;
        // isLandscape also stops the handler from opening it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                    .FLAG_FULLSCREEN);
            titleLayout.setVisibility(View.GONE);
            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
            }
        } else {
            isLandscape = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Message 1 carries a SpecificationValue from the adapter; the model name comes from the
     * column with the same myId, and the symbols "√", "○" and "×" become "標配", "選配" and "無" before
     * showDialog is called.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (!isLandscape) {
                    SpecificationValue standar_value = (SpecificationValue) msg.obj;
                    String myId = standar_value.getMyId();
                    String label = standar_value.getLabel();
                    String modelName = "";
                    for (int i = 0; i < titles.size(); i++) {
                        StandTopTitleItem item = titles.get(i);
                        if (item.getMyId().equals(myId)) {
                            modelName = item.getModelName();
                        }
                    }

                    String value = standar_value.getValue();
                    String c = "";
                    if (value.equals("√")) {
                        c = "標配";
                    } else if (value.equals("○")) {
                        c = "選配";
                    } else if (value.equals("×")) {
                        c = "無";
                    } else {
                        c = value;
                    }

                    showDialog(myId, kindId, modelName, label, c);
                }
            }
        }
    };

    @Override
    public int getLayoutView() {
        return 2131558449;
    }

    public void showDialog(String myId, String kindId, String modelName, String label, String c) {
    }
}
