/*
 * Writes the RestClient into HomeModel's package-private field. HomeModel_Factory calls this right
 * after it constructs the model.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

public final class HomeModel_MembersInjector {
    public static void injectMClient(HomeModel model, RestClient restClient) {
        model.mClient = restClient;
    }
}
