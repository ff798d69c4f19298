/*
 * Shows an introduction screen that touching outside cannot dismiss. Its onClick stores first_line
 * = 1 through MySharedPrence, logs an acknowledgement event and returns RESULT_OK to the caller.
 */
package com.lanvavio.car8891.optimization.detail;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.unit.GaTimeStat;

public class LineTipActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_tip);
        setFinishOnTouchOutside(false);
    }

    public void onClick(View view) {
        MySharedPrence.putInt(getApplication(),"first_line",1);
        //line聯絡-介紹彈窗
        GaTimeStat.gaEvent("LINE聯絡", "介紹彈窗", "已瞭解");
        setResult(RESULT_OK);
        finish();
    }
}
