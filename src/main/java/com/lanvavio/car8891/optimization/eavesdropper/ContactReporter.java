/*
 * Sends "item_contacted" events through GaCollector with a buyer id taken from the stored member
 * id, or the device id when that is empty. The reporter is one lazily created instance whose
 * constructor reads CarApplication.application, so that must be set before the first getInstance.
 * Both logEvent overloads build the same ContactProvider; the second also copies sale and flow
 * fields from an optional Bundle. Any exception drops the event silently.
 */
package com.lanvavio.car8891.optimization.eavesdropper;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanvavio.car8891.ga.ContactProvider;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.unit.AndroidSystemUtil;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ContactReporter {
    private static ContactReporter reporter;
    private FirebaseAnalytics analytics;
    private MySharedPreferenceWrapper wrapper;

    private ContactReporter(){
        analytics = FirebaseAnalytics.getInstance(CarApplication.application);
        wrapper = new MySharedPreferenceWrapper(CarApplication.application);
    }

    /**
     * The first call made while no instance exists creates one; later calls return the stored one.
     */
    public static ContactReporter getInstance(){

        if(reporter == null){
            reporter = new ContactReporter();
        }
        return reporter;
    }

    public void logEvent(String sellerId,String elementId,String item_id,String contact_type){

        try {

            String buyerId = wrapper.getMId();
            if(TextUtils.isEmpty(buyerId)){
                buyerId = AndroidSystemUtil.getDeviceId(CarApplication.application);
            }

            ContactProvider contactProvider = new ContactProvider("item_contacted");
            // A null device id is sent as an empty string.
            contactProvider.setBuyer__m_id(buyerId == null?"":buyerId);
            // parseInt throws for null, empty or non-numeric ids such as "12a"; the catch below
            // swallows it and the event is not logged.
            contactProvider.setSeller__m_id(Integer.parseInt(sellerId));
            // Concatenating with an empty string turns a null elementId into the text "null".
            contactProvider.setElement_id(elementId+"");
            contactProvider.setItem_id(Integer.parseInt(item_id));
            contactProvider.setContacted_type(contact_type+"");

            GaCollector.INSTANCE.logEvent(contactProvider);

        }catch (Exception e){

        }

    }

    public void logEvent(String sellerId, String elementId, String item_id, String contact_type, Bundle bundle){

        try {

            Bundle eventBundle = new Bundle();
            // Copying the Bundle leaves the caller's Bundle untouched. A missing key or a null
            // value reads as the empty default below.
            if(bundle != null){
                eventBundle = new Bundle(bundle);
            }

            String buyerId = wrapper.getMId();
            if(TextUtils.isEmpty(buyerId)){
                buyerId = AndroidSystemUtil.getDeviceId(CarApplication.application);
            }

            ContactProvider contactProvider = new ContactProvider("item_contacted");
            contactProvider.setBuyer__m_id(buyerId == null?"":buyerId);
            contactProvider.setSeller__m_id(Integer.parseInt(sellerId));
            contactProvider.setElement_id(elementId+"");
            contactProvider.setItem_id(Integer.parseInt(item_id));
            contactProvider.setContacted_type(contact_type+"");
            contactProvider.setDisplay__sale_code(eventBundle.getString("display__sale_code", ""));
            contactProvider.setFlow_id(eventBundle.getString("flow_id", ""));
            contactProvider.setSale_code(eventBundle.getString("sale_code", ""));

            GaCollector.INSTANCE.logEvent(contactProvider);

        }catch (Exception e){

        }

    }
}
