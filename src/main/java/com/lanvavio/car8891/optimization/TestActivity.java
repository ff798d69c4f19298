/*
 * Minimal activity that calls the superclass onCreate and then sets a fixed content view; it holds
 * no state.
 */
package com.lanvavio.car8891.optimization;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131559180);
    }
}
