/*
 * Shows a centered, full-width dialog from the save_update_dialog layout, with a title, a
 * highlighted label and an optional value line. initData and initListener use the views that
 * initView looks up, so initView must run first. Either button closes the dialog and then reports
 * the choice through UpdateCallback: confirmDelete for the confirm button and closeDelete for the
 * other.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvavio.car8891.R;

public class StandardUpdateDialog extends AbsCustomDialog {
    private TextView titleText;
    private Button confirmBtn;
    private Button offBtn;
    private EditText updateET;

    private String title;
    private String lable;
    /**
     * Starts empty, and while it is empty initData hides valueText.
     */
    private String value = "";
    private UpdateCallback updateCallback;

    private TextView lableText;
    private TextView valueText;

    public StandardUpdateDialog(Context context,UpdateCallback updateCallback, String title, String lable) {
        super(context);
        this.updateCallback = updateCallback;
        this.title = title;
        this.lable = lable;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        confirmBtn = findViewById(R.id.save_update_btn);
        offBtn = findViewById(R.id.save_update_off_btn);
        titleText = findViewById(R.id.save_update_title);
        lableText = findViewById(R.id.save_update_lable);
        valueText = findViewById(R.id.save_update_value);
        updateET = findViewById(R.id.save_update_name);
    }

    @Override
    public void initData() {
        // A null or empty title keeps the text the layout already shows.
        if (title != null && !title.equals("")) {
            titleText.setText(title);
        }
        if (lable != null && !lable.equals("")) {
            // Expects lable in "name:value" form. split cuts at every colon, so "a:b:c" shows a
            // and b and drops c, and a lable without a colon makes strs[1] throw
            // ArrayIndexOutOfBoundsException.
            String[] strs = lable.split(":");
            lableText.setText(strs[0]+android.text.Html.fromHtml(": <font color=red>"+strs[1]+"</font>"));
            // The text left in place shows the part before the colon plainly and the part after it
            // in #ff5000.
            lableText.setText(Html.fromHtml(strs[0]+": <font color='#ff5000'>"+strs[1]+"</font>"));
        }
        if (value == null || value.equals("")) {
            valueText.setVisibility(View.GONE);
        } else {
            valueText.setText(value);
        }
    }

    @Override
    public void initListener() {
        View.OnClickListener listener = v -> {
            // dismiss is called before either callback runs.
            dismiss();
            switch (v.getId()) {
                case R.id.save_update_btn:
                    updateCallback.confirmDelete();
                    break;
                case R.id.save_update_off_btn:
                    updateCallback.closeDelete();
                    break;
            }
        };
        confirmBtn.setOnClickListener(listener);
        offBtn.setOnClickListener(listener);
    }

    /**
     * Despite its name, replaces the title text; it needs initView to have run so that titleText
     * exists.
     */
    public void setHintText(String sContentName) {
        titleText.setText(sContentName);
    }

    /**
     * Returns what the user typed into updateET; it needs initView to have run.
     */
    public String getUpdateText() {
        return updateET.getText().toString();
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.save_update_dialog;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public interface UpdateCallback {
        void confirmDelete();

        void closeDelete();
    }
}
