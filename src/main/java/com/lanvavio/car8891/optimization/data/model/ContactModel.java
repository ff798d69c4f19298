/*
 * Contact-management calls on the API service of an injected RestClient: listing a dealer's
 * contacts, loading, saving and deleting one contact, and two seller check requests. Each method
 * builds a Retrofit call, enqueues an anonymous HttpResponseHandler and reports through a
 * listener, either IOnResultListener or one of the three narrower interfaces declared at the end.
 * Contact data arrives as ContactJsonEntity, whose fields are label/value pairs, and is copied
 * into ContactEntity by matching fixed label strings, so a label the server words differently is
 * simply not copied. The seller check and save responses are read with org.json, the others
 * through JsonUtil.
 */
package com.lanvavio.car8891.optimization.data.model;

import android.graphics.Color;
import android.text.TextUtils;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ContactEntity;
import com.lanvavio.car8891.optimization.data.entity.ContactJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ContactModel {
    /**
     * Package-private so that ContactModel_MembersInjector, in the same package, can assign it; it
     * is set by the constructor and may be set again by that injector.
     */
    RestClient mClient;
    @Inject
    public ContactModel(RestClient client) {
        this.mClient = client;
    }

    /**
     * Fetches all contacts of dealerId. The body must be a JSON array of ContactJsonEntity, and
     * each element becomes one ContactEntity in the same order.
     */
    public void getContacts(String dealerId, final IOnResultListener<List<ContactEntity>> listener) {
        mClient.getApiService().getContacts(dealerId).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if (listener != null) {
                    listener.onResultError(errorEntity);
                }
            }

            @Override
            public void onSuccess(String json) {
                if (listener != null) {
                    ContactJsonEntity[] jsonEntities = JsonUtil.fromJson(json, ContactJsonEntity[].class);
                    List<ContactEntity> entities = new ArrayList<>();
                    for (ContactJsonEntity entity : jsonEntities) {
                        ContactEntity contactEntity = new ContactEntity();
                        // Concatenating with "" turns the id into a String, e.g. 42 becomes "42".
                        contactEntity.setId(entity.getId() + "");
                        contactEntity.setName(entity.getName());
                        // Only the exact string "1" marks the default contact; null or any other
                        // value gives false.
                        contactEntity.setDefault("1".equals(entity.getDefaults()));
                        contactEntity.setLineError(entity.getMessage());
                        // The color is parsed only when present, and parseColor reads forms such
                        // as "#RRGGBB". Text it cannot read throws IllegalArgumentException out of
                        // onSuccess, and an empty value leaves the entity's line color at its
                        // default.
                        if (!TextUtils.isEmpty(entity.getMessageColor())) {
                            contactEntity.setLineColor(Color.parseColor(entity.getMessageColor()));
                        }
                        // Fields are matched by exact label text. Unmatched labels are skipped,
                        // and a label that appears twice keeps its later value. This loop maps
                        // fewer labels than getContactInfo, so email, LINE and the id fields stay
                        // unset in list results.
                        for (ContactJsonEntity.PairObject pairObject : entity.getFields()) {
                            if ("市內電話".equals(pairObject.getLabel())) {
                                contactEntity.setPhone(pairObject.getValue());
                            } else if ("行動電話".equals(pairObject.getLabel())) {
                                contactEntity.setMobile(pairObject.getValue());
                            } else if ("縣市".equals(pairObject.getLabel())) {
                                contactEntity.setProvince(pairObject.getValue());
                            } else if ("區域".equals(pairObject.getLabel())) {
                                contactEntity.setCity(pairObject.getValue());
                            } else if ("街道門號".equals(pairObject.getLabel())) {
                                contactEntity.setStreet(pairObject.getValue());
                            }
                        }
                        entities.add(contactEntity);
                    }
                    listener.onResultSuccess(entities);
                }
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * 經紀人来電電話報修
     * @param memberId
     * @param contactId
     * @param listener
     */
    public void sellerCheckContacts(final String memberId, final String contactId, final IOnResultListener<String> listener) {
        // Sends memberId and contactId to the seller contact check endpoint and reduces the
        // response to one message string.
        Call<String> detailCall = mClient.getApiService().sellerCheckContacts(memberId,contactId);
        detailCall.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }
            @Override
            public void onError(ErrorEntity errorEntity) {
                if (listener != null) {
                    listener.onResultError(errorEntity);
                }
            }
            @Override
            public void onSuccess(String json) {
                if (listener != null) {
                    try {
                        // Expects a "data" object holding "message" and "isNotice". A missing
                        // object or key throws JSONException, which is printed and leaves the
                        // listener with no callback at all.
                        JSONObject root = new JSONObject(json);
                        String message = root.getJSONObject("data").getString("message");
                        String isNotice = root.getJSONObject("data").getString("isNotice");
                        // Possible outcomes: an empty message gives no callback; a non-empty
                        // message with isNotice "1" delivers that message; a non-empty message
                        // with any other isNotice delivers "". For example, isNotice "0" yields
                        // onResultSuccess("").
                        if(message!=null&&!message.equals("")){
                            if (isNotice!=null&&isNotice.equals("1")) listener.onResultSuccess(message);
                            else listener.onResultSuccess("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * 經紀人来電车况报修
     * @param memberId
     * @param carId
     * @param listener
     */
    public void sellerCheckUpdate(final String memberId, final String carId, final IOnResultListener<String> listener) {
        // Same request shape and the same response rules as sellerCheckContacts, sent with a car
        // id in place of a contact id.
        Call<String> detailCall = mClient.getApiService().sellerCheckUpdate(memberId,carId);
        detailCall.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }
            @Override
            public void onError(ErrorEntity errorEntity) {
                if (listener != null) {
                    listener.onResultError(errorEntity);
                }
            }
            @Override
            public void onSuccess(String json) {
                if (listener != null) {
                    try {
                        JSONObject root = new JSONObject(json);
                        String message = root.getJSONObject("data").getString("message");
                        String isNotice = root.getJSONObject("data").getString("isNotice");
                        if(message!=null&&!message.equals("")){
                            if (isNotice!=null&&isNotice.equals("1")) listener.onResultSuccess(message);
                            else listener.onResultSuccess("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    public void getContactInfo(String memberId, String contactId, final IContactListener listener) {
        // The API takes contactId first and memberId second, the reverse of this method's
        // parameters. Start is never reported, and both error and failure collapse into
        // contactFailure.
        Call<String> contactCall = mClient.getApiService().getContact(contactId, memberId);
        HttpResponseHandler responseHandler = new HttpResponseHandler() {

            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if (listener != null) {
                    listener.contactFailure();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (listener != null) {
                    ContactJsonEntity jsonEntity = JsonUtil.fromJson(json, new TypeToken<ContactJsonEntity>() {
                    }.getType());
                    ContactEntity contactEntity = new ContactEntity();
                    contactEntity.setId(jsonEntity.getId() + "");
                    // Each recognised label fills one property; labels not listed here are
                    // ignored.
                    for (ContactJsonEntity.PairObject object : jsonEntity.getFields()) {
                        if ("聯繫人".equals(object.getLabel())) {
                            contactEntity.setName(object.getValue());
                        } else if ("行動電話".equals(object.getLabel())) {
                            contactEntity.setMobile(object.getValue());
                            // mDefaultPhoneType records which number is primary: 0 for mobile, 1
                            // for landline. If both fields carry main_link 1, the one later in the
                            // list wins; if neither does, the entity's default remains.
                            if (object.getMain_link() == 1) {
                                contactEntity.setmDefaultPhoneType(0);//取行動电话
                            }
                        } else if ("市內電話".equals(object.getLabel())) {
                            contactEntity.setPhone(object.getValue());
                            if (object.getMain_link() == 1) {
                                contactEntity.setmDefaultPhoneType(1);//取市话
                            }
                        } else if ("縣市".equals(object.getLabel())) {
                            contactEntity.setProvince(object.getValue());
                            // Province and city keep the field id as well as the text; saveContact
                            // sends provinceId and cityId, not names.
                            contactEntity.setProvinceId(object.getId());
                        } else if ("區域".equals(object.getLabel())) {
                            contactEntity.setCity(object.getValue());
                            contactEntity.setCityId(object.getId());
                        } else if ("E-mail".equals(object.getLabel())) {
                            contactEntity.setEmail(object.getValue());
                        } else if ("Wechat".equals(object.getLabel())) {
                            contactEntity.setWeChat(object.getValue());
                        } else if ("line".equals(object.getLabel())) {
                            contactEntity.setLine(object.getValue());
                        } else if ("街道門號".equals(object.getLabel())) {
                            contactEntity.setStreet(object.getValue());
                        } else if ("詳細地址公開".equals(object.getLabel())) {
                            // Only "1" maps to 1; any other value, null included, maps to 0.
                            contactEntity.setOpenAddress("1".equals(object.getValue()) ? 1 : 0);
                        }else if ("LINE聯絡".equals(object.getLabel())) {
                            // For this label the URL comes from getUrl, the image from getValue
                            // and the message from getMessage, unlike the other labels, which read
                            // only getValue.
                            contactEntity.setLineUrl(object.getUrl());
                            contactEntity.setLineImage(object.getValue());
                            contactEntity.setLineMsg(object.getMessage());
                        }
                    }
                    // The flag is true only when getIsDefault returns 1.
                    listener.contactSuccess(contactEntity, jsonEntity.getIsDefault() == 1);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.contactFailure();
                }
            }
        };
        contactCall.enqueue(responseHandler);
    }

    public void saveContact(String memberId, String contactId, String name, String mobile, String email, String phone, String provinceId, String cityId, String street, String openAddress, String line, String lineUrl, int type, String lineImage, String lineText, String lineAlert, final ISaveListener listener) {
        // The API receives the arguments in a different order from this method's signature: phone
        // comes before email, and type sits between email and provinceId. Keep this mapping when
        // reordering either signature.
        Call<String> contactCall = mClient.getApiService().saveContact(memberId, contactId, name, mobile, phone, email, type, provinceId, cityId, street, openAddress, line, lineUrl, lineImage, lineText, lineAlert);
        HttpResponseHandler responseHandler = new HttpResponseHandler() {

            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if (listener != null) {
                    listener.onSaveError(errorEntity);
                }
            }

            @Override
            public void onSuccess(String json) {
                if (listener != null) {
                    try {
                        JSONObject root = new JSONObject(json);
                        // optString returns "" when contact_id is absent, so such a body still
                        // reaches onSaveSuccess with an empty id. A body that is not valid JSON
                        // prints a trace and calls nothing.
                        String id = root.optString("contact_id");
                        listener.onSaveSuccess(id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onSaveFailure();
                }
            }
        };
        contactCall.enqueue(responseHandler);
    }

    /**
     * 删除联系人
     * @param memberId
     * @param contactId
     * @param listener
     */
    public void deleteContact(String memberId, String contactId, final IDeleteListener listener) {
        // contactId again precedes memberId in the API call. Any success body counts as deleted;
        // it is not inspected.
        Call<String> contactCall = mClient.getApiService().deleteContact(contactId, memberId);
        HttpResponseHandler responseHandler = new HttpResponseHandler() {

            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if (listener!=null){
                    listener.onDeleteError(errorEntity);
                }
            }

            @Override
            public void onSuccess(String json) {
                if (listener != null) {
                    listener.onDeleteSuccess();
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                if (listener != null) {
                    listener.onDeleteFailure();
                }
            }
        };
        contactCall.enqueue(responseHandler);
    }

    /**
     * Callback for getContactInfo; the boolean is true only when the server's isDefault is 1.
     */
    public interface IContactListener {
        void contactSuccess(ContactEntity contactEntity, boolean isEntName);

        void contactFailure();
    }

    /**
     * Callback for saveContact; onSaveSuccess gets the contact_id read from the response, possibly
     * "".
     */
    public interface ISaveListener {
        void onSaveSuccess(String contactId);

        void onSaveFailure();

        void onSaveError(ErrorEntity errorEntity);
    }

    /**
     * Callback for deleteContact, keeping apart an ErrorEntity response (onDeleteError) and a
     * failure without one (onDeleteFailure).
     */
    public interface IDeleteListener {
        void onDeleteSuccess();

        void onDeleteFailure();

        void onDeleteError(ErrorEntity errorEntity);
    }
}
