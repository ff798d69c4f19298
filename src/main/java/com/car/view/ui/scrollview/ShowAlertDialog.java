package com.car.view.ui.scrollview;

import android.app.AlertDialog;
import android.content.Context;

import com.lanvavio.car8891.R;

public class ShowAlertDialog extends AlertDialog {
    private Context context;

    /**
     * Only this constructor keeps the context and runs init(); the themed constructor does
     * neither.
     */
    public ShowAlertDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        findViewById(R.layout.car_share_loading);
    }

    public ShowAlertDialog(Context context, int theme) {
        super(context, theme);
    }
}
