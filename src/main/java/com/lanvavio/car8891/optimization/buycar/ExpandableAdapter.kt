/*
 * Feeds an ExpandableListView from the mutable data list, where each entry is one group and its
 * optional children. Groups of type 0 show obj as a plain String label. Every other type treats
 * obj as a NewModelEntity.ChildrenBean and shows its name, car count, and either a price range or
 * an expand indicator. Clicking the indicator flips the group's expandable flag and asks the
 * parent list to expand or collapse that group. The same flag picks the indicator image and the
 * child row background. Every getter reads data by position on each call, so edits to data show
 * only once the list redraws.
 */
package com.lanvavio.car8891.optimization.buycar

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView

import com.lanvavio.car8891.optimization.data.entity.NewModelEntity

class ExpandableAdapter(private val context: Context) : BaseExpandableListAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(this.context)
    /**
     * Group positions are indexes into this list. A null or empty children list makes the group a
     * leaf that shows its price instead of an indicator.
     */
    val data: MutableList<ExpandableBean> = mutableListOf()

    override fun getGroup(groupPosition: Int): Any {
        return data[groupPosition].group
    }

    /**
     * Inflates a row and tags it with a holder only when convertView is null; otherwise it reuses
     * the tag. That tag matches this group's type because the list recycles rows per group type.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        var view: View
        if (convertView == null) {
            when (getGroupType(groupPosition)) {
                //空白分割线
                0 -> {
                    view = inflater.inflate(R.layout.item_exp_group, parent, false)
                    val vh = GroupVH0(view)
                    // Type-0 groups must carry a String, or this cast throws.
                    vh.label.text = data[groupPosition].group.obj as String
                    view.tag = vh
                }
                //品牌，车型
                else -> {
                    view = inflater.inflate(R.layout.item_exp_group2, parent, false)
                    val vh = GroupVH1(view)
                    val bean = data[groupPosition].group.obj as NewModelEntity.ChildrenBean
                    vh.label.text = bean.name
                    vh.num.text = "(${bean.count}輛)"
                    // For a leaf group with count 12, min_price 30 and max_price 45, the row reads
                    // "(12輛)" and "30萬-45萬", and no indicator is shown.
                    if (data[groupPosition].children.isNullOrEmpty()) {
                        vh.indicator.visibility = View.GONE
                        vh.price.text = "${bean.min_price}萬-${bean.max_price}萬"
                        vh.price.visibility = View.VISIBLE
                    } else {
                        vh.indicator.visibility = View.VISIBLE
                        // A collapsed group (expandable false) shows buycar_icon; an expanded one
                        // shows buycar_icon2.
                        vh.indicator.setImageResource(if (!data[groupPosition].group.expandable) R.mipmap.buycar_icon else R.mipmap.buycar_icon2)
                        vh.price.visibility = View.GONE
                    }
                    view.tag = vh
                    // The flag is flipped first and then decides whether to expand or collapse.
                    // Parent must be an ExpandableListView, or the cast throws.
                    vh.indicator.setOnClickListener {
                        data[groupPosition].group.apply { expandable = !expandable }
                        if (data[groupPosition].group.expandable) {
                            parent as ExpandableListView
                            parent.expandGroup(groupPosition)
                        } else {
                            parent as ExpandableListView
                            parent.collapseGroup(groupPosition)
                        }
                    }
                }
            }
        } else {
            view = convertView
            when (getGroupType(groupPosition)) {
                //空白分割线
                0 -> {
                    val vh = convertView.tag as GroupVH0
                    vh.label.text = data[groupPosition].group.obj as String
                }
                //品牌，车型
                else -> {
                    val bean = data[groupPosition].group.obj as NewModelEntity.ChildrenBean
                    val vh = convertView.tag as GroupVH1
                    vh.label.text = bean.name
                    vh.num.text = "(${bean.count}輛)"
                    if (data[groupPosition].children.isNullOrEmpty()) {
                        vh.indicator.visibility = View.GONE
                        vh.price.text = "${bean.min_price}萬-${bean.max_price}萬"
                        vh.price.visibility = View.VISIBLE
                    } else {
                        vh.indicator.visibility = View.VISIBLE
                        vh.indicator.setImageResource(if (!data[groupPosition].group.expandable) R.mipmap.buycar_icon else R.mipmap.buycar_icon2)
                        vh.price.visibility = View.GONE
                    }
                    // The listener is set again on every rebind, so a recycled row's click toggles
                    // its current groupPosition and not the one captured when the row was first
                    // built.
                    vh.indicator.setOnClickListener {
                        data[groupPosition].group.apply { expandable = !expandable }
                        if (data[groupPosition].group.expandable) {
                            parent as ExpandableListView
                            parent.expandGroup(groupPosition)
                        } else {
                            parent as ExpandableListView
                            parent.collapseGroup(groupPosition)
                        }
                    }
                }
            }
        }
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Null children count as zero rows.
        return data[groupPosition].children?.size ?: 0
    }

    override fun getChild(groupPosition: Int, childPosition: Int): ExpandableChild? {
        return data[groupPosition].children?.get(childPosition)
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        var view: View
        val vh: ChildVH
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_exp_child, parent, false)
            vh = ChildVH(view)
            view.tag = vh
        } else {
            view = convertView
            vh = convertView.tag as ChildVH
        }
        // Each child's obj must be a ChildrenBean; any other payload makes this cast throw.
        val bean = data[groupPosition].children?.get(childPosition)?.obj as NewModelEntity.ChildrenBean
        vh.label.text = bean.name
        vh.num.text = "(${bean.count}輛)"
        vh.price.text = "${bean.min_price}萬-${bean.max_price}萬"
        // Children of a group whose expandable flag is true get a grey #F2F2F2 background; all
        // others are white.
        view.setBackgroundColor(Color.parseColor(if (data[groupPosition].group.expandable) "#F2F2F2" else "#FFFFFF"))
        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getGroupId(groupPosition: Int): Long {
        return 0
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupCount(): Int {
        return data.size
    }

    /**
     * Must return 0 or 1, the range set by getGroupTypeCount, so any other group.type value is not
     * valid here.
     */
    override fun getGroupType(groupPosition: Int): Int {
        return data[groupPosition].group.type
    }

    override fun getGroupTypeCount(): Int {
        return 2
    }
}
