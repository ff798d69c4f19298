/*
 * Loads, counts, deletes and applies feature templates for the view, with OptimizationStore as a
 * shared cache of the fetched entity. Deletion is split across calls: setToken and
 * setFeatureEntity must run before onActivityResult, which then deletes using the stored values.
 */
package com.lanvavio.car8891.optimization.feature;

import android.app.Activity;
import android.content.Intent;

import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.data.entity.FeatureTemplateEntity;
import com.lanvavio.car8891.optimization.data.model.FeatureTemplateModel;
import com.lanvavio.car8891.optimization.optimize.OptimizationStore;

public class FeatureTemplatePresenter extends BasePresenter<FeatureTemplateContract.View, FeatureTemplateEntity> {
    FeatureTemplateModel mModel;
    private int mNum;
    private int mLimit;
    private FeatureTemplateEntity.FeatureEntity mEntity;
    private String mToken;

    public FeatureTemplatePresenter(FeatureTemplateContract.View view, FeatureTemplateModel model) {
        mView = view;
        mModel = model;
    }

    public void getFeatureTemplate(String token) {
       // A cached entity is reused and its list size is taken as the count; the network is used
       // only when nothing is cached.
       FeatureTemplateEntity templateEntity = OptimizationStore.getFeatureTemplateEntity();
       if (templateEntity == null) {
           mModel.getFeatureTemplate(token, this);
       } else {
           mNum = templateEntity.getList().size();
           // Integer.valueOf throws NumberFormatException when the limit text is not a whole
           // number.
           mLimit = Integer.valueOf(templateEntity.getLimitNum());
           mView.initData(templateEntity.getList());
           mView.setNum(mNum + "/" + mLimit);
       }
    }

    public void deleteFeatureTemplate(String token, final FeatureTemplateEntity.FeatureEntity entity) {
        mModel.deleteFeatureTemplate(token, entity.getId(), new FeatureTemplateModel.OnFeatureListener() {
            @Override
            public void onFeatureSuccess() {
                // With 3 of 5 templates shown as "3/5", a successful delete shows "2/5" and drops
                // the row from both the view and the cached list.
                --mNum;
                mView.setNum(mNum + "/" + mLimit);
                mView.updateListView(entity);
                OptimizationStore.getFeatureTemplateEntity().getList().remove(entity);
            }

            @Override
            public void onFeatureFailure() {
                mView.toast("刪除失敗");
            }
        });
    }

    public void useFeatureTemplate(FeatureTemplateEntity.FeatureEntity entity) {
        final String features = entity.getId();
        // The chosen id goes into the store and the screen closes.
        OptimizationStore.addFeature(features);
        mView.navigateUp(null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10 matches the activity's request code for the confirm dialog.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            deleteFeatureTemplate(mToken, mEntity);
        }
    }

    public void setFeatureEntity(FeatureTemplateEntity.FeatureEntity entity) {
        this.mEntity = entity;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    @Override
    public void onResultSuccess(FeatureTemplateEntity featureTemplateEntity) {
        super.onResultSuccess(featureTemplateEntity);
        // Caching here lets the next getFeatureTemplate skip the network.
        OptimizationStore.setFeatureTemplateEntity(featureTemplateEntity);
        mView.initData(featureTemplateEntity.getList());
        mNum = Integer.valueOf(featureTemplateEntity.getNum());
        mLimit = Integer.valueOf(featureTemplateEntity.getLimitNum());
        mView.setNum(mNum + "/" + mLimit);
    }
}
