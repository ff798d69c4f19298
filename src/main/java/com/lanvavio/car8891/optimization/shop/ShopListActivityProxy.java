package com.lanvavio.car8891.optimization.shop;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvavio.car8891.optimization.common.utils.PandoraBox;

public class ShopListActivityProxy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, PandoraBox.getInstance().isUsedcarActive()
                ? ShopListActivity2.class : ShopListActivity.class);
        if (getIntent().getExtras() != null)
            intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }
}
