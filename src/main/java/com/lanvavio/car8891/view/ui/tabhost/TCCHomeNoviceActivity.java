/*
 * Shows a beginner's guide over a partly transparent background. If the launching intent carries a
 * nonzero "novice_img" resource, only that image is shown, and one tap closes the screen.
 * Otherwise the two images in imgs act as two pages: the second is shown first, and tapping it
 * reveals the first, whose tap finishes the activity. xUtils injects the views in onCreate before
 * init and addListener use them.
 */
package com.lanvavio.car8891.view.ui.tabhost;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_tcc_home_novice)
public class TCCHomeNoviceActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tcc_home_tips_rules_viewflipper)
    private LinearLayout layout;

    @ViewInject(R.id.anim_novice_img)
    private ImageView imageView;

    @ViewInject(R.id.anim_novice_img2)
    private ImageView imageView2;

    /**
     * imgs[1] is the first page shown, and imgs[0] is the page that follows it.
     */
    private int[] imgs = {R.mipmap.tcc_favorable, R.mipmap.ti_newbie};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
        addListener();
    }

    private void addListener() {
        imageView.setOnClickListener(this);
        imageView2.setOnClickListener(this);
    }

    private void init() {
        // An alpha of 100 out of 255 lets the screen behind show through the background drawable.
        layout.getBackground().setAlpha(100);

        LogUtil.i("==img:" + getIntent().getExtras().getInt("novice_img"));
        // The intent must carry extras. getInt returns 0 for a missing key, so a missing key takes
        // the two-page branch.
        if (getIntent().getExtras().getInt("novice_img") != 0) {
            imageView.setBackgroundResource(getIntent().getExtras().getInt("novice_img"));
            imageView2.setVisibility(View.GONE);
        } else {
            imageView.setBackgroundResource(imgs[0]);
            imageView2.setBackgroundResource(imgs[1]);
            imageView.setVisibility(View.GONE);
            imageView2.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In both modes anim_novice_img is the last image shown, so tapping it ends the guide.
            case R.id.anim_novice_img:
                finish();
                break;
            case R.id.anim_novice_img2:
                imageView2.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
