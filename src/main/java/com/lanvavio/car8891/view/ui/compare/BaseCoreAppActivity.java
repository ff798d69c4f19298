/*
 * Base activity that wraps each subclass layout in a shared frame holding network-error and
 * empty-data panels, then wires up the common title bar. onCreate injects routed fields, builds
 * that frame, passes its content container to a layout helper and runs init, which finds the title
 * views and calls initView, initData and addListener in that order. onResume and onPause report to
 * the analytics libraries, and dispatchTouchEvent hides the keyboard when a tap lands outside the
 * focused EditText. Further helpers cover swipe-to-close, status bar styling, navigation bar
 * hiding, dialog show and dismiss, and launching activities.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvavio.car8891.R;
import com.lanvavio.caruimodule.text.MediumBoldTextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseCoreAppActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Application id passed to AppEventsLogger in onResume; it is public static and not final, so
     * it can be set before the first resume.
     */
    public static String FACEBOOK_APPID = "YOUR_FACEBOOK_APP_ID";

    protected LinearLayout rootLayout;
    protected LinearLayout netErrorRoot;
    protected LinearLayout noneDataRoot;
    protected ImageView noneIcon;
    protected TextView noneData;
    protected LinearLayout prentView;

    protected LinearLayout titleLayout;
    protected AppCompatImageView backIV;
    protected MediumBoldTextView titleTV;
    protected TextView rightTV;
    protected AppCompatImageView rightIV;

    protected PermissionsChecker mPermissionsChecker; // 权限处理工具类


    /**
     * Optional dialog that a subclass assigns; showDialog, cleanDialog and onDestroy all accept it
     * being null.
     */
    public Dialog mDialogs;
    /**
     * Request code a subclass may use for picking a photo; nothing in this class reads it.
     */
    public int SELECT_PIC_BY_PICK_PHOTO = 4;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before the layout hooks, so injected fields are already set when initView and
        // initData read them.
        ARouter.getInstance().inject(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentViewWithNetError();
        // prent_layout belongs to the shared frame, so it can be found only after
        // setContentViewWithNetError has run.
        AndroidWorkaroundUtil.assistActivity(findViewById(R.id.prent_layout));
        init();
    }


    protected void setContentViewWithNetError() {

        rootLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.base_net_work_layout, null);
        netErrorRoot = rootLayout.findViewById(R.id.layout_network_error);
        noneDataRoot = rootLayout.findViewById(R.id.layout_none_root);
        noneIcon = rootLayout.findViewById(R.id.data_is_none_iv);
        noneData = rootLayout.findViewById(R.id.data_is_none);
        prentView = rootLayout.findViewById(R.id.prent_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The subclass layout is inflated without a parent, so the layout params of its XML root
        // are ignored; it is appended after the error and empty panels with full-size params.
        View view = LayoutInflater.from(BaseCoreAppActivity.this).inflate(getLayoutView(),
                null);
        rootLayout.addView(view, layoutParams);
        // A tap on the error panel or on the empty-data text calls againRefresh, which does
        // nothing unless a subclass overrides it.
        rootLayout.findViewById(R.id.layout_network_error).setOnClickListener(v -> againRefresh());
        noneData.setOnClickListener(v -> againRefresh());
        // Calls super.setContentView directly, so any setContentView override in a subclass is
        // bypassed.
        super.setContentView(rootLayout);
    }

    protected void againRefresh() {
    }

    /**
     * findViewById searches the whole content, so a title field stays null when no layout in it
     * has that id, and the title helpers below then throw NullPointerException.
     */
    private void init() {
        titleLayout = findViewById(R.id.title_layout);
        backIV = findViewById(R.id.back_iv);
        titleTV = findViewById(R.id.title_tv);
        rightTV = findViewById(R.id.right_tv);
        rightIV = findViewById(R.id.right_iv);
        mPermissionsChecker = new PermissionsChecker(this);
        initView();
        initData();
        addListener();
    }

    public abstract int getLayoutView();

    protected abstract void initView();

    protected abstract void addListener();

    protected abstract void initData();

    /**
     * Each panel toggle returns early if setContentViewWithNetError has not yet built rootLayout.
     */
    protected void showNetErrorLayout() {
        if (rootLayout == null)
            return;
        netErrorRoot.setVisibility(View.VISIBLE);
    }

    protected void hideNetErrorLayout() {
        if (rootLayout == null)
            return;
        netErrorRoot.setVisibility(View.GONE);
    }

    protected void showNoneDateLayout(String msg) {
        if (rootLayout == null)
            return;
        noneDataRoot.setVisibility(View.VISIBLE);
        TextView textView = rootLayout.findViewById(R.id.data_is_none);
        textView.setText(msg);
    }

    protected void showNoneDateLayout(int msg) {
        if (rootLayout == null)
            return;
        noneDataRoot.setVisibility(View.VISIBLE);
        TextView textView = rootLayout.findViewById(R.id.data_is_none);
        textView.setText(msg);
    }

    protected void hideNoneDateLayout() {
        if (rootLayout == null)
            return;
        noneDataRoot.setVisibility(View.GONE);
    }

    protected boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as open when the bottom of the visible frame sits above two thirds
        // of the decor height. For example, with a decor of 1920 px and a visible bottom of 1000,
        // 1280 > 1000, so the result is true.
        screenHeight = screenHeight * 2 / 3;
        return screenHeight > rect.bottom;
    }


    /**
     * Does nothing when enable is false, so a call with false cannot undo an earlier attach.
     */
    protected void setSlidr(boolean enable) {
        if (enable) {
            Slidr.attach(this, new SlidrConfig.Builder()
                    .position(SlidrPosition.LEFT)
                    .edge(true)
                    .edgeSize(1.0f)
                    .build());
        }
    }

    protected void setSlidr(boolean enable, float edgeSize) {
        if (enable) {
            Slidr.attach(this, new SlidrConfig.Builder()
                    .position(SlidrPosition.LEFT)
                    .edge(true)
                    .edgeSize(edgeSize)
                    .build());
        }
    }

    /**
     * Same as the overloads above, but the caller also picks which edge starts the swipe.
     */
    protected void setSlidr(boolean enable, SlidrPosition position, float edgeSize) {
        if (enable) {
            Slidr.attach(this, new SlidrConfig.Builder()
                    .position(position)
                    .edge(true)
                    .edgeSize(edgeSize)
                    .build());
        }
    }

    protected void hideTitleView() {
        titleLayout.setVisibility(View.GONE);
    }

    protected void showBack() {
        backIV.setVisibility(View.VISIBLE);
        backIV.setOnClickListener(this);
    }

    protected void showTitle(String title) {
        titleTV.setVisibility(View.VISIBLE);
        titleTV.setText(title);
    }

    /**
     * Showing the right text hides the right icon; showRightIV does not hide the text in return.
     */
    protected void showRightTV(String title) {
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setText(title);
        rightTV.setOnClickListener(this);
        rightIV.setVisibility(View.GONE);
    }

    protected void showRightIV(int resId) {
        rightIV.setVisibility(View.VISIBLE);
        rightIV.setImageResource(resId);
        rightIV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Back is ignored while isShideSoftWindow reports the keyboard as open; otherwise
                // actQuit runs before finish.
                if(!isShideSoftWindow()){
                    closeAct();
                    this.finish();
                }
                break;
        }
    }

    /**
     * Called on each onResume, before the analytics resume calls.
     */
    public abstract void gaScreen();

    public void destoryBimap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
    @Override
    public void onBackPressed() {
        // super runs first, so actQuit fires after the default back handling has started.
        super.onBackPressed();
        closeAct();
    }

    private void closeAct() {
        actQuit();
    }

    public void showDialog() {
        // The isFinishing check stops a dialog from being shown or dismissed on an activity that
        // is closing, which the window manager can reject with an exception.
        if (mDialogs != null && !isFinishing())
            mDialogs.show();
    }

    public void cleanDialog() {
        if (mDialogs != null && !isFinishing())
            mDialogs.dismiss();
    }

    public void openActivity(Class<?> a) {
        openActivity(a, null);
    }

    public void openActivity(Class<?> a, Bundle bundle) {
        openActivity(a, bundle, null);
    }

    /**
     * The Bundle and Uri are optional; a null leaves that part of the Intent unset.
     */
    public void openActivity(Class<?> a, Bundle bundle, Uri uri) {
        Intent i = new Intent(this, a);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        if (uri != null) {
            i.setData(uri);
        }
        startActivity(i);
    }
    //region 隐藏状态栏和导航栏

    public static boolean hasNavBar(Context context) {
        Resources resources = context.getResources();
        // Reads the platform's config_showNavigationBar bool. Identifier 0 means the resource is
        // absent, and in that case a device without a permanent menu key is treated as having a
        // navigation bar.
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (identifier != 0) {
            boolean showNavBar = resources.getBoolean(identifier);
            String navBarOverride = getNavBarOverride();
            // "1" 强制隐藏导航栏，"0" 强制显示导航栏
            if ("1".equals(navBarOverride)) {
                showNavBar = false;
            } else if ("0".equals(navBarOverride)) {
                showNavBar = true;
            }
            return showNavBar;
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * Reads the qemu.hw.mainkeys system property through the hidden SystemProperties.get, using
     * reflection. Any failure, or an SDK below KITKAT, returns null, which hasNavBar treats as no
     * override.
     */
    private static String getNavBarOverride() {
        String navBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class systemProperties = Class.forName("android.os.SystemProperties");
                Method getMethod = systemProperties.getDeclaredMethod("get", new Class[]{String.class});
                getMethod.setAccessible(true);
                Object args[] = new Object[1];
                args[0] = "qemu.hw.mainkeys";
                return (String) getMethod.invoke(null, args);
            } catch (Throwable throwable) {
            }
        }
        return navBarOverride;
    }

    protected void hideBar() {
        if (hasNavBar(this)) {
            // Applies a fixed set of system UI visibility flags plus a translucent navigation bar,
            // and only when hasNavBar reports a navigation bar.
            getWindow().getDecorView().setSystemUiVisibility(3842);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
    //endregion

    protected void actQuit() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // activateApp runs on both pause and resume; here it is called without an explicit id,
        // while onResume passes FACEBOOK_APPID.
        AppEventsLogger.activateApp(this.getApplication());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        gaScreen();
        AppEventsLogger.activateApp(this.getApplication(), FACEBOOK_APPID);
        MobclickAgent.onResume(this);
    }

    //region 监控键盘

    private void hideSoftInput(IBinder signToken) {
        // A null token, as for a view not attached to a window, skips the hide.
        if (signToken != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(signToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls strictly outside
     * its rectangle in the window, so a touch on its edge counts as outside. For example, an
     * EditText spanning x 100..500 and y 300..400 with a tap at (50, 350) gives true.
     */
    protected boolean isShoulHideInput(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            final int[] leftViewLocation = {0, 0};
            view.getLocationInWindow(leftViewLocation);
            int left = leftViewLocation[0], top = leftViewLocation[1], bottom = top + view.getHeight(), right = left
                    + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    public boolean isShideSoftWindow() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //考虑到虚拟导航栏的情况（虚拟导航栏情况下：screenHeight = rect.bottom + 虚拟导航栏高度）
        //选取screenHeight*2/3进行判断
        return (screenHeight * 2 / 3) > rect.bottom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on ACTION_DOWN only, so the keyboard starts hiding as the touch begins, before
        // any child handles it; the event is still dispatched.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            //判断用户当前是否点击在获得焦点的EditText之外
            if (isShoulHideInput(view, ev)) {
                //点击位置不在EditText内，隐藏输入法键盘
                hideSoftInput(view.getWindowToken());
            }
        }
        // Any exception thrown during dispatch is swallowed and the event is reported as consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 沉浸式布局
     */
    protected void setImmerseLayout(int statusBackgroundColor) {
        StatusBarUtils.setColor(this, statusBackgroundColor);
    }

    /**
     * Makes the status bar transparent over the given header view, pads the view down by the
     * status bar height, and forces it to MATCH_PARENT width and WRAP_CONTENT height. A null view
     * does nothing.
     */
    protected void setImmerseLayout(View view) {
        if (view != null) {
            Window window = this.getWindow();
            try {
                // 设置状态栏文字颜色及图标为深色
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                }

                // A vendor-specific dark-status-bar flag is looked up by reflection. Where that
                // class is missing, the exception skips the rest of this block, including the
                // choice of text colour, but the steps after the catch still run.
                Class clazz = window.getClass();
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                //noinspection ConstantConditions
                if (view.getBackground() instanceof ColorDrawable) {
                    /*
                     * 状态栏透明且黑色字体
                     */
                    if (((ColorDrawable) view.getBackground()).getColor() == Color.parseColor("#FFFFFF")) {
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                    } else {
                        /*
                         * 清除黑色字体
                         */
                        extraFlagField.invoke(window, 0, darkModeFlag);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On M and later the layout extends under the status bar and asks for dark status
                // bar icons, whatever the view's colour.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android 7.0
                try {
                    // On N and later, reflection clears the decor view's semi-transparent status
                    // bar tint; any failure is only logged.
                    Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                    Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(window.getDecorView(), Color.TRANSPARENT);  //改为透明
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }

            // Sets a fixed status bar colour last, so it overwrites the transparent colour set
            // above on M and later.
            window.setStatusBarColor(Color.parseColor("#0A88EC"));

            // Top padding equal to the status bar height keeps the header content below the bar,
            // which the layout now extends under.
            view.setPadding(0, ScreenUtil.getStatusBarHeight(this), 0, 0);
            // New params are built from the same class as the existing ones so that the parent
            // accepts them; any margins or weights in the old params are lost.
            // CollapsingToolbarLayout params extend FrameLayout's, so they are tested inside the
            // FrameLayout branch.
            if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT));
            } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT));
            } else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                if (view.getLayoutParams() instanceof CollapsingToolbarLayout.LayoutParams) {
                    view.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                            .LayoutParams.WRAP_CONTENT));
                }
            } else if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                view.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT));
            } else if (view.getLayoutParams() instanceof AbsListView.LayoutParams) {
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT));
            } else if (view.getLayoutParams() instanceof Toolbar.LayoutParams) {
                view.setLayoutParams(new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT));
            } else if (view.getLayoutParams() instanceof CollapsingToolbarLayout.LayoutParams) {
                view.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT));
            }
        }

    }
    //endregion

    @Override
    protected void onStop() {
        // If super.onStop throws, the exception is caught and super.onStop is called once more; a
        // second failure propagates.
        try {
            super.onStop();
        } catch (Exception e) {
            super.onStop();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog on destroy; dismissing a dialog that is not showing has no effect.
        if (mDialogs != null) {
            mDialogs.dismiss();
        }
    }
}
