package com.lanvavio.car8891.optimization.buycar

/**
 * type ->
 * 0 : 空白分割线
 * 1 : 品牌，车型
 */
class ExpandableChild(type: Int, obj: Any) : ExpandableGroup(false, type, obj)
