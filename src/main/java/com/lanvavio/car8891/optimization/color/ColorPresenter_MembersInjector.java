/*
 * Overwrites ColorPresenter's mModel after construction and is used by both the factory and
 * DaggerColorComponent.
 */
package com.lanvavio.car8891.optimization.color;

import com.lanvavio.car8891.optimization.data.model.PublishModel;

public final class ColorPresenter_MembersInjector {

    public static void injectMModel(ColorPresenter instance, PublishModel model) {
        instance.mModel = model;
    }
}
