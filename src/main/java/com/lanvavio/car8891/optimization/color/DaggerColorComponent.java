/*
 * Builds the color screen's object graph on each inject call. The REST client from AppComponent
 * goes into a new PublishModel, both through its constructor and through its mClient field. That
 * model and the view from ColorModule build a ColorPresenter, which is then stored in
 * ColorActivity.mPresenter. The Builder must receive both ColorModule and AppComponent before
 * build.
 */
package com.lanvavio.car8891.optimization.color;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.PublishModel;
import com.lanvavio.car8891.optimization.data.model.PublishModel_Factory;
import com.lanvavio.car8891.optimization.data.model.PublishModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerColorComponent implements ColorComponent {

    private final AppComponent appComponent;

    private final ColorModule colorModule;

    private DaggerColorComponent(Builder builder) {
        colorModule = builder.colorModule;
        appComponent = builder.appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * Creates a fresh PublishModel on every call, and a null REST client throws
     * NullPointerException.
     */
    private PublishModel getPublishModel() {
        return injectPublishModel(PublishModel_Factory.newInstance(Preconditions.checkNotNull(appComponent.getRestClient(),"Cannot return null from a non-@Nullable component method")));
    }

    private ColorPresenter getColorPresenter() {
        // Together with injectColorPresenter this calls getPublishModel twice, so the presenter
        // keeps the second model in mModel.
        return injectColorPresenter(ColorPresenter_Factory.newInstance(ColorModule_ProvideColorViewFactory.provideColorView(colorModule), getPublishModel()));
    }

    @Override
    public void inject(ColorActivity colorActivity) {
        injectColorActivity(colorActivity);
    }

    private PublishModel injectPublishModel(PublishModel instance) {
        PublishModel_MembersInjector.injectMClient(instance, Preconditions.checkNotNull(appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    private ColorPresenter injectColorPresenter(ColorPresenter instance) {
        ColorPresenter_MembersInjector.injectMModel(instance, getPublishModel());

        return instance;
    }

    private ColorActivity injectColorActivity(ColorActivity instance) {
        ColorActivity_MembersInjector.injectMPresenter(instance, getColorPresenter());

        return instance;
    }

    public static final class Builder {

        private ColorModule colorModule;
        private AppComponent appComponent;

        private Builder() {

        }

        public Builder colorModule(ColorModule module) {
            // Rejects a null module at once with NullPointerException rather than failing later in
            // build.
            this.colorModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ColorComponent build() {
            // checkBuilderRequirement throws IllegalStateException if either dependency was never
            // set.
            Preconditions.checkBuilderRequirement(colorModule, ColorModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerColorComponent(this);
        }


    }
}
