/*
 * Describes a contact event as a set of fields and writes them, on top of what BaseProvider
 * already supplies, into both a Bundle for the built-in Firebase tracker and a map for the JSON
 * upload; GaCollector.logEvent reads both. String fields read back as empty when their stored text
 * is "null", so a null turned into text earlier is sent as an empty value.
 */
package com.lanvavio.car8891.ga

import android.os.Bundle

//聯絡事件
class ContactProvider(name: String) : BaseProvider(name) {
    /**
     * Sent as an integer in both outputs, and as 0 when never set.
     */
    var item_id: Int = 0
    var seller__m_id = 0                    // 賣家 ID
    /**
     * Reads back "" when set to the text "null"; every other String field here has the same
     * getter.
     */
    var buyer__m_id: String = ""             // 買家 ID
        get() = if (field != "null") field else ""
    var element_id: String = ""
        get() = if (field != "null") field else ""
    var contacted_type: String = ""
        get() = if (field != "null") field else ""
    var sale_code: String = ""
        get() = if (field != "null") field else ""
    var flow_id: String = ""             // 流程ID
        get() = if (field != "null") field else ""
    var display__sale_code: String = ""
        get() = if (field != "null") field else ""

    private val sub_platform = "Android"


    /**
     * Starts from the base bundle, so a key set here replaces a base value of the same name.
     */
    override fun getBundle(): Bundle {
        val bundle = super.getBundle()
        bundle.putString("buyer__m_id", this.buyer__m_id)
        bundle.putInt("seller__m_id", this.seller__m_id)
        bundle.putString("element_id", this.element_id)
        bundle.putInt("item_id", this.item_id)
        bundle.putString("contacted_type", this.contacted_type)
        bundle.putString("sale_code", this.sale_code)
        bundle.putString("flow_id", this.flow_id)
        bundle.putString("display__sale_code", this.display__sale_code)
        bundle.putString("sub_platform", sub_platform)
        return bundle
    }

    override fun getMap(): MutableMap<String, Any> {
        val map = super.getMap()
        map["buyer__m_id"] = this.buyer__m_id
        map["seller__m_id"] = this.seller__m_id
        map["element_id"] = this.element_id
        map["item_id"] = this.item_id
        map["contacted_type"] = this.contacted_type
        map["sale_code"] = this.sale_code
        map["flow_id"] = this.flow_id
        map["display__sale_code"] = this.display__sale_code
        map["sub_platform"] = sub_platform
        return map
    }
}
