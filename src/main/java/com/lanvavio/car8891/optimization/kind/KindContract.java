/*
 * Defines what KindPresenter asks of its screen: switching to the manual entry form, filling the
 * model tabs, navigating, returning the chosen result and showing messages.
 */
package com.lanvavio.car8891.optimization.kind;

import android.util.SparseArray;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity2;

import java.util.List;

public class KindContract {

  interface View extends IBaseView {

    void modifyUI();

    void initViewPager(SparseArray<List<ModelEntity2>> mapModel, String[] mapKey);

    void navigateToMemberCenter();

    /**
     * The presenter passes an id with a null year for a listed model, and a null id with a year
     * for manual entry.
     */
    void setResult(String id, String year, String modelName);

    void toast(String message);
  }
}
