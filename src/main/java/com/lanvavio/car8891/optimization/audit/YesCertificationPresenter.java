/*
 * Connects the certification screen to AuditModel. For loading, it passes itself as the callback,
 * so the result reaches onResultSuccess. There it fills the fields, applies each entity's edit
 * flag, and copies those flags into OptimizationStore. For checking, it builds a one-off listener:
 * success calls setResult on the view, and failure or error becomes a toast.
 */
package com.lanvavio.car8891.optimization.audit;

import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.PublishEntity;
import com.lanvavio.car8891.optimization.data.model.AuditModel;
import com.lanvavio.car8891.optimization.optimize.OptimizationStore;

import java.util.List;

public class YesCertificationPresenter
        extends BasePresenter<YesCertificationContract.View, List<PublishEntity>> {

    AuditModel mModel;

    public YesCertificationPresenter(YesCertificationContract.View view, AuditModel model) {
        mView = view;
        mModel = model;
    }

    public void getYesCertification(String token, String objectId) {
        // Passing this as the callback is why onResultSuccess receives the List<PublishEntity>
        // named in the BasePresenter type parameter.
        mModel.getYesCertification(token, objectId, this);
    }

    public void checkYesCertification(String token, final String id, final String engine) {
        AuditModel.OnCheckListener listener = new AuditModel.OnCheckListener() {
            @Override public void onCheckSuccess() {
                mView.setResult();
            }

            @Override public void onCheckFailure() {
                mView.toast("檢測失敗");
            }

            @Override public void onCheckError(ErrorEntity.Error error) {
                mView.toast(error.getMessage());
            }
        };

        mModel.checkYesAudit(token, id, engine, listener);
    }

    @Override
    public void onResultSuccess(List<PublishEntity> entities) {
        super.onResultSuccess(entities);

        mView.initData(entities);
        // Entity 0 is the ID and entity 1 the engine. Submit is disabled only when both are
        // locked, the same rule the activity applies to its intent flags.
        mView.canEditId(canEdit(entities.get(0)));
        mView.canEditEngine(canEdit(entities.get(1)));
        if (!canEdit(entities.get(0)) && !canEdit(entities.get(1))) {
            mView.enableSubmit(false);
        }
        else {
            mView.enableSubmit(true);
        }

        // Records the same flags in the static OptimizationStore so they remain available outside
        // this presenter.
        OptimizationStore.canEditYesId(canEdit(entities.get(0)));
        OptimizationStore.canEditYesEngineId(canEdit(entities.get(1)));
    }

    /**
     * A field is editable only when its modify value equals "1" exactly. A null value or any other
     * value gives false.
     */
    private boolean canEdit(PublishEntity entity) {
        return "1".equals(entity.getModify());
    }
}
