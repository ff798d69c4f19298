/*
 * A screen that lists the user's contacts and returns the chosen one to its caller. onCreate
 * injects the presenter, sets up an empty adapter and requests an auth token; the presenter then
 * loads the contacts and hands them to initialContacts. Selecting a row may first ask the server
 * for a warning text, after which the presenter's onItemClick ends the activity through
 * returnResult. Adding or editing opens CreateContactActivity with request code 14 and reloads on
 * a successful return. Back returns the contact matching the incoming id, and sticky EventBus
 * events, received between onStart and onStop, reload or close the screen.
 */
package com.lanvavio.car8891.optimization.contact;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.data.entity.ContactEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.LoginBackEvent;
import com.lanvavio.car8891.optimization.member.ReloadEvent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.car.view.ui.scrollview.HintDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人资讯列表的Activity
 */
public class ContactInfoActivity extends BaseActivity implements ContactInfoContract.View {

    /**
     * Set by the Dagger inject call in onCreate; every presenter call below depends on that
     * happening first.
     */
    ContactInfoPresenter mPresenter;

    private ListView mListView;
    private ContactAdapter mAdapter;

    /**
     * The id of the contact to preselect, taken from the launching intent or from the edit
     * screen's result and matched against the loaded ids.
     */
    private String mCheckedId;
    /**
     * token is filled by getData's callback and reused by the seller check; a non-empty mObjectId
     * turns that check on.
     */
    private String token,mObjectId;

    /**
     * The index of the contact whose id equals mCheckedId in a loaded list, or -1 until one
     * matches; onBackPressed returns that contact.
     */
    private int mCheckedPosition = -1;
    private UserLoginUtil mUserLoginUtil;
    private HintDialog hintDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets ARouter fill any annotated fields of this activity.
        ARouter.getInstance().inject(this);
        setContentView(2131558469);

        CarApplication carApplication = (CarApplication) this.getApplication();
        // Builds the graph from the app component plus a module that supplies this activity as the
        // view; this must run before getData, whose callback calls mPresenter.
        DaggerContactInfoComponent.builder()
                .appComponent(carApplication.getAppComponent())
                .contactInfoModule(new ContactInfoModule(this))
                .build()
                .inject(this);

        mCheckedId = getIntent().getStringExtra("KEY_CONTACT_ID");
        mObjectId = getIntent().getStringExtra("KEY_OBJECT_ID");
        mListView = findViewById(R.id.lvContact);

