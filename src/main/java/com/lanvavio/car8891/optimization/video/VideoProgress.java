/*
 * Displays upload progress as a vertical chart, status icon and text. setProgress maps the value
 * to a status: 1 to 99 shows a percentage with no icon, exactly 100 shows success with its icon,
 * and any negative value shows failure with its icon. A value of 0 or above 100 updates only the
 * chart and leaves text and icon as they were.
 */
package com.lanvavio.car8891.optimization.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.R;

public class VideoProgress extends LinearLayout {
    ChartProgress chartProgress;
    ImageView     image;
    TextView      text;

    public VideoProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VideoProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(2131559206, this, true);
        chartProgress = findViewById(2131362240);
        image = findViewById(R.id.image);
        text = findViewById(R.id.text);
    }

    public void setProgress(int progress) {
        try {

        // Exceptions from the chart are printed and ignored, so the text and icon still update.
        chartProgress.setProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (progress > 0 && progress < 100) {
            text.setText("影片上傳進度"+" "+ progress+"%");
            setSign(0);
        } else if (progress == 100) {
            text.setText("上傳成功");
            setSign(2131231723);
        } else if (progress < 0) {
            text.setText("上傳失敗");
            setSign(2131231638);
        }
    }

    public int getProgress() {
        return chartProgress.getProgress();
    }

    private void setSign(int res) {
        // A resource id of 0 clears the icon instead of loading a resource.
        if (res == 0)
            image.setImageDrawable(null);
        else image.setImageResource(res);
    }
}
