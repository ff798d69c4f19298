/*
 * The injection entry point that fills a CreateContactActivity's dependencies.
 */
package com.lanvavio.car8891.optimization.contact;

public interface CreateContactComponent {
    void inject(CreateContactActivity activity);
}
