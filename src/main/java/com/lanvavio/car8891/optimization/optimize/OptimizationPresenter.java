/*
 * Drives the listing-optimization screen by reading form choices from the static OptimizationStore
 * and PublishStore into the view and writing user edits back to them. getOptimizations uses the
 * entity already cached in OptimizationStore when present. Otherwise it blocks the screen and asks
 * PublishModel to fetch the entity, and onResultSuccess then caches it, seeds the store from its
 * server values and fills the view. Results from child screens arrive through onActivityResult and
 * update both store and view. confirm flags missing or bad fields and publishes only when a valid
 * price, a contact and the vehicle number are all stored, with the outcome returned through the
 * OnPublishListener callbacks.
 */
package com.lanvavio.car8891.optimization.optimize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.data.entity.ContactEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.KeyValueEntity;
import com.lanvavio.car8891.optimization.data.entity.PublishEntity;
import com.lanvavio.car8891.optimization.data.entity.PublishOptimizationEntity;
import com.lanvavio.car8891.optimization.data.model.PublishModel;
import com.lanvavio.car8891.optimization.publish.PriceActivity;
import com.lanvavio.car8891.optimization.publish.PublishStore;

import java.util.ArrayList;

public class OptimizationPresenter extends BasePresenter<OptimizeContract.View, PublishOptimizationEntity> implements PublishModel.OnPublishListener {

    /**
     * Package-private so OptimizationPresenter_MembersInjector can assign it; the constructor also
     * sets it.
     */
    PublishModel mModel;

    /**
     * Three flags handed to PublishModel.getOptimizations on every fetch; this class never reads
     * or writes the entries itself.
     */
    public boolean[] booleans;

    public OptimizationPresenter(OptimizeContract.View mView, PublishModel mModel) {
        this.mView = mView;
        this.mModel = mModel;


        booleans = new boolean[3];
    }

    /**
     * With a cached entity, the screen is restored from the stored choices and the entity's modify
     * flags without any network call, so edits stored since the first load are what the user sees.
     */
    public void getOptimizations(String publishId, String cid) {
        PublishOptimizationEntity entity = OptimizationStore.getPublishOptimizationEntity();
        if (entity != null) {
            IChoice choice = PublishStore.getVin();
            if (choice != null) {
                mView.setDisplayVin(choice.getDisplay());
            }
            {
                // seller

                PublishEntity publishEntity = entity.getSellerInfo();
                mView.canEditSellerCert(canEdit(publishEntity));
            }
            {
                // title

                PublishEntity publishEntity = entity.getTitle();
                IChoice iChoice = OptimizationStore.getAdTitle();
                if (iChoice != null) {
                    // addAdTitle stores the title as both display and value, so index 0 is the
                    // title text itself.
                    mView.setDisplayTitle(iChoice.getParamsValue()[0]);
                }
                mView.canEditTitle(canEdit(publishEntity));

            }
            {
                // price

                PublishEntity publishEntity = entity.getPrice();

                mView.canEditPrice(canEdit(publishEntity));
                IChoice iChoice = OptimizationStore.getPrice();
                if (iChoice != null) {
                    mView.setDisplayPrice(iChoice.getDisplay());
                }

            }
            {
                // contact

                PublishEntity publishEntity = entity.getContactId();
                IChoice iChoice = OptimizationStore.getContact();
                if (iChoice != null) {
                    mView.setDisplayContact(iChoice.getDisplay());
                    // Contact choices carry a single value, the contact id, at index 0.
                    mView.setContactId(iChoice.getParamsValue()[0]);
                }
                mView.canEditContact(canEdit(publishEntity));

            }
            mView.updateOrderChart();
            mView.alert(entity.getAlertJson());

        } else {
            // The screen stays blocked until onResultSuccess, onResultFailure or onResultError
            // changes that state.
            mView.blockLoading();
            mModel.getOptimizations(publishId, cid, this, booleans);
        }
    }

