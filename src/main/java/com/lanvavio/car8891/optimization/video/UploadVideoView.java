/*
 * A tappable upload tile that opens the system video picker and shows a cover, progress, retry and
 * delete controls. It keeps a bit-mask state that the host sets. Delete and back share one
 * DeleteDialog, whose title, labels and listeners are replaced before each show. Both call back
 * into the host through UploadAction to cancel, submit, enable submit or finish. back() checks the
 * bits in priority order: uploading, then uploaded, then edit with no cover, otherwise it
 * finishes.
 */
package com.lanvavio.car8891.optimization.video;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;

public class UploadVideoView extends FrameLayout {


    /**
     * Independent bit flags combined with |, for example EDIT | UPLOADED = 0x0012.
     */
    public static int EDIT = 0x0010;
    public static int UPLOADED = 0x0002;
    public static int UPLOADING = 0x0001;

    private ImageView cover;

    private View contentView;

    private UploadAction action;

    private View deleteView;

    /**
     * Created once in init and reused for both the delete and back prompts.
     */
    private DeleteDialog dialog;

    private VideoProgress progressView;

    private View renew;

    /**
     * Replaced as a whole by setState, and reduced to the EDIT bit after a confirmed delete.
     */
    private int state = 0;

    /**
     * Each constructor ends here, so init runs once whichever constructor the inflater uses.
     */
    public UploadVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public UploadVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * A negative id clears the cover. Otherwise it loads the MediaStore micro thumbnail at full
     * sample size (inSampleSize 1). A null thumbnail leaves the view unchanged.
     */
    public void setCover(long videoId) {
        if (videoId < 0) {
            cover.setImageDrawable(null);
            cover.setVisibility(GONE);
            deleteView.setVisibility(GONE);

        } else {
            BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
            bfoOptions.inSampleSize = 1;
            Bitmap b = MediaStore.Video.Thumbnails.getThumbnail(getContext().getContentResolver(), videoId, MediaStore.Images.Thumbnails.MICRO_KIND, bfoOptions);
            if (b != null) {
                cover.setImageBitmap(b);
                cover.setVisibility(VISIBLE);
                contentView.setVisibility(VISIBLE);
                deleteView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * A null or empty url clears the drawable and hides the content area. back() relies on the
     * drawable being null to detect a deleted video in edit mode.
     */
    public void setCover(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderUtil.displayImage(url, cover);
            cover.setVisibility(VISIBLE);
            contentView.setVisibility(VISIBLE);
            cover.setClickable(true);
            deleteView.setVisibility(VISIBLE);
        } else {
            cover.setImageDrawable(null);
            contentView.setVisibility(GONE);
        }
    }

    /**
     * Callers must include EDIT themselves, because nothing here preserves earlier bits.
     */
    public void setState(int state) {
        this.state = state;
    }


    public void setAction(UploadAction action) {
        this.action = action;
    }

    /**
     * The result comes back to the host activity's onActivityResult. The context must be an
     * Activity, or the cast throws ClassCastException.
     */
    private void showMedias(View view) {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_PICK);
        ((Activity) getContext()).startActivityForResult(intent, 0x1a);
    }

    /**
     * Only -1 hides the bar. Any other value, such as -2, shows it and is passed to progressView,
     * and an exception from it is printed and swallowed.
     */
    public void setProgress(int progress) {
        if (progress == -1) {
            progressView.setVisibility(GONE);
        } else {
            progressView.setVisibility(VISIBLE);
            try {
                progressView.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void init() {
        setBackgroundColor(0xffffffff);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_upload_video, this);
        contentView = findViewById(R.id.content);
        cover = contentView.findViewById(R.id.video_cover);
        // The content area stays hidden until setCover is given a cover.
        contentView.setVisibility(GONE);
        // A tap anywhere on the tile opens the picker, whatever the state.
        this.setOnClickListener(this::showMedias);

        deleteView = findViewById(R.id.delete);
        deleteView.setOnClickListener(this::delete);

        dialog = new DeleteDialog();

        progressView = findViewById(R.id.progress);

        renew = findViewById(R.id.renew);
    }

    /**
     * On confirm, cancelUpload runs only while UPLOADING is set. enableUpload then receives the
     * old edit bit, and the state keeps only EDIT. For example, 0x0011 cancels, calls
     * enableUpload(true) and becomes 0x0010.
     */
    private void delete(View view) {
        dialog.setConfirmListener((dialogInterface, which) -> {
            setCover(null);
            setProgress(-1);
            if ((state & UPLOADING) != 0) {
                if (action != null) {
                    action.cancelUpload();
                }
            }
            if (action != null) {
                action.enableUpload((state & EDIT) != 0);
            }
            state = state & EDIT;
            dialog.dismiss();
        });
        // Cancelling a delete only closes the dialog and keeps cover and state.
        dialog.setCancelListener(dialogInterface -> dialog.dismiss());
        dialog.setTitle("刪除該影片嗎？");
        dialog.setCancel("取消");
        dialog.setConfirm("確認");
        dialog.setConfirmColor(0xff000000);
        // Every prompt uses the same fragment tag and the Activity's fragment manager.
        dialog.show(((Activity) getContext()).getFragmentManager(), "delete_dialog");
    }

    public void back() {
        if ((state & UPLOADING) != 0) {
            // While uploading, confirm ("continue") just dismisses. Cancel ("exit") cancels the
            // upload and then finishes.
            dialog.setConfirmListener((dialogInterface, which) -> dialog.dismiss());
            dialog.setCancelListener(dialogInterface -> {
                dialog.dismiss();
                if (action != null) {
                    action.cancelUpload();
                    action.finishActivity();
                }
            });
            dialog.setTitle("正在上傳影片，退出將中斷上傳");
            dialog.setCancel("退出");
            dialog.setConfirm("繼續上傳");
            dialog.setConfirmColor(0xfff87f15);
            dialog.show(((Activity) getContext()).getFragmentManager(), "delete_dialog");
        } else if ((state & UPLOADED) != 0) {
            // After an upload, confirm submits and cancel finishes without submitting.
            dialog.setConfirmListener((dialogInterface, which) -> {
                if (action != null) {
                    action.submit();
                }
                dialog.dismiss();
            });
            dialog.setCancelListener(dialogInterface -> {
                dialog.dismiss();
                if (action != null) {
                    action.finishActivity();
                }
            });
            dialog.setTitle("此次編輯確認提交？");
            dialog.setCancel("退出");
            dialog.setConfirm("提交影片");
            dialog.setConfirmColor(0xfff87f15);
            dialog.show(((Activity) getContext()).getFragmentManager(), "delete_dialog");
        } else if ((state & EDIT) != 0 && cover.getDrawable() == null) {
            dialog.setConfirmListener((dialogInterface, which) -> {
                if (action != null) {
                    action.submit();
                }
                dialog.dismiss();
            });
            dialog.setCancelListener(dialogInterface -> {
                dialog.dismiss();
                if (action != null) {
                    action.finishActivity();
                }
            });
            dialog.setTitle("此次編輯確認提交？");
            dialog.setCancel("退出");
            dialog.setConfirm("提交影片");
            dialog.setConfirmColor(0xfff87f15);
            dialog.show(((Activity) getContext()).getFragmentManager(), "delete_dialog");

        } else {
            // With no pending work, back finishes straight away.
            if (action != null) {
                action.finishActivity();
            }
        }
    }

    /**
     * true shows retry, hides delete and disables tapping the cover. false does the reverse.
     */
    public void setRenew(boolean flag) {
        renew.setVisibility(flag ? VISIBLE : GONE);
        deleteView.setVisibility(flag ? GONE : VISIBLE);
        cover.setClickable(!flag);
    }

    /**
     * Texts, colors and listeners are plain fields read in onCreateView, so they must be set
     * before show. A color left at 0 keeps the layout's own color.
     */
    public static class DeleteDialog extends DialogFragment {

        String title;
        String cancel;
        String confirm;

        TextView titleView;
        TextView cancelView;
        TextView confirmView;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnCancelListener cancelListener;

        int titleColor;
        int cancelColor;
        int confirmColor;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_delete_layout, container, false);
            titleView = view.findViewById(R.id.title);
            cancelView = view.findViewById(R.id.cancel);
            confirmView = view.findViewById(R.id.confirm);
            titleView.setText(title);
            cancelView.setText(cancel);
            confirmView.setText(confirm);
            if (titleColor != 0) {
                titleView.setTextColor(titleColor);
            }
            if (cancelColor != 0) {
                cancelView.setTextColor(cancelColor);
            }
            if (confirmColor != 0) {
                confirmView.setTextColor(confirmColor);
            }
            cancelView.setOnClickListener(this::onClick);
            confirmView.setOnClickListener(this::onClick);
            return view;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // The full screen width is applied again in onStart, once the content is set.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        void setTitle(String title) {
            this.title = title;
        }

        void setCancel(String cancel) {
            this.cancel = cancel;
        }

        void setConfirm(String confirm) {
            this.confirm = confirm;
        }

        public void setConfirmColor(int confirmColor) {
            this.confirmColor = confirmColor;
        }

        public void setConfirmListener(DialogInterface.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
        }

        /**
         * The cancel view calls cancelListener, and any other view calls confirmListener with
         * which = 1. Both pass a null DialogInterface, so listeners must use the dialog field
         * instead.
         */
        public void onClick(View view) {
            if (view == cancelView) {
                if (cancelListener != null) {
                    cancelListener.onCancel(null);
                }
            } else {
                if (confirmListener != null) {
                    confirmListener.onClick(null, 1);
                }
            }
        }
    }

    /**
     * Callbacks the host activity supplies through setAction. Every call site checks for a null
     * action first.
     */
    interface UploadAction {
        void cancelUpload();

        void submit();

        void finishActivity();

        void enableUpload(boolean enable);
    }
}