        // Starts with an empty mutable list so initialContacts can clear and refill it in place.
        mAdapter = new ContactAdapter(this, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        mUserLoginUtil = new UserLoginUtil(this);

        // Asynchronous: the list stays empty until the token arrives and the presenter reports the
        // contacts.
        getData();

        // KEY_CAN_EDIT defaults to true, and false disables the ListView; edit buttons are shown
        // in either case.
        mListView.setEnabled(getIntent().getBooleanExtra("KEY_CAN_EDIT", true));
        mAdapter.setShowEdit(true);

        mAdapter.setActionListener(new ContactAdapter.ActionListener() {
            @Override
            public void modifyContact(String contactId) {
                Intent intent = new Intent(ContactInfoActivity.this, CreateContactActivity.class);
                intent.putExtra("KEY_CONTACT_ID", contactId);
                startActivityForResult(intent, 14);
            }

            @Override
            public void selectContact(final int position, final ContactEntity entity) {
                if (mObjectId != null && !mObjectId.equals("")) {
                    // With an object id, the server is asked first; the error and failure
                    // callbacks are empty, so on either of them the row is not selected.
                    mPresenter.sellerCheckUpdate(token, mObjectId, new IOnResultListener<String>() {
                        @Override
                        public void onResultStart() {

                        }

                        @Override
                        public void onResultSuccess(String data) {
                            // An empty answer means no warning and selects at once; any other text
                            // goes into a HintDialog where confirm selects and close only
                            // dismisses.
                            if (!data.equals("")) {
                                hintDialog2 = new HintDialog(ContactInfoActivity.this, new HintDialog.DeleteCallback() {
                                    @Override
                                    public void close() {
                                        hintDialog2.dismiss();
                                    }

                                    @Override
                                    public void confirm() {
                                        mPresenter.onItemClick(position, entity);
                                        hintDialog2.dismiss();
                                    }
                                });
                                hintDialog2.show();
                                hintDialog2.setHintText(data);
                            }else {
                                mPresenter.onItemClick(position, entity);
                            }
                        }

                        @Override
                        public void onResultError(ErrorEntity errorEntity) {

                        }

                        @Override
                        public void onResultFailure() {

                        }
                    });
                }else {
                    // Without an object id, the choice is returned immediately.
                    mPresenter.onItemClick(position, entity);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the activity is started; a sticky event posted while it was
        // stopped is delivered when it registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the create/edit screen reloads; a returned id becomes the new
        // preselection, and otherwise the old id stays.
        if (requestCode == 14
                && resultCode == RESULT_OK) {
            if (data != null) {
                mCheckedId = data.getStringExtra("KEY_CONTACT_ID");
            }

            // Gets a fresh token into a local variable, leaving the token field unchanged, then
            // reloads the contacts.
            mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> future) {
                    String token;
                    try {
                        Bundle bundle = future.getResult();
                        token = bundle.getString(AccountManager.KEY_AUTHTOKEN);

                        mPresenter.getContacts(token);
                    } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCheckedPosition(int mCheckedPosition) {

    }

    /**
     * Handles the back arrow and the add button; add asks for the create screen with no contact,
     * so no id extra is sent.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mPresenter.navigateUp();
                break;
            case R.id.tvAdd:
                mPresenter.navigateToCreate(null);
                break;
        }

    }

    @Override
    public void navigateToCreate(ContactEntity entity) {
        // A null entity means create a new contact, and otherwise the id is passed for editing;
        // both use request code 14, so onActivityResult reloads either way.
        if (entity == null) {
            startActivityForResult(new Intent(this, CreateContactActivity.class), 14);
        } else {
            Intent intent = new Intent(this, CreateContactActivity.class);
            intent.putExtra("KEY_CONTACT_ID", entity.getId());
            startActivityForResult(intent, 14);
        }
    }


    @Override
    public void initialContacts(List<ContactEntity> entities) {
        // Refills the adapter's shared list in place, then takes the first contact whose id equals
        // mCheckedId: for ids [a, b, c] and mCheckedId b, the position is 1. A null mCheckedId
        // never matches, so the previous position is kept.
        mAdapter.getData().clear();
        mAdapter.getData().addAll(entities);

        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getId().equals(mCheckedId)) {
                mCheckedPosition = i;

                mAdapter.setCheckedPosition(i);

                break;
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnResult(ContactEntity entity) {
        Intent data = new Intent();
        data.putExtra("KEY_CONTACT_RESULT", entity);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void navigateUp(Intent data) {
        // Ignores the data argument and goes through onBackPressed, so the preselected contact is
        // still returned.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Returns the preselected contact only when one matched; otherwise the caller gets the
        // default canceled result.
        if (mCheckedPosition >= 0) {
            Intent data = new Intent();
            data.putExtra("KEY_CONTACT_RESULT", (ContactEntity) mAdapter.getItem(mCheckedPosition));
            setResult(RESULT_OK, data);
        }

        super.onBackPressed();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReloadEvent event) {
        getData();
        EventBus.getDefault().removeStickyEvent(ReloadEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginBackEvent(LoginBackEvent event) {
        // Closes the screen on a login-back event and clears the event so it is not delivered
        // again.
        finish();
        EventBus.getDefault().removeStickyEvent(LoginBackEvent.class);
    }


    /**
     * Gets the account's auth token asynchronously, stores it in token for the seller check, then
     * asks the presenter for contacts. Cancel, IO and authenticator errors are only printed, so
     * the list stays as it was.
     */
    private void getData() {
        mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    mPresenter.getContacts(token);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
