/*
 * Collects the attributes of a click event as mutable string properties and emits them as an
 * Android Bundle or as a map, each built on the empty container from BaseProvider. Callers set the
 * properties they know and then call getBundle or getMap. Unset properties are still emitted, as
 * empty strings. Every getter turns the literal text "null" into "", so a value made by turning a
 * null into text never reaches either output.
 */
package com.lanvavio.car8891.ga

import android.os.Bundle

class ClickProvider(name: String) : BaseProvider(name) {

    /**
     * Every property repeats this getter. The backing field keeps the value as given, and only the
     * read swaps "null" for "": owner_id = "null" reads as "", while "0" reads as "0".
     */
    var owner_id: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var item_id: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var video_id: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var top_dealer_status: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var at_shop_status: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var certification_status: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var sale_code: String = ""
        get() {
            return if (field != "null") field else ""
        }
    /**
     * The double underscore is reused verbatim in the literal output key. Renaming the property
     * alone would not change the emitted key.
     */
    var display__sale_code: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var brand_id: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var brand: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var element: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var kind_id: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var kind: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var model_id: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var model: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var list_type: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var location_type: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var flow_id: String = ""
        get() {
            return if (field != "null") field else ""
        }
    var filter: String = ""
        get() {
            return if (field != "null") field else ""
        }

    /**
     * Writes all 19 properties under keys equal to their names. Values go through the getters, so
     * a brand set to "null" appears in the Bundle as brand = "".
     */
    override fun getBundle(): Bundle {
        val bundle = super.getBundle()
        bundle.putString("owner_id", owner_id)
        bundle.putString("item_id", item_id)
        bundle.putString("video_id", video_id)
        bundle.putString("top_dealer_status", top_dealer_status)
        bundle.putString("at_shop_status", at_shop_status)
        bundle.putString("certification_status", certification_status)
        bundle.putString("sale_code", sale_code)
        bundle.putString("display__sale_code", display__sale_code)
        bundle.putString("brand_id", brand_id)
        bundle.putString("brand", brand)
        bundle.putString("element", element)
        bundle.putString("kind_id", kind_id)
        bundle.putString("kind", kind)
        bundle.putString("model_id", model_id)
        bundle.putString("model", model)
        bundle.putString("list_type", list_type)
        bundle.putString("location_type", location_type)
        bundle.putString("flow_id", flow_id)
        bundle.putString("filter", filter)
        return bundle
    }
    /**
     * Mirrors getBundle key for key. A new property has to be added here and in getBundle to
     * appear in both outputs.
     */
    override fun getMap(): MutableMap<String, Any> {
        val map = super.getMap()
        map["owner_id"] = owner_id
        map["item_id"] = item_id
        map["video_id"] = video_id
        map["top_dealer_status"] = top_dealer_status
        map["at_shop_status"] = at_shop_status
        map["certification_status"] = certification_status
        map["sale_code"] = sale_code
        map["display__sale_code"] = display__sale_code
        map["brand_id"] = brand_id
        map["brand"] = brand
        map["element"] = element
        map["kind_id"] = kind_id
        map["kind"] = kind
        map["model_id"] = model_id
        map["model"] = model
        map["list_type"] = list_type
        map["location_type"] = location_type
        map["flow_id"] = flow_id
        map["filter"] = filter
        return map
    }
}
