/*
 * Reads image rows from MediaStore newest first, makes a PhotoAlbum from each and groups them by
 * bucket name. It then shows one row per group with its photo count in a ListView made in code. A
 * static field points at the live instance until it is destroyed.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanvavio.car8891.membercentre.entity.PhotoAlbum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The device's photo folders; a folder opens PhotoAlbumActivity with its photos. */
public class MainPhotoAlbumActivity extends Activity {
    /**
     * onDestroy clears this only if it still points to that instance, so an older instance being
     * destroyed leaves a newer one's reference in place.
     */
    public static Activity mainPhotoAlbumActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainPhotoAlbumActivity = this;
        // LinkedHashMap keeps first-seen order and rows come newest first, so the group with the
        // latest photo is listed first.
        Map<String, ArrayList<PhotoAlbum>> folders = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                PhotoAlbum photo = new PhotoAlbum();
                photo.setImageId(cursor.getString(0));
                photo.setImagePath(cursor.getString(1));
                String folder = cursor.getString(2);
                // Photos with a null bucket name are grouped together under an empty name.
                folders.computeIfAbsent(folder == null ? "" : folder, k -> new ArrayList<>()).add(photo);
            }
        }
        // names and labels share one order, so a tapped position picks the matching folder; e.g.
        // "Camera" with 12 photos shows as "Camera (12)".
        ArrayList<String> names = new ArrayList<>(folders.keySet());
        ArrayList<String> labels = new ArrayList<>();
        for (String name : names) {
            labels.add(name + " (" + folders.get(name).size() + ")");
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, PhotoAlbumActivity.class);
            intent.putExtra("photos", folders.get(names.get(position)));
            startActivity(intent);
        });
        setContentView(listView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainPhotoAlbumActivity == this) {
            mainPhotoAlbumActivity = null;
        }
    }
}
