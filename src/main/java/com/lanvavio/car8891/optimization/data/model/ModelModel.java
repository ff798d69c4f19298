/*
 * Loads vehicle model data for a brand from three model endpoints and a model-year endpoint,
 * turning each JSON response into entities and reporting them through small listener interfaces.
 * Every request is enqueued asynchronously, so results arrive only through the callbacks. getModel
 * builds a flat, sectioned list: a leading catch-all entry, then a header per label followed by
 * that label's models, with the first entry optionally rewritten from an "organi" block. getModel2
 * and getModel3 pass parsed data on with fewer changes, and in each of the three model calls both
 * server errors and transport failures collapse into modelFailure.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.AbsJson2;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.JsonEntity;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity2;
import com.lanvavio.car8891.optimization.data.entity.ModelWithLabelEntity;
import com.lanvavio.car8891.optimization.data.entity.ModelYearEntity;
import com.lanvavio.car8891.optimization.data.entity.NewModelEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ModelModel {

    /**
     * Also set through ModelModel_MembersInjector after construction, so the field-injected value
     * replaces the one passed to the constructor.
     */
    @Inject
    RestClient mClient;

    @Inject
    public ModelModel(RestClient mClient) {
        this.mClient = mClient;
    }

    public void getModel(String brandId, final IModelListener listener) {
        mClient.getApiService().getModels(brandId).enqueue(new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // Parses the body as a JsonEntity of label groups, each carrying a label and its
                // list of ModelEntity items.
                JsonEntity<ModelWithLabelEntity> json = JsonUtil.fromJson(response,
                        new TypeToken<JsonEntity<ModelWithLabelEntity>>() {
                        }.getType());

                // typeList collects each distinct label once, in first-seen order. mEntityList is
                // the flat list delivered to the listener; itemType marks 0 for label headers, 1
                // for models and 2 for the leading catch-all entry.
                List<String> typeList = new ArrayList<>();
                List<ModelEntity> mEntityList = new ArrayList<>();
                // With no listener, nothing is built or reported. If parsing yielded null but a
                // listener exists, a two-entry fallback is sent with an empty typeList: a "請選擇車型"
                // header (itemType 0) and a "不限車型" entry with an empty id marked itemType 1, not
                // 2.
                if (listener == null || json == null) {
                    if (listener != null) {
                        ModelEntity entity = new ModelEntity();
                        entity.setName("請選擇車型");
                        entity.setItemType(0);
                        mEntityList.add(entity);

                        ModelEntity defaultEntity = new ModelEntity();
                        defaultEntity.setName("不限車型");
                        defaultEntity.setId("");
                        defaultEntity.setItemType(1);
                        mEntityList.add(defaultEntity);
                        listener.modelSuccess(new ArrayList<String>(), mEntityList);
                    }
                    return;
                }

                // In the normal path the catch-all entry is added first, so index 0 holds it when
                // the organization step below rewrites it.
                ModelEntity defaultEntity = new ModelEntity();
                defaultEntity.setName("不限車型");
                defaultEntity.setId("");
                defaultEntity.setItemType(2);
                mEntityList.add(defaultEntity);

                List<ModelWithLabelEntity> resultList = json.getData();
                // Example: group A with two models and group B with one give [catch-all, A header,
                // A1, A2, B header, B1] and typeList [A, B]. A repeated label adds another header
                // but no second typeList item.
                for (int i = 0; i < resultList.size(); i++) {
                    ModelWithLabelEntity modelWithLabelEntity = resultList.get(i);
                    ModelEntity labelEntity = new ModelEntity();
                    labelEntity.setName(modelWithLabelEntity.getLabel());
                    labelEntity.setItemType(0);
                    mEntityList.add(labelEntity);

                    if (!typeList.contains(modelWithLabelEntity.getLabel())) {
                        typeList.add(modelWithLabelEntity.getLabel());
                    }

                    // The parsed ModelEntity objects are reused as they are, with itemType
                    // overwritten to 1, not copied.
                    for (ModelEntity entity : modelWithLabelEntity.getList()) {
                        entity.setItemType(1);
                        mEntityList.add(entity);
                    }
                }

                // The raw response is parsed a second time with org.json. getJSONObject throws
                // when "organi" is missing or is not an object; the catch then skips the rewrite
                // and leaves the catch-all entry as built.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject organiJson = jsonObject.getJSONObject("organi");
                    if (organiJson != null && organiJson.length() != 0) {
                        // Fields are set in this order, so a JSONException on a later key leaves
                        // the earlier ones already changed. Example: kind_count 12 and organi
                        // count 3 give image "12_3"; field key "k" and value "v" give id "k_v".
                        ModelEntity organizationEntity = mEntityList.get(0);
                        organizationEntity.setImage(jsonObject.getInt("kind_count") + "_" + organiJson.getInt
                                ("count"));
                        organizationEntity.setName("不限車型_" + organiJson.getString("name"));
                        organizationEntity.setId(organiJson.getJSONObject("field").getString("key") + "_" +
                                organiJson.getJSONObject("field").getString("value"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached whether or not the organization rewrite succeeded; the listener is
                // non-null here because of the early return.
                listener.modelSuccess(typeList, mEntityList);
            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.modelFailure();
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.modelFailure();
                }
            }

            // Left empty, so this request sends the listener no start notification.
            @Override
            public void onStarting() {

            }
        });
    }

    public void getModel2(String brandId, String applType, final IModelListener2 listener) {
        mClient.getApiService().getModels2(brandId, applType)
                .enqueue(new HttpResponseHandler() {
                    @Override
                    public void onSuccess(final String response) {
                        JsonEntity<ModelEntity2> json = JsonUtil.fromJson(response,
                                new TypeToken<JsonEntity<ModelEntity2>>() {
                                }.getType());
                        if (listener != null) {
                            // The whole data list is passed on unchanged before the flag below is
                            // read.
                            listener.modelSuccess(json.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optString defaults to "0", so a missing sellOriginal yields
                                // false and any other value, such as "1", yields true. A body that
                                // is not a JSON object throws here after modelSuccess has already
                                // run, so sellToAudi is then not called.
                                listener.sellToAudi(!"0".equals(jsonObject.optString("sellOriginal", "0")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorEntity error) {
                        if (listener != null) {
                            listener.modelFailure();
                        }
                    }

                    @Override
                    public void onFailure(String content, Throwable error) {
                        if (listener != null) {
                            listener.modelFailure();
                        }
                    }

                    @Override
                    public void onStarting() {

                    }
                });
    }

    public void getModel3(final String brandId, final IModelListener listener) {
        // Uses the generic get endpoint with an explicit path. The double-brace initializer builds
        // an anonymous HashMap subclass holding a single id parameter, which needs brandId to be
        // final.
        mClient.getApiService().get("/api/v4/models/list", new HashMap<String, String>() {{
            put("id", brandId);
        }}).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String response) {
                // This response uses the AbsJson2 wrapper and reaches the listener through the
                // single-entity modelSuccess overload, not the list form.
                AbsJson2<NewModelEntity> json2 = JsonUtil.fromJson(response,
                        new TypeToken<AbsJson2<NewModelEntity>>() {
                        }.getType());

                if (listener != null) {
                    listener.modelSuccess(json2.getData());
                }
            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.modelFailure();
                }
            }

            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.modelFailure();
                }
            }
        });
    }

    //车系-获取年型
    public void getModelYear(String applType, String brandId, final IOnResultListener<List<ModelYearEntity>>
            listener) {
        // applType comes before brandId here, the reverse of getModel2's parameter order.
        Call<String> call = mClient.getApiService().getModelYear(applType, brandId);

        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }


            @Override
            public void onFailure(String content, Throwable error) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }

            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onSuccess(String content) {
                // Only the data list of the JsonEntity is passed on; there is no label grouping as
                // in getModel.
                JsonEntity<ModelYearEntity> json = JsonUtil.fromJson(content,
                        new TypeToken<JsonEntity<ModelYearEntity>>() {
                        }.getType());
                if (listener != null) {
                    listener.onResultSuccess(json.getData());
                }
            }
        };
        handler.onStart();
        call.enqueue(handler);
    }

    /**
     * Implementers must handle both modelSuccess overloads: getModel calls the list form and
     * getModel3 calls the NewModelEntity form.
     */
    public interface IModelListener {
        void modelSuccess(List<String> typeList, List<ModelEntity> list);

        void modelSuccess(NewModelEntity entity);

        void modelFailure();
    }

    /**
     * Used by getModel2; sellToAudi receives the flag derived from sellOriginal, and only after
     * modelSuccess.
     */
    public interface IModelListener2 {
        void modelSuccess(List<ModelEntity2> list);

        void sellToAudi(boolean show);

        void modelFailure();
    }
}
