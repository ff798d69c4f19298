/*
 * Builds a click event with page, module, element and seller attributes, emitted as a Bundle or a
 * map in the same way as the other providers. Every getter turns the text "null" into "".
 */
package com.lanvavio.car8891.ga

import android.os.Bundle

class ClickProvider2(name: String) : BaseProvider(name) {
    var sale_code: String = ""
        get() { return if (field != "null") field else "" }
    var element: String = ""
        get() { return if (field != "null") field else "" }
    var display__sale_code: String = ""
        get() { return if (field != "null") field else "" }
    var flow_id: String = ""
        get() { return if (field != "null") field else "" }
    /**
     * Fixed at "Android" and cannot be set from outside.
     */
    private var sub_platform = "Android"
    var page: String = ""
        get() { return if (field != "null") field else "" }
    var module: String = ""
        get() { return if (field != "null") field else "" }
    var sub_module: String = ""
        get() { return if (field != "null") field else "" }
    var element_id: String = ""
        get() { return if (field != "null") field else "" }
    var seller__m_id: String = ""
        get() { return if (field != "null") field else "" }

    /**
     * A val with an empty initializer, so it always reads as "" and the Bundle's user_id entry is
     * always empty.
     */
    val user_id: String = ""
        get() { return if (field != "null") field else "" }

    /**
     * Writes eleven entries, including sub_platform and user_id.
     */
    override fun getBundle(): Bundle {
        val bundle = super.getBundle()
        bundle.putString("sale_code", sale_code)
        bundle.putString("element", element)
        bundle.putString("display__sale_code", display__sale_code)
        bundle.putString("flow_id", flow_id)
        bundle.putString("sub_platform", sub_platform)
        bundle.putString("page", page)
        bundle.putString("module", module)
        bundle.putString("sub_module", sub_module)
        bundle.putString("element_id", element_id)
        bundle.putString("seller__m_id", seller__m_id)
        bundle.putString("user_id", user_id)
        return bundle
    }

    /**
     * Writes nine entries. Unlike getBundle, it leaves out sub_platform and user_id, so the two
     * outputs differ in their keys.
     */
    override fun getMap(): MutableMap<String, Any> {
        val map = super.getMap()
        map["sale_code"] = sale_code
        map["element"] = element
        map["display__sale_code"] = display__sale_code
        map["flow_id"] = flow_id
        map["page"] = page
        map["module"] = module
        map["sub_module"] = sub_module
        map["element_id"] = element_id
        map["seller__m_id"] = seller__m_id
        return map
    }
}
