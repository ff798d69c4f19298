package com.lanvavio.car8891.optimization.ads.content;

import android.content.Context;
import android.view.View;

import com.lanvavio.car8891.optimization.ads.entity.CreativeItem;

/**
 * Builds the view for one creative item. The implementations here return null when the item cannot
 * be shown.
 */
public interface AdContentApply {

    /**
     * 应用广告内容视图
     *
     * @param context 上下文
     * @param creativeItem 广告内容
     * @return 广告内容视图
     */
    View applyAdContent(Context context, CreativeItem creativeItem);

    /**
     * 是否需要空数据状态
     * @return 是否需要空数据状态
     */
    boolean needEmptyState();
}
