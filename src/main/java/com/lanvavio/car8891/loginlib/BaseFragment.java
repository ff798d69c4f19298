/*
 * Gives fragments a fixed setup order. onCreateView inflates getLayoutView(); onActivityCreated
 * hands that view to initView, then calls addListener and sets isViewCreated. setUserVisibleHint
 * keeps isUIVisible current and calls initData every time the fragment turns visible, not only the
 * first time.
 */
package com.lanvavio.car8891.loginlib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends AbsFragment {
    protected View view;
    /** View是否创建完毕 */
    protected boolean isViewCreated = false;
    /** 是否对用户可见 */
    protected boolean isUIVisible = false;

    // ① 初始化View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root's layout_ attributes are not resolved against the
        // container; onActivityCreated later uses the stored view.
        view = inflater.inflate(getLayoutView(), null);

        return view;
    }

    // ② 与Activity发生关联时调用
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before addListener because subclasses such as ForgetPwdFragment look up
        // there the views that their listeners attach to.
        initView(view);
        // 初始化监听器
        addListener();
        isViewCreated = true;
    }

    // ③ 当对用户可见的时候调用 (当前Fragment和Activity建立关联、 当前Fragment从不可见变为可见、切换回来、运行过程中切换回来)
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            initData();

        } else {
            isUIVisible = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 添加监听器
     */
    protected abstract void addListener();
    /**
     * 初始化 控件
     */
    protected abstract void initView(View view);
    /**
     * 初始化 数据
     */
    protected abstract void initData();
    /**
     * 加载
     */
    public abstract int getLayoutView();
}
