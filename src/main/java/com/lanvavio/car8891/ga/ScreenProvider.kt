/*
 * Describes a viewed page (name, type, channel, module, related id, brand, kind, model and owner)
 * and writes these into the Bundle and map inherited from BaseProvider. Each string property maps
 * the text "null" to an empty string when read. getBundle and getMap put the same fifteen keys. In
 * both, relate_id is converted to an Int and every other value goes out as a string.
 */
package com.lanvavio.car8891.ga

import android.os.Bundle

class ScreenProvider(name: String) : BaseProvider(name) {
    /**
     * Setters store the value as given and the "null" check happens only on read, so the backing
     * field may still hold "null".
     */
    var page_name = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var page_old_name = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var page_type = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var page_channel = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var page_sub_channel = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var page_module = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var page_sub_module = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    /**
     * Kept as a string here but emitted as an Int by both getBundle and getMap.
     */
    var relate_id = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var page_business = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var brand_id = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var kind_id = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var model_id = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var display__sale_code = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var owner_id = ""
        get() = if (field != "null") field else ""
        set(value) {

            field = value
        }
    var flow_id = ""
        get() = if (field != "null") field else ""
        set(value) {

            field = value
        }
    override fun getBundle(): Bundle {
        return super.getBundle().apply {
            putString("page_name", page_name)
            putString("page_old_name", page_old_name)
            putString("page_type", page_type)
            putString("page_channel", page_channel)
            putString("page_sub_channel", page_sub_channel)
            putString("page_module", page_module)
            putString("page_sub_module", page_sub_module)
            // toInt throws NumberFormatException for empty, non-digit or out-of-range text, and
            // the catch sends 0 instead. For example, "42" gives 42, while "" gives 0, and so does
            // a stored "null", which reads as "". Both "abc" and "3000000000" also give 0.
            putInt("relate_id", try {
                relate_id.toInt()
            } catch (e: Exception) {
                0
            })
            putString("page_business", page_business)
            putString("brand_id", brand_id)
            putString("model_id", model_id)
            putString("display__sale_code", display__sale_code)
            putString("owner_id", owner_id)
            putString("flow_id", flow_id)
            // kind_id is added last, after flow_id, which differs from its declaration order, but
            // key order does not affect Bundle lookups.
            putString("kind_id", kind_id)
        }
    }

    override fun getMap(): MutableMap<String, Any> {
        return super.getMap().apply {
            put("page_name", page_name)
            put("page_old_name", page_old_name)
            put("page_type", page_type)
            put("page_channel", page_channel)
            put("page_sub_channel", page_sub_channel)
            put("page_module", page_module)
            put("page_sub_module", page_sub_module)
            // Same fallback as in getBundle, so the map holds an Int for relate_id, which is 0
            // whenever parsing fails.
            put("relate_id", try {
                relate_id.toInt()
            } catch (e: Exception) {
                0
            })
            put("page_business", page_business)
            put("brand_id", brand_id)
            put("model_id", model_id)
            put("display__sale_code", display__sale_code)
            put("owner_id", owner_id)
            put("flow_id", flow_id)
            put("kind_id", kind_id)
        }
    }

}
