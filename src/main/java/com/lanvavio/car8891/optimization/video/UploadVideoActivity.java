/*
 * Lets a member pick a local video, upload it through the shared UploadMovieManager, and then bind
 * it to an item, or unbind the item, on the server. Edit mode, item id and cover come from the
 * intent. The activity serves as the UploadVideoView's UploadAction and as the manager's
 * UploadHook. A pick result starts an upload task whose listener drives the view's progress and
 * state bits. onUploadStarted stores the server's videoId, which the status reports in that
 * listener and bindVideo in submit both use.
 */
package com.lanvavio.car8891.optimization.video;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ActUploadVideoBinding;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.widget.TitleBar;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.video.uploadimpl.UploadMovieManager;
import com.lanvavio.car8891.optimization.video.uploadimpl.VideoUploaderVM;
import com.lanvavio.car8891.optimization.video.uploadimpl.entity.UploadTask;
import com.lanvavio.car8891.optimization.video.uploadimpl.listener.UploadHook;
import com.lanvavio.car8891.optimization.video.uploadimpl.listener.UploadMovieListener;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;
import com.lanvavio.caruimodule.util.PhotoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Outside edit mode, submit is gated by statusAccepted. In edit mode, submit is enabled whenever
 * upload or delete code asks.
 */
public class UploadVideoActivity extends BaseActivity implements UploadVideoView.UploadAction, UploadHook {

    /**
     * Intent extra keys: EDIT_KEY is read as a boolean, the other two as strings.
     */
    public static String EDIT_KEY = "EDIT";
    public static String ITEM_ID_KEY = "ITEM_ID";
    public static String COVER_KEY = "COVER";
    ActUploadVideoBinding binding;
    VideoUploaderVM vm;
    /**
     * Either 0 or UploadVideoView.EDIT. It is ORed into every state handed to the view, so the
     * edit bit survives each state change.
     */
    private int edit = 0;
    private String itemId;
    private String coverUrl;

    /**
     * Null means no new video is pending. Submit uses this to choose between unbinding the item
     * and binding videoId.
     */
    private UploadTask task;
    private String videoId;

    /**
     * statusAccepted gates submit outside edit mode. failureReported limits failure reporting to
     * one per upload and is reset just before each new upload starts.
     */
    private boolean statusAccepted, failureReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Maps the boolean extra to the view's bit, for example true gives 0x0010 and false gives
        // 0.
        edit = getIntent().getBooleanExtra(EDIT_KEY, false) ? UploadVideoView.EDIT : 0;
        itemId = getIntent().getStringExtra(ITEM_ID_KEY);
        coverUrl = getIntent().getStringExtra(COVER_KEY);

        binding = DataBindingUtil.setContentView(this, R.layout.act_upload_video);

        // Stays disabled until an upload completes and the server accepts the status change (see
        // statusAccepted), except in edit mode.
        binding.submit.setEnabled(false);
        if (edit == UploadVideoView.EDIT) {
            if (coverUrl != null) {
                binding.uploader.setCover(coverUrl);
            }
            // The view treats -1 as hiding the progress bar, since an edited item starts with no
            // upload running.
            binding.uploader.setProgress(-1);
        }
        binding.uploader.setAction(this);
        // Gives the view the edit bit so its back() can offer a submit dialog when there is no
        // cover.
        binding.uploader.setState(edit);
        TitleBar titleBar = findViewById(R.id.bar);
        // The title bar's back arrow goes through onBackPressed, so it gets the same upload-aware
        // dialogs as the system back key.
        titleBar.setBackListener(v -> onBackPressed());

        vm = new VideoUploaderVM(getApplication());

