// Stand-in for com.wyq.fast's FastBaseAppCompatActivity: a plain AppCompatActivity base.
package com.wyq.fast.activity;

import androidx.appcompat.app.AppCompatActivity;

public class FastBaseAppCompatActivity extends AppCompatActivity {
}
