/*
 * Mutable holder of four string fields, each starting as an empty string.
 */
package com.lanvavio.car8891.optimization.detail

class BeanForGa {
    var item_id: String = ""
    var seller__m_id: String = ""
    var flow_id: String = ""

    var imgRecord: String = ""


}
