/*
 * Shows one picked picture's upload as a card with three mutually exclusive panes: uploading,
 * uploaded and failed. upload passes the file to an UploadEngine that uses a PicUploader2, with
 * the current token added as an extra parameter. Engine callbacks switch the panes and set
 * loadStatus. A successful response is parsed into an UploadedEntity, which callers read through
 * getUploadedEntity. The reload link retries the last file. The delete button removes this view
 * from its parent, hides the parent once it is empty and notifies DelListener.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.AbsJson2;
import com.lanvavio.car8891.optimization.data.entity.UploadedEntity;
import com.lanvavio.car8891.optimization.upload.IUploadListener;
import com.lanvavio.car8891.optimization.upload.PicUploader2;
import com.lanvavio.car8891.optimization.upload.UploadEngine;
import com.google.gson.reflect.TypeToken;

import java.io.File;

public class PicPickerView extends FrameLayout {
    private View loadingView;
    private View loadedView;
    private View loadFailView;
    private TextView uploadedText;

    private UploadEngine engine;
    private DelListener delListener;
    private UploadedEntity uploadedEntity;

    /**
     * 0 before any upload, then 1 while uploading, 2 when uploaded and 3 on failure. Only loading,
     * loadSuccess and loadFail set it.
     */
    private int loadStatus;
    /**
     * The last file passed to upload, reused by the reload link. It is null until the first
     * upload, and a reload while it is null goes straight to the failed pane.
     */
    private File file;
    private String token;

    public PicPickerView(@NonNull Context context) {
        this(context, null);
    }

    public PicPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pic_picker_view, this, true);
        loadingView = findViewById(R.id.loading_layout);
        loadedView = findViewById(R.id.loaded_layout);
        loadFailView = findViewById(R.id.fail_layout);
        TextView reload = findViewById(R.id.reload);
        reload.setMovementMethod(LinkMovementMethod.getInstance());
        reload.setText(Html.fromHtml("<a href=''>重新上傳</a>"));
        reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries through the plain upload(File), even when the first upload also passed a
                // Uri.
                upload(file);
            }
        });
        engine = new UploadEngine();
        engine.setUploader(new PicUploader2("https://upload.carsite.example/v2/upload", RestClient.getInstance(), engine));
        engine.setUploadListener(new IUploadListener() {
            @Override
            public void onUploadStart(int id, File file) {
                loading();
            }

            @Override
            public void onUploadProgress(int id, File file, int process) {

            }

            @Override
            public void onUploadSuccess(int id, File file, String result) {
                if (getContext() == null) {
                    return;
                }
                // The pane switches to success before parsing. A parse error then switches it to
                // failed, so status 2 briefly comes before 3 and uploadedEntity stays null.
                loadSuccess();
                try {
                    AbsJson2<UploadedEntity> json = JsonUtil.fromJson(result, new TypeToken<AbsJson2<UploadedEntity>>() {
                    }.getType());
                    uploadedEntity = json.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFail();
                }
            }

            @Override
            public void onUploadFailure(int id, File file, Throwable error) {
                if (getContext() == null) {
                    return;
                }
                loadFail();
            }

            @Override
            public void onReadFileError(int id, File file, Throwable error) {
                loadFail();
            }
        });
        uploadedText = findViewById(R.id.uploaded_text);
        View del = findViewById(R.id.del);
        del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent is hidden once its last child has been removed.
                ViewGroup p = (ViewGroup) getParent();
                p.removeView(PicPickerView.this);
                if (p.getChildCount() == 0) {
                    p.setVisibility(GONE);
                }
                if (delListener != null) {
                    delListener.deleted();
                }
            }
        });
    }

    public void setDelListener(DelListener delListener) {
        this.delListener = delListener;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void upload(File file) {
        if (file == null) {
            loadFail();
            return;
        }
        this.file = file;
        ((PicUploader2) engine.getUploader()).addExtraParam("token", token);
        engine.upload(file);
        // The file name is shown right after the file is handed to the engine.
        uploadedText.setText(file.getName());
    }

    public void upload(File file, Uri uri) {
        if (file == null) {
            loadFail();
            return;
        }
        this.file = file;
        ((PicUploader2) engine.getUploader()).addExtraParam("token", token);
        // Same as upload(File), but the Uri is also passed to the engine.
        engine.upload(file, uri);
        uploadedText.setText(file.getName());
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public UploadedEntity getUploadedEntity() {
        return uploadedEntity;
    }

    /**
     * Clearing the entity here means a running retry never exposes the previous upload's result.
     */
    private void loading() {
        uploadedEntity = null;
        loadStatus = 1;
        loadedView.setVisibility(GONE);
        loadFailView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    private void loadSuccess() {
        loadStatus = 2;
        loadingView.setVisibility(GONE);
        loadFailView.setVisibility(GONE);
        loadedView.setVisibility(VISIBLE);
    }

    private void loadFail() {
        loadStatus = 3;
        loadingView.setVisibility(GONE);
        loadFailView.setVisibility(VISIBLE);
        loadedView.setVisibility(GONE);
    }

    interface DelListener {
        void deleted();
    }
}
