/*
 * Declares what the brand screen's view must do for the presenter: fill the brand list, fill and
 * show the model pop list, mark the selected brand and model, set the pop header, and return the
 * final choice. The popup window and base view calls come from the two extended interfaces.
 */
package com.lanvavio.car8891.optimization.brand;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.BrandEntity;
import com.lanvavio.car8891.optimization.data.entity.GroupEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity2;

import java.util.List;
import java.util.Map;

public class BrandContract {
    //  view interface
    interface View extends IModelPopupWindow.View, IBaseView {

        void initBrand(List<GroupEntity> groups, Map<String, List<BrandEntity>> brandEntities, List<String> indexes);

        void initModel(List<ModelEntity2> models);

        void showModels();

        void setSelectedBrand(BrandEntity selectedBrand);

        void setModelHeader(BrandEntity brand);

        void setSelectedModel(ModelEntity2 selectedModel);

        void setResult(IChoice choice);
    }
}
