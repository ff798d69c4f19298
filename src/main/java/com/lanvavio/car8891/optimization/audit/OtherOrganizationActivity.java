/*
 * Lets the user edit a list of organizations. Each row has a text field and a horizontal gallery
 * of certificate pictures, and the uploads run in a bound UploadService. Rows come from a list
 * passed in the intent, are requested from the presenter by object id, or start as one empty
 * editable row. Each addOrganization call registers the row's status, text and picture list with
 * the presenter, then appends a view and a LikeGallery at the index that mPosition held. Uploads
 * are addressed by one int that packs the gallery index in the high 16 bits and the item index in
 * the low 16. Service callbacks use that int to update the item and its visible cell, then drop
 * the service's stored state for it. Files chosen before the service binds wait in mReadyFiles and
 * are sent once it connects.
 */
package com.lanvavio.car8891.optimization.audit;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.widget.LikeGallery;
import com.lanvavio.car8891.optimization.common.widget.MediaChooser;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.PicUploadTaskEntity;
import com.lanvavio.car8891.optimization.data.entity.PictureEntity;
import com.lanvavio.car8891.optimization.data.entity.PictureEntityWithProgress;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.publish.CertificateAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

public class OtherOrganizationActivity extends BaseActivity implements OtherOrganizationContract.View, UploadService.IOnServiceResult, CertificateAdapter.AddPicListener {
    /**
     * Injected in onCreate by the Dagger component. It receives each row's status, text and
     * picture task list, keyed by row position.
     */
    @Inject
    OtherOrganizationPresenter mPresenter;
    private MediaChooser mMediaChooser;

    private ViewGroup mViewGroup;

    /**
     * One gallery per row. The list index equals the row position, because addOrganization appends
     * here and increments mPosition in the same call, and its early return skips both.
     */
    private List<LikeGallery> mLikeGalleryList;

    /**
     * Rows added so far, which is also the position the next row gets. It is saved under
     * "position" and read back on restore as the number of rows to rebuild.
     */
    private int mPosition;

