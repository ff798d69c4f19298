/*
 * Assigns a RestClient to the package-private mClient field of a ShopModel from outside the class.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

public final class ShopModel_MembersInjector {

    public static void injectMClient(ShopModel instance, RestClient mClient) {
        instance.mClient = mClient;
    }
}
