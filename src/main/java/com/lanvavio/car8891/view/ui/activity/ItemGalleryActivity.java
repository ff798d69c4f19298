/*
 * Shows a list of image URLs full screen in a swipeable pager, starting at the index passed in the
 * intent, with a "current/total" counter and a top bar. onCreate reads the start index, then init
 * binds the views, setupView fills the pager and starts a one-shot three-second timer, and
 * addlineter wires the listeners. The last two use the views, so init must run first. The timer
 * and the pager adapter both reach the handler, which shows or hides the top bar according to the
 * static flag. Tapping the back button or the frame closes the screen.
 */
package com.lanvavio.car8891.view.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.adapter.ViewPageAdapter;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 藏車圖片大圖
 *
 */
public class ItemGalleryActivity extends BaseActivity {

    private ViewPager pacger;
    private ImageView[] imgDots;
    // 记录当前选中位置
    private int position, dotCount;
    private Button mBackBtn;
    private FrameLayout imageF;
    /**
     * Static so that the static setVisibility can reach the bar; it holds the view of the most
     * recently created instance.
     */
    private static LinearLayout mTopNav;
    /**
     * Pixel offset from the previous scroll callback, kept so that a change in either direction
     * can be detected.
     */
    private int lastvalue = 0;
    private TextView pg_tv;

    /**
     * Decides what the handler does with the top bar: false hides it and true shows it. It is read
     * again each time a message arrives.
     */
    public static boolean flag;

    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_photoview);
		GaTimeStat.gaScreenName(GaTimeStat.GA_PHOTO_ACTIVITY);
        // Throws if the intent has no extras; a missing key yields 0, the first image.
        position = getIntent().getExtras().getInt("position");
        init();
        setupView();
        addlineter();
    }

    /**
     * 设置监听
     */
    private void addlineter() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ItemGalleryActivity.this.finish();
            }
        });
        pacger.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int posiontionOffsetPixels) {
                // Refreshes the counter only when the pixel offset has moved. Here position is the
                // page at the left edge, so with 5 images, dragging from index 1 toward index 2
                // keeps "2/5" until the pager settles at offset 0 on index 2, which gives "3/5".
                if (posiontionOffsetPixels > lastvalue) {
                    pg_tv.setText(position + 1 + "/" + dotCount);
                    ItemGalleryActivity.this.position = position;
                } else if (posiontionOffsetPixels < lastvalue) {
                    pg_tv.setText(position + 1 + "/" + dotCount);
                    ItemGalleryActivity.this.position = position;
                }
                lastvalue = posiontionOffsetPixels;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        imageF.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ItemGalleryActivity.this.finish();
            }
        });
    }

    private void setupView() {

        // Runs once, on the timer's own thread, after 3000 ms. It passes the work to the handler
        // so the view is changed on the thread that created the handler, then cancels itself.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                message.arg1 = 1;
                handler.sendMessage(message);
                timer.cancel();
            }
        }, 3000);

        // The image URLs arrive as a string list inside a nested bundle, and the list's size is
        // the counter's total.
        Bundle bundle = getIntent().getExtras().getBundle("bundle");
        ArrayList<String> url = bundle.getStringArrayList("images");
        dotCount = url.size();
        // The handler is passed to the adapter so that the pages can send it messages too.
        ViewPageAdapter adapter = new ViewPageAdapter(this, url,handler);
        // 设置ViewPager适配器
        pacger.setAdapter(adapter);
        pacger.setCurrentItem(position);
        pg_tv.setText(position + 1 + "/" + dotCount);
    }

    /**
     * 初始化控件
     */
    private void init() {
        pacger = findViewById(R.id.vvp_pager_item_photo_view);
        mTopNav = findViewById(R.id.lll_layout_activity_photo_view);
        mBackBtn = findViewById(R.id.vbtn_back_item_photo_view);
        pg_tv = (TextView)findViewById(R.id.picture_page);
        imageF = (FrameLayout)findViewById(R.id.imagef);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Created along with the activity, so its messages run on that thread. Messages 1 and 2 both
     * apply the current flag, and any other message is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setVisibility(flag);
                    break;
                case 2:
                    setVisibility(flag);
                    break;
            }
        }
    };

    public static void setVisibility(boolean flag){
        if (!flag) {
            mTopNav.setVisibility(View.GONE);
        } else {
            mTopNav.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
