/*
 * Declares the view callback that ColorPresenter uses to hand the converted color list to
 * ColorActivity.
 */
package com.lanvavio.car8891.optimization.color;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.ColorEntity;

import java.util.List;

public class ColorContract {

    interface View extends IBaseView {
        void initColor(List<ColorEntity> list);
    }
}
