/*
 * Carries picture exposure fields for an item and adds them to the Bundle and map from
 * BaseProvider, so both outputs hold the same string values under the same keys. Each public
 * property stores whatever is set and reads the text "null" back as an empty string.
 */
package com.lanvavio.car8891.ga

import android.os.Bundle

class PicExposureProvider(name: String) : BaseProvider(name) {
    /**
     * The setter stores the value unchanged and only the getter does the "null" mapping, so
     * assigning "null" and then reading gives "".
     */
    var item_picture_id = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var item_picture_order = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var item_id = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var seller__m_id = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var flow_id = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    private var item_module_id = ""

    override fun getBundle(): Bundle {
        return super.getBundle().apply {
            putString("item_picture_id", item_picture_id)
            putString("item_picture_order", item_picture_order)
            putString("item_id", item_id)
            putString("seller__m_id", seller__m_id)
            putString("flow_id", flow_id)
        }
    }

    /**
     * Mirrors getBundle key for key, and the values are strings here too.
     */
    override fun getMap(): MutableMap<String, Any> {
        return super.getMap().apply {
            put("item_picture_id", item_picture_id)
            put("item_picture_order", item_picture_order)
            put("item_id", item_id)
            put("seller__m_id", seller__m_id)
            put("flow_id", flow_id)
        }
    }
}
