/*
 * Builds a side-by-side spec comparison screen for the model ids passed in the starting intent.
 * initData joins those ids into one request, and onSuccess parses the JSON into a title row
 * (mTitles), a flat list of section and item rows (mCentres) and one popup entry per section
 * (checks). setUpView then draws the title bar and the list, either in full or filtered to rows
 * whose values differ. Every horizontal scroller, the header one and one per item row, sits in the
 * static mHScrollViews list so scrolling one moves all the others. Deleting a model edits the
 * parsed data in place; adding one reloads everything through initData.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompareActivity extends BaseCoreAppActivity implements AbsListView.OnScrollListener,
        CustomScrollView.OnScrollChange {

    /**
     * Static group of horizontal scrollers kept in step by onScroll; initData resets it to the
     * header scroller and onDestroy empties it.
     */
    public static List<CustomScrollView> mHScrollViews = new ArrayList();
    public HorizontalScrollView mTouchView;
    private static ListView mListView;
    /**
     * True while every row is shown, false while hide() has filtered the list; setUpView and
     * selIndex branch on it.
     */
    private boolean currentCheck = true;
    private TextView vsTV;
    private CustomScrollView mChScrollView;
    private LinearLayout titleLY, layout;
    private TextView checkTV;
    private CompareCentreAdapter mAdapter;
    /**
     * Title columns in display order, possibly ending with a placeholder whose id is "-1" that
     * stands for the add-model tile.
     */
    private List<CompareTitle> mTitles = new ArrayList<>();
    /**
     * Flat list where rows with a non-empty label are section headers and rows with an empty label
     * are spec items whose values hold one cell per column.
     */
    private List<CompareCentre> mCentres = new ArrayList<>();
    /**
     * Filtered copy built by hide(); it holds the same row objects as mCentres, not copies.
     */
    private List<CompareCentre> mCentres2 = new ArrayList<>();
    /**
     * Entries for the jump popup, one per section header, rebuilt by both the parser and hide().
     */
    private List<StandarLableBean> checks = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * True while the title thumbnails are expanded; the scroll callbacks and selIndex use it to
     * avoid redoing the collapse or expand.
     */
    private boolean flag = true;
    /**
     * Position of the last jump target in the displayed list; it keeps that value between calls.
     */
    private int index = -1;
    /**
     * Ids of the compared models, read in initView and changed by deletion and onActivityResult;
     * initData sends them in this order.
     */
    private List<String> kids;
    private JSONObject dimOb = null;
    private ModelCompareDao mDao;//操作数据库的实体类
    private int start_y;

    @Override
    public void gaScreen() {
    }

    private void initPop() {
        popupWindow = new PopupWindow(this);
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_compare;
    }

    @Override
    protected void initData() {


        // The header scroller goes in first, so rows inflated later copy its scroll offset in
        // addHViews.
        mHScrollViews.clear();
        mHScrollViews.add(mChScrollView);//顶部可左右滑动的ScrollView也加入同步滑动集合


        // Comma-joins the ids, for example ["12","34","56"] becomes "12,34,56".
        String ids = "";
        for (int i = 0; i < kids.size(); i++) {
            if (i == 0) {
                ids += kids.get(i);
            } else {
                ids += ("," + kids.get(i));
            }
        }
        String url = "https://c.carsite.example/api/v1/compare/?myid=" + ids;
        System.currentTimeMillis();
        // Each of the three callbacks below clears this dialog, so it never stays up after a
        // response or failure.
        showDialog();
        HttpResponseHandler handler = new HttpResponseHandler() {

            @Override
            public void onStarting() {
            }

            @Override
            public void onSuccess(String body) {
                cleanDialog();

                try {
                    JSONObject ob = new JSONObject(body);
                    // A response carrying an error field is dropped without touching the current
                    // data or views.
                    if (!ob.isNull("error")) {
                        return;
                    }
                    // Clearing before refilling keeps a reload from appending a second copy of
                    // every row and title.
                    if (mCentres.size() > 0) {
                        mCentres.clear();
                        mTitles.clear();
                        checks.clear();
                        mCentres.clear();
                    }

                    if (!ob.isNull("model")) {
                        JSONArray ar = ob.optJSONArray("model");//标题数据集合
                        for (int i = 0; i < ar.length(); i++) {
                            JSONObject obt = ar.getJSONObject(i);
                            CompareTitle ct = new CompareTitle();
                            ct.setData(obt);
                            mTitles.add(ct);
                        }

                        // With fewer than six models a placeholder column is added, for example
                        // four returned models give five title columns.
                        int count = ar.length();//请求回来的有效数量
                        if (count < 6) {
                            CompareTitle ctTe = new CompareTitle();//新增车型
                            ctTe.setMyId("-1");
                            ctTe.setModelName("新增車型");
                            mTitles.add(ctTe);
                        }

                    }

                    JSONArray itemArray = null;
                    JSONArray labelValueArray = null;
                    JSONArray labelIndexArray = null;
                    JSONObject color = null;
                    JSONObject advan = null;
                    // The section loop below indexes labelIndex, labelItem and labelValue
                    // directly, so if one is absent the exception ends in the generic catch and
                    // the failure toast.
                    if (!ob.isNull("labelIndex")) {//下标数据集合
                        labelIndexArray = ob.optJSONArray("labelIndex");

                    }
                    if (!ob.isNull("labelValue")) {
                        labelValueArray = ob.optJSONArray("labelValue");
                    }

                    if (!ob.isNull("labelItem")) {
                        itemArray = ob.optJSONArray("labelItem");
                    }
                    if (!ob.isNull("color")) {//颜色数据集合
                        color = ob.optJSONObject("color");
                    }

                    if (!ob.isNull("advan")) {//选择数据集合
                        advan = ob.optJSONObject("advan");
                    }

                    if (!ob.isNull("label")) {//阶级标题信息数据集合
                        JSONArray jArray = ob.getJSONArray("label");

                        // Each label becomes one header row followed by its item rows, which keeps
                        // the flat list in display order.
                        for (int i = 0; i < jArray.length(); i++) { // 大标题

                            CompareCentre ccTitle = new CompareCentre();
                            String labTitle = jArray.optString(i);

                            ccTitle.setLabel(labTitle); //        为大标题赋值
                            mCentres.add(ccTitle);
                            StandarLableBean bean = new StandarLableBean();
                            bean.setLabel(labTitle);
                            checks.add(bean);
                            // labelIndex[i] lists positions into labelItem and labelValue; the
                            // same position also keys the advan and color objects below.
                            JSONArray iArray = labelIndexArray.optJSONArray(i);//小标题的集合  规格大小，尺寸重量 。。一个大标题 下面有N个个小标题
                            for (int j = 0; j < iArray.length(); j++) {
                                CompareCentre cc = new CompareCentre();
                                int index = iArray.getInt(j); //具体某个小标题在集合item中的下标
                                cc.setTitleLabel(itemArray.optString(index)); // 2.为小标题赋值（全长）

                                List<String> list = new ArrayList<>();
                                JSONArray ay = labelValueArray.optJSONArray(index);
                                for (int k = 0; k < ay.length(); k++) {
                                    list.add(ay.optString(k));

                                }
                                // A single " " cell is appended to short rows so they line up
                                // under the trailing add-model column, for example three values
                                // become four cells.
                                if (ay.length() < 6) {
                                    list.add(" ");
                                }


                                List<String> sortData = new ArrayList<>();
                                // advan and color are keyed by the item position as a string, for
                                // example "7"; rows without an entry get an empty sort list and no
                                // colour.
                                if (advan != null && !advan.isNull(index + "")) {
                                    JSONArray jy = advan.optJSONArray(index + "");
                                    for (int k = 0; k < jy.length(); k++) {
                                        sortData.add(jy.optString(k));
                                    }
                                }
                                cc.setSortValues(sortData);
                                cc.setValues(list);//3.为小标题内容赋值
                                if (color != null && !color.isNull(index + "")) {
                                    String c = color.optString(index + "");
                                    cc.setColor(c);//4.为小标题颜色赋值
                                }

                                mCentres.add(cc);

                            }
                        }
                    }


                    // getJSONObject throws when "dimension" is missing, so the views are then not
                    // rebuilt and the toast is shown even though the lists were refilled.
                    dimOb = ob.getJSONObject("dimension");

                    // Rebuilds the title bar and list in whichever mode, full or filtered, is
                    // currently selected.
                    setUpView();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CompareActivity.this, "資料載入失敗", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CompareActivity.this, "資料載入失敗", Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void onError(ErrorEntity errorEntity) {
                cleanDialog();
            }

            @Override
            public void onFailure(String message, Throwable error) {
                cleanDialog();
            }


        };

        RestClient.getInstance().getApiService().getCarDetailGTM(url).enqueue(handler);


    }

    @Override
    protected void initView() {
        // kids must be filled here, before initData builds the request from it.
        mDao = new ModelCompareDao(this);
        vsTV = findViewById(R.id.compare_vs_tv);
        mChScrollView = findViewById(R.id.compare_ch_vs);
        checkTV = findViewById(R.id.compare_check_tv);
        mListView = findViewById(R.id.compare_listview);
        titleLY = findViewById(R.id.compare_title_ly);
        layout = findViewById(R.id.compare_ly);
        // The starting intent must carry a bundle extra "bundle" holding a string list "myids";
        // otherwise this chain throws.
        kids = getIntent().getExtras().getBundle("bundle").getStringArrayList("myids");
        showBack();
        showTitle("規格配備比較");
        // The right-hand text doubles as the toggle state read in onClick.
        showRightTV("隱藏相同項");
        initPop();
        titleLayout.setBackgroundResource(R.drawable.bg_general_topbar);
        setImmerseLayout(titleLayout);

    }

    @Override
    protected void addListener() {
        checkTV.setOnClickListener(this);
        mListView.setOnScrollListener(this);
        mChScrollView.setOnScrollChange(this);
    }

    protected void initCentre(List<CompareCentre> data) {

        // A new adapter is set each time, so switching between full and filtered lists rebuilds
        // every row view.
        mAdapter = new CompareCentreAdapter(this, data);
        mListView.setAdapter(mAdapter);
    }


    /**
     * 根据mTitles重建顶部的车型标题栏。
     */
    protected void initTitle() {
        // Rebuilds the title bar from scratch so its children stay one-to-one with mTitles, which
        // the delete listener relies on.
        if (titleLY.getChildCount() > 0) {
            titleLY.removeAllViews();
        }
        for (int i = 0; i < mTitles.size(); i++) {
            CompareTitle entity = mTitles.get(i);
            // The "-1" id marks the placeholder, which is drawn by addCarView instead of as a
            // model card.
            if (entity.getMyId().equals("-1")) {
                addCarView();
            } else {
                View view = LayoutInflater.from(this).inflate(R.layout.view_compare_title_item, null);
                FrameLayout frameLayout = view.findViewById(R.id.compare_title_fl);
                ImageView imageView = view.findViewById(R.id.compare_title_icon);
                TextView textView = view.findViewById(R.id.compare_title_tv);
                AppCompatImageView imageView1 = view.findViewById(R.id.compare_title_delete);
                AppCompatTextView titleAdTV = view.findViewById(R.id.compare_title_ad_tv);
                ImageLoaderUtil.displayImage(entity.getThumb(), imageView);
                textView.setText(entity.getModelName());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                titleLY.addView(view, lp);
                textView.setSelected(true);
                // A model flagged "1" shows the ad label and no delete button, so it cannot be
                // removed from this bar.
                if (entity.getIsAd().equals("1")) {
                    titleAdTV.setVisibility(View.VISIBLE);
                    imageView1.setVisibility(View.GONE);
                } else {
                    imageView1.setVisibility(View.VISIBLE);
                    titleAdTV.setVisibility(View.GONE);
                }
                // The tag carries the title entity so the delete listener can find its column in
                // mTitles.
                imageView1.setTag(entity);
                imageView1.setOnClickListener(mDeleteListener);
                // Sets an empty listener, so tapping the card does nothing.
                view.setOnClickListener(v -> {
                });
            }


        }

    }

    /**
     * 增加一个车型，界面上面仅显示新增车型阶级，盒子上无车
     */
    private void addCarView() {
        // Draws the add-model tile with the delete button hidden and a fixed square icon centred
        // over the caption.
        View view = LayoutInflater.from(this).inflate(R.layout.view_compare_title_item, null);
        ImageView imageView = view.findViewById(R.id.compare_title_icon);
        TextView textView = view.findViewById(R.id.compare_title_tv);
        ImageView imageView1 = view.findViewById(R.id.compare_title_delete);
        imageView1.setVisibility(View.GONE);

        imageView.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen._87px),
                getResources().getDimensionPixelSize(R.dimen._87px), Gravity.CENTER_HORIZONTAL));
        imageView.setImageResource(R.drawable.img_takepicture);
        textView.setText("新增車型");

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLY.addView(view, lp);

    }

    /**
     * 删除车型的监听事件（删除后若末尾没有新增车型，则补上新增车型。）
     */
    private View.OnClickListener mDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position in mTitles equals the child index in titleLY because initTitle and
            // addCarView add exactly one child per title, in order.
            CompareTitle ct = (CompareTitle) v.getTag();
            int index = mTitles.indexOf(ct);
            titleLY.removeViewAt(index);
            kids.remove(ct.getMyId());
            // The id is read from mTitles before the entry is removed on the next line.
            mDao.updateIsCheck(mTitles.get(index).getMyId(), 1);
            mTitles.remove(index);

            for (int i = 0; i < mCentres.size(); i++) {
                CompareCentre cc = mCentres.get(i);

                // Only item rows carry per-column values; header rows are left alone.
                if (TextUtils.isEmpty(cc.getLabel())) {
                    List<String> data = cc.getValues();


                    if (cc.getSortValues() != null) {
                        if (cc.getSortValues().size() > 0) {
                            // Drops the sort value equal to the deleted cell, removing only the
                            // first match, so the highlight no longer points at a removed column.
                            cc.getSortValues().remove(data.get(index));
                        }
                    }
                    data.remove(index);
                    // Keeps one placeholder cell per row, for example ["A","B","C"," "] with
                    // column 1 deleted becomes ["A","C"," "].
                    if (!data.contains(" ")) {
                        data.add(" ");
                    }

                }

            }

            // After a deletion the bar must end with the add-model tile; six models had none, so
            // deleting one brings it back.
            CompareTitle ctName = mTitles.get(mTitles.size() - 1);
            if (!ctName.getMyId().equals("-1")) {
                CompareTitle ctTe = new CompareTitle();//新增车型
                ctTe.setMyId("-1");
                ctTe.setModelName("新增車型");
                mTitles.add(ctTe);
                addCarView();
            }
            // Refreshes whichever adapter is current; the filtered list shares row objects with
            // mCentres, so edited values show there as well.
            mAdapter.notifyDataSetChanged();
        }
    };

    private void setUpView() {

        initTitle();
        // Keeps the chosen mode after a reload.
        if (currentCheck) {
            initCentre(mCentres);
        } else {
            hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is static and outlives the activity, so it is emptied here to drop references
        // to this screen's views.
        mHScrollViews.clear();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The filter button toggles the section popup open and closed.
            case R.id.compare_check_tv:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopupWindow();
                }

                break;
            case R.id.back_ly:
                finish();
                break;
            case R.id.tv_right_id:
                // The button text decides the direction of the toggle; showing all rows again just
                // reinstalls an adapter over mCentres.
                if (rightTV.getText().toString().equals("隱藏相同項")) {
                    currentCheck = false;
                    rightTV.setText("顯示所有項");
                    hide();
                } else {
                    rightTV.setText("隱藏相同項");
                    initCentre(mCentres);
                    currentCheck = true;
                }
                break;
        }

    }

    /**
     * Keeps every header and only the item rows whose values differ, then shows that list and
     * rebuilds checks to match.
     */
    private void hide() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        mCentres2.clear();
        checks.clear();

        for (int i = 0; i < mCentres.size(); i++) {
            CompareCentre cc = mCentres.get(i);

            boolean isSame = false;
            if (TextUtils.isEmpty(cc.getLabel())) {
                List<String> list = cc.getValues();
                // Compares each real cell with the first and skips " " placeholders;
                // ["1.5","1.5"," "] is dropped, while ["1.5","2.0"," "] is kept.
                for (int j = 1; j < list.size(); j++) {

                    if (!list.get(j).equals(" ")) {
                        if (!list.get(0).equals(list.get(j))) {
                            isSame = true;
                        }
                    }

                }

                if (isSame) {
                    mCentres2.add(cc);
                }
            } else {
                mCentres2.add(cc);
                StandarLableBean bean = new StandarLableBean();
                bean.setLabel(cc.getLabel());
                checks.add(bean);
            }
        }
        initCentre(mCentres2);


    }

    /**
     * The popup view and adapter are built anew each time, so the list always reflects the current
     * checks.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_popupwindow_comparecentre, null);
        LinearLayout outLy = view.findViewById(R.id.compare_p_out_ly);
        LinearLayout inLy = view.findViewById(R.id.compare_p_in_ly);
        ListView lv = view.findViewById(R.id.compare_p_lv);
        ComparePopupWindowAdapter adapter = new ComparePopupWindowAdapter(this, checks);
        lv.setAdapter(adapter);
        // Tapping a section scrolls the main list to that section's header through selIndex, which
        // also dismisses the popup.
        lv.setOnItemClickListener((parent, view1, position, id) -> {
            StandarLableBean bean = checks.get(position);
            String label = bean.getLabel();


            selIndex(label);


        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Slides the inner panel in from the right edge over 500 ms and holds it in the final
        // position.
        TranslateAnimation animation = new TranslateAnimation(ScreenUtil.getScreenWidth(this), 0f, 0f, 0f);
        animation.setFillAfter(true);
        animation.setDuration(500L);
        inLy.startAnimation(animation);
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(layout, Gravity.BOTTOM | Gravity.RIGHT, 0,
                getResources().getDimensionPixelOffset(R.dimen._103px));
        // Tapping the outer area closes the popup.
        outLy.setOnClickListener(v -> popupWindow.dismiss());

    }

    /**
     * Looks up the label in the list currently shown (full or filtered); if the label repeats, the
     * last match wins.
     */
    private void selIndex(String label) {
        if (currentCheck) {
            for (int i = 0; i < mCentres.size(); i++) {
                CompareCentre cc = mCentres.get(i);
                if (!TextUtils.isEmpty(cc.getLabel())) {
                    if (cc.getLabel().equals(label)) {
                        index = i;
                    }
                }

            }
        } else {
            for (int i = 0; i < mCentres2.size(); i++) {
                CompareCentre cc = mCentres2.get(i);
                if (!TextUtils.isEmpty(cc.getLabel())) {
                    if (cc.getLabel().equals(label)) {
                        index = i;
                    }
                }

            }
        }

        if (index != -1) {
            // The first section sits at the top, so thumbnails are expanded and the adapter is set
            // again before selecting; deeper sections collapse the thumbnails first.
            if (index == 0) {
                for (int i = 0; i < titleLY.getChildCount(); i++) {
                    View vw = titleLY.getChildAt(i);
                    FrameLayout fv = vw.findViewById(R.id.compare_title_fl);
                    fv.setVisibility(View.VISIBLE);
                    TextView tv = vw.findViewById(R.id.compare_title_tv);
                    tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                }
                mListView.setAdapter(mAdapter);
                mListView.setSelection(index);

                flag = true;
            } else {
                for (int i = 0; i < titleLY.getChildCount(); i++) {
                    View vw = titleLY.getChildAt(i);
                    FrameLayout fv = vw.findViewById(R.id.compare_title_fl);
                    fv.setVisibility(View.GONE);
                    TextView tv = vw.findViewById(R.id.compare_title_tv);
                    tv.setGravity(Gravity.CENTER);
                }
                flag = false;
                // Posting the selection lets it run after the collapsed title bar has been laid
                // out.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setSelection(index);
                    }
                });

            }
        }

        // The popup is closed whether or not a match was found.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }


    /**
     * 将滑动的View加入到HScrollViews集合中。
     */
    public void addHViews(final CustomScrollView hScrollView) {
        // A newly inflated row scroller takes the offset of the last registered one so it does not
        // start at zero while the others are scrolled.
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            final int scrollX = mHScrollViews.get(size - 1).getScrollX();
            if (scrollX != 0) {
                // Posted so the scroll is applied after the new row has been laid out.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        hScrollView.setOnScrollChange(this);
        mHScrollViews.add(hScrollView);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Once the list comes to rest at the top, the thumbnails are expanded again.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (mListView.getFirstVisiblePosition() == 0) {
                for (int i = 0; i < titleLY.getChildCount(); i++) {
                    View vw = titleLY.getChildAt(i);
                    FrameLayout fv = vw.findViewById(R.id.compare_title_fl);
                    TextView tv = vw.findViewById(R.id.compare_title_tv);
                    fv.setVisibility(View.VISIBLE);
                    vsTV.setGravity(Gravity.CENTER);
                    tv.setGravity(Gravity.CENTER);
                }
                flag = true;
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Collapses the thumbnails once the list scrolls past its second row; flag makes this
        // happen once until they are expanded again.
        if (flag) {
            if (firstVisibleItem >= 2) {
                for (int i = 0; i < titleLY.getChildCount(); i++) {
                    View vw = titleLY.getChildAt(i);
                    FrameLayout fv = vw.findViewById(R.id.compare_title_fl);
                    TextView tv = vw.findViewById(R.id.compare_title_tv);
                    tv.setGravity(Gravity.CENTER);
                    fv.setVisibility(View.GONE);
                }
                flag = false;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A model id picked on another screen is handed over through shared preferences; a
        // non-empty id is appended and everything is reloaded.
        String kid = MySharedPrences.getString(this, "compare_kid");
        if (kid != null && !kid.equals("")) {
            kids.add(kid);
            initData();
        }
        // The key is removed after every result, so one id is used only once.
        MySharedPrences.remove(this, "compare_kid");
    }

    @Override
    public void onScroll(int l, int t, HorizontalScrollView scrollView) {
        // Mirrors the offset onto every other scroller; skipping the source keeps it from
        // scrolling itself again.
        for (CustomScrollView scrollView1 : mHScrollViews) {
            //防止重复滑动
            if (scrollView != scrollView1) {
                scrollView1.smoothScrollTo(l, t);
            }
        }
    }
}
