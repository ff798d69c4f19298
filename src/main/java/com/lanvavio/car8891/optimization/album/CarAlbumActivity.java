/*
 * Shows a car's pictures in a grid, adds new ones from a media chooser, tracks each upload's
 * progress, and lets the user tick pictures to delete or pick one as the cover. The grid reads
 * mDisplayData, whose last entry is a fixed tile that opens the chooser; every new picture is
 * inserted just before it, so that tile stays last. The presenter runs uploads and server calls
 * and reports back through the CarAlbumContract.View methods here, passing list positions.
 * mCheckedList holds the entities ticked in edit mode and is filled by the adapter's checkbox
 * callback. Both lists and the presenter are kept in a RetainFragment across recreation, so
 * positions used by work in flight still match.
 */
package com.lanvavio.car8891.optimization.album;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.widget.MediaChooser;
import com.lanvavio.car8891.optimization.common.widget.TitleBar;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.PicUploadTaskEntity;
import com.lanvavio.car8891.optimization.data.entity.PictureEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.facebook.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * 车图
 */
public class CarAlbumActivity extends BaseActivity implements CarAlbumAdapter.ActionsListener, CarAlbumContract.View {

    /**
     * Filled by Dagger in onCreate, then replaced by the retained presenter when the activity is
     * recreated.
     */
    @Inject CarAlbumPresenter mPresenter;

    private GridView mGridView;
    private CarAlbumAdapter mAdapter;
    /**
     * The same list object the adapter reads, so changes here show after notifyDataSetChanged; the
     * chooser tile is its last entry.
     */
    private List<PicUploadTaskEntity> mDisplayData;
    /**
     * Entities ticked in edit mode, in tick order, added and removed by onCheckedChanged; setting
     * the cover needs exactly one of them.
     */
    private List<PicUploadTaskEntity> mCheckedList;
    private MediaChooser mMediaChooser;
    private ExceptionHandler mExceptionHandler;

    /**
     * mEdit is the view whose click enters edit mode; mEditing is shown in its place until close
     * is clicked.
     */
    private ViewGroup mEdit;
    private ViewGroup mEditing;

    private UserLoginUtil mUserLoginUtil;

