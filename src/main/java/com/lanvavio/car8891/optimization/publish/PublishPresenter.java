/*
 * Drives a vehicle-listing edit form: it loads an existing listing through PublishModel, turns
 * each server field into an IChoice kept in PublishStore, and pushes display values, picker
 * options and edit flags to the view. Once a brand and model are known it requests that model's
 * specifications; the reply fills the specification section and records which leading editable
 * specifications must be answered. Picker and activity results update PublishStore and refresh the
 * view's chart. navigateToOptimization checks the stored answers before moving on. getPublishInfo
 * must run first, because it saves the token and object id that later specification requests send.
 */
package com.lanvavio.car8891.optimization.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;

import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.KeyValueEntity;
import com.lanvavio.car8891.optimization.data.entity.PublishEntity;
import com.lanvavio.car8891.optimization.data.entity.PublishEquipmentEntity;
import com.lanvavio.car8891.optimization.data.entity.PublishJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.SpecificationEntity;
import com.lanvavio.car8891.optimization.data.model.PublishModel;
import com.lanvavio.car8891.optimization.optimize.OptimizationStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives both the listing callback (onResultSuccess and onResultError through BasePresenter) and
 * the specification callback, so one instance handles both network replies.
 */
public class PublishPresenter extends BasePresenter<PublishContract.View, PublishJsonEntity> implements PublishModel.OnSpecificationsListener{
    PublishModel mModel;
    private ExceptionHandler mExceptionHandler;
    /**
     * Object id and token saved by getPublishInfo and reused by every getSpecifications request;
     * they stay null until that call.
     */
    private String mObjectId;
    private String mToken;
    /**
     * Set once a specification reply arrives; expandSpecifications then only expands instead of
     * fetching again, and a new brand result clears it.
     */
    private boolean mGotSpecifications;
    /**
     * Edit flags for year type and model name from the listing reply, passed to the model picker
     * when the brand itself cannot be changed.
     */
    private boolean mYearTypeEditable;
    private boolean mKindNameEditable;
    /**
     * Year-type options as two parallel rows: row 0 holds labels and row 1 holds values, at the
     * same index.
     */
    private String[][] mYearOptions;
    /**
     * Maps a specification's 1-based position in the last reply to its post key, only for editable
     * items in positions 1 to 3; navigateToOptimization checks only these keys.
     */
    private SparseArray<String> mSpecificationState;


    public PublishPresenter(PublishContract.View view, PublishModel model) {
        mView = view;
        mModel = model;
        // The view must already be assigned here, because the handler is built from the view's
        // context.
        mExceptionHandler = new ExceptionHandler(mView.getThisContext());
        mSpecificationState = new SparseArray<>();
    }

