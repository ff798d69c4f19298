package com.lanvavio.car8891.view.ui.tabhost;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.adapter.CarlistAdapter;
import com.lanvavio.car8891.dao.TCHistoryDao;
import com.lanvavio.car8891.entity.Carlist;
import com.lanvavio.car8891.ga.ClickProvider;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.ListDiff;
import com.lanvavio.car8891.optimization.buycar.ConditionParser;
import com.lanvavio.car8891.unit.HttpUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HistoryFragment extends Fragment {

    @ViewInject(R.id.listview)
    private ListView listview;
    /**
     * Created only in init() when the history is non-empty, so it stays null if the fragment
     * opened with no history.
     */
    private CarlistAdapter adapter;
    private Context context;
    /**
     * Rows backing the adapter: the handler removes from it, and item clicks index into it by list
     * position.
     */
    private ArrayList<Carlist> carlists;
    private TCHistoryDao historyDao;
    @ViewInject(R.id.history_tv)
    private TextView history_tv;
    private View view;
    @ViewInject(R.id.alldelete_btn)
    private Button alldelete_btn;
    @ViewInject(R.id.delete_btn)
    private Button delete_btn;
    /**
     * Given to each CarlistAdapter built here, so a message with what 18 and a Carlist in obj
     * deletes that row. The no-argument Handler constructor binds to the looper of the thread
     * creating the fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 18: 刪除單條瀏覽歷史
            if (msg.what == 18) {
                Carlist tc = (Carlist) msg.obj;
                // The id drives the database delete, while the list removal below relies on
                // Carlist equality with the same object.
                int id = tc.getId();
                //刪除tcHistory表中數據庫數據
                historyDao.deletehistorycar(id);
                //刪除TClist集合
                carlists.remove(tc);
                //刪除CarlistAdapter中集合
                adapter.setData(carlists);

                // Example: deleting the only remaining row leaves size 0, so the list is hidden
                // and the empty-history text is shown.
                if (carlists.size() > 0) {
                    //表中數據大於0，更新列表
                    adapter.notifyDataSetChanged();
                    history_tv.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                } else {
                    //表中無數據，更新為無瀏覽歷史
                    history_tv.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }

            }
            // Any other message code only reaches the base Handler and changes nothing here.
            super.handleMessage(msg);
        }
    };
    private ListDiff listDiff;

    {
        listDiff = new ListDiff();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout parameters are not applied to
        // it.
        view = inflater.inflate(R.layout.car8891_histroyfragment, null);
        // Fills every @ViewInject field from the inflated view; init() and addlistener() would hit
        // null views if it came later.
        x.view().inject(this, view);
        context = getActivity();
        // The DAO must exist before init(), which loads the history through it.
        historyDao = new TCHistoryDao(getActivity());
        init();

        addlistener();

        return view;
    }

    /**
     * Shared by both dialog buttons, so the button code in which decides whether anything happens.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // setButton2 registers the negative button, whose code is -2, and the "確定" label is
            // attached there. Confirming therefore deletes, while "取消" on setButton (positive, -1)
            // falls through.
            if (which == -2) {
                historyDao.deleteAllHistory();
                // Reloads from the just-cleared table and wraps it in a fresh adapter that keeps
                // the same handler.
                ArrayList<Carlist> carlist1 = historyDao.getCarHistoryList();
                CarlistAdapter adapter1 = new CarlistAdapter(context, carlist1, handler);
                Toast.makeText(context, "恭喜你删除成功！", Toast.LENGTH_LONG).show();
                listview.setAdapter(adapter1);
                history_tv.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }
        }
    };

    private void addlistener() {
        //瀏覽歷史ListView點擊
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight onto carlists, because the list has no header rows.
                Carlist tc = carlists.get(position);
                String str = "tc://8891/auto/detail?id=" + tc.getId() + "&flow_id=" + tc.getFlow_id();
                Uri uri = Uri.parse(str);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                // Navigation has already started, so any analytics failure is swallowed and cannot
                // affect the tap.
                try {
                    ClickProvider clickProvider = new ClickProvider("item_click");
                    // Fields with no value on this screen get the literal text "null". Appending
                    // "" turns the other values into strings.
                    clickProvider.setOwner_id("null");
                    clickProvider.setItem_id(tc.getId() + "");
                    clickProvider.setVideo_id("null");
                    clickProvider.setTop_dealer_status(tc.getReal() + "");
                    clickProvider.setAt_shop_status(tc.getIsCheck() + "");
                    clickProvider.setCertification_status(tc.getIsReport() + "");
                    clickProvider.setSale_code("null");
                    clickProvider.setBrand_id("null");
                    clickProvider.setBrand(tc.getBrand_en() + "");
                    clickProvider.setElement("瀏覽歷史物件");
                    clickProvider.setKind_id("null");
                    clickProvider.setKind(tc.getKind_en() + "");
                    clickProvider.setModel_id("null");
                    clickProvider.setModel(tc.getModel_en() + "");
                    clickProvider.setList_type("null");
                    clickProvider.setDisplay__sale_code("null");
                    clickProvider.setFilter(ConditionParser.INSTANCE.parse("") + "");
                    clickProvider.setFlow_id(tc.getFlow_id() + "");
                    GaCollector.INSTANCE.logEvent(clickProvider);
                } catch (Exception ignore) {

                }
            }
        });

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });

        alldelete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's buttons all route to the shared listener above.
                AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.setTitle("系统提示");
                dialog.setMessage("确定要全部删除？");
                dialog.setButton2("确定", listener);
                dialog.setButton("取消", listener);
                dialog.show();

            }
        });

        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label holds the mode. "編輯" means edit mode is off, so a tap
                // turns it on and relabels the button "完成".
                boolean edit = delete_btn.getText().toString().equals("編輯");
                // If the adapter is still null because the history was empty, the field access
                // throws and is swallowed, leaving only the label toggled.
                try {
                    if (edit) {
                        delete_btn.setText("完成");
                        adapter.isEdittext = true;
                        adapter.notifyDataSetChanged();
                    } else {
                        delete_btn.setText("編輯");
                        adapter.isEdittext = false;
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ignore) {

                }
            }
        });

    }

    private void init() {
        // The list is read once here, and the adapter and list are set up only when it has rows.
        carlists = historyDao.getCarHistoryList();
        if (!carlists.isEmpty()) {
            adapter = new CarlistAdapter(context, carlists, handler);
            listview.setAdapter(adapter);
            HttpUtil.setListViewHeight(listview); //如果ListView显示不完善，则加些语句使其，全部显示
            history_tv.setVisibility(View.GONE);
        } else {
            history_tv.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
