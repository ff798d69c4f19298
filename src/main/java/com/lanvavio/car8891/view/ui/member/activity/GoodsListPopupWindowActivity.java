/*
 * Shows a dimmed overlay screen that records in the member shared preferences that it has been
 * dismissed, then closes. Views are looked up first, then styled, then given listeners. Either of
 * the two tappable views stores the same flag and finishes the activity.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;

public class GoodsListPopupWindowActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout layout;
    private ImageView off;
    private LinearLayout handle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558582);
        // init must run first, because setUpView and addListener both dereference the fields it
        // assigns.
        init();
        setUpView();
        addListener();
    }

    private void addListener() {
        off.setOnClickListener(this);
        handle.setOnClickListener(this);

    }

    private void setUpView() {
        // The alpha is on a 0 to 255 scale, so 150 is about 59% opaque. This call needs the layout
        // to have a background drawable.
        layout.getBackground().setAlpha(150);

    }

    private void init() {
        layout = (LinearLayout) findViewById(2131362189);
        off = (ImageView) findViewById(2131362191);
        handle = (LinearLayout) findViewById(2131362190);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131362191: // off
                // Both branches write goodslistlogin = 1 before finishing, so either way out marks
                // the overlay as seen.
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "goodslistlogin", 1);
                finish();
                break;
            case 2131362190: // handle
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "goodslistlogin", 1);
                finish();
                break;
        }
    }
}