    /**
     * Dispatches on request code; results that are not RESULT_OK are ignored except for code 5,
     * which leaves the screen, and code 30, which also handles result code 1.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    mView.getData();
                } else {
                    mView.navigateUp(null);
                }
                break;
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    mView.navigateUp(null);
                }
                break;
            case 16:
                if (resultCode == Activity.RESULT_OK) {
                    // When this flag is set the brand is stored but not shown; a dialog gets a
                    // keyword taken from the brand's display text.
                    if (data.getBooleanExtra("SELL_TO_AUDI", false)) {
                        IChoice brand = data.getParcelableExtra("RESULT_BRAND");
                        // Status 3 sets both edit bits, so navigateToBrandActivity will reopen the
                        // full brand picker for this choice.
                        brand.setStatus(3);
                        PublishStore.addBrandAndModel(brand);
                        String[] values = brand.getDisplay().split("-");
                        String keyword;
                        // Treats the display as English when its first character code is between
                        // 65 and 122, i.e. 'A' through 'z'; for "Abc-def" the keyword is "Abc",
                        // and for a display starting with a CJK character the part after the first
                        // hyphen is used.
                        boolean isEnglish = values[0].charAt(0) >= 65 && values[0].charAt(0) <= 122;
                        if (isEnglish) {
                            keyword = values[0];
                        } else {
                            keyword = values[1];
                        }
                        mView.showAudiDialog(keyword);
                    } else {
                        IChoice brand = data.getParcelableExtra("RESULT_BRAND");
                        brand.setStatus(3);
                        PublishStore.addBrandAndModel(brand);
                        mView.setDisplayBrand(brand);
                        mView.updateOrderChart();
                        mView.setBrandTip(null);
                        // A new brand makes earlier specifications stale, so the flag and stored
                        // answers are cleared before fetching the new model's list.
                        mGotSpecifications = false;
                        PublishStore.clearSpecifications();
                        getSpecifications();
                    }
                }
                break;
            case 30:
                if (resultCode == Activity.RESULT_OK) {
                    // Replays the normal brand path of code 16 with the stored brand; the new
                    // Intent carries no flag extra, so the dialog branch is skipped.
                    onActivityResult(16, Activity.RESULT_OK, new Intent().putExtra("RESULT_BRAND", PublishStore.getBrandAndModel()));
                } else if (resultCode == 1) {//查看有沒有中文
                    String[] values = PublishStore.getBrandAndModel().getDisplay().split("-");
                    String keyword;
                    boolean isEnglish = values[0].charAt(0) >= 65 && values[0].charAt(0) <= 122;
                    if (isEnglish) {
                        keyword = values[0];
                    } else {
                        keyword = values[1];
                    }
                    mView.navigateToAudi(keyword);
                }
                break;
            case 18:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only this case checks data for null before reading extras.
                    String objectId = data.getStringExtra("RESULT_OBJECT_ID");
                    mView.setResult(objectId);
                    mView.navigateUp(null);
                }
                break;
            case 19:
                if (resultCode == Activity.RESULT_OK) {
                    PublishStore.addColor(data.getParcelableExtra("RESULT_COLOR"));
                    mView.setDisplayColor(PublishStore.getColor());
                    mView.updateOrderChart();
                    mView.setColorTip(null);
                }
                break;
            case 20:
                if (resultCode == Activity.RESULT_OK) {
                    // The model picker returns an id, a year and a name; each is added as a param
                    // only when non-empty.
                    String objectId = data.getStringExtra("RESULT_ID");
                    String year = data.getStringExtra("RESULT_YEAR");
                    String modelName = data.getStringExtra("RESULT_NAME");
                    IChoice model = PublishStore.getBrandAndModel();

                    List<String> params = new ArrayList<>();
                    List<String> paramsValue = new ArrayList<>();

                    // Keeps only the first two params of the stored choice and drops any older
                    // model_id, year_type or model_name; e.g. [brand_id, kind_id, model_id] plus a
                    // new year gives [brand_id, kind_id, year_type].
                    params.add(model.getParams()[0]);
                    params.add(model.getParams()[1]);

                    paramsValue.add(model.getParamsValue()[0]);
                    paramsValue.add(model.getParamsValue()[1]);

                    if (!TextUtils.isEmpty(objectId)) {
                        params.add("model_id");
                        paramsValue.add(objectId);
                    }

                    if (!TextUtils.isEmpty(year)) {
                        params.add("year_type");
                        paramsValue.add(year);
                    }

                    if (!TextUtils.isEmpty(modelName)) {
                        params.add("model_name");
                        paramsValue.add(modelName);
                    }

                    String[] paramsArray = new String[params.size()];
                    String[] paramsValueArray = new String[paramsValue.size()];

                    // Changes the choice object taken from PublishStore, so the stored brand sees
                    // the new params without another add call.
                    model.setParams(params.toArray(paramsArray));
                    model.setParamsValue(paramsValue.toArray(paramsValueArray));
                    mView.setDisplayBrand(model);
                    getSpecifications();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the picker from the status bits set in onResultSuccess or by a brand result: bit 1
     * opens the brand picker with every known id, otherwise bit 2 opens the model picker with the
     * edit flags; with status 0 nothing opens.
     */
    public void navigateToBrandActivity() {
        IChoice model = PublishStore.getBrandAndModel();
        if (model == null) {
            mView.navigateToBrandActivity(null, null,null, null, null, mYearOptions);
        } else {
            String brandId = null;
            String kindId = null;
            String modelId = null;
            String yearType = null;
            String kindName = null;
            if ((model.getStatus() & 1) != 0) {
                // Scans the parallel params and values arrays by index; a key that is missing
                // leaves its variable null.
                for (int i = 0; i < model.getParams().length; i++) {
                    if ("brand_id".equals(model.getParams()[i])) {
                        brandId = model.getParamsValue()[i];
                    }
                    else if ("kind_id".equals(model.getParams()[i])) {
                        kindId = model.getParamsValue()[i];
                    }
                    else if ("year_type".equals(model.getParams()[i])) {
                        yearType = model.getParamsValue()[i];
                    }
                    else if ("model_name".equals(model.getParams()[i])) {
                        kindName = model.getParamsValue()[i];
                    }else if ("model_id".equals(model.getParams()[i])) {
                        modelId = model.getParamsValue()[i];
                    }
                }
                mView.navigateToBrandActivity(brandId, kindId, modelId, yearType, kindName, mYearOptions);
            } else if ((model.getStatus() & 2) != 0) {
                for (int i = 0; i < model.getParams().length; i++) {
                    if ("kind_id".equals(model.getParams()[i])) {
                        kindId = model.getParamsValue()[i];
                    }
                    else if ("year_type".equals(model.getParams()[i])) {
                        yearType = model.getParamsValue()[i];
                    }
                    else if ("model_name".equals(model.getParams()[i])) {
                        kindName = model.getParamsValue()[i];
                    }
                }
                mView.navigateToModelActivity(kindId, yearType, mYearTypeEditable, kindName, mKindNameEditable, mYearOptions);
            }
        }
    }

