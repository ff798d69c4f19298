/*
 * Builds a festival promotion card inside the given root and shows it through a MaskView. The go
 * button opens FBDialog for the car id and logs an analytics event, and the close button removes
 * the mask. setGravity and setMargin pass through to the MaskView, and start shows the mask and
 * plays a fade-in on the card.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.festival.FBDialog;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;

class FestivalDialog {

    View view;
    FrameLayout rootView;
    MaskView maskView;

    public FestivalDialog(AppCompatActivity activity, String carId, FrameLayout rootView) {
        this.rootView = rootView;
        LayoutInflater inflater = (LayoutInflater) rootView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.dialog_detail_festival, rootView, false);
        MySharedPreferenceWrapper wrapper = new MySharedPreferenceWrapper(activity);
        view.findViewById(R.id.festival_go).setOnClickListener(v -> {
            FBDialog.show(activity, carId);
            // An empty or null member id selects the fixed label; otherwise the label is the role
            // and the member id joined by a hyphen.
            if (TextUtils.isEmpty(wrapper.getMId())) {
                GaTimeStat.gaEvent("21購車節-詳情頁","推薦預約按鈕", "未登入");
            } else {
                GaTimeStat.gaEvent("21購車節-詳情頁","推薦預約按鈕", wrapper.getRole() + "-" + wrapper.getMId());
            }
        });
        // The lambda reads maskView only when tapped, so it works even though the field is
        // assigned on the next line.
        view.findViewById(R.id.festival_close).setOnClickListener(v -> maskView.remove());
        maskView = new MaskView(rootView, view);
    }

    public void setGravity(int gravity) {
        maskView.setGravity(gravity);
    }

    public void setMargin(int left, int top, int right, int bottom) {
        maskView.setMargin(left, top, right, bottom);
    }

    public void start() {
        maskView.show();
        Animation rotateAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in);
        view.startAnimation(rotateAnimation);
    }
}
