/*
 * Shows a grid of photos received in the "photos" extra, lets the user pick several, and on
 * completion passes the picks on to ChoosePicterActivity. onCreate binds the views first, then
 * filters the list, builds the adapter on the filtered list and wires the clicks, in that order.
 * The adapter reports each pick or unpick to the handler as a message (what 1 adds, what 2
 * removes). The handler keeps the static checkList and sets completeBtn's selected state from it.
 * That selected state is the only gate for the complete action, which copies checkList into
 * CarApplication.photos, opens ChoosePicterActivity and closes the album screens.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.adapter.PhotoAlbumAdapter;
import com.lanvavio.car8891.membercentre.entity.PhotoAlbum;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * 裡面相冊
 */
@SuppressLint("ResourceAsColor")
public class PhotoAlbumActivity extends BaseActivity implements View.OnClickListener {

    private TextView backTV;
    private TextView offTV;
    private GridView gridView;
    /**
     * Replaced in initData by the list from the intent, minus photos with empty files; the adapter
     * is built on this same list.
     */
    private List<PhotoAlbum> list = new ArrayList<>();
    /**
     * Photos whose image file has zero length, gathered first and then removed from list by
     * imageId.
     */
    private List<PhotoAlbum> emptyList = new ArrayList<>();
    private PhotoAlbumAdapter adapter;
    /**
     * Photos picked so far, in pick order; cleared on entry, on back and after completion, so
     * picks never carry over between visits.
     */
    public static ArrayList<PhotoAlbum> checkList = new ArrayList<>();

    /**
     * Its selected state means "at least one photo is picked"; onClick reads isSelected to decide
     * whether completing does anything.
     */
    Button completeBtn;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a PhotoAlbum; messages with other what values change nothing.
            PhotoAlbum photoAlbum = (PhotoAlbum) msg.obj;

            switch (msg.what) {
                case 1://增加
                    checkList.add(photoAlbum);
                    if (checkList.size() > 0) {
                        completeBtn.setSelected(true);
                    } else {
                        completeBtn.setSelected(false);
                    }
                    break;
                case 2:// 刪除
                    // Removes each entry whose imageId matches the unpicked photo, then resets the
                    // button from the remaining count.
                    for (int i = 0; i < checkList.size(); i++) {
                        if (photoAlbum.imageId == (checkList.get(i).imageId)) {
                            checkList.remove(i);
                        }
                    }
                    if (checkList.size() > 0) {
                        completeBtn.setSelected(true);
                    } else {
                        completeBtn.setSelected(false);
                    }
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_centre_update_goods_photo_album_in);
        GaTimeStat.gaScreenName(GaTimeStat.GA_PHOTO_ALBUM_ACTIVITY);
        init();
        initData();
        setUpView();
        addListener();
    }

    private void initData() {
        // Both shared lists are emptied so picks from an earlier visit never reach
        // ChoosePicterActivity.
        CarApplication.photos.clear();
        checkList.clear();
        Intent intent = getIntent();
        // The extra must hold a serializable List<PhotoAlbum>; list.size() is called on it
        // directly below.
        list = (List<PhotoAlbum>) intent.getSerializableExtra("photos");

        // Drop photos whose image file is empty
        for (int i = 0; i < list.size(); i++) {
            // File.length() is 0 for a missing file as well as an empty one, so photos whose path
            // does not exist are dropped too.
            File file = new File(list.get(i).imagePath);
            if (file.length() == 0) {
                emptyList.add(list.get(i));
            }
        }

        // Removal is by imageId, so every entry sharing an id with an empty photo is a target.
        for (int i = 0; i < emptyList.size(); i++) {
            String id = emptyList.get(i).imageId;
            for (int j = 0; j < list.size(); j++) {
                if (id.equals(list.get(j).imageId)) {
                    list.remove(j);
                }
            }
        }

    }

    private void addListener() {
        backTV.setOnClickListener(this);
        offTV.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    private void setUpView() {
        // The adapter gets the handler so the grid's pick changes come back as messages.
        adapter = new PhotoAlbumAdapter(PhotoAlbumActivity.this, list, handler);
        gridView.setAdapter(adapter);

        // initData has just cleared checkList, so the button always starts unselected here.
        if (checkList.size() > 0) {
            completeBtn.setSelected(true);
        } else {
            completeBtn.setSelected(false);
        }

    }

    private void init() {
        backTV = (TextView) findViewById(R.id.back_text);
        offTV = (TextView) findViewById(R.id.main_back_text);
        gridView = (GridView) findViewById(R.id.album_in_grid);
        completeBtn = (Button) findViewById(R.id.complete_btn);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_text:
                checkList.clear();
                finish();
                break;

            // Closes the album list screen through its static reference as well as this one.
            case R.id.main_back_text:
                MainPhotoAlbumActivity.mainPhotoAlbumActivity.finish();
                finish();
                break;
            case R.id.complete_btn:
                // With no photo picked, the tap does nothing and the screen stays open.
                if (completeBtn.isSelected()) {
                    for (int i = 0; i < checkList.size(); i++) {
                        // CarApplication.photos was cleared in initData, so it ends up holding
                        // exactly this visit's picks.
                        CarApplication.photos.add(checkList.get(i));
                    }

                    Intent intent = new Intent(PhotoAlbumActivity.this, ChoosePicterActivity.class);
                    Bundle bundle = new Bundle();
                    // The page constant goes under "key" inside a nested Bundle stored as the
                    // "bundle" extra.
                    bundle.putInt("key", Constant.MEMBERCENTRE_UPDATEGOODS_PHOTO_PAGE);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);

                    checkList.clear();
                    // Closes any earlier ChoosePicterActivity and the album list screen, after
                    // starting the new ChoosePicterActivity.
                    if (ChoosePicterActivity.activity != null) {
                        ChoosePicterActivity.activity.finish();
                    }

                    if (MainPhotoAlbumActivity.mainPhotoAlbumActivity != null) {
                        MainPhotoAlbumActivity.mainPhotoAlbumActivity.finish();
                    }
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back drops the selection and closes the screen; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkList.clear();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can time the visit.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
