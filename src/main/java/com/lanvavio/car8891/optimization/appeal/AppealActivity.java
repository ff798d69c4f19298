/*
 * Lets a signed-in user file an appeal by choosing a question type, writing a description,
 * attaching up to five photos and submitting. On start it fetches an auth token, loads the
 * question types and an rnd value through AppealModel, and gives both token and rnd to the
 * PicUploader as extra upload parameters. Each photo picked is inserted into uploadPics ahead of
 * the trailing add tile and uploaded through UploadEngine. Upload progress and the server id are
 * written back into that same list, which AppealAdapter renders. enableConfirm gates the submit
 * button on text, question type, pending uploads and submit state.
 */
package com.lanvavio.car8891.optimization.appeal;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.camera.view.R;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.common.widget.MediaChooser;
import com.lanvavio.car8891.optimization.data.entity.AppealJsonBean;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.UploadPicEntity;
import com.lanvavio.car8891.optimization.data.model.AppealModel;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.upload.IUploadListener;
import com.lanvavio.car8891.optimization.upload.PicUploader;
import com.lanvavio.car8891.optimization.upload.UploadEngine;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the adapter's PicActions, so taps on the add tile and on delete buttons come back to
 * choosePic and deletePic.
 */
public class AppealActivity extends BaseActivity implements AppealAdapter.PicActions {

    private AppealModel model;
    private UserLoginUtil userLoginUtil;
    private RecyclerView images;
    private AppealAdapter adapter;
    /**
     * The same list instance AppealAdapter renders; its last entry is always the add tile, so
     * photos are inserted before it.
     */
    private List<UploadPicEntity> uploadPics;
    private AlertDialog dialog;
    private TextView problem;
    private TextView confirm;
    /**
     * Question types from the last response; the dialog's "which" index selects from this list.
     */
    private List<AppealJsonBean.DataBean.QuestTypeBean> itemList;
    private EditText edit;
    /**
     * The chosen type's id as a string; it stays null until the user taps a dialog item, and
     * enableConfirm relies on that.
     */
    private String questionType;
    /**
     * Value returned with the question types and sent with uploads, deletes and the final submit.
     */
    private String rnd;
    private UploadEngine engine;
    private MediaChooser mediaChooser;
    /**
     * Number of uploads still running: raised for each picked photo, lowered on success, failure
     * or read error; submit needs it at zero.
     */
    private int count;
    /**
     * True while a submit request is running, so submit stays disabled until it fails.
     */
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(2131558456);
        model = new AppealModel();
        images = findViewById(R.id.images);
        problem = findViewById(R.id.problem);
        confirm = findViewById(R.id.confirm);
        edit = findViewById(R.id.edit);
        userLoginUtil = new UserLoginUtil(this);
        // Handles the question-type response: it builds the type dialog and stores rnd for the
        // uploader.
        IOnResultListener listener = new ResultListener(this, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultError(ErrorEntity error) {

            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultSuccess(String string) {
                if (isFinishing()) return;
                AppealJsonBean appealJsonBean = JsonUtil.fromJson(string, new TypeToken<AppealJsonBean>() {
                }.getType());

                // The dialog is built only on the first response; later responses only refresh
                // rnd.
                if (dialog == null) {
                    itemList = appealJsonBean.getData().getQuestType();
                    int questionLength = appealJsonBean.getData().getQuestType().size();
                    String[] items = new String[questionLength];
                    for (int i = 0; i < questionLength; i++) {
                        items[i] = appealJsonBean.getData().getQuestType().get(i).getName();
                    }
                    dialog = new AlertDialog
                            .Builder(AppealActivity.this)
                            .setTitle("申訴類型")
                            .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    problem.setText(itemList.get(which).getName());
                                    // Concatenating with an empty string turns the id into the
                                    // string form the submit call takes.
                                    questionType = itemList.get(which).getId() + "";
                                    dialog.dismiss();
                                    enableConfirm();
                                }
                            })
                            .create();
                }