        // The shared manager calls onUploadStarted on this activity, which registers the movie and
        // fills videoId.
        UploadMovieManager.INSTANCE.setHook(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without touching state, so any current task and videoId stay
        // as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        List<Uri> uriTmpList = new ArrayList<>();

        uriTmpList.add(data.getData());

        if (uriTmpList.size() > 0) {
            // A null projection returns all columns for the picked uri, including the "_size"
            // column read below.
            Cursor cursor = MediaStore.Video.query(getContentResolver(), uriTmpList.get(0), null);
            if (cursor != null && cursor.moveToFirst()) {
                // videos must be smaller than 2 GB
                if (cursor.getLong(cursor.getColumnIndex("_size")) > 1024 * 1024 * 1024 * 2L) {
                    ToastUtils.showToast(this, "請選擇內存小於2G的影片");
                    cursor.close();
                    return;
                }
                // With no cover extra, coverUrl is null and setCover hides the view's content
                // area.
                binding.uploader.setCover(coverUrl);
                // State becomes 0x0001 for a new item or 0x0011 in edit mode. back() then shows
                // the interrupt-upload dialog.
                binding.uploader.setState(UploadVideoView.UPLOADING | edit);
                // Hides the retry view, shows delete and makes the cover clickable again.
                binding.uploader.setRenew(false);
                // The task is built from the picked uri, its path from PhotoUtil and its MIME type
                // from the content resolver.
                task = new UploadTask("first",
                        null,
                        uriTmpList.get(0),
                        PhotoUtil.getPhotoUrl(this, uriTmpList.get(0)),
                        getContentResolver().getType(uriTmpList.get(0)));

                UploadMovieManager.INSTANCE.addListener(new UploadMovieListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onUpdate(int rate) {
                        binding.uploader.setProgress(rate);
                    }

                    @Override
                    public void onError(String reason) {
                        // Shows retry instead of delete and passes -2 to the progress view. The
                        // state is reset to just the edit bit, so back() no longer treats the
                        // upload as running.
                        binding.uploader.setRenew(true);
                        binding.uploader.setProgress(-2);
                        binding.uploader.setState(edit);
                        statusAccepted = false;
                        // report the failure only once per upload
                        if (!failureReported) {
                            failureReported = true;
                            // Analytics events are sent only when a member id is stored.
                            MySharedPreferenceWrapper sp = new MySharedPreferenceWrapper(getApplication());
                            if (!TextUtils.isEmpty(sp.getMId())) {
                                GaTimeStat.gaEvent("會員中心", "上傳失敗",sp.getMId()+"-"+itemId);
                            }
                            // Reports status "-1" for the failed upload. videoId is only set once
                            // createMovie in onUploadStarted succeeds.
                            vm.modifyVideo(videoId, "-1", itemId, new IOnResultListener<String>() {
                                @Override
                                public void onResultStart() {

                                }

                                @Override
                                public void onResultSuccess(String result) {

                                }

                                @Override
                                public void onResultError(ErrorEntity errorEntity) {

                                }

                                @Override
                                public void onResultFailure() {

                                }
                            });
                        }


                    }

                    @Override
                    public void onCompleted() {
                        // Adds UPLOADED so back() offers to submit.
                        binding.uploader.setState(UploadVideoView.UPLOADED | edit);
                        // Edit mode enables submit at once. Otherwise submit waits for the status
                        // call below.
                        binding.submit.setEnabled((edit & UploadVideoView.EDIT) != 0);
                        MySharedPreferenceWrapper sp = new MySharedPreferenceWrapper(getApplication());
                        if (!TextUtils.isEmpty(sp.getMId())) {
                            GaTimeStat.gaEvent("會員中心", "上傳成功",sp.getMId()+"-"+itemId);
                        }
                        statusAccepted = false;
                        // statusAccepted is cleared first and set again only when the server accepts
                        // status "1". That way enableUpload cannot enable submit before then.
                        vm.modifyVideo(videoId, "1", itemId, new IOnResultListener<String>() {
                            @Override
                            public void onResultStart() {

                            }

                            @Override
                            public void onResultSuccess(String result) {
                                statusAccepted = true;
                                enableUpload(true);
                            }

                            @Override
                            public void onResultError(ErrorEntity errorEntity) {

                            }

                            @Override
                            public void onResultFailure() {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // The cursor is closed before the upload starts, because the size check is its
                // only use.
                cursor.close();
                GaTimeStat.gaEvent("會員中心", "上傳本地影片", "開始上傳");
                failureReported = false;
                UploadMovieManager.INSTANCE.startUploadTask(this, task);
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void cancelUpload() {
        // In edit mode, clearing task makes a later submit unbind the item instead of binding a
        // video. Outside edit mode, task is kept.
        UploadMovieManager.INSTANCE.forceCancelUploadTask();
        if ((edit & UploadVideoView.EDIT) != 0) {
            task = null;
            binding.submit.setEnabled(true);
        }
        // Passing null clears the cover drawable and hides the content area.
        binding.uploader.setCover(null);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void submit() {
        if (task == null) {
            vm.unbindItem(itemId, new IOnResultListener<String>() {
                @Override
                public void onResultStart() {

                }

                @Override
                public void onResultSuccess(String result) {
                    // RESULT_OK tells the caller the item's video changed before this activity
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onResultError(ErrorEntity errorEntity) {

                }

                @Override
                public void onResultFailure() {

                }
            });
        } else {
            // Binds the video id that onUploadStarted got back from createMovie.
            vm.bindVideo(videoId, itemId, new IOnResultListener<String>() {
                @Override
                public void onResultStart() {

                }

                @Override
                public void onResultSuccess(String result) {
                    MySharedPreferenceWrapper sp = new MySharedPreferenceWrapper(getApplication());
                    if (!TextUtils.isEmpty(sp.getMId())) {
                        GaTimeStat.gaEvent("會員中心", "提交成功",sp.getMId()+"-"+itemId);
                    }
                    ToastUtils.showToast(getApplication(), "影片已提交審核");
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onResultError(ErrorEntity errorEntity) {

                }

                @Override
                public void onResultFailure() {

                }
            });
        }
    }

    @Override
    public void enableUpload(boolean enable) {
        // Outside edit mode, both the caller's flag and statusAccepted must be true. The view's
        // delete passes false here when not in edit mode, so deleting disables submit.
        if ((edit & UploadVideoView.EDIT) != 0) {
            binding.submit.setEnabled(true);
        } else {
            binding.submit.setEnabled(enable & statusAccepted);
        }
    }

    @Override
    public void onBackPressed() {
        // The view decides from its state bits whether to ask first or call finishActivity
        // directly.
        binding.uploader.back();
    }

    /**
     * Runs the same task-null check as the view's submit path.
     */
    public void onClick(View view) {
        submit();
    }

    @Override
    public void onUploadStarted(UploadTask task) {
        // Called by the manager once the task starts. The server response supplies the id that
        // later status and bind calls send.
        vm.createMovie(task.getFileUri(), task.getVideoId(), task.getFileHash(), itemId, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {
            }

            @Override
            public void onResultSuccess(String result) {
                try {
                    // A non-JSON body or missing "data" object throws, which is only printed, and
                    // videoId keeps its previous value. A missing "id" gives an empty string.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    videoId = data.optString("id");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }

            @Override
            public void onResultFailure() {

            }
        });
    }


}
