/*
 * Holds five item and seller identifiers as strings, and each getter turns the literal text "null"
 * into an empty string.
 */
package com.lanvavio.car8891.ga

class ModuleForGa {
    var item_module_id = ""
        get() = if (field != "null") field else ""
    var item_module = ""
        get() = if (field != "null") field else ""
    var item_id = ""
        get() = if (field != "null") field else ""
    var seller__m_id = ""
        get() = if (field != "null") field else ""
    var flow_id = ""
        get() = if (field != "null") field else ""
}
