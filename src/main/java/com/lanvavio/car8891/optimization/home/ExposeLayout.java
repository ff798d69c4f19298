/*
 * Reports exposure and click analytics for one listing and opens the listing's detail page when
 * tapped. setBean stores the listing and logs an exposure at once. expose(isClick) first measures
 * the frame inside coordView and logs only when the frame is mostly within it. Each report goes
 * out twice: the ad data as JSON through GaTimeStat, then a provider event with the listing's
 * fields through GaCollector. expose does nothing until setCoordView and setBean have been called
 * and the frame is attached.
 */
package com.lanvavio.car8891.optimization.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvavio.car8891.ga.ClickProvider;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.ItemExposureProvider;
import com.lanvavio.car8891.optimization.buycar.ConditionParser;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ExposeEntity;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

public class ExposeLayout extends FrameLayout {
    /**
     * Visibility reference; it must be an ancestor of this frame, because
     * offsetDescendantRectToMyCoords rejects non-descendants, and that exception is swallowed
     * below.
     */
    ViewGroup coordView;
    ExposeEntity.DataBean.ListBean bean;
    /**
     * Reused for every check so that scrolling does not allocate a new Rect each time.
     */
    Rect rect = new Rect();

    public ExposeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExposeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A click logs a click event only when the frame passes the visibility test, but
        // navigation happens either way. A null bean throws here, because its fields are read
        // directly.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                expose(true);
                Intent intent = new Intent();
                // Implicit intent carrying only a data URI; the item id, flow id and owner id are
                // concatenated in without encoding.
                intent.setData(Uri.parse("tc://8891/auto/detail/1?id=" + bean.itemId + "&flow_id=" + bean.getFlow_id() + "&owner_id=" + bean.getMemberId()));
                context.startActivity(intent);
            }
        });
    }

    public void setCoordView(ViewGroup coordView) {
        this.coordView = coordView;
    }

    public void setBean(ExposeEntity.DataBean.ListBean bean) {
        this.bean = bean;
        // Logs an exposure immediately, without the visibility test that expose(false) applies.
        exposeInternal(false);
    }

    public void expose(boolean isClick) {
        if (getParent() == null || coordView == null || bean == null) return;

        try {
            // Starting from an empty rect at 0,0 means that after the offset, rect.top is this
            // frame's top edge in coordView's coordinates.
            rect.setEmpty();

            coordView.offsetDescendantRectToMyCoords(this, rect);

            // Example: a 300px-tall frame in a 900px container needs y strictly between -100 and
            // 800, so a top of -150 is skipped and a top of 700 is logged.
            int y = rect.top;

            // Despite the name, this is the container's height, not a scroll offset.
            int scrollY = coordView.getHeight();

            // Counts as visible while no more than a third of the view lies outside the container
            if (y > -getHeight() / 3 && y < scrollY - getHeight() / 3) {
                exposeInternal(isClick);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * If the ad data does not serialize to a valid JSON object, the JSONException is printed and
     * neither tracker receives anything.
     */
    protected void exposeInternal(boolean isClick) {
        String json;
        JSONObject mainJson = new JSONObject();
        try {
            json = JsonUtil.toJson(bean.adData, new TypeToken<ExposeEntity.DataBean.ListBean.AdDataBean>() {
            }.getType());
            mainJson.putOpt("data", new JSONObject(json));
            if (isClick) {
                GaTimeStat.sendItemClicks(mainJson);
                exposeClick();
            } else {
                GaTimeStat.sendItemExpose(mainJson);
                exposeItem();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the same fields as exposeItem but uses a click provider and event name. Values are
     * built by string concatenation, so null getters become the text "null". Sale code, list type
     * and display sale code are the fixed text "null", and the filter comes from parsing an empty
     * string.
     */
    private void exposeClick() {
        ClickProvider provider = new ClickProvider("item_click");
        provider.setOwner_id(bean.getMemberId() + "");
        provider.setItem_id(bean.itemId + "");
        provider.setVideo_id(bean.getVideoId() + "");
        provider.setTop_dealer_status(bean.getIsTopdealer() + "");
        provider.setAt_shop_status(bean.getIsCheck() + "");
        provider.setCertification_status(bean.getIsReport() + "");
        provider.setSale_code("null");
        provider.setBrand_id(bean.getBrandId() + "");
        provider.setBrand(bean.getBrandEn() + "");
        provider.setKind_id(bean.getKindId() + "");
        provider.setKind(bean.getKindEn() + "");
        provider.setModel_id(bean.getModelId() + "");
        provider.setModel(bean.getModelEn() + "");
        provider.setElement("首頁-熱門推薦");
        provider.setList_type("null");
        provider.setDisplay__sale_code("null");
        ConditionParser parser = ConditionParser.INSTANCE;
        provider.setFilter(parser.parse("") + "");
        provider.setFlow_id(bean.getFlow_id() + "");
        GaCollector.INSTANCE.logEvent(provider);
    }

    /**
     * Mirrors exposeClick field for field, differing only in provider class and event name; a
     * change to one usually needs the same change in the other.
     */
    private void exposeItem() {
        ItemExposureProvider provider = new ItemExposureProvider("item_exposure");
        provider.setOwner_id(bean.getMemberId() + "");
        provider.setItem_id(bean.itemId + "");
        provider.setVideo_id(bean.getVideoId() + "");
        provider.setTop_dealer_status(bean.getIsTopdealer() + "");
        provider.setAt_shop_status(bean.getIsCheck() + "");
        provider.setCertification_status(bean.getIsReport() + "");
        provider.setSale_code("null");
        provider.setBrand_id(bean.getBrandId() + "");
        provider.setBrand(bean.getBrandEn() + "");
        provider.setElement("首頁-熱門推薦");
        provider.setKind_id(bean.getKindId() + "");
        provider.setKind(bean.getKindEn() + "");
        provider.setModel_id(bean.getModelId() + "");
        provider.setModel(bean.getModelEn() + "");
        provider.setList_type("null");
        provider.setDisplay__sale_code("null");
        ConditionParser parser = ConditionParser.INSTANCE;
        provider.setFilter(parser.parse("") + "");
        provider.setFlow_id(bean.getFlow_id() + "");
        GaCollector.INSTANCE.logEvent(provider);
    }


}
