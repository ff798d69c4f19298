package com.lanvavio.car8891.optimization.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

public class DetailActivityProxy extends AppCompatActivity {

    String id;
    String flow_id;
    String owner_id;
    String display__sale_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        Intent intent = new Intent();
        // Only non-null values are appended. With id=5 and flow_id=7 the URI ends in
        // ?id=5&flow_id=7; if id is null, the query starts with &.
        StringBuilder builder = new StringBuilder("tc://8891/auto/detail/1?");
        if (id != null) {
            builder.append("id=");
            builder.append(id);
        }
        if (flow_id != null) {
            builder.append("&flow_id=");
            builder.append(flow_id);
        }
        if (owner_id != null) {
            builder.append("&owner_id=");
            builder.append(owner_id);
        }
        if (display__sale_code != null) {
            builder.append("&display__sale_code=");
            builder.append(display__sale_code);
        }
        intent.setData(Uri.parse(builder.toString()));
        startActivity(intent);
        finish();
    }
}