                // rnd is refreshed on every response and also registered as an upload parameter,
                // so uploads carry the current value.
                rnd = appealJsonBean.getData().getRnd();
                ((PicUploader) engine.getUploader()).addExtraParam("rnd", rnd);
            }
        });
        // The token is only available asynchronously; the callback loads the question types and
        // registers the token as an upload parameter.
        userLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String mToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    model.appeal(mToken, listener);
                    ((PicUploader) engine.getUploader()).addExtraParam("token", mToken);
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
        uploadPics = new ArrayList<>();
        // Builds the add tile, which must stay the last list entry because the adapter treats the
        // last position as the picker.
        UploadPicEntity entity = new UploadPicEntity();
        entity.setProgress(100);
        entity.setUri("drawable://2131231391");
        uploadPics.add(entity);
        adapter = new AppealAdapter(this, uploadPics);
        adapter.setPicActions(this);
        images.setAdapter(adapter);
        images.setLayoutManager(new GridLayoutManager(this, 3));
        // Each item gets a top offset of 30 per grid row above it; for example, position 4 is in
        // row 4 / 3 = 1, so the offset is 30, and position 7 gets 60.
        images.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int layoutPosition = images.getChildLayoutPosition(view);
                int line = layoutPosition / 3;
                int space = line * (28 + 2);
                outRect.set(0, space, 0, 0);
            }
        });
        engine = new UploadEngine();
        PicUploader picUploader = new PicUploader("https://www.appeal-host.example/api/v4/question/uploadImg", RestClient.getInstance(), engine);
        engine.setUploader(picUploader);
        // Records the server id of an uploaded photo from JSON that carries a "position" field
        // next to the upload response's "data".
        IOnResultListener deleteOnResultListener = new ResultListener(this, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String string) {
                try {
                    JSONObject object = new JSONObject(string);
                    int position = object.getInt("position");
                    // Replacing the "-1" id makes the adapter show the delete button for this
                    // photo.
                    uploadPics.get(position).setId(object.getJSONObject("data").getString("id"));
                    adapter.notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultError(ErrorEntity error) {

            }
        });

        // position is used directly as an index into uploadPics, so each callback updates the
        // entry that the upload started from.
        engine.setUploadListener(new IUploadListener() {
            @Override
            public void onUploadStart(int position, File file) {

            }

            @Override
            public void onUploadSuccess(int position, File file, String body) {
                // Splices the position into the body's outer object: position 2 and body
                // {"data":{"id":"7"}} become {"position":2,"data":{"id":"7"}}.
                String temp = "\"position\":" + position + ",";
                String insert = body.replaceFirst("\\{", "");
                String json = "{" + temp + insert;
                deleteOnResultListener.onResultSuccess(json);
                // One fewer pending upload; submit can be re-enabled once count reaches zero.
                count--;
                enableConfirm();
            }

            @Override
            public void onUploadProgress(int position, File file, int value) {
                uploadPics.get(position).setProgress(value);
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onUploadFailure(int position, File file, Throwable t) {
                // A progress of -1 marks failure; the adapter shows it with readError instead of a
                // progress value.
                uploadPics.get(position).setProgress(-1);
                adapter.notifyItemChanged(position);
                count--;
                enableConfirm();
            }

            @Override
            public void onReadFileError(int position, File file, Throwable t) {
                uploadPics.get(position).setProgress(-1);
                adapter.notifyItemChanged(position);
                count--;
                enableConfirm();
            }
        });

        mediaChooser = new MediaChooser();
        // Re-checks the submit gate whenever the description text changes.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableConfirm();
            }
        });
    }

    /**
     * Dispatches clicks by view id: back, opening the type dialog, submitting, and calling the
     * support line.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.problem:
                // The dialog exists only after the question types have loaded; before that, the
                // tap does nothing.
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.confirm:
                // Disabling at once blocks double submits, and submitting keeps enableConfirm, for
                // example after a text change, from re-enabling the button mid-request.
                view.setEnabled(false);
                submitting = true;
                IOnResultListener listener = new ResultListener(this, new IOnResultListener<String>() {
                    @Override
                    public void onResultStart() {

                    }

                    @Override
                    public void onResultSuccess(String string) {
                        if (isFinishing()) return;
                        // After a successful submit it opens the appeal history and closes this
                        // screen.
                        Intent intent = new Intent(AppealActivity.this, AppealHistoryActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onResultFailure() {
                        if (isFinishing()) return;
                        // On failure the flag is cleared before enableConfirm, which would
                        // otherwise keep the button off.
                        submitting = false;
                        enableConfirm();
                    }

                    @Override
                    public void onResultError(ErrorEntity error) {
                        if (isFinishing()) return;
                        submitting = false;
                        enableConfirm();
                    }
                });
                userLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            String mToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                            // Sends rnd, the chosen type id and the description with the fresh
                            // token.
                            model.confirm(mToken, rnd, questionType,
                                    edit.getText().toString(), listener);
                        } catch (OperationCanceledException e) {
                            // Token failures must also clear submitting, or the button stays
                            // disabled for good.
                            e.printStackTrace();
                            submitting = false;
                            enableConfirm();
                        } catch (IOException e) {
                            e.printStackTrace();
                            submitting = false;
                            enableConfirm();
                        } catch (AuthenticatorException e) {
                            e.printStackTrace();
                            submitting = false;
                            enableConfirm();
                        }
                    }
                });
                break;
            case R.id.kefu:
                String amobile = "02-0000-0000";
                Uri uri = Uri.parse("tel:" + amobile);
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                // The call is placed only if some activity can handle ACTION_CALL.
                boolean resolved = getPackageManager().queryIntentActivities(intent, 0).size() > 0;
                if (resolved) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    } else {
                        // Without CALL_PHONE it asks for the permission with request code 1
                        // instead of calling.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                }
                break;
        }
    }

    @Override
    public void deletePic(int position, String imageId) {
        // Cancels any upload still running for this slot before asking the server to delete the
        // image.
        engine.cancel(position);
        IOnResultListener listener = new ResultListener(this, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String string) {
                if (isFinishing()) {
                    return;
                }
                // Removal waits for the server's success. The range change rebinds later items,
                // because each delete listener captured its position at bind time; with 3 photos
                // plus the tile, deleting position 1 rebinds positions 1 to 2.
                uploadPics.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, uploadPics.size() - position);
            }

            @Override
            public void onResultError(ErrorEntity error) {

            }

            @Override
            public void onResultFailure() {

            }
        });

        userLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String mToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    model.deletePic(mToken, rnd, imageId, listener);
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void choosePic() {
        // Six entries means five photos plus the add tile, so a further pick is refused.
        if (uploadPics.size() == 6) {
            Toast.makeText(this, "最多上傳5張圖片", Toast.LENGTH_LONG).show();
            return;
        }
        mediaChooser.show(getSupportFragmentManager(), "chooser");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        // Keeps only the low 16 bits, because FragmentActivity stores a fragment's request code
        // there when the chooser fragment starts the activity.
        int request = requestCode & 0x0000ffff;
        switch (request) {
            // The chooser holds this photo's Uri and File itself, so the result intent's data is
            // not read.
            case 25:
                UploadPicEntity entity = new UploadPicEntity();
                entity.setUri(mediaChooser.getPhotoUri().toString());
                // An id of "-1" hides the delete button until the upload returns a server id.
                entity.setId("-1");
                // Inserts just before the add tile; with only the tile present (size 1) the index
                // is 0, giving [photo, tile].
                int index = uploadPics.size() - 1;
                uploadPics.add(index, entity);
                adapter.notifyItemInserted(index);
                engine.upload(mediaChooser.getPhotoFile());
                count++;
                // Submit is turned off directly, since at least one upload is now pending.
                confirm.setEnabled(false);
                break;
            // The picked content Uri comes in the result intent and is resolved to a File before
            // upload.
            case 26:
                UploadPicEntity entity1 = new UploadPicEntity();
                entity1.setUri(data.getData().toString());
                entity1.setId("-1");
                int index1 = uploadPics.size() - 1;
                uploadPics.add(index1, entity1);
                adapter.notifyItemInserted(index1);
                File file = ImageLoaderUtil.getFileFromUri(this, data.getData());
                engine.upload(file, data.getData());
                count++;
                confirm.setEnabled(false);
                break;
        }
    }

    /**
     * Enables submit only with text, a chosen type, no pending uploads and no submit in flight.
     */
    private void enableConfirm() {
        if (!TextUtils.isEmpty(edit.getText())
                && !TextUtils.isEmpty(questionType)
                && count == 0
                && !submitting) {
            confirm.setEnabled(true);
        } else if (questionType != null) {
            confirm.setEnabled(false);
        }
    }
}
