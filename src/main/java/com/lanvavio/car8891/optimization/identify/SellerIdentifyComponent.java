/*
 * Declares the single injection entry point that fills a SellerIdentifyActivity's dependencies.
 */
package com.lanvavio.car8891.optimization.identify;

public interface SellerIdentifyComponent {
    void inject(SellerIdentifyActivity activity);
}
