/*
 * Edits which equipment items are checked for a listing. setUpView reads the saved values from the
 * nested "bundle" extra and deep-copies the shared CarApplication.equips into a local list. It
 * then marks each item whose value was saved and gives the local list to EquipAdapter. The adapter
 * reports checks and unchecks to the handler, which adds or removes the item's value in
 * currentCheck. Leaving by back stores currentCheck in the static saveCheck and writes the local
 * copy back into CarApplication.equips. The call-off dialog's confirm writes the copy back without
 * touching saveCheck.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.adapter.EquipAdapter;
import com.lanvavio.car8891.membercentre.entity.Equip;
import com.lanvavio.car8891.membercentre.entity.TextItem;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.ui.membercenter.view.CallOffHintDialog;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UpdateGoodsEquipActivity extends BaseActivity implements View.OnClickListener {

    private TextView back;
    private ListView listView;
    /**
     * Values of the checked items; taken from the intent in setUpView and reassigned from
     * currentCheck on back.
     */
    public static ArrayList<String> saveCheck = new ArrayList<>();
    /**
     * Deep copy of CarApplication.equips that the adapter shows, so the shared list stays
     * untouched until temporaryDataClearn copies it back.
     */
    private ArrayList<Equip> equips;

    /**
     * After setUpView this is the same list object as saveCheck, so the handler's changes show up
     * in saveCheck at once.
     */
    ArrayList<String> currentCheck;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a TextItem; what 1 adds its value, what 2 removes the first equal
            // value.
            TextItem textItem = (TextItem) msg.obj;
            textItem.getLabel();

            switch (msg.what) {
                case 1://增加
                    currentCheck.add(textItem.getValue());
                    break;
                case 2:
                    currentCheck.remove(textItem.getValue());
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_centre_update_goods_equip);
        GaTimeStat.gaScreenName(GaTimeStat.GA_UPDATE_EQUIP_ACTIVITY);
        init();
        setUpView();
        addListener();
    }

    private void init() {
        back = (TextView) findViewById(R.id.back_text);
        listView = (ListView) findViewById(R.id.equip_list);

        // The dialog is built once; its confirm writes the local copy back and closes, and its
        // close only hides it.
        if (offHintDialog == null) {
            offHintDialog = new CallOffHintDialog(this, new CallOffHintDialog.CallOffCallback() {
                @Override
                public void confirmCallOff() {
                    temporaryDataClearn();
                    offHintDialog.dismiss();
                    finish();
                }

                @Override
                public void closeCallOff() {
                    offHintDialog.dismiss();
                }
            });
        }
    }

    //进行数据临时存储（数据还原）
    protected void temporaryDataClearn() {
        //数据清空
        CarApplication.equips.clear();

        // Rebuilds CarApplication.equips from the local copy with new Equip and TextItem objects,
        // carrying label, value, check and name. For example, one group with three items, one of
        // them checked, becomes one new Equip holding three new items with the same flags.
        for (int m = 0; m < equips.size(); m++) {

            Equip equip = new Equip();
            equip.setLabel(equips.get(m).getLabel());
            ArrayList<TextItem> equipsList = new ArrayList<>();

            for (int n = 0; n < equips.get(m).getEquips().size(); n++) {
                TextItem textItem = new TextItem();
                TextItem textItems = (TextItem) equips.get(m).getEquips().get(n);

                textItem.setLabel(textItems.getLabel());
                textItem.setValue(textItems.getValue());
                textItem.setCheck(textItems.isCheck());
                textItem.setName(textItems.getName());
                equipsList.add(textItem);
            }

            equip.setEquips(equipsList);
            CarApplication.equips.add(equip);
        }
    }

    private void setUpView() {
        currentCheck = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        // The extras must hold a Bundle under "bundle" with a string list under "equips"; both are
        // used without a null check.
        Bundle b = bundle.getBundle("bundle");
        saveCheck = b.getStringArrayList("equips");

        // Aliases rather than copies, so the list from the intent is edited in place.
        currentCheck = saveCheck;

        equips = new ArrayList<>();
        for (int i = 0; i < CarApplication.equips.size(); i++) {
            Equip equip = new Equip();
            equip.setLabel(CarApplication.equips.get(i).getLabel());
            // This local list shadows the field inside the loop, which is why the field is reached
            // as this.equips.
            ArrayList<TextItem> equips = new ArrayList<>();

            for (int j = 0; j < CarApplication.equips.get(i).getEquips().size(); j++) {
                TextItem textItem = new TextItem();
                TextItem textItems = (TextItem) CarApplication.equips.get(i).getEquips().get(j);

                textItem.setLabel(textItems.getLabel());
                textItem.setValue(textItems.getValue());
                textItem.setCheck(textItems.isCheck());
                textItem.setName(textItems.getName());
                equips.add(textItem);
            }

            equip.setEquips(equips);
            this.equips.add(equip);
        }

        // For each saved value, every item in any group with an equal value is checked. For
        // example, if saved "a" matches items in two groups, both are checked. Flags already set
        // in the copy are never cleared here.
        for (int i = 0; i < saveCheck.size(); i++) {
            for (int j = 0; j < equips.size(); j++) {
                ArrayList<TextItem> mag = equips.get(j).getEquips();

                for (int l = 0; l < mag.size(); l++) {
                    TextItem textItem = mag.get(l);
                    if (saveCheck.get(i).equals(textItem.getValue())) {
                        textItem.setCheck(true);
                    }
                }
            }
        }

        // The adapter gets the local copy and the handler it posts check changes to.
        EquipAdapter adapter = new EquipAdapter(UpdateGoodsEquipActivity.this, equips, handler);
        listView.setAdapter(adapter);
    }

    private void addListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_text:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stores the current picks in the static list, then writes the edited copy back to the
        // shared list before the screen closes.
        saveCheck = currentCheck;
        temporaryDataClearn();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Paired with onPause so the analytics library can time the visit.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
