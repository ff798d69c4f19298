/*
 * Screen for filing a report on one item, whose id is read from the intent. It fetches an auth
 * token before each network step: loading the form, uploading pictures and confirming the report.
 * ReportViewModel does the work and calls back into this activity through the load, upload and
 * confirm listeners. A successful load builds the reason picker. Each picture gets a row view
 * whose position in mActiveViews matches the index the upload callbacks use. Submitting checks the
 * chosen reason, the code and the description before confirming.
 */
package com.lanvavio.car8891.optimization.report;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.lanvavio.car8891.databinding.ActivityReportBinding;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.base.IViewLoadResult;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.loading.DefaultBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.widget.MediaChooser;
import com.lanvavio.car8891.optimization.common.widget.MultiplePickerDialog;
import com.lanvavio.car8891.optimization.common.widget.UploadImageView;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.ReportEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.publish.PickerResultListener;
import com.lanvavio.car8891.optimization.upload.IUploadListener;
import com.facebook.R;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

public class ReportActivity extends BaseActivity implements IViewLoadResult<ReportEntity>,
        PickerResultListener, IReportConfirmed, IUploadListener {
    private ReportViewModel mVM;
    private UserLoginUtil mUserLoginUtil;
    private ActivityReportBinding mBinding;
    private ViewBlock mViewBlock;
    private ExceptionHandler mExceptionHandler;
    private MediaChooser mMediaChooser;
    /**
     * mActiveViews holds the picture views in display order, and upload callbacks index into it.
     * mScrapViews keeps deleted views for reuse by addPic.
     */
    private LinkedList<View> mActiveViews, mScrapViews;
    /**
     * Stays null until onViewSuccess builds it, so the reason button does nothing before the form
     * data loads.
     */
    private MultiplePickerDialog mPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, 2131558497);
        mVM = new ReportViewModel();
        mVM.setUploadListener(this);
        mVM.setViewLoadListener(this);
        mVM.setConfirmedListener(this);
        mVM.setItemId(getIntent().getStringExtra("KEY_ITEM_ID"));
        mBinding.setViewModel(mVM);
        mViewBlock = new ViewBlock(new DefaultBlockHandler(mBinding.content));
        mExceptionHandler = new ExceptionHandler(this);
        mMediaChooser = new MediaChooser();
        mActiveViews = new LinkedList<>();
        mScrapViews = new LinkedList<>();

        mUserLoginUtil = new UserLoginUtil(this);
        // If the token cannot be fetched, the error is only logged and neither loading nor data
        // fetching starts.
        mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mViewBlock.blockLoading();
                    mVM.getData(token);
                } catch (OperationCanceledException
                        | IOException
                        | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not RESULT_OK is ignored, including cancelled picks.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only the lower 16 bits carry the request code
        switch (requestCode & 0xFFFF) {
            // Fetches the token again and stores it straight into the view model's token field.
            case 0x8:
                mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            mVM.mToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                        } catch (OperationCanceledException
                                | IOException
                                | AuthenticatorException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            // Uploads the file and URI kept by the media chooser.
            case 25:
                uploadFile(mMediaChooser.getPhotoFile(), mMediaChooser.getPhotoUri().toString());
                break;
            // Uploads a content URI from the result intent. If the intent or its URI is missing, a
            // toast is shown and nothing is uploaded.
            case 26:
                if (data == null || data.getData() == null) {
                    Toast.makeText(this, "\u5716\u7247\u7570\u5e38", Toast.LENGTH_LONG).show();
                } else {
                    uploadFile(ImageLoaderUtil.getFileFromUri(this, data.getData()), data.getData().toString());
                }
                break;
        }
    }

    /**
     * Three handled ids: open the reason picker, open the media chooser, or submit.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131363576:
                if (mPicker != null) {
                    mPicker.show(getSupportFragmentManager(), "report_reason");
                }
                break;
            case 2131362804:
                // The limit counts active views only, so deleting a picture frees a slot.
                if (mActiveViews.size() >= 3) {
                    Toast.makeText(this, "\u81f3\u591a\u4e0a\u50b33\u5f35\u5716\u7247", Toast.LENGTH_LONG).show();
                } else {
                    mMediaChooser.show(getSupportFragmentManager(), "media_chooser");
                }
                break;
            case 2131364122:
                // Validation runs in order: reason index -1, then a null code, then a null
                // description. Only null is checked, so empty strings pass.
                if (mVM.mReasonIndex == -1) {
                    Toast.makeText(this, "\u8acb\u9078\u64c7\u539f\u56e0", Toast.LENGTH_LONG).show();
                } else if (mVM.mCode.get() == null) {
                    Toast.makeText(this, "\u8acb\u586b\u5beb\u9a57\u8b49\u78bc", Toast.LENGTH_LONG).show();
                } else if (mVM.mDescription.get() == null) {
                    Toast.makeText(this, "\u8acb\u586b\u5beb\u88dc\u5145\u8aaa\u660e", Toast.LENGTH_LONG).show();
                } else mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                            mVM.confirm(token);
                        } catch (OperationCanceledException
                                | IOException
                                | AuthenticatorException e) {
                            e.printStackTrace();
                            unConfirmed("\u767c\u9001\u5931\u6557\uff0c\u8acb\u91cd\u8a66");
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onViewSuccess(ReportEntity entity) {
        // Builds a one-column picker from the reason labels. Request code 1 in the arguments comes
        // back as case 0x1 in onPickerResult.
        mPicker = new MultiplePickerDialog();
        mViewBlock.blockSuccess();
        String[] reasons = new String[entity.reasons.size()];
        for (int i = 0; i < reasons.length; i++) {
            reasons[i] = entity.reasons.get(i).getLabel();
        }
        MultiplePickerDialog.PickerInfo[] infos = new MultiplePickerDialog.PickerInfo[1];
        infos[0] = new MultiplePickerDialog.PickerInfo(reasons, 0, 0, reasons.length - 1);
        Bundle args = new Bundle();
        args.putInt("KEY_REQUEST_CODE", 1);
        args.putParcelableArray("KEY_PICKER_INFO", infos);
        mPicker.setArguments(args);
        mPicker.setPickerResultListener(this);
    }

    @Override
    public void onViewFail(String errorString) {
        mViewBlock.blockFail(errorString);
    }

    /**
     * Unblocks the view before handing the error to the handler, so the form stays visible.
     */
    @Override
    public void onViewError(ErrorEntity errorEntity) {
        mViewBlock.blockSuccess();
        mExceptionHandler.handleError(errorEntity.getError());
    }

    /**
     * Reuses a scrapped view when there is one, otherwise inflates a new one. The delete listener
     * is attached only at inflation and captures the view itself, so it still works after the view
     * is reused.
     */
    private void addPic(String url) {
        final View itemView;
        if (mScrapViews.size() > 0) {
            itemView = mScrapViews.pollFirst();
        } else {
            itemView = LayoutInflater.from(this).inflate(2131558905, mBinding.layoutPics, false);
            itemView.findViewById(2131362407).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index must be read before removeView, or indexOfChild returns -1.
                    // Example: with children A, B and the add button, deleting B passes 1, and
                    // mActiveViews becomes A only.
                    mVM.deleteImage(mBinding.layoutPics.indexOfChild(itemView));
                    mBinding.layoutPics.removeView(itemView);
                    mActiveViews.remove(itemView);
                    mScrapViews.add(itemView);
                }
            });
        }
        mActiveViews.offer(itemView);
        // Inserting at childCount - 1 puts the picture before the add button. With only the button
        // present, the count is 1, so the picture goes to index 0. The new entry in mActiveViews
        // then matches its layout position.
        ImageLoaderUtil.displayImage(url, ((ImageView) itemView.findViewById(R.id.image)));
        // Keep the last child (the add button) at the end
        mBinding.layoutPics.addView(itemView, mBinding.layoutPics.getChildCount() - 1);
    }

    /**
     * addPic runs before the upload starts, so the view exists at the index the upload callbacks
     * use. If the token fails, the error is logged and no picture is added.
     */
    private void uploadFile(final File file, final String url) {
        mUserLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    addPic(url);
                    if (url != null) {
                        mVM.uploadFile(token, file, Uri.parse(url));
                    } else {
                        mVM.uploadFile(token, file);
                    }
                } catch (OperationCanceledException
                        | IOException
                        | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The upload callbacks look up the picture view by index in mActiveViews. Progress is set to 0
     * on start and to 100 on success.
     */
    @Override
    public void onUploadStart(int index, File file) {
        ((UploadImageView) mActiveViews.get(index).findViewById(R.id.image)).setProgress(0);
    }

    @Override
    public void onUploadSuccess(int index, File file, String out) {
        ((UploadImageView) mActiveViews.get(index).findViewById(R.id.image)).setProgress(100);
    }

    @Override
    public void onUploadFailure(int index, File file, Throwable throwable) {
        ((UploadImageView) mActiveViews.get(index).findViewById(R.id.image)).uploadFail();
    }

    @Override
    public void onUploadProgress(int index, File file, int progress) {
        ((UploadImageView) mActiveViews.get(index).findViewById(R.id.image)).setProgress(progress);
    }

    @Override
    public void onReadFileError(int index, File file, Throwable throwable) {
        ((UploadImageView) mActiveViews.get(index).findViewById(R.id.image)).readError();
    }

    /**
     * Finishes after opening the response screen, so going back does not return to the submitted
     * form.
     */
    @Override
    public void confirmed() {
        startActivity(new Intent(this, ReportResponseActivity.class));
        finish();
    }

    @Override
    public void unConfirmed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the label picked in the first column and stores its index. This clears the -1 check in
     * onClick.
     */
    @Override
    public void onPickerResult(int requestCode, int[] indexes) {
        switch (requestCode) {
            case 0x1:
                mBinding.textReason.setText(mVM.mEntity.get().reasons.get(indexes[0]).getLabel());
                mVM.setReasonIndex(indexes[0]);
                break;
        }
    }
}
