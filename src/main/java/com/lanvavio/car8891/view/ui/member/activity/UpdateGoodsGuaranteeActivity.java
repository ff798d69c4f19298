/*
 * Lets the user edit which guarantee options apply, working on a copy so that changes can be kept
 * or discarded. setUpView reads the confirmed values from the launching intent and copies them
 * into a working list. It marks the matching entries in the application-wide option list and shows
 * them in a grid. Back, or confirming the cancel dialog, clears the working list and closes;
 * confirm makes the working list the confirmed one. Both lists are public statics, so other code
 * reads the result after this activity finishes.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.adapter.GuaranteeAdapter;
import com.lanvavio.car8891.membercentre.entity.TextItem;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.ui.membercenter.view.CallOffHintDialog;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UpdateGoodsGuaranteeActivity extends BaseActivity implements
        View.OnClickListener{

    /**返回*/
    private TextView back;
    /**确认*/
    private TextView confirm;
    /**保障适配器*/
    GuaranteeAdapter adapter;
    /**已确认的保障选项*/
    public static ArrayList<String> guaranteesCheck = new ArrayList<String>();
    /**正在修改的保障选项*/
    public static ArrayList<String> temporaryCheck = new ArrayList<String>();
    /**全部保障选项*/
    private ArrayList<TextItem> guarantees;
    /**显示的总汇*/
    private GridView gridView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903151);
        GaTimeStat.gaScreenName(GaTimeStat.GA_UPDATE_GUARANTEE_ACTIVITY);
        // init must run first, because setUpView and addListener use the views it looks up.
        init();
        setUpView();
        addListener();
    }

    private void addListener() {
        back.setOnClickListener(this);
        confirm.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click handler changes no state itself; it only asks the adapter to redraw
                // the grid.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 读取传入的保障选项并标记选中项
     */
    private void setUpView() {
        // Expects a Bundle under "bundle" holding a string list under "guas".
        guaranteesCheck = getIntent().getExtras().getBundle("bundle").getStringArrayList("guas");
        // The copy keeps edits away from the confirmed list until the user confirms.
        temporaryCheck = new ArrayList<String>(guaranteesCheck);
        // This is the application's list itself, not a copy, so the setCheck calls below change
        // the shared items.
        guarantees = CarApplication.guarantees;
        adapter = new GuaranteeAdapter(this,guarantees);
        // Marks each option whose value appears in the confirmed list; for example, confirmed
        // ["A"] against values A and B checks only A.
        for (int i=0;i<guaranteesCheck.size();i++){
            for (int f=0;f<guarantees.size();f++){
                if (guaranteesCheck.get(i).equals(guarantees.get(f).getValue())){
                    guarantees.get(f).setCheck(true);
                }
            }
        }
        gridView.setAdapter(adapter);
    }

    /**
     * 绑定控件并创建取消提示框
     */
    private void init() {
        back = (TextView)findViewById(R.id.tv_back);
        confirm = (TextView)findViewById(R.id.tv_confirm);
        gridView = (GridView)findViewById(R.id.appraisal_decoration);

        // Reuses offHintDialog if it is already set; its confirm path discards the edits, as back
        // does.
        if (offHintDialog == null){
            offHintDialog = new CallOffHintDialog(this, new CallOffHintDialog.CallOffCallback() {
                @Override
                public void confirmCallOff() {
                    temporaryCheck.clear();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                temporaryCheck.clear();
                finish();
                break;
            case R.id.tv_confirm:
                // From here both static fields refer to the same list object.
                guaranteesCheck = temporaryCheck;
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This call and the one in onPause are paired for Umeng's page-time tracking.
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
