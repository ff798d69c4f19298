/*
 * Shows a message described by a JSON string and reports whether it did. The JSON is parsed into
 * an AlertEntity, and its action picks what is shown: "alert" opens a dialog with a title, a
 * message and one button, and "toast" shows a long toast. An empty string, an empty action or any
 * other action shows nothing and returns false. A true result lets a caller, such as the price
 * screen's back button, stop its own handling.
 */
package com.lanvavio.car8891.optimization.publish;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.AlertEntity;
import com.google.gson.reflect.TypeToken;

public class AlertHandler {
    public static boolean alert(Context context, String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        AlertEntity entity = JsonUtil.fromJson(json, new TypeToken<AlertEntity>() {
        }.getType());
        if (TextUtils.isEmpty(entity.getAction())) {
            return false;
        }
        switch (entity.getAction()) {
            case "alert":
                new AlertDialog.Builder(context)
                        .setTitle(entity.getTitle())
                        .setMessage(entity.getMessage())
                        .setPositiveButton(entity.getButton(), null)
                        .create()
                        .show();
                return true;
            case "toast":
                Toast.makeText(context, entity.getMessage(), Toast.LENGTH_LONG).show();
                return true;
            default:
                return false;
        }
    }
}
