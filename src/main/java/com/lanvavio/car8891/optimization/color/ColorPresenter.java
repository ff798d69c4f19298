/*
 * Loads the selectable colors for ColorActivity. getColors passes the token to PublishModel with
 * this presenter as the callback, and onResultSuccess converts each returned ColorEntity2 into a
 * ColorEntity for the grid before calling initColor on the view.
 */
package com.lanvavio.car8891.optimization.color;

import android.graphics.Color;

import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.data.entity.ColorEntity;
import com.lanvavio.car8891.optimization.data.entity.ColorEntity2;
import com.lanvavio.car8891.optimization.data.model.PublishModel;

import java.util.ArrayList;
import java.util.List;

public class ColorPresenter extends BasePresenter<ColorContract.View, List<ColorEntity2>> {

    PublishModel mModel;

    public ColorPresenter(ColorContract.View view, PublishModel model) {
        mView = view;
        mModel = model;
    }

    @Override
    public void onResultSuccess(List<ColorEntity2> result) {
        super.onResultSuccess(result);
        List<ColorEntity> list = new ArrayList<>();
        for (int i = 0; i < result.size() - 1; i++) {
            ColorEntity2 colorEntity2 = result.get(i);
            ColorEntity colorEntity = new ColorEntity();
            colorEntity.setColorText(colorEntity2.getLabel());
            // The server value is hex without '#'. For example "FF0000" becomes "#FF0000", which
            // parseColor turns into opaque red, and a badly formed value makes parseColor throw
            // IllegalArgumentException.
            colorEntity.setColor(Color.parseColor("#" + colorEntity2.getColor_value()));
            colorEntity.setValue(colorEntity2.getValue());
            list.add(colorEntity);
        }
        mView.initColor(list);
    }

    public void getColors(String token) {

        mModel.getColors(token, this);
    }
}
