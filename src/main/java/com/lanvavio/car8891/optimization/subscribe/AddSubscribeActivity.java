/*
 * Lets the user create or edit a car subscription built from a price range, a vehicle-age range, a
 * brand and kind, three toggle filters and a choice of regions. Intent extras fill the form first.
 * When an ID extra is present, the stored condition is fetched through SubscribeModel and applied
 * on top. The slider listeners write their bounds into the price and year labels, and add() parses
 * those same label texts back into request parameters, so the label formats link display and
 * submission. The all-regions view is kept selected whenever no single region is selected, or all
 * four are.
 */
package com.lanvavio.car8891.optimization.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.loading.DefaultBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.AbsJson;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.SubscribeCarCondition;
import com.lanvavio.car8891.optimization.data.model.SubscribeModel;
import com.facebook.R;
import com.google.gson.reflect.TypeToken;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class AddSubscribeActivity extends BaseActivity {
    private RangeSeekBar priceBar;
    private RangeSeekBar yearBar;

    private TextView brand;
    private TextView price;
    private TextView year;
    private View yx;
    private View zd;
    private View rz;

    private View allRegion;//不限
    private View north;//北部
    private View center;//中部
    private View south;//南部
    private View east;//东部

    private TextView addTextView;
    /**
     * Sent as the alias parameter. onCreate replaces it with the KIND_ID extra, which may be null;
     * the picker result or the fetched condition can also replace it. add() sends null or empty as
     * an empty alias.
     */
    private String kindId = "";
    private View layout;
    private ViewBlock viewBlock;

    /**
     * A non-empty ID means edit mode: the button text changes, initData() fetches the stored
     * condition, add() sends it as the id parameter, and the success toast differs.
     */
    private String id;
    /**
     * add() treats empty or "0" as no brand and sends empty as "0".
     */
    private String brandId;
    /**
     * Pattern "0" formats the slider floats as whole-number text, so the listeners can compare
     * strings with "101", "11" and "0". For example, 99.6 formats as "100".
     */
    private DecimalFormat format;

    private SubscribeModel model;
    private View tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558510);
        priceBar = findViewById(2131363630);
        yearBar = findViewById(2131364466);

        brand = findViewById(2131362013);
        price = findViewById(2131363628);
        year = findViewById(2131364464);

        // The top values 101 and 11 are sentinels: the listeners and initData(...) read them as
        // "above 100" and "above 10", not as real bounds.
        priceBar.setValue(0, 101);
        yearBar.setValue(0, 11);

        yx = findViewById(2131364476);
        zd = findViewById(2131364477);
        rz = findViewById(2131363828);

        allRegion = findViewById(2131361934);
        north = findViewById(2131363493);
        center = findViewById(R.id.center);
        south = findViewById(2131363908);
        east = findViewById(2131362489);

        addTextView = findViewById(R.id.add);
        tip = findViewById(2131364243);


        format = new DecimalFormat("0");
        priceBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Both thumbs are formatted before any comparison, so the indicators and the label
                // use the same rounded text.
                String leftStr = format.format(leftValue);
                String rightStr = format.format(rightValue);

                if ("101".equals(rightStr)) {
                    view.getRightSeekBar().setIndicatorText("100以上");
                } else {
                    view.getRightSeekBar().setIndicatorText(rightStr);
                }

                if ("101".equals(leftStr)) {
                    view.getLeftSeekBar().setIndicatorText("100以上");
                } else {
                    view.getLeftSeekBar().setIndicatorText(leftStr);
                }

                // Worked cases: left 0 and right 101 give the unlimited label; 20 and 101 give
                // "20萬以上"; 20 and 50 give "20-50萬"; both at 101 give "100萬以上". The label format
                // matters because add() and initData(...) parse it back.
                if ("101".equals(rightStr) && "101".equals(leftStr)) {
                    price.setText("100萬以上");
                } else if ("101".equals(rightStr)) {
                    if ("0".equals(leftStr)) {
                        price.setText("價格不限");
                    } else {
                        price.setText(leftStr + "萬以上");
                    }
                } else {
                    price.setText(leftStr + "-" + rightStr + "萬");
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        yearBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                String leftStr = format.format(leftValue);
                String rightStr = format.format(rightValue);

                // Same rules as the price bar, with 11 as the sentinel.
                if ("11".equals(rightStr)) {
                    view.getRightSeekBar().setIndicatorText("10以上");
                } else {
                    view.getRightSeekBar().setIndicatorText(rightStr);
                }

                if ("11".equals(leftStr)) {
                    view.getLeftSeekBar().setIndicatorText("10以上");
                } else {
                    view.getLeftSeekBar().setIndicatorText(leftStr);
                }

                // Worked cases: 0 and 11 give "車齡不限"; 3 and 11 give "3年以上"; 2 and 5 give "2-5年".
                // add() matches "車齡不限" exactly to detect the unlimited year.
                if ("11".equals(rightStr) && "11".equals(leftStr)) {
                    year.setText("10年以上");
                } else if ("11".equals(rightStr)) {
                    if ("0".equals(leftStr)) {
                        year.setText("車齡不限");
                    } else {
                        year.setText(leftStr + "年以上");
                    }
                } else {
                    year.setText(leftStr + "-" + rightStr + "年");
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        layout = findViewById(androidx.constraintlayout.widget.R.id.layout);
        // The block handler wraps the content layout to show loading and failure states. Its
        // reload action reruns initData(), which re-reads the intent and, in edit mode, fetches
        // again.
        DefaultBlockHandler blockHandler = new DefaultBlockHandler(layout);
        blockHandler.setReloadedAction(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
        viewBlock = new ViewBlock(blockHandler);

        // The model must exist before initData() runs, because edit mode calls getCondition on it.
        model = new SubscribeModel();

        // These extras give the edit context and the picker preselection. The form-value extras
        // are read in initData() on each load and reload.
        id = getIntent().getStringExtra("ID");
        brandId = getIntent().getStringExtra("BRAND_ID");
        kindId = getIntent().getStringExtra("KIND_ID");
        if (!TextUtils.isEmpty(id)) {
            addTextView.setText("修改訂閱");
        }
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check runs in onStart, not onCreate, so the tip updates when the user returns from
        // the app settings page that onClick can open.
        boolean areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (areNotificationsEnabled) {
            tip.setVisibility(View.GONE);
        } else {
            tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 36 matches the picker launch in onClick. The label joins brand and kind
        // with a hyphen: brand "A" and kind "B" show "A-B".
        if (resultCode == Activity.RESULT_OK && requestCode == 36) {
            String brandName = data.getStringExtra("brand") + "-" + data.getStringExtra("kind");
            brandId = data.getStringExtra("brandId");
            kindId = data.getStringExtra("kindId");
            brand.setText(brandName);
        }
    }

    /**
     * Dispatches by view ID. The toggles flip freely, while the region views keep the all-regions
     * rule.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // yx / rz / zd toggles
            case 2131364476:
            case 2131364477:
            case 2131363828:
                view.setSelected(!view.isSelected());
                break;
            // all regions
            case 2131361934:
                // Choosing all regions clears each single region. Tapping it again leaves it
                // selected, so it cannot be switched off directly.
                view.setSelected(true);
                north.setSelected(false);
                center.setSelected(false);
                south.setSelected(false);
                east.setSelected(false);
                break;
            // north / center / south / east
            case 2131363493:
            case R.id.center:
            case 2131363908:
            case 2131362489:
                view.setSelected(!view.isSelected());
                // After the tapped region flips, three cases follow. All four selected collapse
                // into all-regions, so with north, center and south set, tapping east ends with
                // only all-regions. Any selected region clears all-regions. None selected falls
                // back to all-regions.
                if (north.isSelected() && center.isSelected() && south.isSelected() && east.isSelected()) {
                    north.setSelected(false);
                    center.setSelected(false);
                    south.setSelected(false);
                    east.setSelected(false);
                    allRegion.setSelected(true);
                } else if (north.isSelected() || center.isSelected() || south.isSelected() || east.isSelected()) {
                    allRegion.setSelected(false);
                } else {
                    allRegion.setSelected(true);
                }
                break;
            case R.id.add:
                add();
                break;
            case androidx.camera.view.R.id.back:
                finish();
                break;
            // brand / kind picker
            case 2131362093:
                Intent intent = new Intent(AddSubscribeActivity.this, BrandViewActivity.class);
                intent.putExtra("BRAND_ID", brandId);
                intent.putExtra("KIND_ID", kindId);
                // The current brand and kind are passed so the picker can preselect them. The
                // result comes back in onActivityResult under code 36.
                startActivityForResult(intent, 36);
                break;
            // open app notification settings
            case 2131363517:
                Intent localIntent = new Intent();
                // Opens the system details page for this app's own package, where notifications
                // can be turned on. onStart then rechecks them.
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
                break;
        }
    }

    /**
     * Builds the form state from intent extras, normalises the regions, and applies both. In edit
     * mode it then fetches the stored condition and applies it over the intent values when it
     * arrives.
     */
    private void initData() {
        String car = getIntent().getStringExtra("CAR");
        String price = getIntent().getStringExtra("PRICE");
        String year = getIntent().getStringExtra("YEAR");
        boolean yx = getIntent().getBooleanExtra("YX", false);
        boolean zd = getIntent().getBooleanExtra("ZD", false);
        boolean rz = getIntent().getBooleanExtra("RZ", false);
        // Order is the yx, zd, rz views, which add() sends as topDealer, isCheck and isReport.
        boolean[] checks = new boolean[3];
        checks[0] = yx;
        checks[1] = zd;
        checks[2] = rz;

        // Index 0 is all regions and 1 to 4 are north, center, south and east. This matches the
        // order initData(...) applies them and the area codes add() sends.
        boolean[] regions = new boolean[5];
        String regionsStr = getIntent().getStringExtra("REGION");
        if (!TextUtils.isEmpty(regionsStr)) {
            // REGION holds names separated by underscores. Each name maps through RegionMap to a
            // code, and only "0" to "4" set a flag. A null code or any other code is skipped.
            String[] areas = regionsStr.split("_");
            for (int i = 0; i < areas.length; i++) {
                String code = RegionMap.getRegionCode(areas[i]);
                if (code != null) {
                    switch (code) {
                        case "0":
                            regions[0] = true;
                            break;
                        case "1":
                            regions[1] = true;
                            break;
                        case "2":
                            regions[2] = true;
                            break;
                        case "3":
                            regions[3] = true;
                            break;
                        case "4":
                            regions[4] = true;
                            break;
                    }
                }
            }

        } else {
            // A missing or empty REGION extra means all regions.
            regions[0] = true;
        }

        // If all-regions is set, the single regions are cleared. Otherwise j counts the selected
        // regions from index 1, and only when all four are set (j reaches 5) do they collapse into
        // all-regions. For example, codes 1, 2, 3 and 4 give all-regions, while 1 and 3 stay as
        // they are. If no name maps to a known code, every flag stays false.
        if (regions[0]) {
            for (int i = 1; i < 5; i++) {
                regions[i] = false;
            }
        } else {
            int j = 1;
            while (j < 5) {
                if (regions[j]) {
                    j++;
                } else {
                    break;
                }
            }
            if (j == 5) {
                regions[0] = true;
                for (int i = 1; i < 5; i++) {
                    regions[i] = false;
                }
            }
        }

        // Intent values are applied before the fetch, so the form is already filled if the request
        // fails.
        initData(car, price, year, checks, regions);

        if (!TextUtils.isEmpty(id)) {
            viewBlock.blockLoading();
            IOnResultListener iOnResultListener = new IOnResultListener<String>() {

                @Override
                public void onResultSuccess(String data) {
                    viewBlock.blockSuccess();
                    // The response is a JSON envelope whose data field holds the stored condition.
                    SubscribeCarCondition condition = ((AbsJson<SubscribeCarCondition>) JsonUtil.fromJson(data, new TypeToken<AbsJson<SubscribeCarCondition>>() {
                    }.getType())).getData();
                    // Appending "" turns the stored brand ID into the string form that add()
                    // sends.
                    brandId = condition.getBrandId() + "";
                    kindId = condition.getAlias();

                    // Stored prices use hyphen notation and are converted to the label form that
                    // initData(...) parses. "-30" becomes "30萬以下", "50-" becomes "50萬以上", and
                    // "20-40" becomes "20-40萬". An empty price stays empty.
                    String price = condition.getPrice();
                    if (price.startsWith("-")) {
                        price = price.substring(1) + "萬以下";
                    } else if (price.endsWith("-")) {
                        price = price.substring(0, price.length() - 1) + "萬以上";
                    } else if (!TextUtils.isEmpty(price)) {
                        price = price + "萬";
                    }

                    // Same conversion for years: "-3" becomes "3年以下", "5-" becomes "5年以上", and
                    // "2-5" becomes "2-5年".
                    String year = condition.getYear();
                    if (year.startsWith("-")) {
                        year = year.substring(1) + "年以下";
                    } else if (year.endsWith("-")) {
                        year = year.substring(0, year.length() - 1) + "年以上";
                    } else if (!TextUtils.isEmpty(year)) {
                        year = year + "年";
                    }
                    boolean[] checks = new boolean[3];
                    // A flag of 1 selects the toggle; any other value leaves it unselected.
                    checks[0] = condition.getTopDealer() == 1;
                    checks[1] = condition.getIsCheck() == 1;
                    checks[2] = condition.getIsReport() == 1;

                    boolean[] regions = new boolean[5];
                    // An empty area list means all regions. Otherwise each stored area code is
                    // used directly as an index into regions, so codes must lie between 0 and 4.
                    regions[0] = condition.getArea().size() == 0;
                    for (int i = 0; i < condition.getArea().size(); i++) {
                        regions[condition.getArea().get(i)] = true;
                    }
                    // The stored brand and kind name replaces the CAR label taken from the intent.
                    initData(condition.getBrandKindName(), price, year, checks, regions);
                }

                @Override
                public void onResultFailure() {
                    // The failure block offers reload, which reruns initData() and so repeats the
                    // fetch.
                    viewBlock.blockFail("網絡異常");
                }

                @Override
                public void onResultStart() {

                }

                @Override
                public void onResultError(ErrorEntity error) {

                }
            };

            ResultListener resultListener = new ResultListener(this, iOnResultListener);
            model.getCondition(id, resultListener);
        }
    }

    /**
     * Parses the label-form price and year back into slider positions, then sets the toggles and
     * regions. Any exception from parsing ends the method at that point, so fields after it keep
     * their previous state.
     */
    private void initData(String car, String price, String year, boolean[] checks, boolean[] areas) {
        try {
            if (!TextUtils.isEmpty(car)) {
                brand.setText(car);
            } else {
                brand.setText("廠牌車款");
            }
            // A null price leaves the bar unchanged. "20-40萬" splits at the hyphen and drops the
            // last character, giving (20, 40). "30萬以下" drops the three-character suffix, giving
            // (0, 30). "50萬以上" gives (50, 101). "價格不限" matches none of the cases.
            if (null != price) {
                if (price.contains("-")) {
                    int index = price.indexOf('-');
                    int left = Integer.valueOf(price.substring(0, index));
                    int right = Integer.valueOf(price.substring(index + 1, price.length() - 1));
                    priceBar.setValue(left, right);
                } else if (price.contains("萬以下")) {
                    int right = Integer.valueOf(price.substring(0, price.length() - 3));
                    priceBar.setValue(0, right);
                } else if (price.contains("萬以上")) {
                    int left = Integer.valueOf(price.substring(0, price.length() - 3));
                    priceBar.setValue(left, 101);
                }
            }

            if (null != year) {
                // The year separator may be an en dash or a hyphen, and the en dash is looked up
                // first. "2-5年" gives (2, 5), "3年以下" gives (0, 3), and "5年以上" gives (5, 11).
                if (year.contains("–") || year.contains("-")) {
                    int index = year.indexOf('–');
                    if (index == -1) {
                        index = year.indexOf('-');
                    }
                    int left = Integer.valueOf(year.substring(0, index));
                    int right = Integer.valueOf(year.substring(index + 1, year.length() - 1));
                    yearBar.setValue(left, right);
                } else if (year.contains("年以下")) {
                    int right = Integer.valueOf(year.substring(0, year.length() - 3));
                    yearBar.setValue(0, right);
                } else if (year.contains("年以上")) {
                    int left = Integer.valueOf(year.substring(0, year.length() - 3));
                    yearBar.setValue(left, 11);
                }
            }

            // The arrays are indexed by position, so checks must hold at least three entries and
            // areas at least five.
            yx.setSelected(checks[0]);
            zd.setSelected(checks[1]);
            rz.setSelected(checks[2]);
            allRegion.setSelected(areas[0]);
            north.setSelected(areas[1]);
            center.setSelected(areas[2]);
            south.setSelected(areas[3]);
            east.setSelected(areas[4]);
        } catch (Exception e) {

        }
    }

    /**
     * Turns the current labels and selections into form parameters and submits them through
     * SubscribeModel.subscribe. On success it shows a toast, returns RESULT_OK and closes.
     */
    private void add() {
        // Blocks only when brandId is empty or "0" and both labels read unlimited.
        if ((TextUtils.isEmpty(brandId) || "0".equals(brandId)) && "價格不限".equals(price.getText()) && "車齡不限".equals(year.getText())) {
            Toast.makeText(this, "至少選擇廠牌或價格或車齡", Toast.LENGTH_LONG).show();
            return;
        }
        // The id parameter is added only in edit mode.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        // Reverses the price label into hyphen notation. "20-40萬" drops its last character to give
        // "20-40", "30萬以下" becomes "-30", and "50萬以上" becomes "50-". "價格不限" matches none of these
        // and sends an empty price.
        String priceText = price.getText().toString();
        String priceValue = "";
        if (priceText.contains("-")) {
            priceValue = priceText.substring(0, priceText.length() - 1);
        } else if (priceText.contains("萬以下")) {
            priceValue = "-" + priceText.substring(0, priceText.length() - 3);
        } else if (priceText.contains("萬以上")) {
            priceValue = priceText.substring(0, priceText.length() - 3) + "-";
        }
        params.put("price", priceValue);

        // Same reversal for years: "2-5年" gives "2-5", "3年以下" gives "-3", "5年以上" gives "5-", and
        // "車齡不限" sends an empty year.
        String yearText = year.getText().toString();
        String yearValue = "";
        if (yearText.contains("–") || yearText.contains("-")) {
            yearValue = yearText.substring(0, yearText.length() - 1);
            yearValue.replace('–', '-');
        } else if (yearText.contains("年以下")) {
            yearValue = "-" + yearText.substring(0, yearText.length() - 3);
        } else if (yearText.contains("年以上")) {
            yearValue = yearText.substring(0, yearText.length() - 3) + "-";
        }
        params.put("year", yearValue);

        // The toggles are sent as "1" or "0" under the same names the fetched condition carries.
        params.put("topDealer", yx.isSelected() ? "1" : "0");

        params.put("isCheck", zd.isSelected() ? "1" : "0");

        params.put("isReport", rz.isSelected() ? "1" : "0");

        if (TextUtils.isEmpty(brandId)) {
            params.put("brandId", "0");
        } else {
            params.put("brandId", brandId);
        }

        if (TextUtils.isEmpty(kindId)) {
            params.put("alias", "");
        } else {
            params.put("alias", kindId);
        }

        // Area keys count up from area[0] with no gaps, in north, center, south, east order. North
        // and south selected send area[0]=1 and area[1]=3; all regions sends only area[0]=0.
        int index = 0;

        if (allRegion.isSelected()) {
            params.put("area[" + index++ + "]", "0");
        } else {
            if (north.isSelected()) {
                params.put("area[" + index++ + "]", "1");
            }
            if (center.isSelected()) {
                params.put("area[" + index++ + "]", "2");
            }
            if (south.isSelected()) {
                params.put("area[" + index++ + "]", "3");
            }
            if (east.isSelected()) {
                params.put("area[" + index++ + "]", "4");
            }
        }

        // Only success is handled here: it shows the toast and closes the screen with RESULT_OK.
        IOnResultListener iOnResultListener = new IOnResultListener<String>() {

            @Override
            public void onResultSuccess(String data) {
                Toast.makeText(getApplication(), TextUtils.isEmpty(id) ? "訂閱成功" : "修改成功", Toast.LENGTH_LONG).show();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultError(ErrorEntity error) {

            }
        };

        ResultListener resultListener = new ResultListener(this, iOnResultListener);
        model.subscribe(params, resultListener);
    }
}
