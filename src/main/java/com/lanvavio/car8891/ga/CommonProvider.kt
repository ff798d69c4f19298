/*
 * Supplies the fields common to every event (user id, device id and platform) from companion state
 * shared by all instances. init stores both ids, and getBundle and getMap read them through the
 * getters on each call.
 */
package com.lanvavio.car8891.ga

import android.os.Bundle
import com.lanvavio.car8891.model.service.CarApplication
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper

class CommonProvider : BaseProvider("") {

    companion object {
        private val sub_platform = "Android"
        /**
         * While the field is empty, each read falls back to gaMId from a MySharedPreferenceWrapper
         * built on CarApplication.mContext. Reads before init, or after init with "", therefore
         * come from preferences.
         */
        var user_id: String = ""
            get() {
                return if (field == "") MySharedPreferenceWrapper(CarApplication.mContext).gaMId else field
            }
        var device_id: String = ""
            get() {
                return if (field != "null") field else ""
            }
        fun init(userId: String, deviceId: String) {
            user_id = userId
            device_id = deviceId
        }
    }





    override fun getBundle():  Bundle {
        val bundle = super.getBundle()
        bundle.putString("user_id", user_id)
        bundle.putString("device_id", device_id)
        bundle.putString("sub_platform", sub_platform)
        return bundle
    }

    override fun getMap():  MutableMap<String, Any> {
        val map = super.getMap()
        map["user_id"] = user_id
        map["device_id"] = device_id
        map["sub_platform"] = sub_platform
        return map
    }
}
