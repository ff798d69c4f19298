/*
 * Scrolls the detail list to the item of the tab whose name is the literal below, placing it at
 * topOffset minus two pixels; tabNames must contain that name, or indexOf yields -1.
 */
package com.lanvavio.car8891.optimization.detail;

import androidx.recyclerview.widget.LinearLayoutManager;

class CertificateClick implements CertificateSubAdapter.ClickCertificate {

    private final DetailActivity activity;

    CertificateClick(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickCertificate() {
        ((LinearLayoutManager) activity.binding.viewsList.getLayoutManager())
                .scrollToPositionWithOffset(activity.tabPositions.get(activity.tabNames.indexOf("檢驗書")), activity.topOffset - 2);
    }
}
