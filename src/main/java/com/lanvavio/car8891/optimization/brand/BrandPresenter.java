/*
 * Loads brand groups, a brand's models and a model's years through BrandModel and ModelModel, and
 * turns the user's pick into an IChoice for the view. getBrands ends in onResultSuccess and then
 * view.initBrand. onClickBrand ends in modelSuccess, which fills, marks and shows the pop list.
 * onClickModel requests years and either fills the popup window or picks a model directly. Every
 * selection path ends in onActivityResult with request code 20, which builds the result from
 * mBrandEntity and mModelEntity, so both must be set before it runs.
 */
package com.lanvavio.car8891.optimization.brand;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.data.entity.BrandEntity;
import com.lanvavio.car8891.optimization.data.entity.BrandsEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.GroupEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity2;
import com.lanvavio.car8891.optimization.data.entity.ModelYearEntity;
import com.lanvavio.car8891.optimization.data.model.BrandModel;
import com.lanvavio.car8891.optimization.data.model.ModelModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class BrandPresenter extends BasePresenter<BrandContract.View, BrandsEntity> implements ModelModel.IModelListener2 {

    @Inject
    BrandModel mBrandModel;
    @Inject
    ModelModel mModelModel;
    /**
     * Starts as a holder for only the intent's kind id and is replaced by the clicked model in
     * onClickModel. It supplies the kind_id value and the model marked after loading.
     */
    private ModelEntity2 mModelEntity;
    /**
     * Brand whose models were last requested; null until the first brand click, yet onClickModel
     * and onActivityResult dereference it.
     */
    private BrandEntity mBrandEntity;
    /**
     * Set by the model layer through the sellToAudi callback; false until then.
     */
    private boolean sellToAudi;

    @Inject
    public BrandPresenter(BrandContract.View view, BrandModel brandModel, ModelModel modelModel) {
        mView = view;
        mBrandModel = brandModel;
        mModelModel = modelModel;
    }

    public void onCreate() {
    }

    public void getBrands(final String token) {
        // This presenter is the listener, so the response arrives in onResultSuccess.
        mBrandModel.getBrand2(token, this);
    }

    public boolean getSellToAudi() {
        return sellToAudi;
    }

    public void onClickBrand(String token, final BrandEntity brand) {
        // Tapping the current brand again only shows the pop list, without fetching again.
        if (mBrandEntity != null && mBrandEntity.getId().equals(brand.getId())) {
            mView.showModels();
            return;
        }
        mView.setSelectedBrand(brand);
        mView.setModelHeader(brand);

        // The response arrives in modelSuccess.
        getModels(token, brand.getId());
        mBrandEntity = brand;
    }

    public void getModels(String token, String brandId) {
        mModelModel.getModel2(token, brandId, this);
    }

    public void onClickModel(ModelEntity2 model, String objectId) {
        // Stored before the request so that the listener and onActivityResult see this model.
        mModelEntity = model;
        IOnResultListener<List<ModelYearEntity>> listener = new IOnResultListener<List<ModelYearEntity>>() {
            @Override
            public void onResultSuccess(List<ModelYearEntity> modelYearEntities) {
                // For the two brand names checked, the years and their models become one flat
                // list: a type 0 row labelled with the year, then a type 1 row with id and name
                // for each model. For example, [Y1: m1, m2] becomes Y1(0), m1(1), m2(1). Year rows
                // get no id, so modelItemClick skips them.
                if ("BMW".equals(mBrandEntity.getEnName()) || "Mercedes-Benz".equals(mBrandEntity.getEnName())) {
                    List<ModelEntity> data = new ArrayList<>();
                    for (ModelYearEntity modelYearEntity : modelYearEntities) {
                        ModelEntity entity = new ModelEntity();
                        entity.setName(modelYearEntity.getLabel());
                        entity.setItemType(0);
                        data.add(entity);
                        List<ModelEntity2> list = modelYearEntity.getList();
                        for (ModelEntity2 modelEntity2 : list) {
                            ModelEntity entity2 = new ModelEntity();
                            entity2.setName(modelEntity2.getName());
                            entity2.setId(modelEntity2.getId());
                            entity2.setItemType(1);
                            data.add(entity2);
                        }
                    }
                    mView.setModelWindowContent(data);
                } else {
                    // Other brands skip the window: the first model of the first year is chosen at
                    // once. This needs at least one year holding at least one model.
                    Intent intent = new Intent();
                    intent.putExtra("RESULT_ID", modelYearEntities.get(0).getList().get(0).getId());
                    intent.putExtra("RESULT_NAME", modelYearEntities.get(0).getList().get(0).getName());
                    onActivityResult(20, Activity.RESULT_OK, intent);
                }
            }
            // Errors and failures are ignored and leave the screen as it is.
            @Override
            public void onResultError(ErrorEntity errorEntity) {
            }
            @Override
            public void onResultFailure() {
            }
            @Override
            public void onResultStart() {
            }
        };
        mModelModel.getModelYear(mModelEntity.getId(), objectId, listener);
        // The header is set and the window shown right after the request, before its content
        // arrives through the listener above.
        if ("BMW".equals(mBrandEntity.getEnName()) || "Mercedes-Benz".equals(mBrandEntity.getEnName())) {
            mView.setModelWindowHeader(mModelEntity.getName());
            mView.showModelWindow();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Besides real activity results, modelItemClick, confirmModelInput and the non-window
        // brand path call this with code 20 so they share one result builder.
        if (requestCode != 20 || resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            // Without data only brand_id and kind_id are sent. The display is Chinese name,
            // English name and the model's en_name joined by "-", for example "A-B-C", or "B-C"
            // when the Chinese name is empty.
            IChoice result = ChoiceFactory.createChoice(0);
            //      设置项的参数
            List<String> keys = new ArrayList<>();
            List<String> values = new ArrayList<>();
            keys.add("brand_id");
            keys.add("kind_id");
            //      对应项的值
            values.add(mBrandEntity.getId());
            values.add(mModelEntity.getId());
            //      将keys value 的列表转换成数组
            String[] keyArray = new String[keys.size()];
            String[] valuesArray = new String[values.size()];

            result.setParams(keys.toArray(keyArray));
            result.setParamsValue(values.toArray(valuesArray));

            //      显示值
            StringBuilder value = new StringBuilder();
            if (!TextUtils.isEmpty(mBrandEntity.getZhName())) {
                value.append(mBrandEntity.getZhName()).append("-");
            }
            value.append(mBrandEntity.getEnName()).append("-").append(mModelEntity.getEn_name());
            result.setDisplay(value.toString());
            mView.setResult(result);
        } else {
            IChoice result = ChoiceFactory.createChoice(0);

            //      设置项的参数
            List<String> keys = new ArrayList<>();
            List<String> values = new ArrayList<>();

            // The optional pairs model_id, year_type and model_name are added in that order, each
            // only when non-empty. An intent with RESULT_ID "7" and RESULT_NAME "X" gives the keys
            // brand_id, kind_id, model_id, model_name.
            String id = data.getStringExtra("RESULT_ID");

            keys.add("brand_id");
            keys.add("kind_id");
            //      对应项的值
            values.add(mBrandEntity.getId());
            values.add(mModelEntity.getId());

            if (!TextUtils.isEmpty(id)) {
                keys.add("model_id");
                values.add(id);
            }

            String yearType = data.getStringExtra("RESULT_YEAR");
            if (!TextUtils.isEmpty(yearType)) {
                keys.add("year_type");
                values.add(yearType);
            }

            String model = data.getStringExtra("RESULT_NAME");
            if (!TextUtils.isEmpty(model)) {
                keys.add("model_name");
                values.add(model);
            }

            //      将keys value 的列表转换成数组
            String[] keyArray = new String[keys.size()];
            String[] valuesArray = new String[values.size()];

            result.setParams(keys.toArray(keyArray));
            result.setParamsValue(values.toArray(valuesArray));

            //      显示值
            StringBuilder value = new StringBuilder();
            if (!TextUtils.isEmpty(mBrandEntity.getZhName())) {
                value.append(mBrandEntity.getZhName()).append("-");
            }
            // The display uses the current model's en_name, not RESULT_NAME.
            value.append(mBrandEntity.getEnName()).append("-").append(mModelEntity.getEn_name());
            result.setDisplay(value.toString());
            mView.setResult(result);

        }
    }

    /**
     * Called by the activity with the kind id holder before any brand is loaded.
     */
    public void setModelEntity(ModelEntity2 entity) {
        mModelEntity = entity;
    }

    public void modelItemClick(ModelEntity entity) {
        // Rows without an id, such as year headers, are ignored.
        if (TextUtils.isEmpty(entity.getId())) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("RESULT_ID", entity.getId());
        intent.putExtra("RESULT_NAME", entity.getName());
        onActivityResult(20, Activity.RESULT_OK, intent);
    }

    public void confirmModelInput(ModelEntity entity) {
        if (TextUtils.isEmpty(entity.getName())) {
            return;
        }
        Intent intent = new Intent();
        // With no RESULT_ID, only model_name is added to the two base pairs.
        intent.putExtra("RESULT_NAME", entity.getName());
        onActivityResult(20, Activity.RESULT_OK, intent);
    }

    @Override
    public void modelSuccess(List<ModelEntity2> modelEntities) {
        // The list must be filled before setSelectedModel searches it for the current model.
        mView.initModel(modelEntities);
        mView.setSelectedModel(mModelEntity);
        mView.showModels();
    }

    @Override
    public void modelFailure() {
    }

    @Override
    public void sellToAudi(boolean sellToAudi) {
        this.sellToAudi = sellToAudi;
    }

    @Override
    public void onResultSuccess(BrandsEntity brandsEntity) {
        // Each section becomes a group: style "1" gives type 0 and anything else gives type 1. The
        // map is keyed by label, so a repeated label adds a second group but keeps only the later
        // list.
        super.onResultSuccess(brandsEntity);

        List<GroupEntity> groups = new ArrayList<>();
        Map<String, List<BrandEntity>> brandEntities = new HashMap<>();

        List<BrandsEntity.Brand> brands = brandsEntity.getData();
        for (BrandsEntity.Brand brand : brands) {
            if ("1".equals(brand.getStyle())) {
                GroupEntity group = new GroupEntity(brand.getLabel(), 0);
                groups.add(group);
            } else {
                GroupEntity group = new GroupEntity(brand.getLabel(), 1);
                groups.add(group);
            }
            brandEntities.put(brand.getLabel(), brand.getList());
        }
        mView.initBrand(groups, brandEntities, brandsEntity.getIndex());
    }
}