    /**
     * Shown by showProgressBar; uploadComplete finishes the screen only while it is visible.
     */
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558455);
        AppComponent appComponent = ((CarApplication) getApplication()).getAppComponent();
        // The module passes this activity into the graph as the contract's View before the
        // presenter field is injected.
        DaggerCarAlbumComponent.builder().appComponent(appComponent)
                .carAlbumModule(new CarAlbumModule(this)).build().inject(this);

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.navigateBack();
            }
        });

        mGridView = (GridView) findViewById(R.id.grid_view);
        mEdit = (ViewGroup) findViewById(R.id.edit);
        mEditing = (ViewGroup) findViewById(R.id.editing);
        mMediaChooser = new MediaChooser();
        mExceptionHandler = new ExceptionHandler(this);
        // The chooser's Bundle is created here so showMediaChooser can later add the pick limit to
        // the same arguments.
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_MATISSE", true);
        mMediaChooser.setArguments(bundle);
        // The retained fragment survives recreation; on a first launch its presenter and lists are
        // null.
        final RetainFragment dataFragment = RetainFragment.findOrCreateRetainFragment(getSupportFragmentManager(), "RetainFragment");
        if (dataFragment.getPresenter() != null){
            mPresenter = dataFragment.getPresenter();
            // The retained presenter is given this new instance as its view.
            mPresenter.updateView(this);
        }
        if (dataFragment.getList() != null) {
            mDisplayData = dataFragment.getList();
            mCheckedList = dataFragment.getCheckedList();
        } else {
            // A fresh album holds only the chooser tile; progress 100 makes the adapter set its
            // progress layer to level 0.
            mDisplayData = new ArrayList<>();
            mCheckedList = new ArrayList<>();
            PicUploadTaskEntity addButton = new PicUploadTaskEntity();
            addButton.setUri(Uri.parse("drawable://2131231390"));
            addButton.setProgress(100);
            mDisplayData.add(addButton);
        }
        mAdapter = new CarAlbumAdapter(this, mDisplayData);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The last position is the chooser tile, so the click goes to the presenter; any
                // other tile reacts only when its upload failed.
                if (position == parent.getAdapter().getCount() - 1) {
                    mPresenter.onItemClick(parent, view, position, id);
                } else {
                    PicUploadTaskEntity entity = (PicUploadTaskEntity) parent.getAdapter().getItem(position);
                    int progress = entity.getProgress();
                    ImageView image = view.findViewById(R.id.image);
                    // Progress 100 with isDone false is the state readPicError and uploadFailure
                    // leave; finished tiles have isDone true and are ignored here.
                    if (progress == 100 && !entity.getIsDone()){
                        // A failed tile shows the error drawable, so the local file, if any, is
                        // shown again. Progress is then reset to 0 before the upload is retried.
                        if (entity.getFile() != null) {
                            ImageLoaderUtil.displayImage("file:///" + entity.getFile().getPath(), image);
                        }
                        entity.setProgress(0);
                        mPresenter.uploadAfterCompress(position);
                    }
                }
            }
        });
        mUserLoginUtil = new UserLoginUtil(this);
        // With a retained presenter the token request and first load are skipped; they run only
        // when nothing was retained.
        if(dataFragment.getPresenter() != null){
            return;
        }
        // The token arrives asynchronously, and the object id and rnd are set on the presenter
        // before getData is called.
        mUserLoginUtil.getAuthToken(CarAlbumActivity.this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String  token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mPresenter.setToken(token);
                    // A launch with data uses the item_id and rnd query parameters; otherwise
                    // intent extras are used, and a missing extra becomes an empty string rather
                    // than null.
                    if(getIntent().getData() != null){
                        mPresenter.setObjectId(getIntent().getData().getQueryParameter("item_id"));
                        mPresenter.setRnd(getIntent().getData().getQueryParameter("rnd"));
                    }else{
                        if(getIntent().getStringExtra("KEY_OBJECT_ID") == null){
                            mPresenter.setObjectId("");
                        }else{
                            mPresenter.setObjectId(getIntent().getStringExtra("KEY_OBJECT_ID"));
                        }
                        if(getIntent().getStringExtra("KEY_RND") == null){
                            mPresenter.setRnd("");
                        }else{
                            mPresenter.setRnd(getIntent().getStringExtra("KEY_RND"));
                        }
                    }
                    mPresenter.getData();

                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    // If no token is obtained, the error is only printed and getData is not
                    // called.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current lists and presenter so onCreate can reuse them after recreation
        // instead of reloading.
        RetainFragment dataFragment = RetainFragment.findOrCreateRetainFragment(getSupportFragmentManager(), "RetainFragment");
        dataFragment.setList(mDisplayData);
        dataFragment.setCheckedList(mCheckedList);
        dataFragment.setPresenter(mPresenter);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Chooser and camera results are passed on to the presenter without further handling here.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.edit:
                // Edit mode is refused while the presenter is loading; the user gets a wait toast
                // instead.
                if (!mPresenter.isLoading()){
                    mEdit.setVisibility(View.INVISIBLE);
                    mEditing.setVisibility(View.VISIBLE);
                    mAdapter.setEditable(true);
                    // Only on-screen rows exist as children, and child i shows adapter position
                    // firstPos + i; the last position, the chooser tile, is skipped. Rows bound
                    // later get the checkbox from the adapter's editable flag.
                    int firstPos = mGridView.getFirstVisiblePosition();
                    for (int i = 0; i < mGridView.getChildCount(); i++) {
                        if (firstPos + i != mGridView.getAdapter().getCount() - 1){
                            View view = mGridView.getChildAt(i);
                            CheckBox checkBox = view.findViewById(R.id.checkbox);
                            checkBox.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Toast.makeText(v.getContext(), "請稍後", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.close:
                mEditing.setVisibility(View.INVISIBLE);
                mEdit.setVisibility(View.VISIBLE);
                mAdapter.setEditable(false);
                // Unchecking a visible box fires the adapter's listener, which removes that entity
                // from mCheckedList and clears its selected flag; entities whose rows are off
                // screen are cleared by the loop below.
                for (int i = 0; i < mGridView.getChildCount(); i++) {
                    CheckBox checkBox = mGridView.getChildAt(i).findViewById(R.id.checkbox);
                    if (checkBox != null) {
                        checkBox.setVisibility(View.INVISIBLE);
                        checkBox.setChecked(false);
                    }
                }
                for (int i = 0; i < mCheckedList.size(); i++) {
                    mCheckedList.get(i).setSelected(false);
                }
                mCheckedList.clear();
                break;
            case R.id.delete:
                // Delete needs at least one ticked picture and no load in progress; with nothing
                // ticked and no load running it does nothing.
                if (!mPresenter.isLoading() && mCheckedList.size()>0) {
                    mUserLoginUtil.getAuthToken(CarAlbumActivity.this, new AccountManagerCallback<Bundle>() {
                        @Override
                        public void run(AccountManagerFuture<Bundle> future) {
                            try {
                                String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                                // Image ids are read from mCheckedList when the token arrives;
                                // updateAfterDelete later drops the entries carrying these ids.
                                List<String> imageIds = new ArrayList<>();
                                for (PicUploadTaskEntity entity : mCheckedList) {
                                    imageIds.add(entity.getImageId());
                                }
                                mPresenter.deletePics(token,imageIds);
                            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }else{
                    if(mPresenter.isLoading()){
                        Toast.makeText(CarAlbumActivity.this, "請稍後", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // set-cover button
            case 2131364202:
                if (!mPresenter.isLoading()) {
                    // Exactly one ticked picture is required; none or more than one each get their
                    // own toast.
                    if (mCheckedList.size() <= 0){
                        Toast.makeText(v.getContext(), "請選擇封面圖片", Toast.LENGTH_LONG).show();
                    } else if(mCheckedList.size() > 1){
                        Toast.makeText(v.getContext(), "只能選擇一張封面圖片", Toast.LENGTH_LONG).show();
                    } else {
                        mUserLoginUtil.getAuthToken(CarAlbumActivity.this, new AccountManagerCallback<Bundle>() {
                            @Override
                            public void run(AccountManagerFuture<Bundle> future) {
                                try {
                                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                                    int position = -1;
                                    // Finds the ticked entity by reference, not equals; position
                                    // stays -1 if it is no longer in the list, and then no request
                                    // is sent.
                                    for (int i = 0;i< mDisplayData.size();i++) {
                                        if (mDisplayData.get(i) == mCheckedList.get(0)) {
                                            position = i;
                                            break;
                                        }
                                    }

                                    if(position != -1) {
                                        mPresenter.setCover(position, token, mCheckedList.get(0).getImageId());
                                    }
                                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    Toast.makeText(v.getContext(), "請稍後", Toast.LENGTH_LONG).show();
                }
                break;
                default:break;
        }
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMediaChooser() {
        // The count includes the chooser tile, so at most 20 pictures fit: 5 pictures give a count
        // of 6 and 15 more may be picked, while 20 or more give 0.
        int choosable = Math.max(21 - mAdapter.getCount(), 0);
        mMediaChooser.getArguments().putInt("KEY_CHOOSE_NUM", choosable);
        mMediaChooser.show(getSupportFragmentManager(), "media_chooser");
    }

    @Override
    public void updateProgress(int position, int progress) {
        // The entity is updated first so a row bound later by the adapter shows the same progress.
        mDisplayData.get(position).setProgress(progress);
        int firstPos = mGridView.getFirstVisiblePosition();
        int lastPos = mGridView.getLastVisiblePosition();
        // Only visible rows have a child view, found at index position - firstPos.
        if (position >= firstPos && position <= lastPos) {
            View view = mGridView.getChildAt(position - firstPos);
            View layer = view.findViewById(R.id.layer);
            // Same formula as the adapter: progress 30 gives (1 - 0.3) * 10000 = 7000, and 100
            // gives 0, on a drawable level range of 0 to 10000.
            layer.getBackground().setLevel(((int)((1D - progress * 0.01) * 10000)));
        }
    }

    @Override
    public void readPicError(int position) {
        // Puts the tile in the failed state that the grid click retries; changing the uri too
        // makes a later rebind show the error image.
        PicUploadTaskEntity entity = mDisplayData.get(position);
        entity.setProgress(100);
        entity.setIsDone(false);
        entity.setUri(Uri.parse("drawable://2131231582"));
        int firstPos = mGridView.getFirstVisiblePosition();
        int lastPos = mGridView.getLastVisiblePosition();
        if (position >= firstPos && position <= lastPos) {
            View view = mGridView.getChildAt(position - firstPos);
            View layer = view.findViewById(R.id.layer);
            layer.getBackground().setLevel(0);
            ImageView image = view.findViewById(R.id.image);
            ImageLoaderUtil.displayImage("drawable://2131231582", image);
        }
    }

    @Override
    public void uploadSuccess(int position, PictureEntity entity) {
        // Marks the tile done and stores the server's image id, which delete and set-cover later
        // send.
        PicUploadTaskEntity uploadEntity = (PicUploadTaskEntity) mGridView.getAdapter().getItem(position);
        uploadEntity.setResultUrl(entity.getUrl());
        uploadEntity.setImageId(entity.getId());
        uploadEntity.setIsDone(true);
        uploadEntity.setProgress(100);
        // Only files not flagged as original are deleted after upload.
        if (!uploadEntity.getIsOriginalFile()) {
            File file = uploadEntity.getFile();
            if (file != null) {
                file.delete();
            }
        }
    }

    @Override
    public void uploadFailure(int position) {
        // Leaves the same failed state as readPicError, so a tap on the tile starts the retry in
        // onCreate.
        PicUploadTaskEntity entity = mDisplayData.get(position);
        entity.setProgress(100);
        entity.setIsDone(false);
        entity.setUri(Uri.parse("drawable://2131231582"));
        int firstPos = mGridView.getFirstVisiblePosition();
        int lastPos = mGridView.getLastVisiblePosition();
        if (position >= firstPos && position <= lastPos) {
            View view = mGridView.getChildAt(position - firstPos);
            View layer = view.findViewById(R.id.layer);
            layer.getBackground().setLevel(0);
            ImageView image = view.findViewById(R.id.image);
            ImageLoaderUtil.displayImage("drawable://2131231582", image);
        }
    }

    @Override
    public void addPic(Uri uri) {
        PicUploadTaskEntity entity = new PicUploadTaskEntity();
        entity.setUri(uri);
        // The file path comes from the MediaStore DATA column. It stays null when the query
        // returns no row or no path.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        File file = null;
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String path = cursor.getString(column_index);
            if (path != null) {
                file = new File(path);
            }
        }
        if (cursor != null){
            cursor.close();
        }
        entity.setFile(file);
        // Inserted before the chooser tile, so the new entity lands at count minus 2, the index
        // getInsertPosition returns.
        mDisplayData.add(mDisplayData.size() - 1, entity);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addPic() {
        PicUploadTaskEntity entity = new PicUploadTaskEntity();
        // Takes the uri and file the chooser currently holds for its photo.
        entity.setUri(mMediaChooser.getPhotoUri());
        entity.setFile(mMediaChooser.getPhotoFile());
        mDisplayData.add(mDisplayData.size() - 1, entity);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addPic(Uri uri, String imageId, int progress, boolean isCover) {
        // Adds a picture already stored on the server: progress is fixed at 100 and isDone is
        // true, so a tap never retries it.
        PicUploadTaskEntity entity = new PicUploadTaskEntity();
        entity.setUri(uri);
        entity.setImageId(imageId);
        entity.setProgress(100);
        entity.setCover(isCover);
        entity.setIsDone(true);
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        File file = null;
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String path = cursor.getString(column_index);
            if (path != null) {
                file = new File(path);
            }
        }
        if (cursor != null){
            cursor.close();
        }
        entity.setFile(file);
        mDisplayData.add(mDisplayData.size() - 1, entity);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getInsertPosition() {
        // Index of the newest picture, just before the chooser tile: 3 pictures plus the tile give
        // a count of 4, so 2.
        return mAdapter.getCount() - 2;
    }

    @Override
    public PicUploadTaskEntity getTaskEntity(int position) {
        return (PicUploadTaskEntity) mAdapter.getItem(position);
    }

    @Override
    public void updateFile(int position, File file) {
        PicUploadTaskEntity entity = (PicUploadTaskEntity) mAdapter.getItem(position);
        entity.setFile(file);
    }

    @Override
    public Context getThisContext() {
        return this;
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void uploadComplete() {
        // Finishes only if showProgressBar was called earlier; otherwise the screen stays open.
        if(mProgressBar.getVisibility() == View.VISIBLE){
            finish();
        }
    }

    @Override
    public void updateCover(int oldPosition, int newPosition) {
        int firstPos = mGridView.getFirstVisiblePosition();
        // -1 means there was no previous cover. getChildAt returns null for rows off screen, so
        // only visible icons change here and the entity flag shows on rebind.
        if(oldPosition != -1) {
            mDisplayData.get(oldPosition).setCover(false);
            View old = mGridView.getChildAt(oldPosition - firstPos);
            if (old != null) {
                View oldIcon = old.findViewById(R.id.cover);
                oldIcon.setVisibility(View.GONE);
            }
        }
        mDisplayData.get(newPosition).setCover(true);
        View newCover = mGridView.getChildAt(newPosition - firstPos);
        if(newCover != null) {
            View newIcon = newCover.findViewById(R.id.cover);
            newIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateAfterDelete(List<String> imageIds) {
        try {
            // Iterator removal drops matching entries while walking the list; each deleted entity
            // also leaves mCheckedList.
            Iterator<PicUploadTaskEntity> iterator = mDisplayData.iterator();
            while (iterator.hasNext()) {
                PicUploadTaskEntity entity = iterator.next();
                for (String imageId:imageIds) {
                    if (imageId.equals(entity.getImageId())) {
                        mCheckedList.remove(entity);
                        iterator.remove();
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    @Override
    public void handleError(ErrorEntity error) {
        mExceptionHandler.handleError(error.getError());
    }

    @Override
    public void navigateUp(Intent upIntent) {
        // The passed intent is not used; the screen just finishes.
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, PicUploadTaskEntity entity) {
        // Called by the adapter's checkbox listener with the entity bound to that row.
        if (isChecked) {
            mCheckedList.add(entity);
        } else {
            mCheckedList.remove(entity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
