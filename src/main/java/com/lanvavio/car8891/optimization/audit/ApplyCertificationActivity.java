/*
 * Certification menu screen that shows up to three entries (yes, save and other organization)
 * according to boolean extras from its launcher. Each entry opens its screen with data taken from
 * OptimizationStore, and every one receives the car id from KEY_OBJECT_ID. The yes and
 * other-organization screens are started for result with codes 22 and 27. Only code 22 is handled
 * here, where the chosen type and engine are written back into OptimizationStore.
 */
package com.lanvavio.car8891.optimization.audit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.optimize.OptimizationStore;
import com.lanvavio.car8891.optimization.publish.SaveActivity;

import java.util.ArrayList;

public class ApplyCertificationActivity extends BaseActivity {
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_certification);
        textView1 = (TextView) findViewById(R.id.tv_yes_function);
        textView2 = (TextView) findViewById(R.id.tv_save_function);
        textView3 = (TextView) findViewById(R.id.tv_other_organization);
        // Each extra defaults to false, so an entry not flagged in the intent is set to GONE and
        // takes no space.
        if (getIntent().getBooleanExtra("hasYes", false)) {
            textView1.setVisibility(View.VISIBLE);
        } else {
            textView1.setVisibility(View.GONE);
        }
        if (getIntent().getBooleanExtra("hasSave", false)) {
            textView2.setVisibility(View.VISIBLE);
        } else {
            textView2.setVisibility(View.GONE);
        }
        if (getIntent().getBooleanExtra("hasOther", false)) {
            textView3.setVisibility(View.VISIBLE);
        } else {
            textView3.setVisibility(View.GONE);
        }
        Matrix matrix = new Matrix();
        matrix.preTranslate(50, 50);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            // The result must hold an IChoice under KEY_RESULT whose getParamsValue has at least
            // two entries: index 0 is stored as the type and index 1 as the engine.
            String type = ((IChoice) data.getParcelableExtra("KEY_RESULT")).getParamsValue()[0];
            String engine = ((IChoice) data.getParcelableExtra("KEY_RESULT")).getParamsValue()[1];
            OptimizationStore.addYesAudit(type, engine);
        }
    }

    public void onClick(View v) {
        // Read on every click; if the launcher did not set it, null is passed on as-is.
        String carId = getIntent().getStringExtra("KEY_OBJECT_ID");
        switch (v.getId()) {
            case R.id.tv_other_organization:
                Intent other = new Intent(this, OtherOrganizationActivity.class);
                other.putExtra("KEY_OBJECT_ID", carId);
                // Values are copied out in the SparseArray's ascending key order. The list extra
                // is added only when the store holds at least one entry, so the target sees no
                // KEY_ORGANIZATION_LIST otherwise.
                SparseArray sparseArray = OptimizationStore.getOtherAudit();
                if (sparseArray != null && sparseArray.size() > 0) {
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i < sparseArray.size(); i++) {
                        list.add(sparseArray.valueAt(i));
                    }
                    other.putExtra("KEY_ORGANIZATION_LIST", list);
                }
                startActivityForResult(other, 27);
                break;
            case R.id.tv_save_function:
                Intent save = new Intent(this, SaveActivity.class);
                save.putExtra("KEY_OBJECT_ID", carId);
                save.putExtra("KEY_CHOICE", OptimizationStore.getSaveAudit());
                // The save screen is started without a request code, so nothing comes back through
                // onActivityResult.
                startActivity(save);
                break;
            case R.id.tv_yes_function:
                Intent i1 = new Intent(this, YesCertificationActivity.class);
                // Index 0 flags whether the id can be edited and index 1 whether the engine can. A
                // stored null counts as editable; for example, a null id flag and a false engine
                // flag give {true, false}.
                boolean[] canEdit = new boolean[2];
                Boolean canEditId = OptimizationStore.getCanEditYesId();
                canEdit[0] = canEditId == null ? true : canEditId;
                Boolean canEditEngine = OptimizationStore.getCanEditYesEngineId();
                canEdit[1] = canEditEngine == null ? true : canEditEngine;
                i1.putExtra("KEY_CAN_EDIT", canEdit);
                i1.putExtra("KEY_OBJECT_ID", carId);
                i1.putExtra("KEY_CHOICE", OptimizationStore.getYesAudit());
                // Request code 22 is the one onActivityResult checks before storing the chosen
                // values.
                startActivityForResult(i1, 22);
                break;
            default:
                break;
        }
    }

}
