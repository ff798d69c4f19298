/*
 * Keeps the screen given at construction and hands it out as the contract view, so the presenter
 * receives the activity that built the graph.
 */
package com.lanvavio.car8891.optimization.contact;

@SuppressWarnings({"WeakerAccess", "SpellCheckingInspection"})
public class ContactInfoModule {

    private final ContactInfoContract.View mView;

    public ContactInfoModule(ContactInfoContract.View mView){
        this.mView = mView;
    }

    ContactInfoContract.View provideContactInfoView(){
        return mView;
    }
}
