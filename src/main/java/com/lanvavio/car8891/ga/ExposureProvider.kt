/*
 * Holds the fields of an exposure event for a block on a page and adds them to the base provider's
 * Bundle and map, which GaCollector sends to the built-in tracker and to the JSON upload. Every
 * field is text, and each public getter turns a stored "null" into "", so such values go out
 * empty.
 */
package com.lanvavio.car8891.ga

import android.os.Bundle

//曝光事件：頁面區塊曝光
class ExposureProvider(name: String) : BaseProvider(name) {
    var sale_code: String = ""
        get() = if (field != "null") field else ""
    var element: String = ""             // 元件
        get() = if (field != "null") field else ""
    var display__sale_code: String = ""
        get() = if (field != "null") field else ""
    var flow_id: String = ""             // 流程ID
        get() = if (field != "null") field else ""
    /**
     * Fixed at "Android"; only getBundle puts it.
     */
    private var sub_platform: String = "Android"
    var page: String = ""                // 頁面類型
        get() = if (field != "null") field else ""
    var module: String = ""              // 所屬模組
        get() = if (field != "null") field else ""
    var sub_module: String = ""          // 所屬子模組
        get() = if (field != "null") field else ""
    var element_id: String = ""
        get() = if (field != "null") field else ""
    /**
     * Text here, unlike the Int seller id that ContactProvider sends under the same key.
     */
    var seller__m_id: String = ""        //賣家ID
        get() = if (field != "null") field else ""

    /**
     * Starts from the base bundle, so any key set here replaces the base value of the same name.
     */
    override fun getBundle(): Bundle {
        val bundle = super.getBundle()
        bundle.putString("sale_code", this.sale_code)
        bundle.putString("element", this.element)
        bundle.putString("display__sale_code", this.display__sale_code)
        bundle.putString("flow_id", this.flow_id)
        bundle.putString("sub_platform", this.sub_platform)
        bundle.putString("page", this.page)
        bundle.putString("module", this.module)
        bundle.putString("sub_module", this.sub_module)
        bundle.putString("element_id", this.element_id)
        bundle.putString("seller__m_id", this.seller__m_id)
        return bundle
    }

    /**
     * Same keys as getBundle except sub_platform; values come through the getters, never as the
     * raw "null" text.
     */
    override fun getMap(): MutableMap<String, Any> {
        val map = super.getMap()
        map["sale_code"] = this.sale_code
        map["element"] = this.element
        map["display__sale_code"] = this.display__sale_code
        map["flow_id"] = this.flow_id
        map["page"] = this.page
        map["module"] = this.module
        map["sub_module"] = this.sub_module
        map["element_id"] = this.element_id
        map["seller__m_id"] = this.seller__m_id
        return map
    }
}
