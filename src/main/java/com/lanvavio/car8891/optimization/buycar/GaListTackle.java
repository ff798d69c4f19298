/*
 * Sends item exposure and click events for car list rows to GaCollector. gaList(AbsListView) finds
 * the rows that are mostly on screen and keeps the ListGABean of each car or featured-car row. It
 * then logs an "item_exposure" event for every bean not recorded in earlier passes. gaList(String,
 * ListGABean) turns one bean, plus this tracker's list type and filter, into a ClickProvider or an
 * ItemExposureProvider. The type is fixed at construction, while the filter can be changed with
 * setFilter and is read each time an event is logged.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.lanvavio.car8891.ga.ClickProvider;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.ItemExposureProvider;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;
import com.lanvavio.car8891.optimization.data.entity.FeaturedCarEntity;
import com.lanvavio.car8891.optimization.data.entity.ListGABean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：列表GA的管理类
 */

class GaListTackle {

    /**
     * Every bean already reported by the scroll pass; entries are compared by reference, not by
     * equals.
     */
    private List<ListGABean> lastGaBeans = new ArrayList<>();
    /**
     * Scratch list, rebuilt on each scroll pass.
     */
    private List<ListGABean> nowGaBeans = new ArrayList<>();
    private Context context;
    private String type;
    private String filter;

    public GaListTackle(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public void gaList(AbsListView view) {
        // Any exception thrown while gathering rows ends the pass quietly, before anything is
        // logged and without updating lastGaBeans.
        try {
            nowGaBeans.clear();
            int first = view.getFirstVisiblePosition();
            int last = view.getLastVisiblePosition();
            View firstView = view.getChildAt(0);
            // The first visible row counts only if less than a third of its height is scrolled
            // above the top. For a 300-pixel row, a top of -90 counts (90 < 99) and a top of -120
            // does not.
            if (Math.abs(firstView.getTop()) < firstView.getHeight() * 0.33f) {
                if (view.getAdapter().getItem(first) instanceof CarEntity) {
                    nowGaBeans.add(((CarEntity) view.getAdapter().getItem(first)).getListGABean());
                } else if (view.getAdapter().getItem(first) instanceof FeaturedCarEntity) {
                    nowGaBeans.add(((FeaturedCarEntity) view.getAdapter().getItem(first)).getListGABean());
                }
            }
            // Rows strictly between the first and last visible ones are fully on screen and always
            // counted; rows of other entity types are ignored.
            for (int i = first + 1; i < last; i++) {
                if (view.getAdapter().getItem(i) instanceof CarEntity) {
                    nowGaBeans.add(((CarEntity) view.getAdapter().getItem(i)).getListGABean());
                } else if (view.getAdapter().getItem(i) instanceof FeaturedCarEntity) {
                    nowGaBeans.add(((FeaturedCarEntity) view.getAdapter().getItem(i)).getListGABean());
                }
            }
            View lastView = view.getChildAt(view.getChildCount() - 1);
            // The last row counts if less than a third of it hangs below the list's bottom: for
            // example, list height 1000, row bottom 1080 and row height 300 give 80 < 99. When
            // first equals last, it is checked only if the first check added nothing, so a single
            // row is not added twice.
            if ((last != first || nowGaBeans.isEmpty())
                    && lastView.getBottom() - view.getHeight() < lastView.getHeight() * 0.33f) {
                if (view.getAdapter().getItem(last) instanceof CarEntity) {
                    nowGaBeans.add(((CarEntity) view.getAdapter().getItem(last)).getListGABean());
                } else if (view.getAdapter().getItem(last) instanceof FeaturedCarEntity) {
                    nowGaBeans.add(((FeaturedCarEntity) view.getAdapter().getItem(last)).getListGABean());
                }
            }
            for (ListGABean bean : nowGaBeans) {
                boolean finded = false;
                for (ListGABean oldBean : lastGaBeans) {
                    // Identity check: a bean is new unless this exact object was recorded before,
                    // so a rebuilt bean for the same car is reported again.
                    if (bean == oldBean) {
                        finded = true;
                    }
                }
                if (!finded) {
                    gaList("item_exposure", bean);
                }
            }
            // Appending every current bean means rows scrolled away and back are not reported a
            // second time by this method.
            lastGaBeans.addAll(nowGaBeans);
        } catch (Exception e) {
        }
    }


    /**
     * A null bean is ignored. Each field becomes a string through concatenation with "", so null
     * values become the text "null"; the same holds for filter until setFilter is called.
     */
    public void gaList(String event, ListGABean bean) {
        if (bean == null) {
            return;
        }
        try {
            // Only the exact name "item_click" builds a click event; any other name builds an
            // exposure event carrying that name.
            if ("item_click".equals(event)) {
                ClickProvider provider = new ClickProvider(event);
                provider.setOwner_id("" + bean.getOwner_id());
                provider.setItem_id("" + bean.getItem_id());
                provider.setVideo_id("" + bean.getVideo_id());
                provider.setTop_dealer_status("" + bean.getTop_dealer_status());
                provider.setAt_shop_status("" + bean.getAt_shop_status());
                provider.setCertification_status("" + bean.getCertification_status());
                provider.setSale_code("" + bean.getSale_code());
                provider.setBrand_id("" + bean.getBrand_id());
                provider.setBrand("" + bean.getBrand_name());
                provider.setElement("" + bean.getElement());
                provider.setKind_id("" + bean.getKind_id());
                provider.setKind("" + bean.getKind_name());
                provider.setModel_id("" + bean.getModel_id());
                provider.setModel("" + bean.getModel_name());
                provider.setList_type("" + type);
                provider.setDisplay__sale_code("" + bean.getDisplay__sale_code());
                provider.setFilter("" + filter);
                provider.setFlow_id("" + bean.getFlow_id());
                provider.setLocation_type("" + bean.getLocation_type());
                GaCollector.INSTANCE.logEvent(provider);
            } else {
                ItemExposureProvider provider = new ItemExposureProvider(event);
                provider.setOwner_id("" + bean.getOwner_id());
                provider.setItem_id("" + bean.getItem_id());
                provider.setVideo_id("" + bean.getVideo_id());
                // The device id is sent only with exposure events; the click branch does not set
                // it.
                provider.setDevice_id("" + bean.getDevice_id());
                provider.setTop_dealer_status("" + bean.getTop_dealer_status());
                provider.setAt_shop_status("" + bean.getAt_shop_status());
                provider.setCertification_status("" + bean.getCertification_status());
                provider.setSale_code("" + bean.getSale_code());
                provider.setBrand_id("" + bean.getBrand_id());
                provider.setBrand("" + bean.getBrand_name());
                provider.setElement("" + bean.getElement());
                provider.setKind_id("" + bean.getKind_id());
                provider.setKind("" + bean.getKind_name());
                provider.setModel_id("" + bean.getModel_id());
                provider.setModel("" + bean.getModel_name());
                provider.setList_type("" + type);
                provider.setDisplay__sale_code("" + bean.getDisplay__sale_code());
                provider.setFilter("" + filter);
                provider.setLocation_type("" + bean.getLocation_type());
                provider.setFlow_id("" + bean.getFlow_id());
                GaCollector.INSTANCE.logEvent(provider);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies to every event logged after this call, from either method.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }
}
