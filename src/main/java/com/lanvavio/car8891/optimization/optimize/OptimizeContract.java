/*
 * Defines the calls a presenter makes on the optimization screen, as the nested View interface.
 * Through these calls it marks which parts may be edited, fills the displayed text, tips, title,
 * VIN and price, and starts other screens. It also shows alerts and toasts, and switches the
 * screen between loading, failure and success states. View extends IBaseView, so an implementer
 * must also provide that interface's members.
 */
package com.lanvavio.car8891.optimization.optimize;

import android.content.Intent;

import com.lanvavio.car8891.optimization.common.base.IBaseView;

public class OptimizeContract {

    interface View extends IBaseView {
        void alert(String msg);
        void canEditSellerCert(boolean canEdit);
        void canEditPrice(boolean canEdit);
        void canEditContact(boolean canEdit);
        void canEditTitle(boolean canEdit);
        void navigateToSellerCertActivity(Intent intent);
        void navigateToApplyActivity();
        void setRealSourceTip(CharSequence sequence);
        void setResult(String objectId);
        void setContactId(String contactId);
        void setPriceTip(CharSequence sequence);
        void setContactTip(CharSequence sequence);
        void navigateToPicActivity();
        void setDisplayPrice(CharSequence sequence);
        void navigateToPriceActivity(Intent intent);
        void setDisplayVin(CharSequence sequence);
        void toast(String msg);
        void setDisplayContact(String contact);
        void blockLoading();
        void blockFailure(String msg);
        void blockSuccess();
        void updateOrderChart();
        void setDisplayTitle(String title);
    }
}
