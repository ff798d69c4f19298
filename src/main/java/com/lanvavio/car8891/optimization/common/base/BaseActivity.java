/*
 * Base for the app's screens. On create it sets a custom density and screen analytics, and on
 * resume and pause it reports to Umeng. As network callbacks arrive, it swaps a registered content
 * view for a loading view or a no-network view. It also observes the debug observable:
 * forceLayout() makes the next onStart finish the screen and relaunch it with the same intent.
 * Subclasses call setContentBlock once their content view is attached to a parent, and
 * BasePresenter then drives the three network callbacks.
 */
package com.lanvavio.car8891.optimization.common.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.network.IOnNetListener;
import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.common.utils.DimensionUtil;
import com.lanvavio.car8891.optimization.debug.DebugObservable;
import com.lanvavio.car8891.optimization.debug.DebugObserver;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements IOnNetListener , DebugObserver{

    /**
     * Created in onCreate even when the steps inside the try throw. trackScreen depends on it, so
     * onResume relies on onCreate having run.
     */
    protected AnalyticsUtil mAnalyticsUtil;

    /**
     * Null until setContentBlock is called. Each network callback does nothing while it stays
     * null.
     */
    private ContentBlock mContentBlock;

    /**
     * Set by forceLayout() and consumed once in the next onStart.
     */
    private boolean forceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An exception from the first steps is printed; mAnalyticsUtil and the observer are set
        // all the same.
        try {
            super.onCreate(savedInstanceState);
            DimensionUtil.setCustomDensity(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Requires the Application to be a CarApplication. Any other class throws
        // ClassCastException here, outside the try.
        mAnalyticsUtil = new AnalyticsUtil(getApplication(), ((CarApplication) getApplication()).getDefaultTracker(), true);
        // Registered here and removed in onDestroy, so the observable holds this activity only
        // between those two calls.
        DebugObservable.getInstance().addObserver(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before the restart, so a later onStart of this same instance does
        // not restart again. Because the relaunch reuses getIntent(), its extras carry over.
        if(forceLayout) {
            // 重新启动当前页面
            forceLayout = false;
            finish();
            startActivity(getIntent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Needs mAnalyticsUtil from onCreate, and runs before the Umeng resume call.
        trackScreen();

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugObservable.getInstance().removeObserver(this);
    }

    /**
     * Replaces whichever view is showing with the progress view, copying the content view's layout
     * params so it fills the same space, and adds it at the removed view's index in the parent.
     */
    @Override
    public void onNetStart() {
        // 切换成loading
        if (mContentBlock != null) {
            ViewGroup parent = mContentBlock.getParent();
            int index = parent.indexOfChild(mContentBlock.getNowView());
            parent.removeView(mContentBlock.getNowView());

            ViewGroup.LayoutParams layoutParams = mContentBlock.getBlock().getLayoutParams();
            mContentBlock.getProgressBlock().setLayoutParams(layoutParams);
            parent.addView(mContentBlock.getProgressBlock(), index);
            mContentBlock.setNowView(mContentBlock.getProgressBlock());
        }
    }

    @Override
    public void onNetError() {
        // 切换成无网络block
        if (mContentBlock != null) {
            ViewGroup parent = mContentBlock.getParent();
            // Example: if the progress view sits at index 2, it is removed and the no-network view
            // is added at index 2, so sibling order is kept.
            int index = parent.indexOfChild(mContentBlock.getNowView());
            parent.removeView(mContentBlock.getNowView());

            // Takes the layout params from the content view, not from the view being removed. The
            // no-network view therefore fills the content's space even when the progress view was
            // showing.
            ViewGroup.LayoutParams layoutParams = mContentBlock.getBlock().getLayoutParams();
            mContentBlock.getNoNetBlock().setLayoutParams(layoutParams);
            parent.addView(mContentBlock.getNoNetBlock(), index);
            mContentBlock.setNowView(mContentBlock.getNoNetBlock());
        }
    }

    @Override
    public void onNetSuccess() {
        // 切换成正常block
        if (mContentBlock != null) {
            ViewGroup parent = mContentBlock.getParent();
            int index = parent.indexOfChild(mContentBlock.getNowView());
            parent.removeView(mContentBlock.getNowView());
            // The content view keeps its own layout params, so none are copied here. If the
            // content view is already showing, it is removed and re-added at the same index.
            parent.addView(mContentBlock.getBlock(), index);
            mContentBlock.setNowView(mContentBlock.getBlock());
        }
    }

    /**
     * 设置内容block
     *
     * @param child ；block的view
     * @param reloadListsner ；点击加载后的监听，如果不需要则为null
     */
    public void setContentBlock(View child, View.OnClickListener reloadListsner) {

        if (child == null) {
            throw new IllegalArgumentException("child can't be null");
        }

        // The child must already be attached. A null parent here throws NullPointerException on
        // the next line.
        ViewGroup parent = (ViewGroup) child.getParent();

        // Only a FrameLayout parent that has siblings is rejected. Other parents with several
        // children pass, and so does a FrameLayout that holds only this child.
        if (parent.getChildCount() > 1) {
            if (parent instanceof FrameLayout) {
                throw new IllegalStateException(
                        "child's parent is frameLayout,and parent has more than one child");
            }
        }

        // A new call replaces the previous block without restoring the view that block was
        // showing.
        mContentBlock = new ContentBlock(child, reloadListsner);
    }

    protected void trackScreen() {
        mAnalyticsUtil.trackScreen(getClass());
    }
    
    /**
     * Hides the action bar if there is one. On Lollipop and later it paints the status bar in the
     * given color and lays content out behind it. On KitKat it uses a translucent status bar and
     * ignores the color. Below KitKat only the action bar changes.
     */
    protected void fullScreen(int statusBarColor){
        //隐藏ActionBar
        ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar != null){
            supportActionBar.hide();
        }
        //设置沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(statusBarColor);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void forceLayout() {
        // Only sets the flag. The restart waits for the next onStart.
        forceLayout = true;
    }
}