    private UserLoginUtil mUserLoginUtil;
    private ProgressBar mProgressBar;
    private ServiceConnection mConnection;
    private UploadService mService;
    /**
     * Files waiting for the service to bind, keyed by packed position. A second file for the same
     * position replaces the first.
     */
    private SparseArray<File> mReadyFiles;
    /**
     * True only while onRestoreInstanceState rebuilds rows, so addOrganization neither registers
     * them with the presenter again nor appends another placeholder.
     */
    private boolean mReCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_organization);
        AppComponent appComponent = ((CarApplication) getApplication()).getAppComponent();
        // Injection has to finish before any use of mPresenter below, including the token
        // callbacks.
        DaggerOtherOrganizationComponent.builder()
                .appComponent(appComponent)
                .otherOrganizationModule(new OtherOrganizationModule(this))
                .build()
                .inject(this);
        mMediaChooser = new MediaChooser();
        mLikeGalleryList = new ArrayList<>();
        mUserLoginUtil = new UserLoginUtil(this);
        mReadyFiles = new SparseArray<>();
        mViewGroup = (ViewGroup) findViewById(R.id.layout);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Rows are built here only on a fresh start. After recreation, onRestoreInstanceState
        // rebuilds them from the presenter's saved state instead.
        if (savedInstanceState == null) {
            // The token arrives asynchronously and is handed to the presenter. A cancel, IO or
            // auth failure is only logged, so the presenter then gets no token from this call.
            mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> future) {
                    try {
                        Bundle result = future.getResult();
                        String token = result.getString(AccountManager.KEY_AUTHTOKEN);
                        mPresenter.setToken(token);
                    } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                        e.printStackTrace();
                    }

                }
            });
            String objectId = getIntent().getStringExtra("KEY_OBJECT_ID");
            final List<IChoice> organizations = getIntent().getParcelableArrayListExtra("KEY_ORGANIZATION_LIST");
            if (organizations != null) {
                for (int i = 0; i < organizations.size(); i++) {
                    IChoice organization = organizations.get(i);
                    ArrayList<PicUploadTaskEntity> picUploadTaskEntities = new ArrayList<>();
                    // each value is the image id followed by its url; index 0 is skipped
                    for (int j = 1; j < organization.getParamsValue().length; j++) {
                        PicUploadTaskEntity picUploadTaskEntity = new PicUploadTaskEntity();
                        String value = organization.getParamsValue()[j];
                        // The split point is the first "http". The text before it becomes the
                        // image id, and the text from it on is both the display uri and the result
                        // url. A value with no "http" makes indexOf return -1, and substring
                        // throws.
                        picUploadTaskEntity.setUri(Uri.parse(value.substring(value.indexOf("http"))));
                        // Progress 100 marks these pictures as already uploaded.
                        picUploadTaskEntity.setProgress(100);
                        picUploadTaskEntity.setImageId(value.substring(0, value.indexOf("http")));
                        picUploadTaskEntity.setResultUrl(value.substring(value.indexOf("http")));
                        picUploadTaskEntities.add(picUploadTaskEntity);
                    }
                    int status = organization.getStatus();
                    // The row takes the display text and status of the passed organization.
                    addOrganization(picUploadTaskEntities, organization.getDisplay(), status);
                }
            } else if (!TextUtils.isEmpty(objectId)) {
                // No list was passed but an object id was, so the rows are requested from the
                // presenter with a freshly fetched token.
                mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            Bundle result = future.getResult();
                            String token = result.getString(AccountManager.KEY_AUTHTOKEN);
                            mPresenter.getData(token, objectId);
                        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                // Neither source was given, so one empty row is added with status 6, which is
                // editable because 6 & 2 is 2.
                addOrganization(null, null, 6);
            }
        }

        // The connection is set up on every create, including after recreation, so a rebuilt
        // screen picks up the upload states the service still holds.
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                UploadService.UploadPicBinder binder = (UploadService.UploadPicBinder) service;
                mService = binder.getService();
                mService.setResultListener(OtherOrganizationActivity.this);
                // While the lock is held, any service code that takes the same lock waits, so the
                // state map is not changed during the copy and trimming below.
                ReentrantLock lock = mService.getLock();
                lock.lock();
                SparseArray<PictureEntityWithProgress> entities = mService.getStates();
                SparseArray<ArrayList<PicUploadTaskEntity>> taskEntities = mPresenter.getPicTasks();
                Set<Integer> stringSet = new HashSet<>();
                int size = entities.size();
                // iterate backwards so removing finished states does not shift unvisited ones
                for (int i = size - 1; i >= 0; i--) {
                    int likGalleryPosition = PositionUtil.getLikGalleryPosition(entities.keyAt(i));
                    int itemPosition = PositionUtil.getItemPosition(entities.keyAt(i));
                    PictureEntityWithProgress pictureEntityWithProgress = entities.valueAt(i);
                    // Each state key is a packed position. It is split to find the matching task
                    // entity in the presenter's lists; key 131077, for example, gives gallery 2
                    // and item 5.
                    PicUploadTaskEntity tempEntity = taskEntities.get(likGalleryPosition).get(itemPosition);
                    tempEntity.setProgress(pictureEntityWithProgress.getProgress());
                    tempEntity.setImageId(pictureEntityWithProgress.getId());
                    tempEntity.setResultUrl(pictureEntityWithProgress.getUrl());

                    // State 3 swaps in the failure image. Entries in state 2 or 3 are then removed
                    // from the service map, while other states stay in it.
                    if (pictureEntityWithProgress.getState() == 3) {
                        tempEntity.setUri(Uri.parse("drawable://" + R.drawable.ic_default_failure));
                    }
                    stringSet.add(likGalleryPosition);
                    if (pictureEntityWithProgress.getState() == 3 || pictureEntityWithProgress.getState() == 2) {
                        entities.removeAt(i);
                    }
                }
                // Each touched gallery is redrawn once, however many of its items changed.
                for (int likGalleryPosition : stringSet) {
                    mLikeGalleryList.get(likGalleryPosition).notifyDataChanged();
                }
                lock.unlock();
                // Files queued before binding are uploaded now that mService is set, and the queue
                // is then emptied.
                for (int i = 0; i < mReadyFiles.size(); i++) {
                    uploadPic(mReadyFiles.valueAt(i), mReadyFiles.keyAt(i));
                }
                mReadyFiles.clear();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        bindService(new Intent(this, UploadService.class), mConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mReCreate = true;
        // The presenter restores its arrays first. Rows are then rebuilt by index, taking the i-th
        // entry of each array, for as many rows as the saved "position" count.
        mPresenter.restoreInstanceState(savedInstanceState);
        SparseArray<ArrayList<PicUploadTaskEntity>> picTasks = mPresenter.getPicTasks();
        SparseArray<String> organizations = mPresenter.getOrganizations();
        SparseIntArray status = mPresenter.getStatus();
        int length = savedInstanceState.getInt("position");
        for (int i = 0; i < length; i++) {
            ArrayList<PicUploadTaskEntity> picUploadTaskEntities = picTasks.valueAt(i);
            String text = organizations.valueAt(i);
            int status1 = status.valueAt(i);
            addOrganization(picUploadTaskEntities, text, status1);
        }
        mReCreate = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", mPosition);
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mService is still null if the service never connected, which is why the listener reset
        // is guarded.
        unbindService(mConnection);
        mLikeGalleryList.clear();
        mPresenter.onDestroy();
        if (mService != null)
            mService.setResultListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the commit and add buttons by view id; clicks on other views are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                mPresenter.save();
                break;
            case R.id.btn_other_add:
                mPresenter.addOrganization();
                break;
            default:
                break;
        }
    }

    @Override
    public void addOrganization(ArrayList<PicUploadTaskEntity> picUploadTaskEntities, String text, int status) {
        // positions are packed into 16 bits, see PositionUtil
        if (mPosition == 65535) {
            warning();
            return;
        }
        if (picUploadTaskEntities == null) {
            picUploadTaskEntities = new ArrayList<>();
        }
        // Copied into a final local so the text watcher and the adapter keep this row's index
        // after mPosition moves on.
        final int position = mPosition;
        if (!mReCreate) {
            // The row is registered with the presenter before the placeholder is appended. That
            // trailing entry is the "add" cell that addPic inserts in front of. During restore
            // this block is skipped and the lists from the presenter are used as they are.
            mPresenter.addStatus(position, status);
            mPresenter.addPicTask(position, picUploadTaskEntities);
            mPresenter.addOrganization(position, text);
            PicUploadTaskEntity picUploadTaskEntity = new PicUploadTaskEntity();
            picUploadTaskEntity.setUri(Uri.parse("drawable://" + R.drawable.ic_default_failure));
            picUploadTaskEntities.add(picUploadTaskEntity);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup parent = mViewGroup;
        View item = inflater.inflate(R.layout.item_other_organization, parent, false);
        EditText editText = (EditText) item.findViewById(R.id.organization_et);
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        // The bit with value 2 in status controls editing. Status 6 gives 2, which enables the
        // field and the gallery's edit mode; status 4 gives 0, which disables both.
        int editable = status & 2;
        if (editable != 0) {
            editText.setEnabled(true);
        } else {
            editText.setEnabled(false);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit overwrites the presenter's text for this row, keyed by the captured
                // position.
                mPresenter.addOrganization(position, s.toString());
            }
        });


        LikeGallery gallery = (LikeGallery) item.findViewById(R.id.certification_gallery);

        mLikeGalleryList.add(gallery);
        gallery.setAdapter(new CertificateAdapter(picUploadTaskEntities, position, editable != 0, this));

        View view = new View(this);
        // The separator is a strip 15 pixels high in the app colour.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 15);
        view.setLayoutParams(params);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.appBean));

        // 多张证件 在中间加一条线
        if (position != 0)
            mViewGroup.addView(view, mViewGroup.getChildCount() - 4);
        mViewGroup.addView(item, mViewGroup.getChildCount() - 4);
        mPosition++;
    }

    @Override
    public void updateProgress(int position, int progress) {
        int likGalleryPosition = PositionUtil.getLikGalleryPosition(position);
        int itemPosition = PositionUtil.getItemPosition(position);
        LikeGallery likeGallery = mLikeGalleryList.get(likGalleryPosition);
        PicUploadTaskEntity item = ((CertificateAdapter) likeGallery.getAdapter()).getItem(itemPosition);
        item.setProgress(progress);
        int firstVisiblePosition = likeGallery.findFirstVisiblePosition();
        int lastVisiblePosition = likeGallery.findLastVisiblePosition();
        if (itemPosition >= firstVisiblePosition && itemPosition <= lastVisiblePosition) {
            // The child index is the item index minus the first visible index.
            View view = likeGallery.getLikeGalleryChildAt(itemPosition - firstVisiblePosition);
            View progressBar = view.findViewById(R.id.progress);
            Drawable background = progressBar.getBackground();
            background.setLevel((int) ((1 - (progress * 0.01)) * 10000));
        }
        if (mService != null) {
            mService.removeState(position);
        }
    }

    @Override
    public void uploadError(int position, ErrorEntity error) {
        uploadPicFailure(position);
    }

    @Override
    public void readPicError(int position) {
        uploadPicFailure(position);
    }

    /**
     * Stores the returned url and id on the item and shows the collect icon if the cell is on
     * screen. It then deletes the picture's file unless it is the original, and drops the service
     * state.
     */
    @Override
    public void uploadSuccess(int position, PictureEntity pictureEntity) {
        int likGalleryPosition = PositionUtil.getLikGalleryPosition(position);
        int itemPosition = PositionUtil.getItemPosition(position);
        LikeGallery likeGallery = mLikeGalleryList.get(likGalleryPosition);
        CertificateAdapter adapter = (CertificateAdapter) likeGallery.getAdapter();
        PicUploadTaskEntity item = adapter.getItem(itemPosition);
        item.setResultUrl(pictureEntity.getUrl());
        item.setImageId(pictureEntity.getId());
        // p is the cell's index among the gallery's attached children. The range check skips items
        // that are scrolled out of view.
        int p = itemPosition - likeGallery.findFirstVisiblePosition();
        if (p > -1 && p < likeGallery.getLikeGalleryChildCount()) {
            View likeGalleryChildAt = likeGallery.getLikeGalleryChildAt(p);
            ImageView collect = (ImageView) likeGalleryChildAt.findViewById(R.id.collect);
            collect.setVisibility(View.VISIBLE);
        }
        // delete temp file
        if (!item.getIsOriginalFile()) {
            File needDelete = item.getFile();
            if (needDelete != null) {
                needDelete.delete();
            }
        }
        if (mService != null) {
            mService.removeState(position);
        }
    }

    @Override
    public void uploadFailure(int position) {
        uploadPicFailure(position);
    }

    /**
     * Shared failure path for upload, read and service errors. The item is marked done at progress
     * 100 with the failure image, and a visible cell is updated directly with level 0 and that
     * image.
     */
    private void uploadPicFailure(int position) {
        int likGalleryPosition = PositionUtil.getLikGalleryPosition(position);
        int itemPosition = PositionUtil.getItemPosition(position);
        LikeGallery likeGallery = mLikeGalleryList.get(likGalleryPosition);
        CertificateAdapter adapter = (CertificateAdapter) likeGallery.getAdapter();
        PicUploadTaskEntity item = adapter.getItem(itemPosition);
        item.setProgress(100);
        item.setIsDone(true);
        item.setUri(Uri.parse("drawable://" + R.drawable.yw_img_default_vertical_failure));
        int firstVisiblePosition = likeGallery.findFirstVisiblePosition();
        int lastVisiblePosition = likeGallery.findLastVisiblePosition();
        if (itemPosition >= firstVisiblePosition && itemPosition <= lastVisiblePosition) {
            View view = likeGallery.getLikeGalleryChildAt(itemPosition - firstVisiblePosition);
            View progressBar = view.findViewById(R.id.progress);
            Drawable background = progressBar.getBackground();
            background.setLevel(0);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            ImageLoaderUtil.displayImage("drawable://" + R.drawable.yw_img_default_vertical_failure, imageView);
        }
        if (!item.getIsOriginalFile()) {
            File needDelete = item.getFile();
            if (needDelete != null && needDelete.exists()) {
                needDelete.delete();
            }
        }
        if (mService != null) {
            mService.removeState(position);
        }
    }

    @Override
    public PicUploadTaskEntity getTaskEntity(int position) {
        int likGalleryPosition = PositionUtil.getLikGalleryPosition(position);
        int itemPosition = PositionUtil.getItemPosition(position);
        LikeGallery likeGallery = mLikeGalleryList.get(likGalleryPosition);
        CertificateAdapter adapter = (CertificateAdapter) likeGallery.getAdapter();
        return adapter.getItem(itemPosition);
    }

    @Override
    public void updateFile(int position, final File file) {
        int likGalleryPosition = PositionUtil.getLikGalleryPosition(position);
        int itemPosition = PositionUtil.getItemPosition(position);
        LikeGallery likeGallery = mLikeGalleryList.get(likGalleryPosition);
        CertificateAdapter adapter = (CertificateAdapter) likeGallery.getAdapter();
        PicUploadTaskEntity item = adapter.getItem(itemPosition);
        item.setFile(file);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void navigateUp(Intent upIntent) {
        finish();
    }

    @Override
    public void addPic(int position) {
        mPresenter.setAddPicNum(position);
        mMediaChooser.show(getSupportFragmentManager(), "media_chooser");
    }

    @Override
    public void deletePic(String id) {
        mPresenter.addDeleteId(id);
    }

    @Override
    public void warning() {
        Toast.makeText(this, "You can't do this", Toast.LENGTH_LONG).show();
    }

    @Override
    public void uploadComplete() {
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    @Override
    public void updatePic(int picNum) {
        try {
            addPic(picNum, mMediaChooser.getPhotoUri(), mMediaChooser.getPhotoFile());
        } catch (Exception e) {
            // no photo was taken, so do nothing
        }
    }

    @Override
    public void updatePic(int picNum, Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (path != null) {
                        File temp = new File(path);
                        addPic(picNum, uri, temp);
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Adds a pending item (progress 0, not done) to gallery picNum. The list must already hold the
     * trailing placeholder; on an empty list, size() - 1 is -1 and add throws.
     */
    private void addPic(int picNum, Uri uri, File file) {
        CertificateAdapter adapter = (CertificateAdapter) mLikeGalleryList.get(picNum).getAdapter();
        List<PicUploadTaskEntity> entities = adapter.getData();
        PicUploadTaskEntity picUploadTaskEntity = new PicUploadTaskEntity();
        picUploadTaskEntity.setUri(uri);
        picUploadTaskEntity.setFile(file);
        picUploadTaskEntity.setProgress(0);
        picUploadTaskEntity.setIsDone(false);
        // insert before the trailing "add" placeholder
        entities.add(entities.size() - 1, picUploadTaskEntity);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public void uploadPic(final File file, final int position) {
        if (mService != null) {
            mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> future) {
                    try {
                        Bundle result = future.getResult();
                        String token = result.getString(AccountManager.KEY_AUTHTOKEN);
                        mService.uploadPic(token, file, position);
                    } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            mReadyFiles.put(position, file);
        }
    }

    @Override
    public int getUploadNum() {
        // Reports 0 until the service is bound.
        if (mService != null)
            return mService.getUploadNum();
        else
            return 0;
    }

    @Override
    public int getPicsCount(int picNum) {
        return mLikeGalleryList.get(picNum).getAdapter().getItemCount();
    }

    @Override
    public void uploadFile(final int position, final File file, final Uri uri) {
        if (mService != null) {
            mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> future) {
                    try {
                        Bundle result = future.getResult();
                        String token = result.getString(AccountManager.KEY_AUTHTOKEN);
                        mService.uploadPic(token, file, uri, position);
                    } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            mReadyFiles.put(position, file);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Packs a gallery index and an item index into one int and splits it back: getPosition(2, 5)
     * is 2 << 16 | 5 = 131077, which splits into 2 and 5. Each index must stay within 0 to 65535,
     * or an item index spills into the gallery half.
     */
    static class PositionUtil {
        public static int getPosition(int likGalleryPosition, int itemPosition) {
            return likGalleryPosition << 16 | itemPosition;
        }

        public static int getLikGalleryPosition(int position) {
            return (position >> 16) & 0xFFFF;
        }

        public static int getItemPosition(int position) {
            return position & 0xFFFF;
        }
    }
}
