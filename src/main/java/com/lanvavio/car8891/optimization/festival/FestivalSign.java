/*
 * Custom FrameLayout that inflates a sign layout. setSign fills its ViewFlipper with one text line
 * per winner entry. When the entity carries a URL, tapping the view opens it and the flipper
 * starts cycling through the lines.
 */
package com.lanvavio.car8891.optimization.festival;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.data.entity.FBSignEntity;

public class FestivalSign extends FrameLayout {
    public FestivalSign(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FestivalSign(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_festival_sign, this, false);
        addView(view);
    }

    public void setSign(FBSignEntity entity) {
        // Returns without changes if the entity, its data or its winner list is missing.
        if (entity == null || entity.getData() == null || entity.getData().getWinList() == null) return;
        ViewFlipper flipper = findViewById(R.id.signFlipper);
        // Each call appends lines and earlier ones are not removed, so a second call adds a second
        // set after the first.
        for (int i = 0; i < entity.getData().getWinList().size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.flipper_festival_sign, this, false);
            textView.setText(entity.getData().getWinList().get(i));
            flipper.addView(textView);
        }
        // With no URL the method stops before setting the click handler and before startFlipping.
        if (TextUtils.isEmpty(entity.getData().getUrl())) return;
        setOnClickListener(v -> {
            Intent i = new Intent();
            i.setData(Uri.parse(entity.getData().getUrl()));
            getContext().startActivity(i);
        });
        flipper.startFlipping();
    }
}
