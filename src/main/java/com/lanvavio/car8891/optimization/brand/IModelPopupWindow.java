/*
 * Lists what a model popup view must do: fill its list with ModelEntity rows, set its header text
 * and show itself.
 */
package com.lanvavio.car8891.optimization.brand;

import com.lanvavio.car8891.optimization.data.entity.ModelEntity;

import java.util.List;

public class IModelPopupWindow {
    public interface View {
        void setModelWindowContent(List<ModelEntity> models);

        void setModelWindowHeader(String header);

        void showModelWindow();
    }
}
