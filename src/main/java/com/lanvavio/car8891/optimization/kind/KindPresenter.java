/*
 * Loads model-year groups through ModelModel, which reports back through this presenter's
 * onResultSuccess, and turns them into view calls. An empty result switches the view to the manual
 * entry form; otherwise each group becomes a tab. Both picking a listed model and saving the form
 * end in view.setResult.
 */
package com.lanvavio.car8891.optimization.kind;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity2;
import com.lanvavio.car8891.optimization.data.entity.ModelYearEntity;
import com.lanvavio.car8891.optimization.data.model.ModelModel;

import java.util.List;

/**
 * 汽車型式
 */
public class KindPresenter extends BasePresenter<KindContract.View, List<ModelYearEntity>> {

  ModelModel mModelModel;

  public KindPresenter(KindContract.View view, ModelModel modelModel) {
    mView = view;
    mModelModel = modelModel;
  }

  public void navigateToSuggest() {
    // 直接切換到查不到型號的UI
    mView.modifyUI();
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Only request code 17 with RESULT_OK leads to the member center; every other result is
    // ignored.
    if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
      mView.navigateToMemberCenter();
    }
  }

  public void getModels(String kind_id, String object_id) {
    mModelModel.getModelYear(kind_id, object_id, this);
  }

  public void onItemClick(ModelEntity2 entity) {
    mView.setResult(entity.getId(), null, entity.getEn_name());
  }

  public void save(String selectedYear, String modelName) {

    // The year is checked before the name, so with both empty only the year message shows;
    // TextUtils.isEmpty treats null and an empty string alike.
    if (TextUtils.isEmpty(selectedYear)) {
      mView.toast("請選擇年式");
    } else if (TextUtils.isEmpty(modelName)) {
      mView.toast("請輸入車型名稱");
    } else {
      mView.setResult(null, selectedYear, modelName);
    }
  }

  @Override
  public void onResultSuccess(List<ModelYearEntity> dataList) {
    super.onResultSuccess(dataList);

    if (dataList == null || dataList.size() <= 0) {
      mView.modifyUI();
    } else { // 有年式資料在印出來
      // Keys are the positions 0 to size-1, so page i of the pager pairs sparseArray.get(i) with
      // mapKey[i]; two groups give keys 0 and 1.
      SparseArray<List<ModelEntity2>> sparseArray = new SparseArray<>();
      int size = dataList.size();
      String[] mapKey = new String[size];

      for (int i = 0; i < size; i++) {
        ModelYearEntity modelEntity = dataList.get(i);
        sparseArray.put(i, modelEntity.getList());

        mapKey[i] = modelEntity.getLabel();
      }

      mView.initViewPager(sparseArray, mapKey);
    }
  }
}