    /**
     * Each request code handles the result of a different child screen; any code not listed is
     * ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A non-OK result from this screen leaves the optimization screen through
            // navigateUp(null).
            case 5:
                if (resultCode != Activity.RESULT_OK) {
                    mView.navigateUp(null);
                }
                break;
            case 23:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<IChoice> choices = data.getParcelableArrayListExtra("KEY_RESULT");
                    // The returned list replaces the stored seller guarantees as a whole, so an
                    // empty list clears them all.
                    OptimizationStore.clearSellerCert();
                    for (IChoice c : choices) {
                        OptimizationStore.addSellerCert(c.getDisplay(), c.getParamsValue()[0]);
                    }
                    mView.updateOrderChart();
                }
                break;
            case 21:
                if (resultCode == Activity.RESULT_OK) {
                    // Clears the vehicle-number tip that confirm may have set, then shows the
                    // vehicle number now held in PublishStore.
                    mView.setRealSourceTip(null);

                    IChoice choice = PublishStore.getVin();
                    if (choice != null) {
                        mView.setDisplayVin(choice.getDisplay());
                    }
                }
                break;
            case 24:
                if (resultCode == Activity.RESULT_OK) {
                    IChoice choice = data.getParcelableExtra("KEY_RESULT");
                    // A one-value choice matches the INTERVIEW form that addPrice builds ("3"
                    // only); otherwise index 1 holds the amount, as in the CONCRETE form ("2",
                    // price).
                    if (choice.getParamsValue().length == 1) {
                        // 面议
                        OptimizationStore.addPrice(OptimizationStore.PriceType.INTERVIEW, null);
                    } else {
                        OptimizationStore.addPrice(OptimizationStore.PriceType.CONCRETE, choice.getParamsValue()[1]);
                    }
                    mView.setDisplayPrice(choice.getDisplay());
                    mView.setPriceTip(null);
                    mView.updateOrderChart();
                }
                break;
            case 13:
                if (resultCode == Activity.RESULT_OK) {
                    ContactEntity entity = data.getParcelableExtra("KEY_CONTACT_RESULT");
                    String display;

                    // Mobile is preferred over phone; for example, name "A" and mobile "0912" give
                    // "A，0912".
                    if (!TextUtils.isEmpty(entity.getMobile())) {
                        display = entity.getName() + "，" + entity.getMobile();
                    } else {
                        display = entity.getName() + "，" + entity.getPhone();
                    }

                    // The province is appended only when province, city and street are all filled,
                    // giving e.g. "A，0912，P". If any of them is empty, the contact is stored and
                    // shown with a null display, but its id is still set.
                    if (!TextUtils.isEmpty(entity.getProvince())
                            && !TextUtils.isEmpty(entity.getCity())
                            && !TextUtils.isEmpty(entity.getStreet())) {

                        display += "，" + entity.getProvince();
                        OptimizationStore.addContact(display, entity.getId());
                        mView.setDisplayContact(display);
                    } else {
                        OptimizationStore.addContact(null, entity.getId());
                        mView.setDisplayContact(null);
                    }
                    mView.setContactId(entity.getId());
                    mView.setContactTip(null);
                    mView.updateOrderChart();

                }
                break;
        }
    }

    /**
     * Does nothing until the entity is loaded. Each server option becomes a choice with param
     * "auto_info[]" and its value, so the guarantee screen receives the full option list; canEdit
     * travels as KEY_CAN_EDIT.
     */
    public void navigateToSellerCertActivity(Context context, boolean canEdit) {

        if (OptimizationStore.getPublishOptimizationEntity() == null) {
            return;
        }
        Intent intent = new Intent(context, SellerGuaranteeActivity.class);
        intent.putExtra("KEY_CAN_EDIT", canEdit);
        ArrayList<IChoice> array = new ArrayList<>();

        PublishEntity publishEntity = OptimizationStore.getPublishOptimizationEntity().getSellerInfo();
        for (int i = 0; i < publishEntity.getOptions().size(); i++) {
            KeyValueEntity k = publishEntity.getOptions().get(i);
            IChoice choice = ChoiceFactory.createChoice(0);
            choice.setDisplay(k.getLabel());
            choice.setParams("auto_info[]");
            choice.setParamsValue(k.getValue());
            array.add(choice);
        }

        intent.putExtra("KEY_DATA_ARRAY", array);
        mView.navigateToSellerCertActivity(intent);
    }

    public void navigateToApplyActivity() {
        mView.navigateToApplyActivity();
    }

    public void navigateToPriceActivity(Context context, boolean canEdit) {
        if (OptimizationStore.getPublishOptimizationEntity() == null) {
            return;
        }

        Intent intent = new Intent(context, PriceActivity.class);
        intent.putExtra("KEY_CAN_EDIT", canEdit);
        // Passes the current price choice, which is null when no price has been stored yet.
        intent.putExtra("KEY_CHOICE", OptimizationStore.getPrice());

        mView.navigateToPriceActivity(intent);
    }

    public void navigateToPicActivity() {
        mView.navigateToPicActivity();
    }

    /**
     * Each missing field gets its own tip, so all problems show at once. A concrete price (two
     * values) must match ^[1-9]\d{4,} over its whole display: "12345" passes, while "9999" or
     * "01234" sets the five-digit tip. Publishing needs priceValid and getNum() == 3; a null price
     * leaves priceValid true but fails the count.
     */
    public void confirm(String publishId, String mid) {

        IChoice iChoice = OptimizationStore.getPrice();
        boolean priceValid = true;
        if (iChoice == null) {
            mView.setPriceTip("請輸入價格");
        } else {
            if (iChoice.getParamsValue().length == 2 && !iChoice.getDisplay().matches("^[1-9]\\d{4,}")) {
                mView.setPriceTip("價格必須大於5位數");
                priceValid = false;
            }
        }

        if (OptimizationStore.getContact() == null) {
            mView.setContactTip("選擇聯絡人資料");
        }

        if (PublishStore.getVin() == null) {
            mView.setRealSourceTip("填寫車身號碼");
        }
        if (priceValid && OptimizationStore.getNum() == 3) {
            mModel.publish(publishId, mid, PublishStore.getParamsValues(), OptimizationStore.getParamsValues(), this);
        }
    }

