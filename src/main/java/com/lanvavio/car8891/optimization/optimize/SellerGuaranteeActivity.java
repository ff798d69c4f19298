/*
 * Multi-select grid of seller guarantee choices. The caller passes IChoice items as
 * KEY_DATA_ARRAY, and items whose first params value is a key in OptimizationStore.getSellerCert()
 * start checked. When the screen is left, the checked items are returned as KEY_RESULT with
 * RESULT_OK. The title bar's back button and system back both end in onBackPressed, so the result
 * is set either way.
 */
package com.lanvavio.car8891.optimization.optimize;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.GridView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.widget.TitleBar;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.publish.GuaranteeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SellerGuaranteeActivity extends BaseActivity {


    private List<IChoice> mData;
    private GridView mGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558503);
        TitleBar titleBar = findViewById(R.id.title_bar);
        mGridView = findViewById(R.id.grid_view);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Without the extra, the grid is never set up and mData stays null. The grid then has no
        // choice mode, getCheckedItemPositions returns null, and the back handler returns an empty
        // list.
        ArrayList<IChoice> arrayList = getIntent().getParcelableArrayListExtra("KEY_DATA_ARRAY");
        if (arrayList != null) {
            initGridView(arrayList);
        }
    }


    public void initGridView(List<IChoice> forms) {
        this.mData = forms;
        mGridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        GuaranteeAdapter adapter = new GuaranteeAdapter(this, forms);
        mGridView.setAdapter(adapter);
        Map<String, IChoice> sellerCert = OptimizationStore.getSellerCert();
        // Pre-check the items already selected as seller certificates
        for (int i = 0; i < forms.size(); i++) {
            IChoice f = forms.get(i);
            for (Map.Entry<String, IChoice> entry : sellerCert.entrySet()) {
                // Matches by first params value against the store's keys. For example, with items
                // A, B and C and key B stored, only position 1 is checked.
                if (f.getParamsValue()[0].equals(entry.getKey())) {
                    mGridView.setItemChecked(i, true);
                }
            }
        }
        // The grid is read-only unless the caller passes KEY_CAN_EDIT as true; pre-checked items
        // still show when it is disabled.
        boolean canEdit = getIntent().getBooleanExtra("KEY_CAN_EDIT", false);
        mGridView.setEnabled(canEdit);
    }

    @Override
    public void onBackPressed() {
        SparseBooleanArray sparseBooleanArray = mGridView.getCheckedItemPositions();
        ArrayList<IChoice> result = new ArrayList<>();
        for (int i = 0; sparseBooleanArray != null && i < sparseBooleanArray.size(); i++) {
            int key = sparseBooleanArray.keyAt(i);
            boolean value = sparseBooleanArray.get(key);
            // A position that was checked and then unchecked stays in the array as false, so the
            // value must be tested. Results come out in ascending position order.
            if (value) {
                result.add(mData.get(key));
            }
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("KEY_RESULT", result);
        setResult(RESULT_OK, intent);
        // setResult must run before super, which finishes the activity.
        super.onBackPressed();
    }
}
