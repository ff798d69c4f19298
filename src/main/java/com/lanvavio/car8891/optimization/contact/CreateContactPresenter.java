/*
 * Drives the contact edit screen: it fills the view from a loaded contact, checks and sends edits,
 * deletes, and tracks the default-contact flag. getContactInfo asks ContactModel for a contact,
 * and the answer comes back through contactSuccess, which copies each field into the view and
 * records whether it is the default. save reads the current form, checks it, and sends it with the
 * locally held default flag. setDefault only flips that flag and its label, so the change reaches
 * the server on the next save. mNeedUpdate turns true after a successful save or delete and is
 * read through needUpdate.
 */
package com.lanvavio.car8891.optimization.contact;

import android.text.TextUtils;

import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.data.entity.ContactEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.ContactModel;

import javax.inject.Inject;

public class CreateContactPresenter extends BasePresenter<CreateContactContract.View, Void>
        implements ContactModel.IContactListener, ContactModel.IDeleteListener {

    /**
     * Becomes true after a successful save or delete; nothing here resets it, so once set it stays
     * set for the presenter's life.
     */
    private boolean mNeedUpdate;

    /**
     * Default flag sent on save as 1 or 0; it is set from the loaded contact in contactSuccess and
     * flipped by setDefault without any server call.
     */
    private boolean mIsDefaultContact;

    /**
     * Filled by field injection after the constructor returns, so it is still null inside the
     * constructor.
     */
    @Inject
    ContactModel mModel;

    @Inject
    public CreateContactPresenter(CreateContactContract.View mView) {
        this.mView = mView;
    }

    public void navigateUp() {
        mView.navigateUp(null);
    }

    /**
     * With realFinish true a successful save also closes the screen through realBack; with false
     * the screen stays open holding the returned id.
     */
    public void save(String token, final boolean realFinish) {
        final String contactId = mView.getContactId();
        final String name = mView.getName();
        final String mobile = mView.getMobile();
        final String phone = mView.getPhone();
        // The server value is tel when the landline is primary and mobile otherwise, including
        // when neither is chosen; isLegalParams later rejects that no-choice case.
        final String phoneType;
        if (mView.phoneIsPrimary()) {
            phoneType = "tel";
        } else {
            phoneType = "mobile";
        }
        final String province = mView.getProvinceId();
        final String city = mView.getCityId();
        final String street = mView.getStreet();
        final String email = mView.getEmail();
        final String line = mView.getLine();
        final String weChat = mView.getWeChat();

        // Open-address choice as the string 1 or 0 for the request; the entity keeps the same
        // choice as an int.
        final String openAddress;
        if (mView.addressOpen()) {
            openAddress = "1";
        } else {
            openAddress = "0";
        }
        final String lineUrl = mView.getLineUrl();
        final String lineImage = mView.getLineImage();

        // The name must be one or more characters in U+2E80 to U+9FFF, the CJK ranges. For example
        // 王小明 passes, while Tom or a mixed name fails. This runs before isLegalParams, so an empty
        // name is already turned away here.
        if (!name.matches("^[\\u2E80-\\u9FFF]+$")) {
            mView.toast("姓名只能輸入中文");
            return;
        }

        // The entity mirrors the form only for initInfoMap after success; it is not what gets
        // sent, and it carries no line URL or image.
        final ContactEntity entity = new ContactEntity();
        entity.setName(name);
        entity.setMobile(mobile);
        entity.setPhone(phone);
        entity.setmDefaultPhoneType("tel".equals(phoneType) ? 1 : 0);
        entity.setProvinceId(province);
        entity.setCityId(city);
        entity.setStreet(street);
        entity.setEmail(email);
        entity.setLine(line);
        entity.setWeChat(weChat);
        entity.setOpenAddress("1".equals(openAddress) ? 1 : 0);

        final ContactModel.ISaveListener listener = new ContactModel.ISaveListener() {
            @Override
            public void onSaveSuccess(String responseContactId) {

                // The view now holds the server's id for this contact, and delete and default
                // become available because the contact exists.
                mView.setContactId(responseContactId);
                mView.setDeleteEnable(true);

                mView.setDefaultEnable(true);
                mNeedUpdate = true;
                mView.toast("保存成功");
                mView.initInfoMap(entity);
                if (realFinish) {
                    mView.realBack();
                }
            }

            @Override
            public void onSaveFailure() {
                mView.toast("保存失敗");
            }

            @Override
            public void onSaveError(ErrorEntity errorEntity) {
                mView.toast(errorEntity.getError().getMessage());
            }
        };

        // A failed check shows one toast and sends nothing, so the listener above is not called in
        // that case.
        if (isLegalParams()) {
            mModel.saveContact(token, contactId, name, mobile, phoneType, phone,
                    province, city, street, email, weChat, line,
                    mIsDefaultContact ? 1 : 0, openAddress, lineUrl, lineImage, listener);
        }
    }

    public void sellerCheckContacts(String token, String dealerId, IOnResultListener<String> listener) {
        mModel.sellerCheckContacts(token, dealerId, listener);
    }

    public void delete(String token, String contactId) {
        mModel.deleteContact(token, contactId, this);
    }

    /**
     * The label is set from the old value before the flip. After the flip it therefore matches
     * what contactSuccess shows for the new state: going from false to true shows the same text
     * contactSuccess uses for a default contact.
     */
    public void setDefault(String contactId, String token) {

        if (mIsDefaultContact) {
            mView.setDefaultText("設為默認聯絡人");
        } else {
            mView.setDefaultText("取消為默認聯絡人");
        }
        mIsDefaultContact = !mIsDefaultContact;
    }

    public void setMobilePrimary() {
        mView.setMobilePrimary();
    }

    public void setPhonePrimary() {
        mView.setPhonePrimary();
    }

    public void navigateToRegion() {
        mView.navigateToRegion();
    }

    public void getContactInfo(String token, String contactId) {
        mModel.getContactInfo(token, contactId, this);
    }

    public boolean needUpdate() {
        return mNeedUpdate;
    }

    @Override
    public void contactSuccess(ContactEntity entity, boolean defaultContact) {
        mView.setName(entity.getName());
        mView.setMobile(entity.getMobile());
        mView.setPhone(entity.getPhone());

        // Type 1 means the landline is primary, matching how save stores tel as 1.
        if (entity.getmDefaultPhoneType() == 1) {
            mView.setPhonePrimary();
        } else {
            mView.setMobilePrimary();
        }

        if (defaultContact) {
            mView.setDefaultText("取消為默認聯絡人");
        } else {
            mView.setDefaultText("設為默認聯絡人");
        }

        mView.setProvince(entity.getProvince());
        mView.setProvinceId(entity.getProvinceId());
        mView.setCity(entity.getCity());
        mView.setCityId(entity.getCityId());
        mView.setStreet(entity.getStreet());
        mView.setEmail(entity.getEmail());
        mView.setLine(entity.getLine());
        mView.setWeChat(entity.getWeChat());
        mView.setRegionText(entity.getProvince() + " " + entity.getCity());
        // The loaded value replaces any local toggle, so later setDefault calls flip relative to
        // the server's state.
        mIsDefaultContact = defaultContact;

        // checkOpen receives true when the stored open-address value is 0.
        mView.checkOpen(entity.getOpenAddress() == 0);
        mView.initInfoMap(entity);

        // Tip 0 shows when either province or city is empty; tip 1 shows when the street is empty.
        if (!TextUtils.isEmpty(entity.getProvince()) && !TextUtils.isEmpty(entity.getCity())) {
            mView.showTip0(false);
        } else {
            mView.showTip0(true);
        }

        if (TextUtils.isEmpty(entity.getStreet())) {
            mView.showTip1(true);
        } else {
            mView.showTip1(false);
        }
        mView.showAction(mIsDefaultContact);
        mView.setLineUrl(entity.getLineUrl());
        mView.setLineImage(entity.getLineImage());
        mView.setLineMsg(entity.getLineMsg());
    }

    @Override
    public void contactFailure() {
    }

    @Override
    public void onDeleteSuccess() {
        // The flag is set before leaving so the caller sees needUpdate as true.
        mNeedUpdate = true;
        navigateUp();
    }

    @Override
    public void onDeleteFailure() {
        mView.toast("刪除失敗");
    }

    @Override
    public void onDeleteError(ErrorEntity errorEntity) {
        mView.toast(errorEntity.getError().getMessage());
    }

    /**
     * Checks run in order and the first failure wins, giving one toast. The order is: the name,
     * that a primary number is chosen, that the chosen number is filled in, the province and city
     * ids, then the street. It reads the view again rather than the values save already copied.
     */
    private boolean isLegalParams() {
        if (TextUtils.isEmpty(mView.getName())) {
            mView.toast("請輸入姓名");
            return false;
        } else if (!mView.phoneIsPrimary() && !mView.mobileIsPrimary()) {
            mView.toast("請選擇主要聯絡電話");
            return false;
        } else if (mView.phoneIsPrimary() && TextUtils.isEmpty(mView.getPhone())) {
            mView.toast("請輸入市內電話");
            return false;
        } else if (mView.mobileIsPrimary() && TextUtils.isEmpty(mView.getMobile())) {
            mView.toast("請輸入行動電話");
            return false;
        } else if (TextUtils.isEmpty(mView.getProvinceId()) || TextUtils.isEmpty(mView.getCityId())) {
            mView.toast("請選擇地址");
            return false;

        } else if (TextUtils.isEmpty(mView.getStreet())) {
            mView.toast("請輸入詳細地址");
            return false;
        }
        return true;
    }

}
