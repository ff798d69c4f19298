/*
 * Gives typed access to the member's stored values: id, token, role, notification count, push
 * setting and boolean flags. It holds only a weak reference to the Context, so the wrapper does
 * not keep an Activity alive. Every method that needs the Context gets it again and returns a
 * default if it has been collected: nothing is written, getters return "", 0 or false, and
 * getSharedPreference returns null. Most methods use the MySharedPrence overloads without a file
 * name. getPushSet and hasValue read the MEMBER_USER file by name, and the boolean flags skip the
 * Context altogether.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvavio.car8891.membercentre.shared.MySharedPrence;

import java.lang.ref.WeakReference;

public class MySharedPreferenceWrapper {

    /**
     * A WeakReference lets the Context be garbage-collected, so get() can return null at any call.
     */
    private WeakReference<Context> contextWeakReference;

    public MySharedPreferenceWrapper(Context context) {
        this.contextWeakReference = new WeakReference<>(context);
    }

    public void putMId(String m_id) {
        Context context = contextWeakReference.get();

        // A collected Context makes the write a silent no-op, so the caller cannot tell the value
        // was not saved.
        if ( context == null ) {
            return;
        }

        MySharedPrence.putString(context, "m_id", m_id);
    }

    public String getMId() {
        Context context = contextWeakReference.get();

        if ( context == null ) {
            return "";
        }

        return MySharedPrence.getString(context, "m_id", "");
    }

    public String getGaMId() {
        Context context = contextWeakReference.get();

        if ( context == null ) {
            return "";
        }

        return MySharedPrence.getString(context, "ga_m_id", "");
    }

    public void setToken(String token) {
        Context context = contextWeakReference.get();

        if ( context == null ) {
            return;
        }

        MySharedPrence.putString(context, "token", token);
    }

    public String getToken() {
        Context context = contextWeakReference.get();

        if ( context == null ) {
            return "";
        }

        return MySharedPrence.getString(context, "token", "");
    }

    public int getNotificationCount() {
        Context context = contextWeakReference.get();

        if ( context == null ) {
            return 0;
        }

        return MySharedPrence.getInt(context, "notification_count", 0);
    }

    public void setNotificationCount( int count ) {
        Context context = contextWeakReference.get();

        if ( context == null ) {
            return;
        }

        MySharedPrence.putInt(context, "notification_count", count);
    }

    public void putRole(String role) {
        Context context = contextWeakReference.get();

        if ( context == null ) {
            return;
        }

        MySharedPrence.putString(context, "m_role", role);
    }

    public String getRole() {
        Context context = contextWeakReference.get();

        if ( context == null ) {
            return "";
        }

        return MySharedPrence.getString(context, "m_role", "");
    }

    /**
     * 推播設置
     * */
    public boolean getPushSet() {
        Context context = contextWeakReference.get();

        if ( context == null ) {
            return false;
        }

        // A null default, rather than "", means a missing key can be told apart from a stored
        // value.
        String str = MySharedPrence.getString(context, MySharedPrence.MEMBER_USER, "pushSet", null);
        boolean returnValue = false;

        // Only the exact string "1" gives true. A missing key, "0" or any other text gives false.
        if ( null != str && "1".equals(str) ) {
            returnValue = true;
        }

        return returnValue;
    }

    /**
     * 推播設置
     * */
    public void setPushSet(boolean bl) {
        Context context = contextWeakReference.get();

        if ( context == null ) {
            return;
        }

        // Stored as the string "1" or "0" to match what getPushSet compares against.
        MySharedPrence.putString(context, "pushSet", bl ? "1" : "0");
    }

    public boolean hasValue(String key) {
        Context context = contextWeakReference.get();

        if ( context == null ) {
            return false;
        }

        String str = MySharedPrence.getString(context, MySharedPrence.MEMBER_USER, key, null);

        // Any stored string counts as present, even an empty one. Only a missing key, which reads
        // back as null, gives false.
        return ( null != str);
    }

    public void setBoolean(String key, boolean value) {
        // These flag methods do not use the Context, so they work even after it has been
        // collected.
        MySharedPrence.putBoolean(key, value);
    }

    public boolean getBoolean(String key) {
        return MySharedPrence.getBoolean(key);
    }

    /**
     * 返回会员信息SharedPreferences
     *
     * @return SharedPreferences
     */
    public SharedPreferences getSharedPreference() {
        Context ctx = contextWeakReference.get();

        if ( ctx == null ) {
            // Callers must handle null, which they get when the Context is gone.
            return null;
        }

        // Opens the member file by name with the mode defined in MySharedPrence.
        return ctx.getSharedPreferences(MySharedPrence.MEMBER_USER, MySharedPrence.MEMBER_MODEL);
    }

    /**
     * Writes empty strings instead of removing the keys, so the getters then return "", the same
     * as if the values were never set. The notification count and the push setting are not
     * changed.
     */
    public void clear() {
        putMId("");
        putRole("");
        setToken("");
    }
}
