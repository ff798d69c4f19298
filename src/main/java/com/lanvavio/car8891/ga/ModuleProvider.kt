/*
 * Copies the five identifiers of a ModuleForGa into the Bundle and the map built by BaseProvider.
 * Both outputs use keys that match the property names, so they carry the same values.
 */
package com.lanvavio.car8891.ga

import android.os.Bundle

class ModuleProvider(name: String) : BaseProvider(name) {
    /**
     * Must be assigned before getBundle or getMap runs, because reading a lateinit property
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bean: ModuleForGa
    override fun getBundle(): Bundle {
        return super.getBundle().apply {
            putString("item_module_id", bean.item_module_id)
            putString("item_module", bean.item_module)
            putString("item_id", bean.item_id)
            putString("seller__m_id", bean.seller__m_id)
            putString("flow_id", bean.flow_id)
        }
    }

    override fun getMap(): MutableMap<String, Any> {
        return super.getMap().apply {
            put("item_module_id", bean.item_module_id)
            put("item_module", bean.item_module)
            put("item_id", bean.item_id)
            put("seller__m_id", bean.seller__m_id)
            put("flow_id", bean.flow_id)
        }
    }
}
