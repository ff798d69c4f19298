/*
 * Fragment counterpart of BaseActivity. It sets up screen analytics, registers with the debug
 * observable, and swaps a registered content view for a loading view or a no-network view on
 * network callbacks. Its onCreateView only records the inflater and container and returns null, so
 * a subclass that shows a view must override it. After forceLayout(), the next onStart rebuilds
 * the view in place by running onCreateView again.
 */
package com.lanvavio.car8891.optimization.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.network.IOnNetListener;
import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.debug.DebugObservable;
import com.lanvavio.car8891.optimization.debug.DebugObserver;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment implements IOnNetListener , DebugObserver{

    protected AnalyticsUtil mAnalyticsUtil;

    private ContentBlock mContentBlock;

    /**
     * Saved from onCreateView and reused by onStart to rebuild the view. It stays null when the
     * fragment has no container, and in that case no rebuild happens.
     */
    private ViewGroup container;

    private LayoutInflater inflater;

    /**
     * Protected, so subclasses can read or clear it as well as forceLayout().
     */
    protected boolean forceLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() must be non-null and its Application must be a CarApplication, otherwise
        // this throws.
        mAnalyticsUtil = new AnalyticsUtil(getActivity().getApplication(), ((CarApplication) getActivity().getApplication()).getDefaultTracker(), true);
        DebugObservable.getInstance().addObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        this.inflater = inflater;
        // An override that calls super still records the inflater and container that onStart needs
        // for a rebuild.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen();
    }

    @Override
    public void onStart() {
        // Runs before super.onStart so the new view is in place when the fragment starts. With a
        // null container the flag stays set.
        if (forceLayout && container != null) {
            // Clears every child of the container, not only this fragment's view.
            container.removeAllViews();
            try {
                // Stores the new view in Fragment's private mView field by reflection, so the
                // fragment's own view reference matches what is shown. If this lookup fails, the
                // exception is printed and the container is left empty.
                Field mViewField = Fragment.class.getDeclaredField("mView");
                mViewField.setAccessible(true);
                // savedInstanceState is passed as null, so the rebuilt view starts without saved
                // state.
                View mView = onCreateView(inflater, container, null);
                mViewField.set(this, mView);
                container.addView(mView);
            } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
            // Cleared even when the rebuild failed, so a failure is not retried.
            forceLayout = false;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugObservable.getInstance().removeObserver(this);
    }

    @Override
    public void onNetStart() {
        if (mContentBlock != null) {
            ViewGroup parent = mContentBlock.getParent();
            // The index is read before removal so that the progress view lands in the same slot.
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
            int index = parent.indexOfChild(mContentBlock.getNowView());
            parent.removeView(mContentBlock.getNowView());

            // Copies the content view's layout params, whichever view is currently showing.
            ViewGroup.LayoutParams layoutParams = mContentBlock.getBlock().getLayoutParams();
            mContentBlock.getNoNetBlock().setLayoutParams(layoutParams);
            parent.addView(mContentBlock.getNoNetBlock(), index);

            mContentBlock.setNowView(mContentBlock.getNoNetBlock());
        }
    }

    @Override
    public void onNetSuccess() {
        if (mContentBlock != null) {
            // 切换成正常block
            ViewGroup parent = mContentBlock.getParent();
            int index = parent.indexOfChild(mContentBlock.getNowView());
            parent.removeView(mContentBlock.getNowView());
            // No layout params are copied, because the content view keeps its own.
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

        ViewGroup parent = (ViewGroup) child.getParent();

        // Same rule as the activity: only a FrameLayout parent with siblings is rejected.
        if (parent.getChildCount() > 1) {
            if (parent instanceof FrameLayout) {
                throw new IllegalStateException(
                        "child's parent is frameLayout,and parent has more than one child");
            }
        }

        // ContentBlock captures the current parent now. If child moves later, later swaps still
        // act on this parent.
        mContentBlock = new ContentBlock(child, reloadListsner);
    }

    protected void trackScreen() {
        mAnalyticsUtil.trackScreen(getClass());
    }

    @Override
    public void forceLayout() {
        forceLayout = true;
    }
}
