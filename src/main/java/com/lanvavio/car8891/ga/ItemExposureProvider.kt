/*
 * Holds the fields of a listing exposure event, such as owner, brand, model, kind and
 * certification status, and adds all of them plus a fixed sub_platform of "Android" to the base
 * provider's Bundle and map. GaCollector sends the Bundle to the built-in tracker and the map to
 * the JSON upload, so both carry the same keys. Every field is text and reads back as "" when its
 * stored value is the text "null".
 */
package com.lanvavio.car8891.ga

import android.os.Bundle

//曝光事件：商品曝光
class ItemExposureProvider(name: String) : BaseProvider(name) {
    var owner_id: String = ""                //由何人刊登
        get() = if (field != "null") field else ""
    /**
     * Text here, while ContactProvider sends item_id as an Int, so the two events type this key
     * differently.
     */
    var item_id: String = ""
        get() = if (field != "null") field else ""
    var video_id: String = ""
        get() = if (field != "null") field else ""
    /**
     * Same key as the default parameter GaCollector.init gives the built-in tracker; this one is
     * always put, even when it is "".
     */
    var device_id: String = ""               //裝置 ID
        get() = if (field != "null") field else ""
    var top_dealer_status: String = ""
        get() = if (field != "null") field else ""
    var at_shop_status: String = ""
        get() = if (field != "null") field else ""
    var certification_status: String = ""    //是否認證
        get() = if (field != "null") field else ""
    var sale_code: String = ""
        get() = if (field != "null") field else ""
    /**
     * Each of brand_id and brand, like kind and model below, is sent under its own key.
     */
    var brand_id: String = ""                //品牌 id
        get() = if (field != "null") field else ""
    var brand: String = ""                   //品牌名稱
        get() = if (field != "null") field else ""
    var element: String = ""
        get() = if (field != "null") field else ""
    var kind_id: String = ""
        get() = if (field != "null") field else ""
    var kind: String = ""
        get() = if (field != "null") field else ""
    var model_id: String = ""
        get() = if (field != "null") field else ""
    var model: String = ""
        get() = if (field != "null") field else ""
    /**
     * list_type and location_type are passed on as given; no value check is done here.
     */
    var list_type: String = ""
        get() = if (field != "null") field else ""
    var location_type: String = ""
        get() = if (field != "null") field else ""
    var display__sale_code: String = ""
        get() = if (field != "null") field else ""
    var filter: String = ""
        get() = if (field != "null") field else ""
    var flow_id: String = ""                 //流程ID
        get() = if (field != "null") field else ""
    /**
     * Private and fixed, so callers cannot change it.
     */
    private var sub_platform: String = "Android"

    /**
     * Starts from the base bundle, so a base key of the same name is replaced by this class's
     * value, even when that value is "".
     */
    override fun getBundle(): Bundle {
        val bundle = super.getBundle()
        bundle.putString("owner_id", this.owner_id)
        bundle.putString("item_id", this.item_id)
        bundle.putString("video_id", this.video_id)
        bundle.putString("device_id", this.device_id)
        bundle.putString("top_dealer_status", this.top_dealer_status)
        bundle.putString("at_shop_status", this.at_shop_status)
        bundle.putString("certification_status", this.certification_status)
        bundle.putString("sale_code", this.sale_code)
        bundle.putString("brand_id", this.brand_id)
        bundle.putString("brand", this.brand)
        bundle.putString("element", this.element)
        bundle.putString("kind_id", this.kind_id)
        bundle.putString("kind", this.kind)
        bundle.putString("model_id", this.model_id)
        bundle.putString("model", this.model)
        bundle.putString("list_type", this.list_type)
        bundle.putString("location_type", this.location_type)
        bundle.putString("display__sale_code", this.display__sale_code)
        bundle.putString("filter", this.filter)
        bundle.putString("flow_id", this.flow_id)
        bundle.putString("sub_platform", this.sub_platform)
        return bundle
    }

    /**
     * Matches getBundle key for key, including sub_platform, with values typed as Any.
     */
    override fun getMap(): MutableMap<String, Any> {
        val map = super.getMap()
        map["owner_id"] = this.owner_id
        map["item_id"] = this.item_id
        map["video_id"] = this.video_id
        map["device_id"] = this.device_id
        map["top_dealer_status"] = this.top_dealer_status
        map["at_shop_status"] = this.at_shop_status
        map["certification_status"] = this.certification_status
        map["sale_code"] = this.sale_code
        map["brand_id"] = this.brand_id
        map["brand"] = this.brand
        map["element"] = this.element
        map["kind_id"] = this.kind_id
        map["kind"] = this.kind
        map["model_id"] = this.model_id
        map["model"] = this.model
        map["list_type"] = this.list_type
        map["location_type"] = this.location_type
        map["display__sale_code"] = this.display__sale_code
        map["filter"] = this.filter
        map["flow_id"] = this.flow_id
        map["sub_platform"] = this.sub_platform
        return map
    }
}
