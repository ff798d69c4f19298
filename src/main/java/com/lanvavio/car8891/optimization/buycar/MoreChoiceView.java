/*
 * Builds and drives a drop-down filter panel for a car listing: it inflates a layout of selectable
 * chips, min/max range pickers and collapsible sections, and adds a two-level tree of extra
 * filters fetched from the server. Chip and range choices are staged in a keyed map and tree
 * choices live as flags on tree nodes; nothing reaches the caller until the confirm button merges
 * both into one list and returns it in an Intent. parseIntent must run before showAsDropDown,
 * because it stores the Intent whose earlier result list is read again to restore state. The first
 * show fetches the tree and opens the popup only when the response arrives. Each change pushes a
 * snapshot of pending choices to the optional count callback, and every dismissal resets all
 * staged state.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.common.widget.UnevenLayout;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.MoreChoice;
import com.lanvavio.car8891.optimization.data.entity.ZGFilterJson;
import com.lanvavio.car8891.optimization.detail.ZGItemInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the click listener for every pre-wired child of the inflated layout. onClick separates
 * fixed controls (clear, confirm, section toggles, range pickers) from choice chips, and tells
 * chips apart by their resource entry names. Negative view ids mark synthetic choices that have no
 * view: -2 is a year range, -3 a displacement range and -4 a leaf of the server filter tree.
 */
public class MoreChoiceView implements View.OnClickListener {
    //*****布局*****
    private View                     view;
    /**
     * Receives the table of server filter buttons once the tree has been fetched and built.
     */
    private FrameLayout              reservedLayout;
    /**
     * Panel listing the children of one tree branch; showZgLayout makes it visible and its back or
     * complete button hides it again.
     */
    private View                     zgLayout;
    /**
     * Hosts the whole inflated layout; its dismiss listener is the one place where all staged
     * state is reset.
     */
    private PopupWindow              popupWindow;
    /**
     * Anchor saved by showAsDropDown so the popup can still be shown after the asynchronous tree
     * fetch completes.
     */
    private View                     anchorView;
    //*****逻辑*****
    // 暂存更多选项的数据，点击“确定”后统一向Activity汇报
    private HashMap<String, IChoice> mTempStateMap;
    /**
     * List handed back on confirm. Between confirms it holds the tree choices (id -4) restored
     * from the Intent plus the staged choices appended by parseIntent, and clear() empties it on
     * every dismissal.
     */
    private ArrayList<IChoice>       mResultList;
    // 记录当前点击类型下有多少个被选中的item
    private Map<String, Integer>     counter;
    /**
     * Used for inflation, resource entry-name lookups and building dialogs, tables and buttons.
     */
    private Context                  context;
    //*****参数*****
    private ResultListener           listener;
    /**
     * Set by parseIntent; its RESULT_CONDITION list is read again in showAsDropDown and after the
     * tree fetch, so it must be set before the popup is first shown.
     */
    private Intent                   intent;
    private MoreChoiceViewDismiss    dismissListener;
    /**
     * Optional callback fed by getCount(); while it is null, range dialogs and chip taps skip the
     * snapshot.
     */
    private GetCount                 getCount;
    private AnalyticsUtil            analyticsUtil;
    //*****對話框數據源*****
    private String[] gasArray;
    /**
     * Index into gasArray of the lower displacement bound; 0 is the placeholder entry and means no
     * lower bound. gasMax and the year pair follow the same rule, with 0 meaning that side is
     * open.
     */
    private int      gasMin;
    private int      gasMax;
    /**
     * Index 0 holds the placeholder text; index i holds the year 1969 + i, running up to the
     * current year.
     */
    private String[] yearArray;
    private int      yearMin;
    private int      yearMax;
    //*****状态标记*****
    private boolean showing;
    //*****中古車專用*****
    private ZGItemInfo      root;
    /**
     * Deep copy of root used while a branch panel is open; taps change only this copy until the
     * complete button copies its flags back.
     */
    private ZGItemInfo      tempRoot;

