/*
 * A CoordinatorLayout behavior, built from XML attributes, that makes its child depend on any
 * sibling tagged top_bar. Its change callback only defers to the base class, so a dependency
 * change triggers no custom movement.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class NaviBarBehavior extends CoordinatorLayout.Behavior<View> {

    public NaviBarBehavior(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return "top_bar".equals(dependency.getTag());
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {

        return super.onDependentViewChanged(parent, child, dependency);
    }
}
