/*
 * Connects the contact-list screen with ContactModel. It passes load and seller-check requests to
 * the model, registers itself as the listener for loads, and on success gives the list to the
 * view. Navigation and item clicks are passed straight back to the view.
 */
package com.lanvavio.car8891.optimization.contact;

import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.data.entity.ContactEntity;
import com.lanvavio.car8891.optimization.data.model.ContactModel;

import java.util.List;

public class ContactInfoPresenter extends BasePresenter<ContactInfoContract.View, List<ContactEntity>> {

    /**
     * Filled by ContactInfoPresenter_MembersInjector after the constructor runs, so it is null
     * inside the constructor.
     */
    ContactModel mModel;

    public ContactInfoPresenter(ContactInfoContract.View view) {
        this.mView = view;
    }

    public void navigateToCreate(ContactEntity entity) {
        mView.navigateToCreate(entity);
    }

    public void getContacts(String token) {
        // The presenter itself is the callback, so results arrive in onResultSuccess below.
        mModel.getContacts(token, this);
    }

    public void sellerCheckUpdate(String token, String objectId, IOnResultListener<String> listener) {
        mModel.sellerCheckUpdate(token, objectId, listener);
    }

    public void navigateUp() {
        mView.navigateUp(null);
    }

    public void onItemClick(int position, ContactEntity contact) {
        // The position is marked first; then returnResult, which in the activity sets the result
        // and finishes.
        mView.setCheckedPosition(position);

        mView.returnResult(contact);
    }

    @Override
    public void onResultSuccess(List<ContactEntity> res) {
        // The base class handles the result first, then the view replaces its list with res.
        super.onResultSuccess(res);

        mView.initialContacts(res);
    }
}
