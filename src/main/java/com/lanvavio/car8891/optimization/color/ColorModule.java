/*
 * Holds the view given at construction and hands back that same object whenever the component asks
 * for the view.
 */
package com.lanvavio.car8891.optimization.color;

public class ColorModule {
    private final ColorContract.View mView;

    public ColorModule(ColorContract.View view) {
        mView = view;
    }

    public ColorContract.View provideColorView() {
        return mView;
    }
}
