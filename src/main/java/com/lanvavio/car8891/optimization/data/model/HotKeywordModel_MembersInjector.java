/*
 * Writes the RestClient into HotKeywordModel's package-private field. HotKeywordModel_Factory
 * calls this after construction.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.RestClient;

public final class HotKeywordModel_MembersInjector {
    public static void injectMClient(HotKeywordModel model, RestClient restClient) {
        model.mClient = restClient;
    }
}
