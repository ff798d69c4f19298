/*
 * Factory that builds ColorPresenter either from providers or from explicit arguments. get
 * constructs the presenter with a view and a PublishModel, then sets mModel again through
 * ColorPresenter_MembersInjector with a second provider call.
 */
package com.lanvavio.car8891.optimization.color;

import com.lanvavio.car8891.optimization.data.model.PublishModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColorPresenter_Factory implements Factory<ColorPresenter> {

    private Provider<ColorContract.View> viewProvider;
    private  Provider<PublishModel> mModelAndModelProvider;

    @Override
    public ColorPresenter get() {

        ColorPresenter instance = new ColorPresenter(viewProvider.get(), mModelAndModelProvider.get());
        ColorPresenter_MembersInjector.injectMModel(instance, mModelAndModelProvider.get());
        return instance;
    }

    /**
     * The view arrives as Object and is cast, so a non-ColorContract.View argument throws
     * ClassCastException.
     */
    public static ColorPresenter newInstance(Object view, PublishModel model) {
            return new ColorPresenter((ColorContract.View) view, model);
    }

}
