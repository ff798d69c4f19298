/*
 * Adds search context (flow id, sub page, keyword and buyer id) to the Bundle and map from
 * BaseProvider, using the same four string keys in both.
 */
package com.lanvavio.car8891.ga

import android.os.Bundle
import com.lanvavio.car8891.model.service.CarApplication
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper

class SearchProvider(name: String) : BaseProvider(name) {
    var flow_id = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var sub_page = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    var key_word = ""
        get() = if (field != "null") field else ""
        set(value) {
            field = value
        }
    /**
     * Has no setter logic and no "null" mapping. While the field is empty, each read builds a new
     * MySharedPreferenceWrapper on CarApplication.mContext and returns its mId, so the id is
     * fetched at the moment getBundle or getMap runs.
     */
    var buyer__m_id = ""
        get() = if (field == "")MySharedPreferenceWrapper(CarApplication.mContext).mId else field
    override fun getBundle(): Bundle {
        return super.getBundle().apply {
            putString("flow_id", flow_id)
            putString("sub_page", sub_page)
            putString("key_word", key_word)
            putString("buyer__m_id", buyer__m_id)
        }
    }

    override fun getMap(): MutableMap<String, Any> {
        return super.getMap().apply {
            put("flow_id", flow_id)
            put("sub_page", sub_page)
            put("key_word", key_word)
            put("buyer__m_id", buyer__m_id)
        }
    }
}