    public void addAdTitle(String displayTitle) {
        OptimizationStore.addAdTitle(displayTitle);
    }

    public void deleteAdTitle() {
        OptimizationStore.deleteAdTitle();
    }

    @Override
    public void onResultSuccess(PublishOptimizationEntity entity) {
        // super receives the entity before the store is seeded; blockSuccess lifts the block set
        // in getOptimizations.
        super.onResultSuccess(entity);
        mView.blockSuccess();

        // Once the entity is cached, later getOptimizations calls and the navigate methods take
        // their loaded path.
        OptimizationStore.setPublishOptimizationEntity(entity);


        IChoice vin = PublishStore.getVin();
        String vinDisplay = vin == null ? null : vin.getDisplay();
        mView.setDisplayVin(vinDisplay);
        { // 賣家擔保

            PublishEntity publishEntity = entity.getSellerInfo();

            // 原始值
            for (KeyValueEntity k : publishEntity.getOptions()) {
                IChoice choice = ChoiceFactory.createChoice(0);
                choice.setDisplay(k.getLabel());
                choice.setParams("auto_info[]");
                choice.setParamsValue(k.getValue());
                // The server value is a comma-separated list of selected option values, and every
                // option found in it is stored; for example, value "2,5" stores options 2 and 5
                // and skips option 1.
                if (!TextUtils.isEmpty(publishEntity.getValue()) && isSelected(publishEntity.getValue(), k.getValue())) {
                    OptimizationStore.addSellerCert(k.getLabel(), k.getValue());
                }
            }

            mView.canEditSellerCert(canEdit(publishEntity));

        }

        {
            // 标题
            PublishEntity publishEntity = entity.getTitle();

            // 原始值
            mView.setDisplayTitle(publishEntity.getValue());

            mView.canEditTitle(canEdit(publishEntity));

            // An empty title adds nothing to the store.
            if (!TextUtils.isEmpty(publishEntity.getValue())) {
                OptimizationStore.addAdTitle(publishEntity.getValue());
            }
        }

        {
            // 价格类型
            PublishEntity publishEntity = entity.getPriceType();
            String priceTypeDisplay = publishEntity.getShow_value();

            OptimizationStore.PriceType priceType;
            // Server price type "3" maps to INTERVIEW; any other value, including null, maps to
            // CONCRETE.
            if ("3".equals(publishEntity.getValue())) {
                priceType = OptimizationStore.PriceType.INTERVIEW;
            } else {
                priceType = OptimizationStore.PriceType.CONCRETE;
            }

            // 价格
            PublishEntity entity1 = entity.getPrice();
            // A CONCRETE price with an empty value is not stored, which leaves getPrice null so
            // that confirm shows the price tip.
            if (priceType.equals(OptimizationStore.PriceType.INTERVIEW) || !TextUtils.isEmpty(entity1.getValue())) {
                OptimizationStore.addPrice(priceType, entity1.getValue());
            }

            String priceDisplay = entity1.getShow_value();

            mView.canEditPrice(canEdit(entity1));

            // 界面显示 原始
            if (!TextUtils.isEmpty(priceTypeDisplay)) {
                mView.setDisplayPrice(priceTypeDisplay);
            } else {
                mView.setDisplayPrice(priceDisplay);
            }

        }
        {
            // 联系人
            PublishEntity publishEntity = entity.getContactId();
            mView.setDisplayContact(publishEntity.getShow_value());
            mView.canEditContact(canEdit(publishEntity));
            // Only a non-empty contact id is stored, but the view receives the id either way.
            if (!TextUtils.isEmpty(publishEntity.getValue())) {
                OptimizationStore.addContact(publishEntity.getShow_value(), publishEntity.getValue());
            }
            mView.setContactId(publishEntity.getValue());
        }
        mView.updateOrderChart();
        mView.alert(entity.getAlertJson());

    }

    @Override
    public void onResultFailure() {
        super.onResultFailure();
        // Replaces the blocking state with a retry message.
        mView.blockFailure("網路異常,點擊重試");
    }

    @Override
    public void onResultError(ErrorEntity errorEntity) {
        super.onResultError(errorEntity);
        // A server error still lifts the screen block; super handles the error entity.
        mView.blockSuccess();
    }

    @Override
    public void onPublishSuccess(String entity) {
        // Hands the publish response string to the view.
        mView.setResult(entity);
    }

    @Override
    public void onPublishError(ErrorEntity.Error error) {
        mView.toast(error.getMessage());
    }

    @Override
    public void onPublishFailure() {

    }


    /**
     * Editable only when the modify flag is exactly "1"; a null flag reads as not editable because
     * the literal is the receiver of equals.
     */
    private boolean canEdit(PublishEntity entity) {
        return "1".equals(entity.getModify());
    }

    /**
     * Compares each comma-separated item exactly, so "1" is not found in "12,3".
     */
    private boolean isSelected(String recids, String recid) {
        String[] s = recids.split(",");
        for (int i = 0; i < s.length; i++) {
            if (s[i].equals(recid)) {
                return true;
            }
        }
        return false;
    }


}
