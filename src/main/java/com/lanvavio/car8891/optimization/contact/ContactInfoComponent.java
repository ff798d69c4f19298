/*
 * The injection entry point that fills a ContactInfoActivity's dependencies; the activity calls it
 * in onCreate.
 */
package com.lanvavio.car8891.optimization.contact;

public interface ContactInfoComponent {
    void inject(ContactInfoActivity activity);
}
