/*
 * Lets a member edit a goods vehicle's color, year and mileage, all kept in the MEMBER_USER
 * preferences. Committed values live under color1, year1 and mileage1, and setUpView shows them at
 * start. Picks made in the popup list are first written to the pending keys color2 and year2.
 * Saving copies any pending values into the committed keys and takes mileage straight from the
 * text field, while backing out or confirming the call-off dialog only removes the pending keys. A
 * field whose NoEdit flag is 1 shows its stored value as a hint and cannot be changed.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.adapter.PublishedPopupwindowAdapter;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.ui.membercenter.view.CallOffHintDialog;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

//货车--修改选项
public class UpdateGoodsVehicleActivity extends BaseActivity implements View.OnClickListener {
	
    /**
     * Labels for the chosen color and year; saveDate tells them apart by their view ids.
     */
    private TextView yearTV,colorTV;
    private LinearLayout listviewBG,yearLY,colorLY;
    private EditText mileageET;
    
    private ImageView colorIcon,yearIcon;
    
    private ListView listView;
    private TextView backTV, saveTV;
    private LayoutInflater inflater;
    /**
     * Replaced by a new window on each showPopupwindow call; the item click listener dismisses
     * whichever window the field holds at that moment.
     */
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_vehicle_goods);
        GaTimeStat.gaScreenName(GaTimeStat.GA_UPDATE_VEHICLE_ACTIVITY);
        
        // init must run first, because setUpView fills the views it looks up and addlistener
        // attaches to them.
        init();
        setUpView();
        addlistener();
       
    }

    //初始化控件
    private void init() {
        inflater = LayoutInflater.from(this);

        backTV = (TextView) findViewById(R.id.back_gcommunity);
        saveTV = (TextView) findViewById(R.id.save_gcommunity);        
        
        colorLY = (LinearLayout) findViewById(R.id.color_info);
        colorTV = (TextView) findViewById(R.id.color2);
        colorIcon = (ImageView) findViewById(R.id.color_icon);
        
        yearLY = (LinearLayout) findViewById(R.id.year_info);
        yearTV = (TextView) findViewById(R.id.year2);
        yearIcon = (ImageView) findViewById(R.id.year_icon);
       
        mileageET = (EditText) findViewById(R.id.mileage1);
        // The phone input type brings up a dial-style keypad for the mileage, but the text is
        // still stored as a string.
        mileageET.setInputType(InputType.TYPE_CLASS_PHONE);
        // The confirm callback discards pending picks and closes the screen the same way the back
        // button does, without saving.
        if (offHintDialog == null) {
			offHintDialog = new CallOffHintDialog(this,
					new CallOffHintDialog.CallOffCallback() {
						@Override
						public void confirmCallOff() {
							clean();
							finish();
							offHintDialog.dismiss();
						}
						@Override
						public void closeCallOff() {
							offHintDialog.dismiss();
						}

					});
		}
    }

    //----<初始化数据（从sharedPrence中取）>
    private void setUpView() {

        // A stored code is matched against CarApplication.colorInt and its label is read at the
        // same index of CarApplication.colors; for example, a code equal to colorInt.get(3) shows
        // colors.get(3). A missing code (-1) leaves the view as laid out.
        int color1 = MySharedPrence.getInt(this,
                MySharedPrence.MEMBER_USER, "color1", -1);
        if (color1 != -1) {
            for (int i = 0; i < CarApplication.colorInt.size(); i++) {
                if (color1 == CarApplication.colorInt.get(i)) {
                	// With colorNoEdit set to 1 the label goes in as a hint and the icon is
                	// hidden, and onClick will not open the picker; an empty label falls back to
                	// the hint 請選擇.
                	if(MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "colorNoEdit", 0)==1)
                	{
                		if(CarApplication.colors.get(i).equals("")) colorTV.setHint("請選擇");
                		else colorTV.setHint(CarApplication.colors.get(i));
                		colorIcon.setVisibility(View.INVISIBLE);
                	}else{
                		colorTV.setText(CarApplication.colors.get(i));
                	}
                }
            }
        }

        int year1 = MySharedPrence.getInt(this,
                MySharedPrence.MEMBER_USER, "year1", -1);
        if(year1 != -1){
            for (int i = 0 ; i < CarApplication.yearInt.size(); i++) {
                if (year1 == CarApplication.yearInt.get(i)) {
                	// Same rule as for color: the hint is 請選擇 for an empty label and the label
                	// itself otherwise.
                	if(MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "yearNoEdit", 0)==1)
                	{
                		if(CarApplication.years.get(i).equals("")) yearTV.setHint("請選擇");
                		yearIcon.setVisibility(View.INVISIBLE);
                		if(!CarApplication.years.get(i).equals("")) yearTV.setHint(CarApplication.years.get(i));
                	}else{
                		yearTV.setText(CarApplication.years.get(i));
                	}
                }
            }
        }

        String mileage1 = MySharedPrence.getString(this,
        		MySharedPrence.MEMBER_USER, "mileage1", "");
        // An empty string or "0" counts as no stored mileage, so the field keeps its layout
        // defaults.
        if((!mileage1.equals(""))&&(!mileage1.equals("0")))
        {
            if(MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "mileageNoEdit", 0)==1)
            {
            	mileageET.setHint(mileage1);
            	// Not focusable, so the locked mileage can't be typed over.
            	mileageET.setFocusable(false);
            }else{
            	mileageET.setText(mileage1);
            	mileageET.setFocusable(true);		
            }
        }
    }

    private void addlistener() {
        backTV.setOnClickListener(this);
        saveTV.setOnClickListener(this);
        colorLY.setOnClickListener(this);
        yearLY.setOnClickListener(this);
        
        // The watcher's callbacks are empty, so typed mileage is only read when saveUpdateData
        // runs.
        mileageET.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }
            
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_gcommunity:
                clean();
                finish();
                break;
            case R.id.save_gcommunity:
                // Save writes the committed values and clears the pending ones before the screen
                // closes.
                saveUpdateData();
                finish();
                break;

            case R.id.color_info:
            	// A locked field ignores the tap; any other flag value, including the default 0,
            	// opens the list.
            	if(MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "colorNoEdit", 0)!=1)
            	{
                     showPopupwindow(CarApplication.colors, colorTV);
				}
                
                break;
            case R.id.year_info:
            	if(MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "yearNoEdit", 0)!=1)
            	{
                  showPopupwindow(CarApplication.years, yearTV);
				}
                break;

            default:
                break;
        }
    }

    //----保存修改的数据
    private void saveUpdateData() {
    	
        // -1 is the default meaning no pick was made, so an untouched field keeps its committed
        // value.
        int color2 = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "color2", -1);
        if (color2 != -1) {
            MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "color1", color2);
        }

        int year2 = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "year2", -1);
        if (year2 != -1) {
            MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "year1", year2);

        }

        // region2, which this screen never writes, is carried over the same way when present.
        int region2 = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "region2", -1);
        if (region2 != -1) {
            MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "region1", region2);

        }

        // Mileage comes from the field's text, not from a mileage2 key; empty text leaves mileage1
        // unchanged.
        String mileage2 = mileageET.getText().toString();
        if (!mileage2.equals("")) {
            MySharedPrence.putString(this, MySharedPrence.MEMBER_USER, "mileage1", mileage2);
        }
        // Removing the pending keys means a later visit starts with no picks carried over.
        clean();
    }
    
    //---<当数据未保存就退出更新页面时，清空选择的数据>
     final void clean(){
            MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "color2");
            MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "year2");
            MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "region2");
            MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "mileage2");
    }
    
    //----显示更新页面的弹出框
    private void showPopupwindow(final List<String> items, final TextView textView) {

        // A fresh list layout and adapter are built on every call, so each tap shows exactly the
        // items passed in.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_listview, null);

        View mainLayout = inflater.inflate(R.layout.common_address_btn, null);
        listView = (ListView) layout.findViewById(R.id.dialog_listview);
        listviewBG = (LinearLayout) layout.findViewById(R.id.dialog_listview_layout);
        PublishedPopupwindowAdapter listAdapter = new PublishedPopupwindowAdapter(
                this, items);
        listView.setAdapter(listAdapter);

        popupWindow = new PopupWindow(this);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height is fixed at 600 pixels while the width wraps the list.
        popupWindow.setHeight(600);

        popupWindow.setContentView(layout);
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0,
                0);
        // Focus and outside touch are set after the window is shown, so update() is needed to
        // apply them to the window already on screen.
        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
            	// position indexes both items and, in saveDate, CarApplication.colorInt or
            	// yearInt, so each label list must keep the same length and order as its code
            	// list.
            	saveDate(textView,position);
                textView.setText(items.get(position));
                popupWindow.dismiss();
            }
        });
    }

    //---<将选择的数据保存到sharedPrence中，便于在提交时显示和提交>
    protected void saveDate(TextView textView, int position) {
        // The target view's id picks which code list and pending key to use; any other view stores
        // nothing.
        switch (textView.getId()) {
        case R.id.color2:
            int color1 = CarApplication.colorInt.get(position);
            MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "color2", color1);
            break;
        case R.id.year2:
            int year1 = CarApplication.yearInt.get(position);
            MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "year2", year1);
            break;
            default:
                break;
        }
    }
    
    @Override
    protected void onResume() {
        // 统计时长
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics session covers only the time this
        // screen is in front.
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
