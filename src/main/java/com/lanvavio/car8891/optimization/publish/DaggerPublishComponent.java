/*
 * Wires the publish screen's objects for injection. A Builder must be given both a PublishModule
 * and an AppComponent before build(). inject(activity) then creates a PublishPresenter from the
 * module's view and a PublishModel, and stores that presenter in the activity. Nothing is cached,
 * so each injection creates new presenter and model objects. Every model receives the
 * AppComponent's rest client twice: once through its constructor and once through field injection.
 */
package com.lanvavio.car8891.optimization.publish;

import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.data.model.PublishModel;
import com.lanvavio.car8891.optimization.data.model.PublishModel_Factory;
import com.lanvavio.car8891.optimization.data.model.PublishModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPublishComponent implements PublishComponent {
    private final PublishModule publishModule;

    private final AppComponent appComponent;

    private DaggerPublishComponent(
            PublishModule publishModuleParam,
            AppComponent appComponentParam) {
        this.publishModule = publishModuleParam;
        this.appComponent = appComponentParam;

    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call builds a fresh model. A null rest client throws with the message shown.
     */
    private PublishModel getPublishModel() {
        return injectPublishModel(
        PublishModel_Factory.newInstance(
                Preconditions.checkNotNull(
                        appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method")));
    }

    /**
     * The presenter gets one model through its factory. Then, in injectPublishPresenter, a second
     * freshly built model is assigned to its model field.
     */
    private PublishPresenter getPublishPresenter() {
        return injectPublishPresenter(
        PublishPresenter_Factory.newInstance(
                PublishModule_ProvidePublishViewFactory.providePublishView(publishModule), getPublishModel()));
    }

    @Override
    public void inject(PublishActivity activity) {
        // This is the only public entry after build(); it fills the activity's presenter field.
        injectPublishActivity(activity);
    }

    private PublishModel injectPublishModel(PublishModel instance) {
        PublishModel_MembersInjector.injectMClient(instance,
                Preconditions.checkNotNull(
                        appComponent.getRestClient(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private PublishPresenter injectPublishPresenter(PublishPresenter instance) {
        PublishPresenter_MembersInjector.injectMModel(instance, getPublishModel());
        return instance;
    }

    private PublishActivity injectPublishActivity(PublishActivity instance) {
        PublishActivity_MembersInjector.injectMPresenter(instance, getPublishPresenter());
        return instance;
    }

    public static final class Builder {
        private PublishModule publishModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder publishModule(PublishModule publishModuleParam) {
            // Each setter throws at once on null, so a missing part can only come from a setter
            // never being called.
            this.publishModule = Preconditions.checkNotNull(publishModuleParam);
            return this;
        }

        public Builder appComponent(AppComponent appComponentParam) {
            this.appComponent = Preconditions.checkNotNull(appComponentParam);
            return this;
        }

        public PublishComponent build() {
            // build() throws if either the module or the app component was never set.
            Preconditions.checkBuilderRequirement(publishModule, PublishModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerPublishComponent(
                    publishModule,
                    appComponent);
        }
    }
}
