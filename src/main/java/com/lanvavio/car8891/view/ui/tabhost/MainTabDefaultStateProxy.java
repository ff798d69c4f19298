/*
 * Picks one of two tab-state implementations once, in its constructor, from a flag read off the
 * PandoraBox singleton, and forwards every IMainTabState call to it unchanged. The choice is fixed
 * for the proxy's lifetime, so a later change of the flag does not swap the delegate.
 */
package com.lanvavio.car8891.view.ui.tabhost;

import android.content.Intent;

import com.lanvavio.car8891.optimization.activity.IMainTabState;
import com.lanvavio.car8891.optimization.activity.MainTabDefaultState;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;

public class MainTabDefaultStateProxy implements IMainTabState{
    IMainTabState state;
    public MainTabDefaultStateProxy(MainTabActivity mActivity) {
        // A true flag selects the four-tab MainTabDefaultState2; otherwise MainTabDefaultState
        // from the optimization package is used.
        if (PandoraBox.getInstance().isUsedcarActive()){
            state = new MainTabDefaultState2(mActivity);
        }else {
            state = new MainTabDefaultState(mActivity);
        }
    }

    @Override
    public void onTabChanged(String Id) {
        state.onTabChanged(Id);
    }

    @Override
    public void changeToBuy() {
        state.changeToBuy();
    }

    @Override
    public void changeToSell() {
        state.changeToSell();
    }

    @Override
    public void onCreate() {
        state.onCreate();
    }

    @Override
    public void onStart() {
        state.onStart();
    }

    @Override
    public void onResume() {
        state.onResume();
    }

    @Override
    public void onStop() {
        state.onStop();
    }

    @Override
    public void onDestroy() {
        state.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        state.onActivityResult(requestCode,resultCode,data);
    }
}
