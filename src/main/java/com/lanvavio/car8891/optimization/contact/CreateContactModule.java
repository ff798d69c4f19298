/*
 * Keeps the create-contact screen given at construction and returns it as the contract view for
 * the dependency graph.
 */
package com.lanvavio.car8891.optimization.contact;

@SuppressWarnings({"WeakerAccess", "SpellCheckingInspection"})
public class CreateContactModule {

    private final CreateContactContract.View mView;

    public CreateContactModule(CreateContactContract.View mView){
        this.mView = mView;
    }

    CreateContactContract.View provideCreateContactView(){
        return mView;
    }
}