    /**
     * Inflates the layout, sets up the popup, wires listeners and prepares the range-picker data.
     * The caller must still call parseIntent before showing, and may set the count and dismiss
     * callbacks.
     */
    public MoreChoiceView(Context context, AnalyticsUtil analyticsUtil, ResultListener listener) {
        this.context = context;
        this.analyticsUtil = analyticsUtil;
        this.listener = listener;
        view = View.inflate(context, R.layout.buy_car_layout_more_choice, null);
        reservedLayout = view.findViewById(R.id.layout_reserved);
        zgLayout = view.findViewById(R.id.layout_zg);

        // Full width, with height wrapping the content unless setHeight changes it; outside
        // touches close it, and being focusable lets it take key input such as back.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Every dismissal, whatever its cause, runs clear(), so staged choices never outlive a
        // close; they are rebuilt from the Intent by the next parseIntent and show.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭时恢复初始状态
                clear();
                // 通知外部弹窗已关闭
                if (dismissListener != null) {
                    dismissListener.moreChoiceViewDismiss();
                }
            }
        });

        // 为已设置点击事件的选项统一添加监听
        mTempStateMap = new LinkedHashMap<>();
        mResultList = new ArrayList<>();
        counter = new HashMap<>();
        // Breadth-first walk over the view tree. The queue is shared by the outer loop but is
        // always drained before the next top-level child is queued, so each subtree is visited
        // once.
        Queue<ViewGroup> queue = new LinkedList<>();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View view = ((ViewGroup) this.view).getChildAt(i);
            if (view instanceof ViewGroup) {
                queue.add((ViewGroup) view);
            }
            while (!queue.isEmpty()) {
                ViewGroup parent = queue.poll();
                for (int j = 0; j < parent.getChildCount(); j++) {
                    View child = parent.getChildAt(j);
                    if (child instanceof ViewGroup) {
                        queue.add((ViewGroup) child);
                    }
                    // Only views that already carry a click listener (or, on older platforms, are
                    // clickable) get this class as listener, replacing the one they had; plain
                    // containers are left untouched.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        if (child.hasOnClickListeners()) {
                            child.setOnClickListener(this);
                        }
                    } else {
                        if (child.isClickable()) {
                            child.setOnClickListener(this);
                        }
                    }
                }
            }
        }
        // Displacement options come from resources; index 0 is treated throughout as the no-bound
        // placeholder.
        gasArray = this.context.getResources().getStringArray(R.array.gasArray);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Length is year - 1968: one placeholder slot plus every year from 1970 to the current
        // year inclusive. For a current year Y, the last index Y - 1969 holds Y.
        yearArray = new String[year - 1970 + 2];
        yearArray[0] = "請選擇";
        for (int i = 1, j = 1970; i < yearArray.length; i++, j++) {
            yearArray[i] = j + "";
        }

        // All four collapsible sections start at zero height. onClick decides whether to expand by
        // reading the measured height, so this starting value is what makes them open collapsed.
        view.findViewById(R.id.view_fuel).getLayoutParams().height = 0;
        view.findViewById(R.id.view_mechanical).getLayoutParams().height = 0;
        view.findViewById(R.id.view_transmission).getLayoutParams().height = 0;
        view.findViewById(R.id.view_automobile).getLayoutParams().height = 0;
    }

    public void setDismissListener(MoreChoiceViewDismiss dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setHeight(int height) {
        popupWindow.setHeight(height);
    }

    /**
     * Shows the panel below the anchor. While the tree is still null, the call only starts the
     * fetch and leaves showing true until the response arrives; repeat calls in that window return
     * at once. When the tree already exists, its selection is restored from the Intent and the
     * popup appears immediately.
     */
    public void showAsDropDown(View anchor) {
        if (showing) {
            return;
        }
        anchorView = anchor;
        showing = true;
        if (root == null) {
            getZGFilter();
        } else {
            // 恢复中古车选中状态
            ArrayList<MoreChoice> zgList = intent.getParcelableArrayListExtra("RESULT_CONDITION");
            boolean needInit = false;
            for (int i = 0; zgList != null && i < zgList.size(); i++) {
                MoreChoice choice = zgList.get(i);
                if (choice.getViewId() == -4) {
                    initZg(choice);
                    needInit = true;
                }
            }
            // The root "unlimited" button is active only when no stored tree choice was restored.
            root.setSelected(!needInit);
            if (root.getView() != null) {
                root.getView().setActivated(!needInit);
            }
            popupWindow.showAsDropDown(anchor);
            // Cleared right away on this path because there is no asynchronous step to wait for.
            showing = false;
            // Pushes a first snapshot so the owner can fill in the count on the confirm button.
            getCount();
        }
    }

    /**
     * Restores staged state from the RESULT_CONDITION list of an earlier confirm. Every category
     * header starts selected, meaning no filter. Each stored choice is then replayed: range
     * choices rebuild dialog indices and labels, tree choices go straight into mResultList, and
     * chip choices pass through clickItem as if tapped.
     */
    public void parseIntent(Intent intent) {
        this.intent = intent;
        // 初始化
        view.findViewById(R.id.region).setSelected(true);
        view.findViewById(R.id.year).setSelected(true);
        view.findViewById(R.id.color).setSelected(true);
        view.findViewById(R.id.source).setSelected(true);
        view.findViewById(R.id.car).setSelected(true);
        view.findViewById(R.id.gas).setSelected(true);
        view.findViewById(R.id.tab).setSelected(true);
        view.findViewById(R.id.fuel).setSelected(true);
        view.findViewById(R.id.door).setSelected(true);
        view.findViewById(R.id.passenger).setSelected(true);
        view.findViewById(R.id.drive).setSelected(true);

        // Without a list the panel keeps its defaults and mResultList stays untouched.
        ArrayList<MoreChoice> list = intent.getParcelableArrayListExtra("RESULT_CONDITION");
        if (list != null) {
            for (IChoice item : list) {
                MoreChoice choice = (MoreChoice) item;
                if (choice.getViewId() == -3) {
                    // 解析排氣量
                    String[] values = item.getParamsValue();
                    String valueA = values[0];
                    int index = valueA.indexOf('-');
                    String min = null;
                    if (index - 1 >= 0) {
                        Float f = Float.valueOf(valueA.substring(0, index)) / 1000;
                        min = (f + "");
                        ((TextView) view.findViewById(R.id.tv_gas_min)).setText(min);
                        ((TextView) view.findViewById(R.id.tv_gas_min)).setSelected(true);
                    }
                    String max = null;
                    if (index + 1 < valueA.length()) {
                        Float f = Float.valueOf(valueA.substring(index + 1)) / 1000;
                        max = (f + "");
                        ((TextView) view.findViewById(R.id.tv_gas_max)).setText(max);
                        ((TextView) view.findViewById(R.id.tv_gas_max)).setSelected(true);
                    }
                    // gasMin and gasMax change only when an array entry's text equals the
                    // formatted value exactly; otherwise they keep their previous index.
                    for (int i = 0; i < gasArray.length; i++) {
                        if (gasArray[i].equals(min)) {
                            gasMin = i;
                        }
                        if (gasArray[i].equals(max)) {
                            gasMax = i;
                        }
                    }
                    // Deselecting the header marks the category as filtered.
                    view.findViewById(R.id.gas).setSelected(false);

                    // 放入暂存区
                    mTempStateMap.put("gas", item);
                } else if (choice.getViewId() == -2) {
                    // 解析年份
                    String[] yearArray = null;
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    yearArray = new String[year - 1970 + 2];
                    yearArray[0] = "請選擇";
                    for (int i = 1, j = 1970; i < yearArray.length; i++, j++) {
                        yearArray[i] = j + "";
                    }
                    // Year values use the same forms the dialogs write: "A-B" sets the labels to A
                    // and B, "A-" sets only the minimum, and a bare "B" only the maximum; the
                    // indices become their positions in the array.
                    String[] values = item.getParamsValue();
                    String valueA = values[0];
                    int index = valueA.indexOf('-');
                    String min = null;
                    if (index - 1 >= 0) {
                        min = (valueA.substring(0, index));
                        ((TextView) view.findViewById(R.id.tv_year_min)).setText(min);
                        view.findViewById(R.id.tv_year_min).setSelected(true);
                    }
                    String max = null;
                    if (index + 1 < valueA.length()) {
                        max = (valueA.substring(index + 1));
                        ((TextView) view.findViewById(R.id.tv_year_max)).setText(max);
                        view.findViewById(R.id.tv_year_max).setSelected(true);
                    }
                    for (int i = 0; i < yearArray.length; i++) {
                        if (yearArray[i].equals(min)) {
                            yearMin = i;
                        }
                        if (yearArray[i].equals(max)) {
                            yearMax = i;
                        }
                    }
                    view.findViewById(R.id.year).setSelected(false);

                    mTempStateMap.put("year", choice);
                } else if (choice.getViewId() == -4) {
                    // Tree choices skip the staged map; they stay in mResultList so that
                    // showAsDropDown and confirm can handle them on their own.
                    mResultList.add(choice);
                } else {
                    // Any other id belongs to a real chip. Its entry name selects the category,
                    // and clickItem flips it from unselected to selected, restaging its choice and
                    // restoring its counter.
                    String entryName = context.getResources().getResourceEntryName(choice.getViewId());
                    View tv = view.findViewById(choice.getViewId());
                    // The first keyword found wins, and the order matches the one in onClick, so
                    // an entry name containing two keywords is routed the same way in both places.
                    if (entryName.contains("region")) {
                        // 區域,就是地區
                        clickItem("regions[]", entryName, "region", tv);
                    } else if (entryName.contains("year")) {
                        // 年份
                        clickItem("year[]", entryName, "year", tv);
                    } else if (entryName.contains("color")) {
                        // 颜色
                        clickItem("color[]", entryName, "color", tv);
                    } else if (entryName.contains("source")) {
                        // 來源,就是銷售方
                        clickItem("role[]", entryName, "source", tv);
                    } else if (entryName.contains("car")) {
                        // 車型
                        clickItem("autoTypes[]", entryName, "car", tv);
                    } else if (entryName.contains("gas")) {
                        // 排氣量
                        clickItem("gas[]", entryName, "gas", tv);
                    } else if (entryName.contains("tab")) {
                        // 变速系统
                        clickItem("tab[]", entryName, "tab", tv);
                    } else if (entryName.contains("fuel")) {
                        // 燃料
                        clickItem("fuel[]", entryName, "fuel", tv);
                    } else if (entryName.contains("door")) {
                        // 车门数
                        clickItem("door[]", entryName, "door", tv);
                    } else if (entryName.contains("passenger")) {
                        // 乘客数
                        clickItem("chair[]", entryName, "passenger", tv);
                    } else if (entryName.contains("drive")) {
                        // 驱动方式
                        clickItem("drive[]", entryName, "drive", tv);
                    }
                }
            }
            // Every staged choice, chip or range, is logged and appended after the tree choices,
            // so mResultList again holds what was confirmed last time.
            for (Map.Entry<String, IChoice> entry : this.mTempStateMap.entrySet()) {
                analytics(entry.getValue());
                mResultList.add(entry.getValue());
            }
        }
    }

    /**
     * Dispatches on view id: fixed controls first, then every other chip by its entry name. Each
     * range case opens a single-choice dialog whose callback rewrites the shared indices and the
     * staged range choice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                // Resets all staged state but leaves the popup open.
                clear();
                break;
            case R.id.btn_confirm:
                // Rebuilds the tree choices in mResultList from the current tree before the list
                // is filtered below.
                confirmZg();
                // 只保留中古车结果，清除其他筛选
                Iterator<IChoice> iterator = mResultList.iterator();
                while (iterator.hasNext()) {
                    MoreChoice choice = (MoreChoice) iterator.next();
                    if (choice.getViewId() != -4) {
                        iterator.remove();
                    }
                }
                // 再把暂存区的筛选添加进去
                for (Map.Entry<String, IChoice> entry : this.mTempStateMap.entrySet()) {
                    analytics(entry.getValue());
                    mResultList.add(entry.getValue());
                }
                // 完成参数设置后将结果传递给activity
                Intent result = new Intent();
                result.putParcelableArrayListExtra("RESULT_CONDITION", mResultList);
                if (listener != null) {
                    listener.setResult(result);
                    popupWindow.dismiss();
                }
                break;
            // Section toggles read the measured height. At 0 the section is collapsed, so it
            // expands to WRAP_CONTENT and the arrow points down; any other height collapses it and
            // the arrow points right. Setting the params back is what requests the new layout.
            case R.id.tv_mechanical:
                TextView tv_mechanical = (TextView) v;
                View view_mechanical = view.findViewById(R.id.view_mechanical);
                ViewGroup.LayoutParams params = view_mechanical.getLayoutParams();
                if (view_mechanical.getHeight() == 0) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv_mechanical.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_down, 0);
                } else {
                    params.height = 0;
                    tv_mechanical.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_right, 0);
                }
                view_mechanical.setLayoutParams(params);
                break;
            // Same expand-and-collapse rule as the mechanical section, applied to its own content
            // view and arrow.
            case R.id.tv_automobile:
                TextView tv_automobile = (TextView) v;
                View view_automobile = view.findViewById(R.id.view_automobile);
                params = view_automobile.getLayoutParams();
                if (view_automobile.getHeight() == 0) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv_automobile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_down, 0);
                } else {
                    params.height = 0;
                    tv_automobile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_right, 0);
                }
                view_automobile.setLayoutParams(params);
                break;
            case R.id.tv_fuel:
                TextView tv_fuel = (TextView) v;
                View view_fuel = view.findViewById(R.id.view_fuel);
                params = view_fuel.getLayoutParams();
                if (view_fuel.getHeight() == 0) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv_fuel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_down, 0);
                } else {
                    params.height = 0;
                    tv_fuel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_right, 0);
                }
                view_fuel.setLayoutParams(params);
                break;
            case R.id.tv_transmission:
                TextView tv_transmission = (TextView) v;
                View view_transmission = view.findViewById(R.id.view_transmission);
                params = view_transmission.getLayoutParams();
                if (view_transmission.getHeight() == 0) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv_transmission.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_down, 0);
                } else {
                    params.height = 0;
                    tv_transmission.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_right, 0);
                }
                view_transmission.setLayoutParams(params);
                break;
            case R.id.tv_gas_min:
                // The dialog preselects the current index; picking index 0, the placeholder,
                // clears the lower bound.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setSingleChoiceItems(gasArray, gasMin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gasMin = which;
                        // 最小值大于最大值时交换
                        if (gasMin > gasMax) {
                            if (gasMax != 0) {
                                int temp = gasMin;
                                gasMin = gasMax;
                                gasMax = temp;
                            }
                        }
                        TextView gasMin = (TextView) view.findViewById(R.id.tv_gas_min);
                        // Each label shows its placeholder text at index 0 and the array entry
                        // otherwise; a set bound is also marked selected.
                        gasMin.setSelected(MoreChoiceView.this.gasMin > 0);
                        gasMin.setText(MoreChoiceView.this.gasMin == 0 ? "最低排氣" : MoreChoiceView.this.gasArray[MoreChoiceView.this.gasMin]);
                        TextView gasMax = (TextView) view.findViewById(R.id.tv_gas_max);
                        gasMax.setSelected(MoreChoiceView.this.gasMax > 0);
                        gasMax.setText(MoreChoiceView.this.gasMax == 0 ? "最高排氣" : MoreChoiceView.this.gasArray[MoreChoiceView.this.gasMax]);

                        // Both bounds open: the range is dropped and the category header is
                        // selected again, meaning no filter.
                        if (MoreChoiceView.this.gasMin <= 0 && MoreChoiceView.this.gasMax <= 0) {
                            clearChoice("gas");
                            counter.put("gas", 0);
                            view.findViewById(R.id.gas).setSelected(true);
                        } else {
                            // clearChoice("gas") removes every staged key containing "gas", so
                            // single displacement chips are deselected and dropped before the
                            // range replaces them.
                            clearChoice("gas");
                            counter.put("gas", 0);
                            view.findViewById(R.id.gas).setSelected(false);
                            // Display text and request value are built together. Min "2" and max
                            // "3" give "2-3L" and "2000.0-3000.0". Min only gives "2" with no
                            // dash, so the text becomes "2L以上" and the value "2000.0-". Max only
                            // gives "-3L", which starts with the dash; it is removed to give
                            // "3L以下", and the value is "3000.0".
                            String display = "";
                            String params = "";
                            if (MoreChoiceView.this.gasMin > 0) {
                                display += MoreChoiceView.this.gasArray[MoreChoiceView.this.gasMin];
                                params += (Float.valueOf(MoreChoiceView.this.gasArray[MoreChoiceView.this.gasMin]) * 1000) + "-";
                            }
                            if (MoreChoiceView.this.gasMax > 0) {
                                display += ("-" + MoreChoiceView.this.gasArray[MoreChoiceView.this.gasMax] + "L");
                                params += (Float.valueOf(MoreChoiceView.this.gasArray[MoreChoiceView.this.gasMax]) * 1000);
                            }
                            int index = display.indexOf("-");
                            if (index == -1) {
                                display += "L以上";
                            } else if (index == 0) {
                                display = display.replace("-", "");
                                display = display + "以下";
                            }
                            // Id -3 lets clearChoice skip the view lookup and lets parseIntent
                            // recognise this as a displacement range.
                            MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
                            choice.setType("MORE");
                            choice.setViewId(-3);
                            choice.setDisplay(display);
                            choice.setParams("gas[]");
                            choice.setParamsValue(params);
                            mTempStateMap.put("gas", choice);
                        }
                        if (MoreChoiceView.this.getCount != null) {
                            getCount();
                        }
                        // The dialog closes on the first pick instead of waiting for a button.
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                break;
            case R.id.tv_gas_max:
                // Mirrors the minimum dialog for the upper bound. The same swap keeps min <= max,
                // and picking 0 opens the upper bound with no swap.
                alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setSingleChoiceItems(gasArray, gasMax, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gasMax = which;
                        // 最小值大于最大值时交换
                        if (gasMin > gasMax) {
                            if (gasMax != 0) {
                                int temp = gasMin;
                                gasMin = gasMax;
                                gasMax = temp;
                            }
                        }
                        TextView gasMin = (TextView) view.findViewById(R.id.tv_gas_min);
                        gasMin.setSelected(MoreChoiceView.this.gasMin > 0);
                        gasMin.setText(MoreChoiceView.this.gasMin == 0 ? "最低排氣" : MoreChoiceView.this.gasArray[MoreChoiceView.this.gasMin]);
                        TextView gasMax = (TextView) view.findViewById(R.id.tv_gas_max);
                        gasMax.setSelected(MoreChoiceView.this.gasMax > 0);
                        gasMax.setText(MoreChoiceView.this.gasMax == 0 ? "最高排氣" : MoreChoiceView.this.gasArray[MoreChoiceView.this.gasMax]);

                        if (MoreChoiceView.this.gasMin <= 0 && MoreChoiceView.this.gasMax <= 0) {
                            clearChoice("gas");
                            counter.put("gas", 0);
                            view.findViewById(R.id.gas).setSelected(true);
                        } else {
                            clearChoice("gas");
                            counter.put("gas", 0);
                            view.findViewById(R.id.gas).setSelected(false);
                            String display = "";
                            String params = "";
                            if (MoreChoiceView.this.gasMin > 0) {
                                display += MoreChoiceView.this.gasArray[MoreChoiceView.this.gasMin];
                                params += (Float.valueOf(MoreChoiceView.this.gasArray[MoreChoiceView.this.gasMin]) * 1000) + "-";
                            }
                            if (MoreChoiceView.this.gasMax > 0) {
                                display += ("-" + MoreChoiceView.this.gasArray[MoreChoiceView.this.gasMax] + "L");
                                params += (Float.valueOf(MoreChoiceView.this.gasArray[MoreChoiceView.this.gasMax]) * 1000);
                            }
                            int index = display.indexOf("-");
                            if (index == -1) {
                                display += "L以上";
                            } else if (index == 0) {
                                display = display.replace("-", "");
                                display = display + "以下";
                            }
                            MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
                            choice.setType("MORE");
                            choice.setViewId(-3);
                            choice.setDisplay(display);
                            choice.setParams("gas[]");
                            choice.setParamsValue(params);
                            mTempStateMap.put("gas", choice);
                        }
                        if (MoreChoiceView.this.getCount != null) {
                            getCount();
                        }
                        dialog.dismiss();
                    }
                });
                alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                break;
            case R.id.tv_year_min:
                // Year minimum: same flow as displacement, except the value keeps plain years and
                // the text ends in 年. Min A and max B give "A-B年" and "A-B"; min only gives "A年以上"
                // and "A-"; max only gives "-B年", which becomes "B年以下", with value "B".
                alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setSingleChoiceItems(yearArray, yearMin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yearMin = which;
                        // 最小值大于最大值时交换
                        if (yearMin > yearMax) {
                            if (yearMax != 0) {
                                int temp = yearMin;
                                yearMin = yearMax;
                                yearMax = temp;
                            }
                        }
                        TextView yearMin = (TextView) view.findViewById(R.id.tv_year_min);
                        yearMin.setSelected(MoreChoiceView.this.yearMin > 0);
                        yearMin.setText(MoreChoiceView.this.yearMin == 0 ? "最低年份" : MoreChoiceView.this.yearArray[MoreChoiceView.this.yearMin]);
                        TextView yearMax = (TextView) view.findViewById(R.id.tv_year_max);
                        yearMax.setSelected(MoreChoiceView.this.yearMax > 0);
                        yearMax.setText(MoreChoiceView.this.yearMax == 0 ? "最高年份" : MoreChoiceView.this.yearArray[MoreChoiceView.this.yearMax]);

                        if (MoreChoiceView.this.yearMin <= 0 && MoreChoiceView.this.yearMax <= 0) {
                            clearChoice("year");
                            counter.put("year", 0);
                            view.findViewById(R.id.year).setSelected(true);
                        } else {
                            clearChoice("year");
                            counter.put("year", 0);
                            view.findViewById(R.id.year).setSelected(false);
                            String display = "";
                            String params = "";
                            if (MoreChoiceView.this.yearMin > 0) {
                                display += MoreChoiceView.this.yearArray[MoreChoiceView.this.yearMin];
                                params += (Integer.valueOf(MoreChoiceView.this.yearArray[MoreChoiceView.this.yearMin]) + "-");
                            }
                            if (MoreChoiceView.this.yearMax > 0) {
                                display += ("-" + MoreChoiceView.this.yearArray[MoreChoiceView.this.yearMax] + "年");
                                params += (Integer.valueOf(MoreChoiceView.this.yearArray[MoreChoiceView.this.yearMax]));
                            }
                            int index = display.indexOf("-");
                            if (index == -1) {
                                display += "年以上";
                            } else if (index == 0) {
                                display = display.replace("-", "");
                                display = display + "以下";
                            }
                            MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
                            choice.setType("MORE");
                            // Id -2 marks a year range for clearChoice and parseIntent.
                            choice.setViewId(-2);
                            choice.setDisplay(display);
                            choice.setParams("year[]");
                            choice.setParamsValue(params);
                            mTempStateMap.put("year", choice);
                        }
                        if (MoreChoiceView.this.getCount != null) {
                            getCount();
                        }
                        dialog.dismiss();
                    }
                });
                alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                break;
            case R.id.tv_year_max:
                // Upper year bound: mirrors the minimum dialog with the same swap rule and the
                // same handling of index 0.
                alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setSingleChoiceItems(yearArray, yearMax, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yearMax = which;
                        // 最小值大于最大值时交换
                        if (yearMin > yearMax) {
                            if (yearMax != 0) {
                                int temp = yearMin;
                                yearMin = yearMax;
                                yearMax = temp;
                            }
                        }
                        TextView yearMin = (TextView) view.findViewById(R.id.tv_year_min);
                        yearMin.setSelected(MoreChoiceView.this.yearMin > 0);
                        yearMin.setText(MoreChoiceView.this.yearMin == 0 ? "最低年份" : MoreChoiceView.this.yearArray[MoreChoiceView.this.yearMin]);
                        TextView yearMax = (TextView) view.findViewById(R.id.tv_year_max);
                        yearMax.setText(MoreChoiceView.this.yearMax == 0 ? "最高年份" : MoreChoiceView.this.yearArray[MoreChoiceView.this.yearMax]);
                        yearMax.setSelected(MoreChoiceView.this.yearMax > 0);

                        if (MoreChoiceView.this.yearMin <= 0 && MoreChoiceView.this.yearMax <= 0) {
                            clearChoice("year");
                            counter.put("year", 0);
                            view.findViewById(R.id.year).setSelected(true);
                        } else {
                            clearChoice("year");
                            counter.put("year", 0);
                            view.findViewById(R.id.year).setSelected(false);
                            String display = "";
                            String params = "";
                            if (MoreChoiceView.this.yearMin > 0) {
                                display += MoreChoiceView.this.yearArray[MoreChoiceView.this.yearMin];
                                params += (Integer.valueOf(MoreChoiceView.this.yearArray[MoreChoiceView.this.yearMin]) + "-");
                            }
                            if (MoreChoiceView.this.yearMax > 0) {
                                display += ("-" + MoreChoiceView.this.yearArray[MoreChoiceView.this.yearMax] + "年");
                                params += (Integer.valueOf(MoreChoiceView.this.yearArray[MoreChoiceView.this.yearMax]));
                            }
                            int index = display.indexOf("-");
                            if (index == -1) {
                                display += "年以上";
                            } else if (index == 0) {
                                display = display.replace("-", "");
                                display = display + "以下";
                            }
                            MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
                            choice.setType("MORE");
                            choice.setViewId(-2);
                            choice.setDisplay(display);
                            choice.setParams("year[]");
                            choice.setParamsValue(params);
                            mTempStateMap.put("year", choice);
                        }
                        if (MoreChoiceView.this.getCount != null) {
                            getCount();
                        }
                        dialog.dismiss();
                    }
                });
                alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                break;
            // Any other listened view is a choice chip or a category header; the first keyword in
            // its entry name picks the request parameter and the category passed to clickItem.
            default:
                String entryName = context.getResources().getResourceEntryName(v.getId());
                if (entryName.contains("region")) {
                    // 區域,就是地區
                    clickItem("regions[]", entryName, "region", v);
                } else if (entryName.contains("year")) {
                    // 年份
                    clickItem("year[]", entryName, "year", v);
                } else if (entryName.contains("color")) {
                    // 颜色
                    clickItem("color[]", entryName, "color", v);
                } else if (entryName.contains("source")) {
                    // 來源,就是銷售方
                    clickItem("role[]", entryName, "source", v);
                } else if (entryName.contains("car")) {
                    // 車型
                    clickItem("autoTypes[]", entryName, "car", v);
                } else if (entryName.contains("gas")) {
                    // 排氣量
                    clickItem("gas[]", entryName, "gas", v);
                } else if (entryName.contains("tab")) {
                    // 变速系统
                    clickItem("tab[]", entryName, "tab", v);
                } else if (entryName.contains("fuel")) {
                    // 燃料
                    clickItem("fuel[]", entryName, "fuel", v);
                } else if (entryName.contains("door")) {
                    // 车门数
                    clickItem("door[]", entryName, "door", v);
                } else if (entryName.contains("passenger")) {
                    // 乘客数
                    clickItem("chair[]", entryName, "passenger", v);
                } else if (entryName.contains("drive")) {
                    // 驱动方式
                    clickItem("drive[]", entryName, "drive", v);
                }
        }
    }

    /**
     * Creates the staged choice for one chip and adds or removes it under its entry name, so
     * toggling a chip twice leaves the map as before. For displacement and year chips, the default
     * value (the text after '_') is replaced with a range decoded from letters around the keyword.
     */
    private void addChoice(int viewId, String entryName, String display, String params, String paramsValue, boolean isChecked) {
        MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
        choice.setViewId(viewId);
        choice.setType("MORE");
        choice.setDisplay(display);
        choice.setParams(params);
        choice.setParamsValue(paramsValue);

        // The id checks keep range choices (-3, -2) out of the decoding. The segment before "gas",
        // less one separator character, and the segment after it, skipping one character, each
        // read letters as digits with 'a' as 0 and weights 1000, 100, 10, 1. Example: a leading
        // segment "bc" gives 1*1000 + 2*100 = 1200, written as "1200-".
        if (entryName.contains("gas") && viewId != -3) {
            // 排氣量：由资源名中的字母解码出数值范围
            int index = entryName.indexOf("gas");
            String value = "";
            if (index - 1 >= 0) {
                String tmp = entryName.substring(0, index - 1);
                int result = 0;
                int weight = 1000;
                for (int i = 0; i < tmp.length(); i++) {
                    result += (tmp.charAt(i) - 'a') * weight;
                    weight /= 10;
                }
                value += (result + "-");
            }
            if (index + 3 < entryName.length()) {
                String tmp = entryName.substring(index + 4);
                int result = 0;
                int weight = 1000;
                for (int i = 0; i < tmp.length(); i++) {
                    result += (tmp.charAt(i) - 'a') * weight;
                    weight /= 10;
                }
                value += result;
            }
            // If neither segment exists, the chip keeps the text after '_' as its value.
            if (!TextUtils.isEmpty(value)) {
                choice.setParamsValue(value);
            }
        } else if (entryName.contains("year") && viewId != -2) {
            // 年份：由资源名中的字母解码出距今年数
            int index = entryName.indexOf("year");
            String value = "";
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int result = 0;
            if (index - 1 >= 0) {
                String tmp = entryName.substring(0, index - 1);
                for (int i = 0; i < tmp.length(); i++) {
                    result = tmp.charAt(i) - 'a';
                }
                value += ((year - result) + "-");
            }
            if (index + 4 < entryName.length()) {
                String tmp = entryName.substring(index + 5);
                for (int i = 0; i < tmp.length(); i++) {
                    result = tmp.charAt(i) - 'a';
                }
                if (TextUtils.isEmpty(value)) {
                    value += ("-" + (year - result));
                } else {
                    value += (year - result);
                }
            }
            if (!TextUtils.isEmpty(value)) {
                choice.setParamsValue(value);
            }
        }


        // Unchecking removes the entry under the same entry name, so a chip adds at most one
        // staged choice.
        if (isChecked) {
            mTempStateMap.put(entryName, choice);
        } else {
            mTempStateMap.remove(entryName);
        }
    }

    /**
     * 遍历暂存的 MAP ，选出符合条件的条目并设置为未选中
     * 遍历 MAP ，把满足条件的键值对都删除
     */
    private void clearChoice(String condition) {
        // Resetting the counter also registers the category as a key; clear() later walks these
        // keys to reselect every header.
        counter.put(condition, 0);
        Iterator<Map.Entry<String, IChoice>> iterator = mTempStateMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, IChoice> entry = iterator.next();
            // Matching is by substring of the key, so clearing "gas" removes the range stored
            // under "gas" and every chip whose entry name contains "gas".
            if (entry.getKey().contains(condition)) {
                MoreChoice choice = (MoreChoice) entry.getValue();
                // Synthetic choices carry negative ids and have no view to deselect.
                if (choice.getViewId() >= 0) {
                    view.findViewById(choice.getViewId()).setSelected(false);
                }
                iterator.remove();
            }
        }
    }

    /**
     * Returns the panel to its unfiltered state: staged choices, counters, range indices and
     * labels, the tree selection and mResultList. Runs on every dismissal and from the clear
     * button.
     */
    private void clear() {
        // 下拉选项恢复默认
        clearChoice("region");
        clearChoice("year");
        clearChoice("color");
        clearChoice("source");
        clearChoice("car");
        clearChoice("gas");
        clearChoice("tab");
        clearChoice("fuel");
        clearChoice("door");
        clearChoice("passenger");
        clearChoice("drive");
        // 内部逻辑重置
        mResultList.clear();
        // 初始化View
        for (Map.Entry<String, Integer> entry : counter.entrySet()) {
            int id = context.getResources().getIdentifier(entry.getKey(), "id", context.getPackageName());
            view.findViewById(id).setSelected(true);
        }
        this.gasMax = 0;
        this.gasMin = 0;
        this.yearMax = 0;
        this.yearMin = 0;
        ((TextView) view.findViewById(R.id.tv_gas_min)).setText("最低排氣");
        ((TextView) view.findViewById(R.id.tv_gas_min)).setSelected(false);
        ((TextView) view.findViewById(R.id.tv_gas_max)).setText("最高排氣");
        ((TextView) view.findViewById(R.id.tv_gas_max)).setSelected(false);
        ((TextView) view.findViewById(R.id.tv_year_min)).setText("最低年份");
        ((TextView) view.findViewById(R.id.tv_year_min)).setSelected(false);
        ((TextView) view.findViewById(R.id.tv_year_max)).setText("最高年份");
        ((TextView) view.findViewById(R.id.tv_year_max)).setSelected(false);
        // Reports the now-empty state; getCount() itself skips the callback when none is set.
        getCount();
        // 选配信息清除
        clearZg();
    }

    /**
     * Handles a tap on a chip (entry name containing '_') or on a category header (no '_'). A chip
     * flips its selected state, updates the category counter, and stages or unstages its choice
     * with the text after '_' as value. A header selects itself and drops every choice in its
     * category.
     */
    private void clickItem(String params, String entryName, String choiceType, View v) {
        int index = entryName.indexOf('_');
        if (index != -1) {
            v.setSelected(!v.isSelected());
            // 计数
            if (counter.get(choiceType) == null) {
                counter.put(choiceType, 1);
            } else {
                counter.put(choiceType, v.isSelected() ? counter.get(choiceType) + 1 : counter.get(choiceType) - 1);
            }
            if (v instanceof TextView) {
                addChoice(v.getId(), entryName, ((TextView) v).getText().toString(), params, entryName.substring(index + 1), v.isSelected());
            } else {
                // Container chips take their label from their first child, which must be a
                // TextView.
                TextView tv = (TextView) ((ViewGroup) v).getChildAt(0);
                addChoice(v.getId(), entryName, tv.getText().toString(), params, entryName.substring(index + 1), v.isSelected());
            }
        } else {
            // “不限”按钮被点击
            v.setSelected(true);
            // 清除该类型的其他选项
            clearChoice(choiceType);
            // Removing the key, unlike clearChoice's reset to 0, makes the next chip tap start the
            // count afresh at 1.
            counter.remove(choiceType);
        }

        // The header view's id has the category's name; it is selected whenever no chip in the
        // category is on.
        if (counter.get(choiceType) == null || counter.get(choiceType) == 0) {
            view.findViewById(context.getResources().getIdentifier(choiceType, "id", context.getPackageName())).setSelected(true);
        } else {
            view.findViewById(context.getResources().getIdentifier(choiceType, "id", context.getPackageName())).setSelected(false);
        }

        // 更新暂存区
        Iterator<Map.Entry<String, IChoice>> iterator = mTempStateMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, IChoice> entry = iterator.next();
            if (entry.getKey().equals(choiceType)) {
                iterator.remove();
            }
        }

        // 如果是排氣量和年份，需要清除对话框里的最低和最高信息
        if (choiceType.equals("gas")) {
            gasMin = 0;
            gasMax = 0;
            ((TextView) view.findViewById(R.id.tv_gas_min)).setText("最低排氣");
            ((TextView) view.findViewById(R.id.tv_gas_max)).setText("最高排氣");
        } else if (choiceType.equals("year")) {
            yearMin = 0;
            yearMax = 0;
            ((TextView) view.findViewById(R.id.tv_year_min)).setText("最低年份");
            ((TextView) view.findViewById(R.id.tv_year_max)).setText("最高年份");
        }

        // Range labels also lose their selected state, based on the entry name of the tapped view.
        if (entryName.contains("gas")) {
            ((TextView) view.findViewById(R.id.tv_gas_min)).setSelected(false);
            ((TextView) view.findViewById(R.id.tv_gas_max)).setSelected(false);
        } else if (entryName.contains("year")) {
            ((TextView) view.findViewById(R.id.tv_year_min)).setSelected(false);
            ((TextView) view.findViewById(R.id.tv_year_max)).setSelected(false);
        }

        if (getCount != null) {
            getCount();
        }
    }

    /**
     * 进行自定义事件统计
     */
    private void analytics(IChoice choice) {
        // Logs one event for each staged choice being confirmed or restored, keyed by its first
        // request parameter. Any parameter not listed, including "gas[]", gets the displacement
        // label.
        String param = choice.getParams()[0];
        String action2 = "";
        String label = choice.getDisplay();
        switch (choice.getParams()[0]) {
            case "regions[]":
                action2 = "區域";
                break;
            case "year[]":
                action2 = "年份";
                break;
            case "color[]":
                action2 = "外觀車色";
                break;
            case "role[]":
                action2 = "來源";
                break;
            case "autoTypes[]":
                action2 = "車型";
                break;
            case "tab[]":
                action2 = "變速系統";
                break;
            case "fuel[]":
                action2 = "引擎燃料";
                break;
            case "door[]":
                action2 = "車門數";
                break;
            case "chair[]":
                action2 = "乘客數";
                break;
            case "drive[]":
                action2 = "驅動方式";
                break;
            default:
                action2 = "排氣量";
                break;
        }
        // The category text is fixed; the action names the filter group, the label is the choice's
        // display text and the value is always 0.
        analyticsUtil.trackEvent("買車頁-更多篩選", action2, label, 0L);
    }

    /**
     * The owner calls this with the count it worked out from a getCount snapshot; the number is
     * placed in the confirm button's text.
     */
    public void setCount(String count) {
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setText("查看" + count + "輛符合要求的車>");
    }

    public void setGetCount(GetCount getCount) {
        this.getCount = getCount;
    }

    //*****中古車*****

    /**
     * 中古车选配
     */
    private void getZGFilter() {
        // Fetches the filter tree asynchronously. On success it builds the node tree and its
        // buttons, restores selection from the Intent, then shows the popup. A failure, error or
        // parse exception only resets showing and leaves root null, so the next showAsDropDown
        // fetches again.
        final Call<String> zgFilter = RestClient.getInstance().getApiService().getZGFilter();
        IOnResultListener<String> listener = new IOnResultListener<String>() {

            @Override
            public void onResultStart() {
            }

            @Override
            public void onResultSuccess(String response) {
                // Gson needs a TypeToken to keep the generic list type at runtime.
                Type type = new TypeToken<List<ZGFilterJson>>() {
                }.getType();
                try {
                    // Only the "data" array of the body is parsed; a missing key or malformed body
                    // ends in the JSONException branch.
                    JSONObject obj = new JSONObject(response);
                    List<ZGFilterJson> filterJsons = JsonUtil.fromJson(obj.getJSONArray("data").toString(), type);
                    // 初始化树形结构
                    root = new ZGItemInfo("不限", null, null, null, null, false);
                    for (int i = 0; i < filterJsons.size(); i++) {
                        ZGItemInfo tmp = new ZGItemInfo(
                                filterJsons.get(i).getName(),
                                filterJsons.get(i).getFilter() != null ? filterJsons.get(i).getFilter().getKey() : null,
                                filterJsons.get(i).getFilter() != null ? filterJsons.get(i).getFilter().getValue() : null,
                                null, root, false);
                        List<ZGFilterJson> tmpList = filterJsons.get(i).getChildren();
                        for (int j = 0; tmpList != null && j < tmpList.size(); j++) {
                            ZGFilterJson childJson = tmpList.get(j);
                            ZGItemInfo tmp1 = new ZGItemInfo(childJson.getName(),
                                    childJson.getFilter() != null ? childJson.getFilter().getKey() : null,
                                    childJson.getFilter() != null ? childJson.getFilter().getValue() : null,
                                    null, tmp, false);
                            if (tmp.getChildren() == null) {
                                tmp.setChildren(new ArrayList<ZGItemInfo>());
                            }
                            tmp.getChildren().add(tmp1);
                        }
                        if (root.getChildren() == null) {
                            root.setChildren(new ArrayList<ZGItemInfo>());
                        }
                        root.getChildren().add(tmp);
                    }
                    System.out.println(root);
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView tv_title = new TextView(context);
                    tv_title.setText("品質推薦");
                    tv_title.setTextColor(Color.parseColor("#D9000000"));
                    tv_title.setTextSize(15);
                    linearLayout.addView(tv_title);
                    TableLayout tableLayout = new TableLayout(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
                    tableLayout.setLayoutParams(params);
                    tableLayout.setShowDividers(TableLayout.SHOW_DIVIDER_MIDDLE);
                    tableLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_button));

                    TableRow row = new TableRow(context);
                    row.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    row.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
                    row.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_button));
                    tableLayout.addView(row);

                    // The first cell is the root button; tapping it clears every tree selection
                    // and reports the new snapshot.
                    TextView button = new TextView(context);
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, context.getResources().getDisplayMetrics()),
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 29, context.getResources().getDisplayMetrics()));
                    button.setLayoutParams(layoutParams);
                    button.setTextSize(12);
                    button.setTextColor(ContextCompat.getColorStateList(context, R.color.text_more_choice_button));
                    button.setBackgroundResource(R.drawable.selector_button_more_choice);
                    button.setGravity(Gravity.CENTER);
                    button.setText(root.getName());
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearZg();
                            getCount();
                        }
                    });
                    ((TableRow) tableLayout.getChildAt(tableLayout.getChildCount() - 1)).addView(button);
                    root.setView(button);

                    // 每行最多放4个按钮
                    int groupCount = 1;
                    for (int i = 0; root.getChildren() != null && i < root.getChildren().size(); i++) {
                        if (groupCount % 4 == 0) {
                            row = new TableRow(context);
                            row.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
                            row.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_button));
                            row.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            tableLayout.addView(row);
                        }
                        final ZGItemInfo info = root.getChildren().get(i);
                        button = new TextView(context);
                        layoutParams = new TableRow.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, context.getResources().getDisplayMetrics()),
                                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 29, context.getResources().getDisplayMetrics()));
                        button.setLayoutParams(layoutParams);
                        button.setTextSize(12);
                        button.setTextColor(ContextCompat.getColorStateList(context, R.color.text_more_choice_button));
                        button.setBackgroundResource(R.drawable.selector_button_more_choice);
                        // Every button except the one with this exact name gets asymmetric padding
                        // and a small right arrow.
                        if (!info.getName().equals("8891嚴選")) {
                            button.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dimen_8dp),
                                    context.getResources().getDimensionPixelSize(R.dimen.dimen_8dp),
                                    context.getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                                    context.getResources().getDimensionPixelSize(R.dimen.dimen_8dp));
                            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_right_small, 0);
                        }
                        button.setGravity(Gravity.CENTER);
                        button.setText(info.getName());
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A branch opens the panel of its children. A leaf toggles at
                                // once, updates its ancestors and the root, and immediately
                                // rebuilds the tree choices in mResultList.
                                if (info.getChildren() != null) {
                                    showZgLayout(info.getName(), info);
                                } else {
                                    info.setSelected(!v.isActivated());
                                    info.getView().setActivated(info.isSelected());
                                    updateParent(info);
                                    confirmZg();
                                    getCount();
                                }
                            }
                        });
                        ((TableRow) tableLayout.getChildAt(tableLayout.getChildCount() - 1)).addView(button);
                        // Each node keeps its button so that selection changes anywhere in the
                        // tree can update the matching activated state.
                        info.setView(button);

                        groupCount++;
                    }
                    linearLayout.addView(tableLayout);
                    reservedLayout.addView(linearLayout);
                    // 恢复状态
                    ArrayList<MoreChoice> mResultList = intent.getParcelableArrayListExtra("RESULT_CONDITION");
                    boolean needInit = false;
                    for (int i = 0; mResultList != null && i < mResultList.size(); i++) {
                        MoreChoice choice = mResultList.get(i);
                        if (choice.getViewId() == -4) {
                            initZg(choice);
                            needInit = true;
                        }
                    }
                    root.setSelected(!needInit);
                    if (root.getView() != null) {
                        root.getView().setActivated(!needInit);
                    }
                    // The fetch can finish after the anchor has left its window, so the popup is
                    // shown only while the anchor still has a window token.
                    if (anchorView != null && anchorView.getWindowToken() != null) {
                        popupWindow.showAsDropDown(anchorView);
                    }
                    showing = false;
                    getCount();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showing = false;
                }
            }

            @Override
            public void onResultFailure() {
                showing = false;
            }

            @Override
            public void onResultError(ErrorEntity entity) {
                showing = false;
            }
        };

        // The shared network ResultListener wraps the listener above, and the handler forwards
        // each HTTP outcome to it.
        final com.lanvavio.car8891.optimization.common.network.ResultListener resultListener =
                new com.lanvavio.car8891.optimization.common.network.ResultListener(context, listener);
        zgFilter.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                resultListener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity error) {
                resultListener.onResultError(error);
            }

            @Override
            public void onSuccess(String body) {
                resultListener.onResultSuccess(body);
            }

            @Override
            public void onFailure(String info, Throwable e) {
                resultListener.onResultFailure();
            }
        });
    }

    /**
     * 显示子分支
     */
    private void showZgLayout(String name, ZGItemInfo info) {
        // Opens the panel for one branch. It works on a fresh deep copy of the tree, so chip taps
        // change only the copy until complete copies the flags back, and back discards them. The
        // copy shares button views with root, so ancestor buttons in the table change on screen
        // while the panel is open.
        if (info == null || info.getChildren() == null) {
            return;
        }
        tempRoot = copyRoot(root);
        // Lookup is by name, so the first node in breadth-first order with that name is used.
        ZGItemInfo tmp = indexOf(tempRoot, info);
        zgLayout.setVisibility(View.VISIBLE);
        GridView gridView = zgLayout.findViewById(R.id.gv_more_choice);
        ((TextView) zgLayout.findViewById(R.id.tv_zg_name)).setText(name);
        ((TextView) zgLayout.findViewById(R.id.btn_complete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zgLayout.setVisibility(View.GONE);
                updateRoot();
                confirmZg();
                getCount();
            }
        });

        UnevenLayout unevenLayout = zgLayout.findViewById(R.id.uneven_layout);
        // Chips from the previously opened branch are removed before this branch's children are
        // added.
        unevenLayout.removeAllViews();

        for (int i = 0; i < tmp.getChildren().size(); i++) {
            TextView textView = new TextView(context);
            final ZGItemInfo child = tmp.getChildren().get(i);
            textView.setText(child.getName());
            textView.setTag(child);
            textView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                    context.getResources().getDimensionPixelSize(R.dimen.dimen_7dp),
                    context.getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                    context.getResources().getDimensionPixelSize(R.dimen.dimen_7dp));
            textView.setTextColor(ContextCompat.getColorStateList(context, R.color.text_more_choice_button));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setGravity(Gravity.CENTER);
            textView.setActivated(child.isSelected());
            textView.setBackgroundResource(R.drawable.selector_button_more_choice);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chip tap changes only the copy; updateParent then adjusts the copy's
                    // ancestors and, through the shared views, the visible buttons.
                    v.setActivated(!v.isActivated());
                    child.setSelected(v.isActivated());
                    updateParent(child);
                }
            });
            unevenLayout.addView(textView);
        }
        zgLayout.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // restoreZg resets every button from the unchanged original tree, undoing the
                // on-screen changes made through the shared views.
                zgLayout.setVisibility(View.GONE);
                restoreZg();
            }
        });
    }

    /**
     * 当选配面板确定后更新原来的数据
     */
    private void updateRoot() {
        // Walks the original tree and the copy in lockstep, breadth-first, copying each selected
        // flag across. This depends on both trees having the same shape and child order, which
        // copyRoot produces as long as root is not rebuilt while the panel is open.
        Queue<ZGItemInfo> current = new LinkedList<>();
        Queue<ZGItemInfo> temp = new LinkedList<>();
        current.offer(root);
        temp.offer(tempRoot);
        while (current.size() > 0 && temp.size() > 0) {
            ZGItemInfo cur = current.poll();
            ZGItemInfo tmp = temp.poll();
            for (int i = 0; cur.getChildren() != null && i < cur.getChildren().size(); i++) {
                current.offer(cur.getChildren().get(i));
            }
            for (int i = 0; tmp.getChildren() != null && i < tmp.getChildren().size(); i++) {
                temp.offer(tmp.getChildren().get(i));
            }
            cur.setSelected(tmp.isSelected());
        }
    }

    /**
     * 完全复制一棵树
     */
    private ZGItemInfo copyRoot(ZGItemInfo root) {
        // Recursively copies name, request key and value, selected flag and view reference; the
        // copy's root has no parent, and each copied child is given its copied parent. Every
        // copied node gets a non-null, possibly empty children list, unlike leaves of the
        // original.
        ZGItemInfo tmp = new ZGItemInfo(
                root.getName(),
                root.getRequestKey(),
                root.getRequestValue(),
                new ArrayList<ZGItemInfo>(),
                null,
                root.isSelected());
        tmp.setView(root.getView());
        for (int i = 0; root.getChildren() != null && i < root.getChildren().size(); i++) {
            ZGItemInfo sub = copyRoot(root.getChildren().get(i));
            sub.setParent(tmp);
            tmp.getChildren().add(sub);
        }
        return tmp;
    }

    /**
     * 遍历查找子节点，比较名字确定是否相等
     *
     * @param root 树根
     * @param sub  待查找的子树
     * @return 如果查找到了返回该点，没找到返回null指针
     */
    private ZGItemInfo indexOf(ZGItemInfo root, ZGItemInfo sub) {
        // Breadth-first search that compares names only; returns null when no node matches.
        Queue<ZGItemInfo> queue = new LinkedList<>();
        queue.offer(root);
        while (queue.size() > 0) {
            ZGItemInfo cur = queue.poll();
            if (sub.getName().equals(cur.getName())) {
                return cur;
            }
            for (int i = 0; cur.getChildren() != null && i < cur.getChildren().size(); i++) {
                queue.offer(cur.getChildren().get(i));
            }
        }
        return null;
    }

    /**
     * Deselects every node and deactivates its button, except the root, which becomes selected and
     * active. Expects root to exist, which holds whenever the popup has been shown.
     */
    private void clearZg() {
        Queue<ZGItemInfo> queue = new LinkedList<>();
        queue.offer(root);
        while (queue.size() > 0) {
            ZGItemInfo cur = queue.poll();
            for (int i = 0; cur.getChildren() != null && i < cur.getChildren().size(); i++) {
                queue.offer(cur.getChildren().get(i));
            }
            cur.setSelected(cur == root);
            if (cur.getView() != null) {
                cur.getView().setActivated(cur == root);
            }
        }
    }

    /**
     * Re-syncs each button's activated state with its node's selected flag without changing any
     * flag.
     */
    private void restoreZg() {
        Queue<ZGItemInfo> queue = new LinkedList<>();
        queue.offer(root);
        while (queue.size() > 0) {
            ZGItemInfo cur = queue.poll();
            if (cur.getView() != null) {
                cur.getView().setActivated(cur.isSelected());
            }
            for (int i = 0; cur.getChildren() != null && i < cur.getChildren().size(); i++) {
                queue.offer(cur.getChildren().get(i));
            }
        }
    }

    /**
     * Replaces the tree choices in mResultList with one -4 choice per selected leaf other than the
     * root. Branch nodes are never emitted, only their selected leaves, and a null or empty
     * children list both count as a leaf.
     */
    private void confirmZg() {
        Iterator<IChoice> iterator = mResultList.iterator();
        while (iterator.hasNext()) {
            MoreChoice choice = (MoreChoice) iterator.next();
            if (choice.getViewId() == -4) {
                iterator.remove();
            }
        }
        Queue<ZGItemInfo> queue = new LinkedList<>();
        queue.offer(root);
        while (queue.size() > 0) {
            ZGItemInfo cur = queue.poll();
            for (int i = 0; cur.getChildren() != null && i < cur.getChildren().size(); i++) {
                queue.offer(cur.getChildren().get(i));
            }
            if (cur != root && (cur.getChildren() == null || cur.getChildren().size() == 0) && cur.isSelected()) {
                MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
                choice.setType("MORE");
                choice.setViewId(-4);
                choice.setDisplay(cur.getName());
                choice.setParams(cur.getRequestKey());
                choice.setParamsValue(cur.getRequestValue());
                mResultList.add(choice);
            }
        }
    }

    /**
     * 触发回调统计按钮内数据
     */
    private void getCount() {
        // 暂存信息
        Map<String, IChoice> tmp = new HashMap<>();
        // Snapshot for the count callback: a new map holding the staged chip and range choices
        // plus one -4 choice per selected tree leaf, the same tree choices confirmZg would
        // produce.
        tmp.putAll(mTempStateMap);
        // 中古车选配信息
        Queue<ZGItemInfo> queue = new LinkedList<>();
        queue.offer(root);
        // Tree choices get keys "random0", "random1" and so on in visit order, so each one has its
        // own entry.
        int group = 0;
        while (queue.size() > 0) {
            ZGItemInfo cur = queue.poll();
            // cur is null when root has not been fetched yet; the checks then leave only staged
            // choices in the snapshot.
            for (int i = 0; cur != null && cur.getChildren() != null && i < cur.getChildren().size(); i++) {
                queue.offer(cur.getChildren().get(i));
            }
            if (cur != null && cur != root && (cur.getChildren() == null || cur.getChildren().size() == 0) && cur.isSelected()) {
                MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
                choice.setType("MORE");
                choice.setViewId(-4);
                choice.setDisplay(cur.getName());
                choice.setParams(cur.getRequestKey());
                choice.setParamsValue(cur.getRequestValue());
                tmp.put("random" + group, choice);
                group++;
            }
        }
        if (getCount != null) {
            getCount.getCount(tmp);
        }
    }

    /**
     * 当单击一个其他节点时触发
     *
     * @param info 被点击的view所显示的节点
     */
    private void updateParent(ZGItemInfo info) {
        // Carries a node's new selection upward. Selecting marks every ancestor below the root
        // selected and deselects the root; for example, a leaf under branch B makes B selected and
        // the root unselected. Deselecting recomputes the direct parent from its children, then
        // selects the root only if none of its children is still selected.
        if (info.isSelected()) {
            // 向上查找，设置选中状态，根节点取消选中
            ZGItemInfo parent = info.getParent();
            while (parent != null) {
                if (parent.getParent() != null) {
                    parent.setSelected(true);
                    parent.getView().setActivated(true);
                } else {
                    parent.setSelected(false);
                    parent.getView().setActivated(false);
                }
                parent = parent.getParent();
            }
        } else {
            // 向上查找，取消选中状态
            ZGItemInfo parent = info.getParent();
            boolean flag = false;
            for (int i = 0; i < parent.getChildren().size(); i++) {
                if (parent.getParent() == null) {
                    continue;
                }
                if (parent.getChildren().get(i).isSelected()) {
                    flag = true;
                    break;
                }
            }
            parent.setSelected(flag);
            parent.getView().setActivated(flag);
            while (parent != null && parent.getParent() != null) {
                parent = parent.getParent();
            }
            flag = false;
            for (int i = 0; (parent != null && parent.getChildren() != null) && i < parent.getChildren().size(); i++) {
                if (parent.getChildren().get(i).isSelected()) {
                    flag = true;
                    break;
                }
            }
            if (parent != null) {
                parent.setSelected(!flag);
                parent.getView().setActivated(!flag);
            }
        }
    }

    /**
     * Selects every node whose name equals the stored display text, together with its ancestors
     * below the root, and activates their buttons. Matching is by name, so all equally named nodes
     * are selected.
     */
    private void initZg(MoreChoice choice) {
        Queue<ZGItemInfo> queue = new LinkedList<>();
        queue.offer(root);
        while (queue.size() > 0) {
            ZGItemInfo cur = queue.poll();
            for (int i = 0; cur.getChildren() != null && i < cur.getChildren().size(); i++) {
                queue.offer(cur.getChildren().get(i));
            }
            if (cur.getName().equals(choice.getDisplay())) {
                cur.setSelected(true);
                if (cur.getView() != null) {
                    cur.getView().setActivated(true);
                }
                ZGItemInfo parent = cur.getParent();
                while (parent != null && parent != root) {
                    parent.setSelected(true);
                    if (parent.getView() != null) {
                        parent.getView().setActivated(true);
                    }
                    parent = parent.getParent();
                }
            }
        }
    }

    /**
     * Receives the snapshot built by getCount(); the owner can show its resulting count through
     * setCount.
     */
    interface GetCount {
        void getCount(Map<String, IChoice> result);
    }

    // *****对外暴露接口*****
    interface ResultListener {
        /**
         * Receives the Intent built on confirm, holding the merged choices under RESULT_CONDITION.
         */
        void setResult(Intent result);
    }

    interface MoreChoiceViewDismiss {
        /**
         * Called on every dismissal, after clear() has reset the panel.
         */
        void moreChoiceViewDismiss();
    }
}
