/*
 * Wraps another ClickYouLike for one recommended item. It appends the item's flow and owner ids to
 * the clicked URL, passes that URL on, then logs an item-click event built from the item's fields.
 */
package com.lanvavio.car8891.optimization.detail;

import com.lanvavio.car8891.ga.ClickProvider;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.optimization.buycar.ConditionParser;
import com.lanvavio.car8891.optimization.data.entity.YouLikeEntity;

class YouLikeClick implements ClickYouLike {
    YouLikeEntity entity;
    ClickYouLike click;

    public YouLikeClick(YouLikeEntity entity, ClickYouLike click) {
        this.entity = entity;
        this.click = click;
    }

    @Override
    public void clickYouLike(String url) {
        // Assumes the URL already has a query string: "p?id=5" becomes
        // "p?id=5&flow_id=F&owner_id=M", and a null field appears as "null".
        url += "&flow_id=" + entity.getFlow_id() + "&owner_id=" + entity.getM_id();
        // The wrapped handler runs before the event is logged, so an exception thrown there skips
        // the logging.
        click.clickYouLike(url);

        ClickProvider clickProvider = new ClickProvider("item_click");
        // Each value is joined with "" so numbers become text and a null becomes "null", the same
        // text used for the fields that are set to "null" directly.
        clickProvider.setOwner_id(entity.getM_id() + "");
        clickProvider.setItem_id(entity.getId() + "");
        clickProvider.setVideo_id(entity.getVideo_id() + "");
        clickProvider.setTop_dealer_status(entity.getIs_topdealer() + "");
        clickProvider.setAt_shop_status(entity.getIs_check() + "");
        clickProvider.setCertification_status(entity.getS_report() + "");
        clickProvider.setSale_code("null");
        clickProvider.setBrand_id(entity.getBrand_id() + "");
        clickProvider.setBrand(entity.getBrand_en() + "");
        clickProvider.setElement("詳情頁-猜你喜歡");
        clickProvider.setKind_id(entity.getKind_id() + "");
        clickProvider.setKind(entity.getKind_en() + "");
        clickProvider.setModel_id(entity.getModel_id() + "");
        clickProvider.setModel(entity.getModel_en() + "");
        clickProvider.setList_type("null");
        clickProvider.setDisplay__sale_code("null");
        // ConditionParser is given an empty string here rather than any selection made with this
        // click.
        clickProvider.setFilter(ConditionParser.INSTANCE.parse("") + "");
        clickProvider.setFlow_id(entity.getFlow_id() + "");
        GaCollector.INSTANCE.logEvent(clickProvider);
    }
}
