/*
 * Lets a member edit a car listing's brand and model and seven spec fields (year, fuel, seats,
 * doors, engine, speed, drive). Every value is kept in MySharedPrence under the MEMBER_USER store.
 * setUpView turns the committed ids (keys ending in 1) into labels by searching parallel id and
 * label lists in CarApplication, and it greys out and locks any row whose NoEdit flag is 1.
 * Tapping a spec row opens a list popup, and saveDate stores the pick as a pending id (keys ending
 * in 2); tapping brand opens BrandBctivity, which hands its ids back through MySharedPrences.
 * Confirm copies the pending ids over the committed ones and closes, while Back closes without
 * copying.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.lanvavio.car8891.entity.BrandList;
import com.lanvavio.car8891.membercentre.adapter.PublishedPopupwindowAdapter;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.ui.membercenter.view.CallOffHintDialog;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.view.ui.activity.BrandBctivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class UpdateGoodsInformationAvtivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static handle to the live instance, set in init and cleared in onDestroy only while it still
     * points to this instance.
     */
    public static UpdateGoodsInformationAvtivity activity = null;
    private TextView backTV, confirm;
    private ImageView brandIcon, yearIcon, gasIcon, passengerIcon, doorIcon, engineIcon, speedIcon, driveIcon;
    private TextView brandTV, yearTV, gasTV, passengerTV, doorTV, engineTV, speedTV, driveTV;
    private LinearLayout brandLY, yearLY, gasLY, passengerLY, doorLY, engineLY, speedLY, driveLY;

    /**
     * Only the most recently opened popup is kept here, because each showPopupwindow call replaces
     * it; Back and the call-off dialog dismiss just this one.
     */
    PopupWindow popupWindow;
    private ListView listView;
    private LinearLayout listviewBG;
    private LayoutInflater inflater;
    /**
     * Request code for the brand picker; onActivityResult matches it as the literal 1, so the two
     * must stay equal.
     */
    private int START_BRAND = 1;
    public static String KEY_INFOMATION = "KEY_INFOMATION";

    /**
     * init must run first, because setUpView and addListener use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_goods_information);
        GaTimeStat.gaScreenName(GaTimeStat.GA_UPDATE_INFORMATION_ACTIVITY);
        init();
        setUpView();
        addListener();

    }

    /**
     * Both title buttons and all eight rows share onClick, which dispatches on the clicked view's
     * id.
     */
    private void addListener() {
        backTV.setOnClickListener(this);
        confirm.setOnClickListener(this);

        brandLY.setOnClickListener(this);
        yearLY.setOnClickListener(this);
        gasLY.setOnClickListener(this);
        passengerLY.setOnClickListener(this);
        doorLY.setOnClickListener(this);
        engineLY.setOnClickListener(this);
        speedLY.setOnClickListener(this);
        driveLY.setOnClickListener(this);
    }

    private void setUpView() {
        // Picks left over from an earlier visit that was closed with Back are dropped, so confirm
        // commits only what is picked on this visit.
        for (String key : new String[]{"yearStyle2", "gas2", "passenger2", "door2", "engine2", "speed2", "drive2"}) {
            MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, key);
        }

        //品牌
        int brandId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "brandId1", -1);
        // Both ids default to -1, meaning nothing is committed; the brand label then stays 請選擇 and
        // the model label stays empty.
        int modelId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "modelId1", -1);
        String brandName = "請選擇";
        // The loop does not stop at a match, so if several entries share the id, the name of the
        // last one wins.
        if (brandId != -1) {
            for (int i = 0; i < CarApplication.bs.size(); i++) {
                BrandList brandList = CarApplication.bs.get(i);
                brandName = brandList.getId() == brandId ? brandList.getName() : brandName;
            }
        }
        String modelName = "";
        if (modelId != -1) {
            for (int i = 0; i < CarApplication.ms.size(); i++) {
                HashMap<String, Object> modelMap = CarApplication.ms.get(i);
                // Model groups are keyed by the brand id as a string, so brandId 12 only matches a
                // group whose model_brandId is "12"; models under other brands are never searched.
                if (((String) modelMap.get("model_brandId")).equals(brandId + "")) {
                    List<BrandList> modelList = (List<BrandList>) modelMap.get("model_brandList");
                    for (int j = 0; j < modelList.size(); j++) {
                        BrandList bl = modelList.get(j);
                        modelName = bl.getId() == modelId ? bl.getName() : modelName;
                    }
                }
            }
        }
        // Unlike the spec rows, brand never falls back to a hint when nothing is picked: with both
        // ids at -1 and neither lock set, the row shows 請選擇- as real text.
        int brandAndModel = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "brandNoEdit", 0);
        int modelAndModel = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "modelNoEdit", 0);
        // Either lock turns the combined label into a hint, but only the brand lock hides the
        // arrow icon.
        if (brandAndModel == 1 || modelAndModel == 1) {
            brandTV.setHint(brandName + "-" + modelName);
            if (brandAndModel == 1) {
                brandIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            brandTV.setText(brandName + "-" + modelName);
        }

        //年份
        int yearId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "yearStyle1", -1);
        String year = "請選擇";
        // years and yearInt are parallel lists, so a committed id equal to yearInt.get(3) shows
        // years.get(3). Comparing an Integer with an int unboxes it, so values are compared, not
        // references.
        if (yearId != -1) {
            for (int i = 0; i < CarApplication.yearInt.size(); i++) {
                Integer yearInt = CarApplication.yearInt.get(i);
                year = yearInt == yearId ? CarApplication.years.get(i) : year;
            }
        }
        int yearInt = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "yearStyleNoEdit", 0);
        // An unpicked row shows 請選擇 as a hint rather than text. A locked row (NoEdit 1) also shows
        // its value as a hint, with the arrow hidden. Otherwise the label is plain text.
        if (yearInt == 1 || year.equals("請選擇")) {
            yearTV.setHint(year);
            if (yearInt == 1) {
                yearIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            yearTV.setText(year);
        }

        //汽油
        int gasId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "gas1", -1);
        String gas = "請選擇";
        // Same lookup as for year, over gasInt and gass, again keeping the last match.
        if (gasId != -1) {
            for (int i = 0; i < CarApplication.gasInt.size(); i++) {
                Integer gasInt = CarApplication.gasInt.get(i);
                gas = gasInt == gasId ? CarApplication.gass.get(i) : gas;
            }
        }
        int gasIntValue = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "gasNoEdit", 0);
        if (gasIntValue == 1 || gas.equals("請選擇")) {
            gasTV.setHint(gas);
            if (gasIntValue == 1) {
                gasIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            gasTV.setText(gas);
        }

        //乘坐人數
        int passengerId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "passenger1", -1);
        String passenger = "請選擇";
        // Same lookup over passengerInt and passengers.
        if (passengerId != -1) {
            for (int i = 0; i < CarApplication.passengerInt.size(); i++) {
                Integer passengerInt = CarApplication.passengerInt.get(i);
                passenger = passengerInt == passengerId ? CarApplication.passengers.get(i) : passenger;
            }
        }
        int passengerValue = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "passengerNoEdit", 0);
        if (passengerValue == 1 || passenger.equals("請選擇")) {
            passengerTV.setHint(passenger);
            if (passengerValue == 1) {
                passengerIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            passengerTV.setText(passenger);
        }

        //車門
        int doorId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "door1", -1);
        String doors = "請選擇";
        // Same lookup over doorInt and doors.
        if (doorId != -1) {
            for (int i = 0; i < CarApplication.doorInt.size(); i++) {
                Integer doorInt = CarApplication.doorInt.get(i);
                doors = doorInt == doorId ? CarApplication.doors.get(i) : doors;
            }
        }
        int doorValue = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "doorNoEdit", 0);
        if (doorValue == 1 || doors.equals("請選擇")) {
            doorTV.setHint(doors);
            if (doorValue == 1) {
                doorIcon.setVisibility(View.INVISIBLE);
            }

        } else {
            doorTV.setText(doors);
        }

        //引擎
        int engineId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "engine1", -1);
        String engine = "請選擇";
        if (engineId != -1) {
            for (int i = 0; i < CarApplication.engineInt.size(); i++) {
                // Here the Integer is unboxed explicitly; the comparison gives the same result as
                // the implicit unboxing in the other rows.
                int engineInt = CarApplication.engineInt.get(i).intValue();
                engine = engineInt == engineId ? CarApplication.engines.get(i) : engine;
            }
        }
        int engineValue = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "engineNoEdit", 0);
        if (engineValue == 1 || engine.equals("請選擇")) {
            engineTV.setHint(engine);
            if (engineValue == 1) {
                engineIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            engineTV.setText(engine);
        }

        //車速
        int speedId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "speed1", -1);
        String speed = "請選擇";
        // Same lookup over speedInt and speeds.
        if (speedId != -1) {
            for (int i = 0; i < CarApplication.speedInt.size(); i++) {
                Integer speedInt = CarApplication.speedInt.get(i);
                speed = speedInt == speedId ? CarApplication.speeds.get(i) : speed;
            }
        }
        int speedValue = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "speedNoEdit", 0);
        if (speedValue == 1 || speed.equals("請選擇")) {
            speedTV.setHint(speed);
            if (speedValue == 1) {
                speedIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            speedTV.setText(speed);
        }

        //方向
        int driveId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "drive1", -1);
        String drive = "請選擇";
        // Same lookup over driveInt and drives.
        if (driveId != -1) {
            for (int i = 0; i < CarApplication.driveInt.size(); i++) {
                Integer driveInt = CarApplication.driveInt.get(i);
                drive = driveInt == driveId ? CarApplication.drives.get(i) : drive;
            }
        }
        int driveValue = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "driveNoEdit", 0);
        if (driveValue == 1 || drive.equals("請選擇")) {
            driveTV.setHint(drive);
            if (driveValue == 1) {
                driveIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            driveTV.setText(drive);
        }

    }

    private void init() {

        // From here until onDestroy, other code can reach this instance through the static field.
        activity = this;
        // from is a static method of LayoutInflater, so this runs as LayoutInflater.from(this) and
        // the field is not read before being assigned.
        inflater = inflater.from(this);
        backTV = (TextView) this.findViewById(R.id.title_back);
        confirm = (TextView) this.findViewById(R.id.title_confirm);

        brandLY = (LinearLayout) this.findViewById(R.id.brad_ly);
        brandTV = (TextView) this.findViewById(R.id.brad_text);
        brandIcon = (ImageView) this.findViewById(R.id.brad_icon);

        yearLY = (LinearLayout) this.findViewById(R.id.year_ly);
        yearTV = (TextView) this.findViewById(R.id.year_text);
        yearIcon = (ImageView) this.findViewById(R.id.year_icon);

        gasLY = (LinearLayout) this.findViewById(R.id.gas_ly);
        gasTV = (TextView) this.findViewById(R.id.gas_text);
        gasIcon = (ImageView) this.findViewById(R.id.gas_icon);

        passengerLY = (LinearLayout) this.findViewById(R.id.passenger_ly);
        passengerTV = (TextView) this.findViewById(R.id.passenger_text);
        passengerIcon = (ImageView) this.findViewById(R.id.passenger_icon);

        doorLY = (LinearLayout) this.findViewById(R.id.door_ly);
        doorTV = (TextView) this.findViewById(R.id.door_text);
        doorIcon = (ImageView) this.findViewById(R.id.door_icon);

        engineLY = (LinearLayout) this.findViewById(R.id.engine_ly);
        engineTV = (TextView) this.findViewById(R.id.engine_text);
        engineIcon = (ImageView) this.findViewById(R.id.engine_icon);

        speedLY = (LinearLayout) this.findViewById(R.id.speed_ly);
        speedTV = (TextView) this.findViewById(R.id.speed_text);
        speedIcon = (ImageView) this.findViewById(R.id.speed_icon);

        driveLY = (LinearLayout) this.findViewById(R.id.drive_ly);
        driveTV = (TextView) this.findViewById(R.id.drive_text);
        driveIcon = (ImageView) this.findViewById(R.id.drive_icon);

        //创建放弃发布弹框
        if(offHintDialog==null){
            // The call-off dialog is built once per instance, while offHintDialog is still null.
            // Its confirm path dismisses any showing popup before finishing, so no popup stays up
            // after the activity closes; its close path only hides the dialog.
            offHintDialog = new CallOffHintDialog(UpdateGoodsInformationAvtivity.this, new CallOffHintDialog.CallOffCallback() {
                @Override
                public void confirmCallOff() {
                    if (popupWindow != null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                    offHintDialog.dismiss();
                    UpdateGoodsInformationAvtivity.this.finish();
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
            // Back dismisses the current popup first, then finishes without committing; pending
            // picks stay stored until setUpView removes them on the next visit.
            case R.id.title_back:
                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                finish();
                break;
            // Confirm commits pending picks and closes (see setSaveData).
            case R.id.title_confirm:
                setSaveData();
                break;
            case R.id.brad_ly:
                // Each row rereads its lock flag on every tap. A value of 1 makes the row ignore
                // taps, and any other value, including the default 0, lets it open.
                int isBradEdita = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "brandNoEdit", 0);
                if (isBradEdita != 1) {
                    Bundle bundle = new Bundle();
                    // Tells the brand picker which page opened it; the chosen ids come back
                    // through MySharedPrences, not through the result Intent.
                    bundle.putInt("key", Constant.MEMBERCENTRE_UPDATEGOODS_INFORMATION_PAGE);
                    Intent intent = new Intent(this, BrandBctivity.class);
                    intent.putExtra("bundle", bundle);
                    // The picker's answer is handled in onActivityResult under request code 1.
                    startActivityForResult(intent, START_BRAND);
                }
                break;
            case R.id.year_ly:
                int isYearEditable = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "yearStyleNoEdit", 0);
                if (isYearEditable != 1) {
                    // The label list passed here must be the one parallel to the id list that
                    // saveDate reads for yearTV, since saveDate maps the tapped position back to
                    // an id by index.
                    showPopupwindow(CarApplication.years, yearTV);
                }
                break;
            case R.id.gas_ly:
                int isGasEditable = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "gasNoEdit", 0);
                if (isGasEditable != 1) {
                    showPopupwindow(CarApplication.gass, gasTV);
                }
                break;
            case R.id.passenger_ly:
                int isPassengerEditable = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "passengerNoEdit", 0);
                if (isPassengerEditable != 1) {
                    showPopupwindow(CarApplication.passengers, passengerTV);
                }
                break;
            case R.id.door_ly:
                int isDoorEditable = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "doorNoEdit", 0);
                if (isDoorEditable != 1) {
                    showPopupwindow(CarApplication.doors, doorTV);
                }
                break;
            case R.id.engine_ly:
                int isEngineEditable = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "engineNoEdit", 0);
                if (isEngineEditable != 1) {
                    showPopupwindow(CarApplication.engines, engineTV);
                }
                break;
            case R.id.speed_ly:
                int isSpeedEditable = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "speedNoEdit", 0);
                if (isSpeedEditable != 1) {
                    showPopupwindow(CarApplication.speeds, speedTV);
                }
                break;
            case R.id.drive_ly:
                int isDriveEditable = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "driveNoEdit", 0);
                if (isDriveEditable != 1) {
                    showPopupwindow(CarApplication.drives, driveTV);
                }
            default:
                break;
        }

    }

    /**
     * Brand and model are copied from the picker's MySharedPrences keys when non-zero, and the
     * seven spec rows are copied from their pending 2 keys to the committed 1 keys when not -1. A
     * row with nothing picked on this visit keeps its previous committed value. The activity then
     * finishes, so the new labels appear only on the next setUpView.
     */
    private void setSaveData() {

        //品牌
        int is_brand_id = MySharedPrences.getInt(this, "bid_id", 0);
        // 0 is the unset default for the picker's ids, so an id of 0 is never committed here.
        if (!(is_brand_id == 0)) {  //传值成功
            MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "brandId1", is_brand_id);
        }

        //车型
        int is_model_id = MySharedPrences.getInt(this, "model_id", 0);
        if (is_model_id != 0) {  //传值成功
            MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "modelId1", is_model_id);
        }

        //年份
        int is_year = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "yearStyle2", -1);
        // For example, picking the third year row stores yearInt.get(2) in yearStyle2. Here it is
        // copied to yearStyle1, while yearStyle2 stays in place until setUpView clears it.
        if (is_year != -1) {
            MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "yearStyle1", is_year);
        }

        //汽油
        int is_gas = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "gas2", -1);
        if (is_gas != -1) {
            MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "gas1", is_gas);
        }

        //乘坐人数
        int is_passenger = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "passenger2", -1);
        if (is_passenger != -1) {
            MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "passenger1", is_passenger);
        }

        //车门
        int is_door = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "door2", -1);
        if (is_door != -1) {
            MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "door1", is_door);
        }

        //引擎
        int is_engine = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "engine2", -1);
        if (is_engine != -1) {
            MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "engine1", is_engine);
        }

        //车速
        int is_speed = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "speed2", -1);
        if (is_speed != -1) {
            MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "speed1", is_speed);
        }

        //方向
        int is_drive = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "drive2", -1);
        if (is_drive != -1) {
            MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "drive1", is_drive);
        }


        finish();
    }


    private void showPopupwindow(final List<String> list, final TextView textView) {
        //获取布局的view
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.activity_published_popupwindow, null);
        // This second inflated view only serves as the parent reference for showAtLocation; the
        // popup's content is rootView.
        View v = inflater.inflate(2130903127, null);
        listView = (ListView) rootView.findViewById(R.id.sift_listview);
        listviewBG = (LinearLayout) rootView.findViewById(R.id.listview_popupwindow_bg);
        // The adapter shows labels in list order, so list positions line up with the parallel id
        // lists read by saveDate.
        final PublishedPopupwindowAdapter adapter = new PublishedPopupwindowAdapter(this, list);
        listView.setAdapter(adapter);

        //创建PopupWindow弹出菜单
        popupWindow = new PopupWindow(this);
        // Width wraps the content, while height is a fixed 600 pixels.
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(600);
        popupWindow.setContentView(rootView);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Focus and outside touch are set after the window is already shown, so the update call
        // below is what applies them to the window on screen.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();
        // 点击listview条目，popipwindow消失
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
                // Order matters: saveDate uses the tapped text view's id to pick which pending key
                // to write, then the label is updated and the popup closed.
                saveDate(textView, positions);
                textView.setText(list.get(positions));
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 保存选中数据值
     */
    protected void saveDate(TextView textView, int positions) {
        // The case is chosen by the TextView passed to showPopupwindow, and positions must be a
        // valid index into the matching id list, which holds when that list is as long as the
        // label list shown. A text view with no case, such as the brand label, stores nothing.
        switch (textView.getId()) {
            case R.id.year_text:
                int isYear = CarApplication.yearInt.get(positions);
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "yearStyle2", isYear); //年份
                break;

            case R.id.gas_text:
                int isGas = CarApplication.gasInt.get(positions);
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "gas2", isGas); //汽油
                break;

            case R.id.passenger_text:
                int isPassenter = CarApplication.passengerInt.get(positions);
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "passenger2", isPassenter); //乘坐人数
                break;

            case R.id.door_text:
                int isDoor = CarApplication.doorInt.get(positions);
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "door2", isDoor); //车门
                break;

            case R.id.engine_text:
                int isEngine = CarApplication.engineInt.get(positions).intValue();
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "engine2", isEngine); //引擎

                break;

            case R.id.speed_text:
                int isSpeed = CarApplication.speedInt.get(positions);
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "speed2", isSpeed);//车速
                int ispeedss = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "speed2", -1);
                break;

            case R.id.drive_text:
                int isDrive = CarApplication.driveInt.get(positions);
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "drive2", isDrive); //方向
                break;
        }
    }

    /**
     * 用来接收从其他Actibity 中返回的值的回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked. Names are read from MySharedPrences whether the picker
        // confirmed or was cancelled.
        switch (requestCode) {
            // The brand picker writes the chosen names into MySharedPrences. The label is replaced
            // unless both names are empty; for example, a brand name with an empty model name
            // shows the brand name followed by a dash.
            case 1: //从品牌选择页返回
                String brandName = MySharedPrences.getString(this, "bid_name", "");
                String modelName = MySharedPrences.getString(this, "model_name", "");
                if (!(brandName.equals("") && modelName.equals(""))) {
                    brandTV.setText(brandName + "-" + modelName);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Starts the analytics session when the activity comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Pauses the analytics session when the activity leaves the foreground, pairing with onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static handle, so it is cleared only if
        // it still points here.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