    public void showPickerDialog(int type) {
        mView.showPickerDialog(type);
    }

    /**
     * The first call fetches specifications, and the reply handler then expands the section
     * itself.
     */
    public void expandSpecifications() {
        if (mGotSpecifications) {
            mView.expandSpecifications();
        } else {
            getSpecifications();
        }
    }

    public void expandMoreSpecifications() {
        mView.expandMoreSpecifications();
    }

    /**
     * Marks every missing required field before stopping, so the user sees all gaps at once; only
     * the mileage checks return early.
     */
    public void navigateToOptimization() {
        if (PublishStore.getBrandAndModel() == null) {
            mView.setBrandTip("您未選擇");
        }
        if (PublishStore.getMadeYear() == null) {
            mView.setMadeYearTip("您未選擇");
        }
        if (PublishStore.getCarDate() == null) {
            mView.setCarDateTip("您未選擇");
        }

        boolean isSpecificationCompleted = true;
        // Checks only the positions recorded from the specification reply that the view still
        // reports as enabled, and gives each unanswered one a red tip.
        for (int i = 0; i < mSpecificationState.size(); i++) {
            int key = mSpecificationState.keyAt(i);
            if (mView.getSpecificationEnable(key)) {
                if (PublishStore.getSpecifications(mSpecificationState.get(key)) == null) {
                    String tip = "您未選擇";
                    SpannableString ss = new SpannableString(tip);
                    ss.setSpan(new ForegroundColorSpan(Color.RED), 0, tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mView.setSpecificationTip(key, ss);
                    isSpecificationCompleted = false;
                }
            }
        }

        if (PublishStore.getColor() == null) {
            mView.setColorTip("您未選擇");
        }
        if (PublishStore.getLicenseDate() == null) {
            mView.setLicenseDateTip("您未請選擇");
        }
        IChoice mileage = PublishStore.getMileage();
        if (mileage == null || TextUtils.isEmpty(mileage.getDisplay())) {
            mView.setMileageTip("請輸入行駛里程");
            return;
        } else {
            // Mileage must parse as a float, must not be zero, and must not start with "00"; "005"
            // parses to 5 but is rejected, while "0.5" passes.
            String mileageText = mileage.getDisplay();
            try {
                float value = Float.parseFloat(mileageText);
                if (value == 0) {
                    mView.toast("行駛里程不能為零");
                    return;
                }
            } catch (NumberFormatException e) {
                mView.toast("行駛里程格式錯誤");
                return;
            }
            if (mileageText.length() >= 2 && mileageText.charAt(0) == '0' && mileageText.charAt(1) == '0') {
                mView.toast("行駛里程格式錯誤");
                return;
            }
        }
        // Moves on only when PublishStore.getNum() returns 7 and every checked specification has
        // an answer; missing brand, year, date, color or licence fields show tips but do not
        // return early.
        if (PublishStore.getNum() == 7 && isSpecificationCompleted) {
            mView.navigateToOptimization();
        }
    }

    public void navigateToColorActivity() {
        IChoice choice = PublishStore.getColor();
        if (choice != null) {
            mView.navigateToColorActivity(choice);
        } else {
            mView.navigateToColorActivity(null);
        }
    }

    /**
     * Type selects the field: 0 made year, 1 licence date (year and month index), 2 car date, 3
     * specification; only types 0 to 2 clear an error tip.
     */
    public void onPickerResult(int type, int[] values, IChoice choice) {
        switch (type) {
            case 0:
                mView.updateMadeYearPickValue(values[0]);
                PublishStore.addMadeYear(choice);
                mView.updateOrderChart();
                mView.setMadeYearTip(null);
                break;
            case 1:
                mView.updateLicensePickerValue(values[0], values[1]);
                PublishStore.addLicenseDate(choice);
                mView.updateOrderChart();
                mView.setLicenseDateTip(null);
                break;
            case 2:
                mView.updateCarDatePickValue(values[0]);
                PublishStore.addCarDate(choice);
                mView.updateOrderChart();
                mView.setCarDateTip(null);
                break;
            case 3:
                mView.updateSpecificationPickerValue(values[0]);
                PublishStore.addSpecifications(choice);
                mView.updateOrderChart();
            default:
                break;
        }
    }

    public void addEquipment(IChoice choice) {
        PublishStore.addEquipment(choice);
        mView.updateOrderChart();
    }

    public void deleteEquipment(IChoice choice) {
        PublishStore.deleteEquipment(choice);
        mView.updateOrderChart();
    }

    /**
     * A null choice means the mileage input was emptied, so the stored value is removed rather
     * than kept.
     */
    public void addMileage(IChoice choice) {
        if (choice != null) {
            PublishStore.addMileage(choice);
        } else {
            PublishStore.deleteMileage();
        }
        mView.updateOrderChart();
    }

    /**
     * Saves the token and id before the request so that getSpecifications, which the success
     * handler calls, can send them.
     */
    public void getPublishInfo(String token, String objectId) {
        mToken = token;
        mObjectId = objectId;
        mModel.getPublishInfo(token, mObjectId, this);

    }

    public void navigateToOptimizationActivity() {
        mView.navigateToOptimization();
    }

    public void setObjectId(String update_itemId) {
        MySharedPrence.putString(mView.getThisContext(), MySharedPrence.MEMBER_USER, "update_itemId", update_itemId);
    }

    /**
     * Clears both stores and the saved member_rnd so that a later edit starts with no leftover
     * answers.
     */
    public void onDestroy() {
        PublishStore.clearData();
        OptimizationStore.clearData();
        MySharedPrence.remove(mView.getThisContext(), MySharedPrence.MEMBER_USER, "member_rnd");
        MySharedPrence.putString(mView.getThisContext(), MySharedPrence.MEMBER_USER, "update_itemId");
    }

    @Override
    public void onResultSuccess(PublishJsonEntity data) {
        super.onResultSuccess(data);
        IChoice model = ChoiceFactory.createChoice(0);
        List<String> params = new ArrayList<>();
        List<String> paramsValue = new ArrayList<>();

        // Only non-empty ids become params, so the params array can hold zero to four entries with
        // values at matching indexes.
        if (!TextUtils.isEmpty(data.getBrand_id().getValue())) {
            params.add("brand_id");
            paramsValue.add(data.getBrand_id().getValue());
        }
        if (!TextUtils.isEmpty(data.getKind_id().getValue())) {
            params.add("kind_id");
            paramsValue.add(data.getKind_id().getValue());
        }
        if (!TextUtils.isEmpty(data.getModel_id().getValue())) {
            params.add("model_id");
            paramsValue.add(data.getModel_id().getValue());
        }
        if (!TextUtils.isEmpty(data.getModelName().getValue())) {
            params.add("model_name");
            paramsValue.add(data.getModelName().getValue());
        }

        String[] paramsArray = new String[params.size()];
        String[] paramsValueArray = new String[paramsValue.size()];

        params.toArray(paramsArray);
        paramsValue.toArray(paramsValueArray);

        model.setParams(paramsArray);
        model.setParamsValue(paramsValueArray);
        model.setDisplay(data.getBrand_id().getShow_value() + "-" + data.getKind_id().getShow_value());
        // Bit 1 marks an editable brand and bit 2 an editable model; e.g. brand locked and model
        // editable gives status 2, so only the model picker opens.
        int status = 0;
        if (canEdit(data.getBrand_id())) {
            status = status | 1;
        }
        if (canEdit(data.getModel_id())) {
            status = status | 2;
        }
        model.setStatus(status);

        // The brand is stored only when both brand and kind ids are present; otherwise
        // getSpecifications later returns without a request.
        if (!TextUtils.isEmpty(data.getBrand_id().getValue()) && !TextUtils.isEmpty(data.getKind_id().getValue())) {
            PublishStore.addBrandAndModel(model);
        }

        PublishEntity yearType = data.getYearType();

        mYearOptions = new String[2][yearType.getOptions().size()];
        for (int i = 0; i < yearType.getOptions().size(); i++) {
            mYearOptions[0][i] = yearType.getOptions().get(i).getLabel();
            mYearOptions[1][i] = yearType.getOptions().get(i).getValue();
        }

        mYearTypeEditable = canEdit(yearType);
        mKindNameEditable = canEdit(data.getModelName());

        mView.setDisplayBrand(PublishStore.getBrandAndModel());
        mView.canEditBrand(canEdit(data.getModel_id()));

        PublishEntity madeYear = data.getMake_year();
        IChoice madeYearChoice = getChoice(madeYear);
        if (madeYearChoice != null) {
            PublishStore.addMadeYear(madeYearChoice);
        }

        mView.setDisplayMadeYear(madeYearChoice);
        mView.canEditMadeYear(canEdit(madeYear));

        String[][] madeYearOptions = getOptions(madeYear);
        // getPosition falls back to index 0 when no option value occurs in the saved value.
        mView.setMadeYear(madeYearOptions, getPosition(madeYear.getValue(), madeYearOptions[1]));

        // The car date reads the same year-type entity that filled mYearOptions above.
        PublishEntity carDate = data.getYearType();
        IChoice carDateChoice = getChoice(carDate);
        if (carDateChoice != null) {
            PublishStore.addCarDate(carDateChoice);
        }
        mView.setDisplayCarDate(carDateChoice);
        mView.canEditCarDate(canEdit(carDate));

        String[][] carDateOptions = getOptions(carDate);
        mView.setCarDate(carDateOptions, getPosition(carDate.getValue(), carDateOptions[1]));

        List<Map<String, String>> allEquipments = new ArrayList<>();
        Map<String, List<IChoice>> map = new HashMap<>();
        PublishEquipmentEntity additional = data.getAdditional();
        String reqIds = additional.getValue();
        // Each equipment group gives a title map for the view and a list of child choices keyed by
        // the group label, all posted under the "additional[]" key.
        for (PublishEquipmentEntity.EquipmentEntity equip : additional.getOptions()) {
            Map<String, String> equipments = new HashMap<>();
            equipments.put("title", equip.getLabel());
            if ("安全性".equals(equip.getLabel())) {
                equipments.put("image", "drawable://2131231798");
            } else if ("舒適性".equals(equip.getLabel())) {
                equipments.put("image", "drawable://2131231782");
            }
            allEquipments.add(equipments);

            List<IChoice> children = new ArrayList<>();
            for (KeyValueEntity childEntity : equip.getOptions()) {
                IChoice child = ChoiceFactory.createChoice(0);
                child.setType(equip.getLabel());
                child.setDisplay(childEntity.getLabel());
                child.setParams("additional[]");
                child.setParamsValue(childEntity.getValue());
                children.add(child);
                // The raw id string is split on commas and each id is matched whole, so "12,3"
                // preselects only "12" and "3".
                if (reqIds != null && Arrays.asList(reqIds.trim().split("\\s*,\\s*")).contains(child.getParamsValue()[0])) {
                    PublishStore.addEquipment(child);
                }
            }
            map.put(equip.getLabel(), children);
        }

        // The whole equipment section is editable only when the entity's modify flag is "1".
        boolean fill = "1".equals(additional.getModify());
        mView.fillMoreSpecifications(allEquipments, map, additional.getValue(), fill);

        PublishEntity color = data.getColor();
        IChoice colorChoice = getChoice(color);
        if (colorChoice != null) {
            // A color value of "12" gets a second param, other_color, carrying the display text,
            // so that text is posted with the value.
            if ("12".equals(colorChoice.getParamsValue()[0])) {
                String[] params1 = new String[2];
                String[] paramsValue1 = new String[2];
                params1[0] = colorChoice.getParams()[0];
                params1[1] = "other_color";
                paramsValue1[0] = colorChoice.getParamsValue()[0];
                paramsValue1[1] = colorChoice.getDisplay();
                colorChoice.setParams(params1);
                colorChoice.setParamsValue(paramsValue1);
            }
            PublishStore.addColor(colorChoice);
        }
        mView.setDisplayColor(colorChoice);
        mView.canEditColor(canEdit(color));

        PublishEntity licenseDate = data.getLicence_date();
        IChoice licenseDateChoice = getChoice(licenseDate);
        if (licenseDateChoice != null) {
            PublishStore.addLicenseDate(licenseDateChoice);
        }
        // Builds 13 month entries: index 0 is blank and indexes 1 to 12 show "01月" to "12月" with
        // values "01" to "12".
        String[][] monthOptions = new String[2][13];
        int monthSelect = 0;
        for (int i = 0; i < monthOptions[0].length; i++) {
            String tempMonth;
            if (i == 0) {
                tempMonth = " ";
                monthOptions[0][i] = " ";
                monthOptions[1][i] = " ";
            } else{
                if (i < 10) {
                    tempMonth = "0" + (i) + "月";
                } else {
                    tempMonth = (i) + "月";
                }
                monthOptions[0][i] = tempMonth;
                monthOptions[1][i] = tempMonth.substring(0, tempMonth.length() - 1);
            }

            // For index 0 the month text trims to an empty string, which any value ends with, so
            // the default stays 0; a later match such as a value ending in "03" selects index 3.
            if (licenseDate.getValue() != null && licenseDate.getValue().endsWith(tempMonth.substring(0, tempMonth.length() - 1))) {
                monthSelect = i;
            }
        }
        String[][] yearOptions = new String[2][licenseDate.getOptions().size()];
        int yearSelect = 0;
        for (int i = 0; i < licenseDate.getOptions().size(); i++) {
            KeyValueEntity optionEntity = licenseDate.getOptions().get(i);
            yearOptions[0][i] = optionEntity.getLabel();
            yearOptions[1][i] = optionEntity.getValue();

            // Picks the last year option whose value begins the saved licence value, or 0 when
            // none does.
            if (licenseDate.getValue() != null && licenseDate.getValue().startsWith(yearOptions[1][i])) {
                yearSelect = i;
            }
        }
        mView.setLicenseYear(yearOptions, monthOptions, yearSelect, monthSelect);

        mView.setDisplayLicenseYear(licenseDateChoice);
        mView.canEditLicenseYear(canEdit(licenseDate));

        PublishEntity mile = data.getMile();
        IChoice mileChoice = getChoice(mile);
        if (mileChoice != null) {
            if (!TextUtils.isEmpty(mileChoice.getDisplay())) {
                // The server mileage is divided by 10000 and cut, not rounded, to four decimals;
                // e.g. "123456.78" gives "12.3456" and "50000" gives "5.0".
                String temp = String.valueOf(Double.valueOf(mileChoice.getDisplay()) / 10000);
                int index = temp.indexOf('.');
                if (index >= 0) {
                    if ((temp.length() - index - 1) > 4) {
                        temp = temp.substring(0, 4 + index + 1);
                    }
                }
                mileChoice.setDisplay(temp);
                // Writes into the existing values array so that the posted value matches the
                // scaled display.
                mileChoice.getParamsValue()[0] = temp;
            }
            PublishStore.addMileage(mileChoice);
        }
        mView.setDisplayMileage(mileChoice);
        mView.canEditMileage(canEdit(mile));

        PublishEntity vins = data.getVins();
        IChoice vinsChoice = getChoice(vins);
        if (vinsChoice != null) {
            PublishStore.addVin(vinsChoice);
        }

        mView.updateOrderChart();

        // Requested only after the brand choice may have been stored, because getSpecifications
        // reads it.
        getSpecifications();

        PublishEntity reason = data.getLowPriceReason();
        // Low-price reasons arrive as one comma-separated string; empty pieces, such as those from
        // a trailing comma, are skipped.
        String[] reasons = reason.getValue().split(",");
        for (String r : reasons) {
            if (!TextUtils.isEmpty(r)) {
                OptimizationStore.addImportance("", r);
            }
        }
        // The same rnd is kept both in shared preferences and in PublishStore; onDestroy removes
        // the preference copy.
        MySharedPrence.putString(mView.getThisContext(), MySharedPrence.MEMBER_USER, "member_rnd", data.getRnd());
        PublishStore.addRnd(data.getRnd());

    }

    @Override
    public void onResultError(ErrorEntity error) {
        mExceptionHandler.handleError(error.getError());
        mView.navigateUp(null);
    }

    /**
     * Returns two parallel rows, labels in row 0 and values in row 1, with one column per option.
     */
    private String[][] getOptions(PublishEntity publishEntity) {
        String[][] options = new String[2][publishEntity.getOptions().size()];
        for (int i = 0; i < publishEntity.getOptions().size(); i++) {
            KeyValueEntity optionEntity = publishEntity.getOptions().get(i);
            options[0][i] = optionEntity.getLabel();
            options[1][i] = optionEntity.getValue();
        }
        return options;
    }

    /**
     * Returns the index of the first option that occurs anywhere in the value, not only as an
     * exact match; e.g. value "2015" with options ["201", "2015"] returns 0.
     */
    private int getPosition(String value, String[] values) {
        int i = 0;
        for (String option : values) {
            if (value.contains(option)) {
                return i;
            }
            i++;
        }
        return 0;
    }

    /**
     * Returns null when the entity has no display value, so callers store nothing and the view
     * gets null for an empty field.
     */
    private IChoice getChoice(PublishEntity entity) {
        if (TextUtils.isEmpty(entity.getShow_value())) {
            return null;
        }
        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setDisplay(entity.getShow_value());
        choice.setParams(entity.getPost_key());
        choice.setParamsValue(entity.getValue());
        choice.setType(entity.getPost_key());

        return choice;
    }

    private boolean canEdit(PublishEntity entity) {
        return "1".equals(entity.getModify());
    }

    /**
     * The necessary flag comes from the caller, not from the entity.
     */
    private SpecificationEntity getSpecification(PublishEntity entity, boolean necessary) {
        IChoice choice = getChoice(entity);
        SpecificationEntity specification = new SpecificationEntity();
        specification.setCanEdit(canEdit(entity));
        specification.setLabel(entity.getLabel());
        specification.setChoice(choice);
        specification.setOptions(getOptions(entity));
        specification.setNecessary(necessary);
        specification.setPostKey(entity.getPost_key());
        return specification;
    }

    /**
     * Needs a stored brand choice and does nothing without one; the kind id, model id and model
     * name are sent along with the token and object id saved by getPublishInfo.
     */
    public void getSpecifications() {
        IChoice model = PublishStore.getBrandAndModel();
        if (model == null) {
            return;
        }
        String modelId = null;
        String yearType = null;
        String kindName = null;
        String kindId = null;
        for (int i = 0; i < model.getParams().length; i++) {
            if ("model_id".equals(model.getParams()[i])) {
                modelId = model.getParamsValue()[i];
            }
            else if ("year_type".equals(model.getParams()[i])) {
                yearType = model.getParamsValue()[i];
            }
            else if ("model_name".equals(model.getParams()[i])) {
                kindName = model.getParamsValue()[i];
            }
            else if ("kind_id".equals(model.getParams()[i])) {
                kindId = model.getParamsValue()[i];
            }
        }
        mModel.getSpecifications(mToken, kindId, modelId, kindName, mObjectId, this);
    }

    @Override
    public void onSpecificationsSuccess(List<PublishEntity> data) {
        mGotSpecifications = true;
        List<SpecificationEntity> specifications = new ArrayList<>();
        // Positions are counted from 1; only editable entries in the first three positions are
        // recorded as required, e.g. editable items at positions 2 and 5 record only position 2.
        int i = 1;

        for (PublishEntity entity : data) {
            IChoice choice = getChoice(entity);
            if (choice != null) {
                PublishStore.addSpecifications(choice);
            }
            specifications.add(getSpecification(entity, false));
            if ("1".equals(entity.getModify()) && i <= 3) {
                // put overwrites an entry at the same position, and the map is not cleared here.
                mSpecificationState.put(i, entity.getPost_key());
            }
            i++;
        }

        mView.fillSpecifications(specifications);
        mView.expandSpecifications();
        mView.updateOrderChart();
    }

    @Override
    public void onSpecificationsFailure() {
    }
}
