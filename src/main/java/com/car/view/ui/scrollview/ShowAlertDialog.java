/*
 * AlertDialog whose one-argument constructor fills it with the car_share_loading layout; the
 * themed constructor calls only super, so it stores no context and sets no content view.
 */
package com.car.view.ui.scrollview;

import android.app.AlertDialog;
import android.content.Context;

import com.lanvavio.car8891.R;

public class ShowAlertDialog extends AlertDialog {
    private Context context;

    public ShowAlertDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        setView(getLayoutInflater().inflate(R.layout.car_share_loading, null));
    }

    public ShowAlertDialog(Context context, int theme) {
        super(context, theme);
    }
}
