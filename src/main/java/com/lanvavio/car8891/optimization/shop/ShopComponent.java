/*
 * Declares injection of dependencies into a ShopActivity instance.
 */
package com.lanvavio.car8891.optimization.shop;

public interface ShopComponent {
    void inject(ShopActivity shopActivity);
}
