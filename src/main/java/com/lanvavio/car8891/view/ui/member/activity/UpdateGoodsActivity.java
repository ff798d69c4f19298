/*
 * Lets a member edit one existing car listing and save the changes. onCreate runs init, which
 * reads the token and binds the views, and then setUpView, which loads the listing and writes each
 * field's value and noEdit flag into MySharedPrence. setUpView also fills the title, price,
 * contact and photo views, and only when it succeeds does it call initData to load the option
 * lists into static CarApplication collections. The sub-screens opened from onClick share state
 * with this screen through those preferences, the static lists and the request-code results
 * handled in onActivityResult. confirmUpdate rebuilds the save request from that same shared
 * state, and cleanSave wipes it after a successful save or when the user confirms leaving.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.entity.BrandList;
import com.lanvavio.car8891.membercentre.entity.Equip;
import com.lanvavio.car8891.membercentre.entity.PhotoAlbum;
import com.lanvavio.car8891.membercentre.entity.TextItem;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.contact.ContactInfoActivity;
import com.lanvavio.car8891.optimization.data.entity.ContactEntity;
import com.lanvavio.car8891.ui.membercenter.view.CallOffHintDialog;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.car.view.ui.scrollview.ShowLoading;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

/**
 * Every tappable row and button is registered with this class as its listener, so onClick
 * dispatches on the view id.
 */
public class UpdateGoodsActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView backTV;
    /**
     * Empty until init reads it from preferences. It is sent with the listing request, the
     * option-list request and the save request.
     */
    private String token = "";
    private LinearLayout informationLY1, vehicleLY2;
    private LinearLayout equipLY, guaranteeLY, linkManLY, photoLL;
    private Button confrimBtn;
    /**
     * CAR_MODEL is the request code for the car-model screen. onActivityResult has no case for 0,
     * so returning from that screen refreshes nothing here.
     */
    private int CAR_MODEL = 0, LINKMAN = 1;
    /**
     * The listing id as text. setUpView takes it from the launch intent, and confirmUpdate appends
     * it to the save URL.
     */
    private String itemId;
    EditText cartTitle;
    RadioButton priceRB1;
    RadioButton priceRB2;
    EditText priceET1;
    FrameLayout photoFL;
    ImageView photoIV;
    TextView photoTV;
    LinearLayout photoLL2;
    LinearLayout scrollly;
    Dialog dialog;
    /**
     * Values of the guarantees already set on the listing. setUpView collects them, and initData
     * matches them by value against CarApplication.guarantees to seed mGuaranteeCheckIndex.
     */
    ArrayList<String> guas=new ArrayList<String>();
    /**
     * Starts true so that the first tap on the save button is accepted.
     */
    boolean isConfrim=true;
    /**
     * Static, so this list outlives the screen and is shared by every instance. setUpView clears
     * it before it reads each listing.
     */
    public static ArrayList<String> equips = new ArrayList<String>();
    /**
     * Shows the contact as name and phone. setUpView joins the two with two spaces, and the
     * contact-picker result joins them with one.
     */
    TextView linkManTV;
    /**
     * Holds positions in CarApplication.guarantees, not values, and confirmUpdate maps each one
     * back with get(index).getValue(). The positions therefore stay meaningful only while that
     * list keeps its order. Example: options with values a, b, c and a listing that has c give
     * [2], which sends auto_info[]=c.
     */
    ArrayList<Integer> mGuaranteeCheckIndex = new ArrayList<Integer>();
    /**
     * The contact id as text. It is null until the listing loads, is replaced when the contact
     * picker returns, and is sent as contact_id only when non-empty.
     */
    String mContactId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_goods);
        GaTimeStat.gaScreenName(GaTimeStat.GA_UPDATE_GOODS_ACTIVITY);

        // init must run first: setUpView needs the token and the views that init binds, and
        // addListener attaches listeners to those same views.
        init();
        setUpView();
        addListener();
    }

    /**
     * Loads the option lists that the edit sub-screens choose from. It is called only from
     * setUpView's success path, after the static equips list and guas hold the listing's current
     * values, because both are read here to mark the options that are already selected.
     */
    final void initData(){
        String url=Constant.MEMBERCENTRE_UPDATEGOODS_INIT;
        final long timeStart = System.currentTimeMillis();
        MyHttps.sendHttp(url, token, new HttpCallback(this){
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject object=new JSONObject(result);
					// A response that carries an error key fills nothing and only closes the
					// dialog, so the form stays hidden.
					if (object.isNull("error")) {
						// Every shared list is emptied first, so a repeated load replaces the
						// previous options instead of appending to them.
						dataClear();
						// Each option array holds objects with an integer value and a text label,
						// and both go into parallel lists at the same index. For example,
						// {value:3,label:X} at position 0 puts 3 in regionInt[0] and X in
						// regions[0].
						JSONArray regionArray=new JSONArray(object.getString("region"));
						for(int i=0;i<regionArray.length();i++){
							JSONObject regionObject=new JSONObject(regionArray.getString(i));
							CarApplication.regionInt.add(regionObject.getInt("value"));
							CarApplication.regions.add(regionObject.getString("label"));
						}
						JSONArray yearArray=new JSONArray(object.getString("make_year"));
						for(int i=0;i<yearArray.length();i++){
							JSONObject yearObject=new JSONObject(yearArray.getString(i));
							CarApplication.yearInt.add(yearObject.getInt("value"));
							CarApplication.years.add(yearObject.getString("label"));
						}
						JSONArray gasArray=new JSONArray(object.getString("gas"));
						for(int i=0;i<gasArray.length();i++){
							JSONObject gasObject=new JSONObject(gasArray.getString(i));
							CarApplication.gasInt.add(gasObject.getInt("value"));
							CarApplication.gass.add(gasObject.getString("label"));
						}
						JSONArray colorArray=new JSONArray(object.getString("color"));
						for(int i=0;i<colorArray.length();i++){
							JSONObject colorObject=new JSONObject(colorArray.getString(i));
							CarApplication.colorInt.add(colorObject.getInt("value"));
							CarApplication.colors.add(colorObject.getString("label"));
						}
						
						// brand has two parts: models, an object keyed by brand id whose values
						// are arrays of models, and brand, the array of brands.
						JSONObject brandObject=new JSONObject(object.getString("brand"));
						JSONObject modelObject=new JSONObject(brandObject.getString("models"));
						// Builds one map per brand-id key: model_brandId holds the key string and
						// model_brandList holds the models parsed for that brand.
						for(Iterator<String> it = modelObject.keys(); it.hasNext(); ) {
							HashMap<String, Object> map=new HashMap<String, Object>();
							List<BrandList> mbrands=new ArrayList<BrandList>();
						    String key = it.next(); 
						    Object value=modelObject.opt(key);
						    // The value is turned into text and parsed again, so each entry under
						    // models must be a JSON array, or the parse fails into the catch
						    // below.
						    JSONArray array=new JSONArray("" + value);
						    for(int i=0;i<array.length();i++){
								JSONObject objs=new JSONObject(array.getString(i));
								BrandList items=new BrandList();
								items.setId(objs.getInt("id"));
								items.setImage(objs.getString("image"));
								items.setName(objs.getString("name"));
								mbrands.add(items);
							}
						    map.put("model_brandId", key);
						    map.put("model_brandList", mbrands);
						    CarApplication.ms.add(map);
						}
						JSONArray brandArray=new JSONArray(brandObject.getString("brand"));
						for(int i=0;i<brandArray.length();i++){
							JSONObject objs=new JSONObject(brandArray.getString(i));
							BrandList brands=new BrandList();
							brands.setId(objs.getInt("id"));
							brands.setImage(objs.getString("image"));
							//判斷英文或中文名字都存在才+"-",其他都不用
                            if (objs.getString("en_name").equals("")|objs.getString("name").equals("")) {
                            	//前面判斷了一個是空的，判斷是哪一個空的
                            	if (objs.getString("en_name").equals("")) {
                            	    //英文空的
                            		brands.setName(objs.getString("name"));
                            	} else {
                            		//中文空的
                            		brands.setName(objs.getString("en_name"));
                            	}
							} else {
								//不空
								brands.setName(objs.getString("name")+ "-" + objs.getString("en_name"));
							}
							// The name set above is X-Y when name X and en_name Y are both
							// non-empty, and the non-empty one alone otherwise. When both are
							// empty, the en_name test matches first and name, an empty string, is
							// used.
							CarApplication.bs.add(brands);
						}
						//配备
						CarApplication.equips.clear();
						// Each equipment group label becomes an Equip with one TextItem per field.
						// A field is marked checked when its value is in the static equips list
						// that setUpView filled from the listing.
						if(!object.isNull("additional")){
							JSONArray equipArray=new JSONArray(object.getString("additional"));
							for(int i=0;i<equipArray.length();i++){
								Equip list=new Equip();
								ArrayList<TextItem> items=new ArrayList<TextItem>();
								JSONObject equipObject=new JSONObject(equipArray.getString(i));
								String equipLable=equipObject.getString("label");
								// A group without fields is still added, with an empty item list.
								if(!equipObject.isNull("fields")){
									JSONArray array=new JSONArray(equipObject.getString("fields"));
									for(int j=0;j<array.length();j++){
										TextItem text=new TextItem();
										JSONObject jsonObject=new JSONObject(array.getString(j));
										String equipValue=jsonObject.getString("value");
										String equipName=jsonObject.getString("label");
										text.setLabel(equipLable);
										text.setName(equipName);
										text.setValue(equipValue);
										LogUtil.i("=equips equips:"+equips);
										LogUtil.i("=equips boolean:"+equips.contains(equipValue));
										text.setCheck(equips.contains(equipValue));
										items.add(text);
									}
								}
								list.setLabel(equipLable);
								list.setEquips(items);
								CarApplication.equips.add(list);
							}
						}
						
						//guarantees
						//先清除之前的
						CarApplication.guarantees.clear();
						// Guarantee items always start unchecked here. The listing's current
						// selection is kept separately, as positions in mGuaranteeCheckIndex.
						if(!object.isNull("auto_info")){
							JSONArray guaranteeArray=new JSONArray(object.getString("auto_info"));
							for(int i=0;i<guaranteeArray.length();i++){
								JSONObject guaranteeObject=new JSONObject(guaranteeArray.getString(i));
								String value=guaranteeObject.getString("value");
								String name=guaranteeObject.getString("label");
								TextItem items=new TextItem();
								items.setName(name);
								items.setValue(value);
								items.setCheck(false);
								CarApplication.guarantees.add(items);
							}
							// Matches each listed guarantee value against every loaded option. A
							// value with no match adds nothing, and a value that matches several
							// options adds each of their positions.
							for(int i=0;i<guas.size();i++){
								for(int j=0;j<CarApplication.guarantees.size();j++){
									if(guas.get(i).equals(CarApplication.guarantees.get(j).getValue())){
									   //把已经中过的记录选中CarApplication.guarantees的index
										mGuaranteeCheckIndex.add(j);
									}
								}
							}
						}
						// The seat, door, power, gearbox and drive lists are filled only when
						// their keys are present. Otherwise they stay empty from dataClear.
						if(!object.isNull("chair")){
							JSONArray chairArray=new JSONArray(object.getString("chair"));
							for(int i=0;i<chairArray.length();i++){
								JSONObject chairObject=new JSONObject(chairArray.getString(i));
								int value=chairObject.getInt("value");
								String name=chairObject.getString("label");
								CarApplication.passengers.add(name);
								CarApplication.passengerInt.add(value);
							}
						}
						if(!object.isNull("door")){
							JSONArray doorArray=new JSONArray(object.getString("door"));
							for(int i=0;i<doorArray.length();i++){
								JSONObject doorObject=new JSONObject(doorArray.getString(i));
								int value=doorObject.getInt("value");
								String name=doorObject.getString("label");
								CarApplication.doors.add(name);
								CarApplication.doorInt.add(value);
							}
						}
						if(!object.isNull("power")){
							JSONArray powerArray=new JSONArray(object.getString("power"));
							for(int i=0;i<powerArray.length();i++){
								JSONObject powerrObject=new JSONObject(powerArray.getString(i));
								int value=powerrObject.getInt("value");
								String name=powerrObject.getString("label");
								CarApplication.engines.add(name);
								CarApplication.engineInt.add(value);
							}
						}
						if(!object.isNull("tab")){
							JSONArray speedArray=new JSONArray(object.getString("tab"));
							for(int i=0;i<speedArray.length();i++){
								JSONObject speedObject=new JSONObject(speedArray.getString(i));
								int value=speedObject.getInt("value");
								String name=speedObject.getString("label");
								CarApplication.speeds.add(name);
								CarApplication.speedInt.add(value);
							}
						}
						if(!object.isNull("drive")){
							JSONArray driveArray=new JSONArray(object.getString("drive"));
							for(int i=0;i<driveArray.length();i++){
								JSONObject driveObject=new JSONObject(driveArray.getString(i));
								int value=driveObject.getInt("value");
								String name=driveObject.getString("label");
								CarApplication.drives.add(name);
								CarApplication.driveInt.add(value);
							}
						}
						// The form becomes visible only after both the listing request and this
						// option request have succeeded.
						scrollly.setVisibility(View.VISIBLE);
						GaTimeStat.gaTiming(UpdateGoodsActivity.this,
                                System.currentTimeMillis() - timeStart,
                                "修改資訊頁",
                                "獲取資訊成功");
					}
					// Runs in the error-key case too, and onFinished cancels the dialog again as
					// well.
					dialog.cancel();
				} catch (Exception e) {
					ToastUtils.showToast(UpdateGoodsActivity.this, TXContent.NOT_NETSERVICE);
					dialog.cancel();
				}
				
			}
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				if(arg0 instanceof HttpException){
					netWork();
				}else {
					ToastUtils.showToast(UpdateGoodsActivity.this, arg0.getMessage());
				}
				
			}
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

            @Override
            public void onFinished() {
                // onFinished follows success, error or cancellation, so the loading dialog is
                // closed in every case.
                dialog.cancel();
            }
		});
    }

    //清空所有信息
    protected void dataClear() {
            // Clears every list that initData fills, including equips and guarantees, so
            // CarApplication holds only the current load. CarApplication.maps, which holds the
            // photos, is left alone here and is cleared in cleanSave.
            CarApplication.bs.clear();
            CarApplication.ms.clear();
            CarApplication.equips.clear();
            CarApplication.yearInt.clear();
            CarApplication.years.clear();
            CarApplication.gasInt.clear();
            CarApplication.gass.clear();
            CarApplication.colorInt.clear();
            CarApplication.colors.clear();
            CarApplication.doorInt.clear();
            CarApplication.doors.clear();
            CarApplication.passengerInt.clear();
            CarApplication.passengers.clear();
            CarApplication.engineInt.clear();
            CarApplication.engines.clear();
            CarApplication.speedInt.clear();
            CarApplication.speeds.clear();
            CarApplication.driveInt.clear();
            CarApplication.drives.clear();
            CarApplication.regionInt.clear();
            CarApplication.regions.clear();
            CarApplication.guaranteeInt.clear();
            CarApplication.guarantees.clear();
    }

    /**
     * All clickable views route to onClick, while the price field gets a focus listener instead.
     */
    private void addListener() {
        backTV.setOnClickListener(this);
        photoLL.setOnClickListener(this);
        informationLY1.setOnClickListener(this);
        equipLY.setOnClickListener(this);
        vehicleLY2.setOnClickListener(this);
        priceRB1.setOnClickListener(this);
        priceRB2.setOnClickListener(this);
        guaranteeLY.setOnClickListener(this);
        linkManLY.setOnClickListener(this);
        confrimBtn.setOnClickListener(this);
        // The focus listener runs on both gaining and losing focus, so focus moving into or out of
        // the price field selects the fixed-price option.
        priceET1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				priceRB1.setChecked(true);
				priceRB2.setChecked(false);
			}
		});

    }

    /**
     * Loads the listing being edited and calls initData only on success. The launch intent must
     * carry a Bundle extra named bundle; if goodsId is absent, getInt returns 0 and itemId becomes
     * 0.
     */
    private void setUpView() {
        itemId = "" + getIntent().getExtras().getBundle("bundle").getInt("goodsId");
        String url=Constant.MEMBERCENTRE_UPDATEGOODS_ITEM_INIT+"&id="+itemId;
        // The loading dialog is shown here. This request's onFinished cancels it while initData's
        // request may still be pending, and initData cancels it again when its own request ends.
        dialog=new ShowLoading(this).loading();
        dialog.show();
        final long timeStart = System.currentTimeMillis();
        MyHttps.sendHttp(url, token, new HttpCallback(this){
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject object=new JSONObject(result);
					if (object.isNull("error")) {
						// The returned item id is stored under update_itemId, and cleanSave
						// removes it.
						if (!object.isNull("item_id")) {
						    String item_id = object.getString("item_id");
                            MySharedPrence.putString(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER,"update_itemId",item_id);
                        }
						String title=object.getString("auto_title");
						String price=object.getString("auto_price");
						String auto_price_type=object.getString("auto_price_type");
						// A price type of 3 selects the second radio button and any other value
						// selects the first. confirmUpdate sends the matching code back, 3 or 2.
						if(auto_price_type.equals("3")){
							priceRB1.setChecked(false);
							priceRB2.setChecked(true);
						}else {
							priceRB1.setChecked(true);
							priceRB2.setChecked(false);
						}
						// Both an empty price and 0 leave the field blank. confirmUpdate turns a
						// blank field back into 0 when the first option is checked.
						if(price.equals("")|price.equals("0")){
							priceET1.setText(null);
						}else {
							priceET1.setText(price);
						}
						// Reset before reading so that only this listing's equipment values
						// remain, since initData uses this list to check options.
						equips.clear();
						if(!object.isNull("detail")){
							JSONArray detailArray=new JSONArray(object.getString("detail"));
							for(int i=0;i<detailArray.length();i++){
								JSONObject detailObject=new JSONObject(detailArray.getString(i));
								String label=detailObject.getString("label");
								// Details come as labelled groups. In the known groups, each known
								// field label maps to a pair of preference keys, the value and its
								// noEdit flag, and unknown labels are skipped. confirmUpdate reads
								// the values back, and cleanSave removes both kinds of key.
								if(label.equals("車款資訊")){
									JSONArray fieldsArray=new JSONArray(detailObject.getString("fields"));
									for(int j=0;j<fieldsArray.length();j++){
										JSONObject fieldsObject=new JSONObject(fieldsArray.getString(j));
										String fieldLabel=fieldsObject.getString("label");
										// optInt gives 0 for a missing or non-numeric value, and
										// noEdit defaults to 0, so every matched label writes both
										// of its keys.
										int value=	fieldsObject.optInt("value");
										 int noEdit = 0;
										if(!fieldsObject.isNull("noEdit")){
											noEdit=fieldsObject.optInt("noEdit");
										}
										if(fieldLabel.equals("廠牌")){
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "brandId1", value);
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "brandNoEdit", noEdit);
										}else if(fieldLabel.equals("車系")){
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "modelId1", value);
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "modelNoEdit", noEdit);
										}else if(fieldLabel.equals("車輛年式")){
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "yearStyle1", value);
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "yearStyleNoEdit", noEdit);
										}else if(fieldLabel.equals("排氣量")){
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "gas1", value);
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "gasNoEdit", noEdit);

										}else if(fieldLabel.equals("乘客數")){
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "passenger1", value);
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "passengerNoEdit", noEdit);

										}else if(fieldLabel.equals("引擎燃料")){
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "engine1", value);
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "engineNoEdit", noEdit);

										}else if(fieldLabel.equals("車門數")){
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "door1", value);
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "doorNoEdit", noEdit);

										}else if(fieldLabel.equals("變速系統")){
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "speed1", value);
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "speedNoEdit", noEdit);

										}else if(fieldLabel.equals("驅動方式")){
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "drive1", value);
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "driveNoEdit", noEdit);

										}
									}
								}else if(label.equals("車輛資訊")){
									JSONArray fieldsArray=new JSONArray(detailObject.getString("fields"));
									for(int j=0;j<fieldsArray.length();j++){
										JSONObject fieldsObject=new JSONObject(fieldsArray.getString(j));
										String fieldLabel=fieldsObject.getString("label");
										// getInt is used here, so a missing or non-numeric value
										// throws and sends the whole parse to the catch. That
										// skips everything after it, including initData.
										int value=fieldsObject.getInt("value");
										int noEdit = 0;
										if(!fieldsObject.isNull("noEdit")){
											noEdit=fieldsObject.getInt("noEdit");
										}
										if(fieldLabel.equals("外觀顏色")){
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "color1", value);
											// Only colour writes its noEdit key conditionally. The
											// other fields in this group write 0 when the flag is
											// absent.
											if(!fieldsObject.isNull("noEdit")){
												MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "colorNoEdit", noEdit);
											}

										}else if(fieldLabel.equals("出廠年份")){
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "year1", value);
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "yearNoEdit", noEdit);

										}else if(fieldLabel.equals("所在地")){
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "region1", value);
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "regionNoEdit", noEdit);

										}else if(fieldLabel.equals("行駛里程")){
											// Mileage is stored as text, for example 12000 becomes
											// "12000". confirmUpdate treats an empty string as not
											// set.
											MySharedPrence.putString(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "mileage1", value+"");
											MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "mileageNoEdit", noEdit);

										}
									}
								}else if(label.equals("賣家保障")){
									JSONArray fieldsArray=new JSONArray(detailObject.getString("fields"));
									for(int j=0;j<fieldsArray.length();j++){
										JSONObject fieldsObject=new JSONObject(fieldsArray.getString(j));
										String value=fieldsObject.getString("value");
										// Collected so that initData can match these values
										// against the loaded guarantee options.
										guas.add(value);
									}
									// For guarantees and equipment, the noEdit flag sits on the
									// group rather than on each field, and it is stored only when
									// present.
									if(!detailObject.isNull("noEdit")){
										MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "guasNoEdit", detailObject.getInt("noEdit"));
									}
								}else if(label.equals("車輛配備")){
									// Cleared again, so if this group appears more than once, only
									// the last one's values survive.
									equips.clear();
									JSONArray fieldsArray=new JSONArray(detailObject.getString("fields"));
									for(int j=0;j<fieldsArray.length();j++){
										JSONObject fieldsObject=new JSONObject(fieldsArray.getString(j));
										String value=fieldsObject.getString("value");
										equips.add(value);
									}
									if(!detailObject.isNull("noEdit")){
										MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER, "equipsNoEdit", detailObject.getInt("noEdit"));
									}
								}
							}
						 }

						// contact is required: a missing contact key or id throws, which skips the
						// photos, the title and initData.
						String contact = object.getString("contact");
                        JSONObject con =new JSONObject(contact);

                        int id = con.getInt("id");
                        mContactId = id + "";
                        // The same id is stored twice, as an int under contactId_checkposition and
                        // as text under contactId.
                        MySharedPrence.putInt(UpdateGoodsActivity.this,MySharedPrence.MEMBER_USER,"contactId_checkposition",id);
                        String name = con.optString("name");
                        String phone = con.optString("mobile");
                        MySharedPrence.putString(UpdateGoodsActivity.this,
                                MySharedPrence.MEMBER_USER, "contact_name", name);
                        MySharedPrence.putString(UpdateGoodsActivity.this,
                                MySharedPrence.MEMBER_USER, "contact_phone", phone);
                        MySharedPrence.putString(UpdateGoodsActivity.this,
                                MySharedPrence.MEMBER_USER,
                                "contactId",
                                "" + id);
						// Photos are handled only when the photo key is present. With a positive
						// photoCount, the album entries go into CarApplication.maps and the first
						// one is displayed; otherwise the empty placeholder is shown.
						if (!object.isNull("photo")) {
                            int photoCount = object.getInt("photoCount");
							JSONArray photo = new JSONArray(object.getString("photo"));
                            if (photoCount > 0) {
                                for (int i = 0; i < photo.length(); i++) {
                                    JSONObject pto = new JSONObject(
                                            photo.getString(i));
                                    PhotoAlbum amap = new PhotoAlbum();
                                    amap.setImageId(pto.getString("pid"));
                                    amap.setImagePath(pto.getString("cover"));

                                    // opt gives null for a missing key and JSONObject.NULL for a
                                    // JSON null, and both print as null, so either case becomes 0.
                                    // Any other text is parsed as an integer, so 1 becomes 1 and a
                                    // non-numeric value throws into the catch.
                                    if(("" + pto.opt("isCover")).equals("null")) {
                                        amap.setIsCover(0);
                                    }else {
                                        amap.setIsCover(Integer.parseInt(""+pto.opt("isCover")));
                                    }

                                    CarApplication.maps.add(amap);
                                }
                                // The shared image loader is initialised with default settings
                                // before the first entry's image is displayed.
                                ImageLoader imageLoader = ImageLoader
										.getInstance();
								imageLoader
										.init(ImageLoaderConfiguration
												.createDefault(UpdateGoodsActivity.this));
								imageLoader.displayImage(
										CarApplication.maps.get(0).getImagePath(),
										photoIV, BitmapUtil.getOptions());
								// An alpha of 125 out of 255 makes the count label's background
								// about half transparent.
								photoTV.getBackground().setAlpha(125);
								// The count comes from photoCount, not from the array length. For
								// example, photoCount 5 shows 已上傳5張.
								photoTV.setText("已上傳" + photoCount + "張");
								photoLL2.setVisibility(LinearLayout.GONE);
								photoFL.setVisibility(LinearLayout.VISIBLE);
							} else {
								photoLL2.setVisibility(LinearLayout.VISIBLE);
								photoFL.setVisibility(LinearLayout.GONE);
							}
						}
						

		                // The title and contact label are set only after every step above has
		                // parsed, and then the option lists are requested.
		                cartTitle.setText(title);
		                linkManTV.setText(name+"  "+phone);
		              initData();
		              GaTimeStat.gaTiming(UpdateGoodsActivity.this,
                              System.currentTimeMillis() - timeStart,
                              "修改資訊頁",
                              "獲取物件信息成功");
				    }
				  } catch (Exception e) {
                      // Any exception leaves the earlier preference writes in place and skips
                      // initData, so this code does not reveal the form.
                      ToastUtils.showToast(UpdateGoodsActivity.this, TXContent.NOT_NETSERVICE);
				  }
			}
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// Handles errors the same way as initData: an HttpException goes to netWork, and
				// anything else shows its message.
				if(arg0 instanceof HttpException){
					netWork();
				}else {
					ToastUtils.showToast(UpdateGoodsActivity.this, arg0.getMessage());
				}
				
			}
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

            @Override
            public void onFinished() {
                // Closes the loading dialog as soon as this request ends, whatever its outcome.
                dialog.cancel();
            }
		});
    }

    private void init() {
        // Reads the token and binds the views; this must happen before setUpView and addListener
        // use them.
        token = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER,
                "token", "");
        backTV = (TextView) findViewById(R.id.upload_cancel);
        scrollly = (LinearLayout) findViewById(R.id.upload_gooods_ly);
        photoLL = (LinearLayout) findViewById(R.id.upload_picture);
        photoFL = (FrameLayout) findViewById(R.id.garage_choose_image);
        photoLL2 = (LinearLayout) findViewById(R.id.garage_photo);

        photoIV = (ImageView) findViewById(R.id.photo_shows_edit);
        photoTV = (TextView) findViewById(R.id.photo_number_show_edit);
        informationLY1 = (LinearLayout) findViewById(R.id.information_car_model);
        equipLY = (LinearLayout) findViewById(R.id.car_equipment);
        vehicleLY2 = (LinearLayout) findViewById(R.id.car_vehicle_lights);
        cartTitle = (EditText) findViewById(R.id.upload_title_text);
        priceRB1 = (RadioButton) findViewById(R.id.price_fixed_price);
        priceRB2 = (RadioButton) findViewById(R.id.price_free);
        priceET1 = (EditText) findViewById(R.id.price_text);
        guaranteeLY = (LinearLayout) findViewById(R.id.consumer_protection);
        linkManLY = (LinearLayout) findViewById(R.id.personal_inf);
        linkManTV = (TextView) findViewById(R.id.upload_link);
        confrimBtn = (Button) findViewById(R.id.accomplish_upload);
        // The phone input type gives a numeric keypad for the price. confirmUpdate sends the
        // field's text as it is.
        priceET1.setInputType(InputType.TYPE_CLASS_PHONE);

        //设置返回时的dialog
        if (offHintDialog == null) {
            offHintDialog = new CallOffHintDialog(UpdateGoodsActivity.this
                    , new CallOffHintDialog.CallOffCallback() {
                @Override
                public void confirmCallOff() {
                    MySharedPrence.remove(UpdateGoodsActivity.this,
                            MySharedPrence.MEMBER_USER,
                            "contactId_checkposition");
                    cleanSave();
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

    @Override
    public void onClick(View v) {
        // Each case either opens a sub-screen or changes local state. The request codes used here
        // must match the cases in onActivityResult, which handles 1, 11 and 13.
        switch (v.getId()) {
            case R.id.upload_cancel:
                offHintDialog.show();
                break;
            case R.id.upload_picture:
                // The photo picker uses request code 1. onActivityResult answers it by refreshing
                // the photo summary and the contact label.
                Intent intent = new Intent(UpdateGoodsActivity.this,
                        ChoosePicterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key", Constant.MEMBERCENTRE_UPDATEGOODS_PAGE);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 1);

                break;
            case R.id.information_car_model:
                Intent intent2 = new Intent(UpdateGoodsActivity.this,
                        UpdateGoodsInformationAvtivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("key", Constant.MEMBERCENTRE_UPDATEGOODS_PAGE);
                intent2.putExtra("bundle", bundle1);
                startActivityForResult(intent2, CAR_MODEL);

                break;
            case R.id.car_equipment:
                // Passes the listing's equipment values. The screen is started without a result,
                // so nothing refreshes on return, and confirmUpdate reads the shared lists
                // directly.
                Intent intent3 = new Intent(UpdateGoodsActivity.this,
                        UpdateGoodsEquipActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putInt("key", Constant.MEMBERCENTRE_UPDATEGOODS_PAGE);
                bundle3.putStringArrayList("equips", equips);
                intent3.putExtra("bundle", bundle3);
                startActivity(intent3);
                break;
            case R.id.car_vehicle_lights:
                // Started without a result, so nothing here refreshes on return.
                Intent intent4 = new Intent(UpdateGoodsActivity.this,
                        UpdateGoodsVehicleActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putInt("key", Constant.MEMBERCENTRE_UPDATEGOODS_PAGE);
                intent4.putExtra("bundle", bundle4);
                startActivity(intent4);
                break;
            case R.id.price_fixed_price:
                // The two price radio buttons are kept mutually exclusive by hand here and in the
                // next case.
                priceRB1.setChecked(true);
                priceRB2.setChecked(false);
                break;
            case R.id.price_free:
                priceRB1.setChecked(false);
                priceRB2.setChecked(true);
                break;
            case R.id.consumer_protection:
                // Names are sent in CarApplication.guarantees order. confirmUpdate uses the
                // returned KEY_CHECK_INDEX values as positions in that same list.
                ArrayList<String> guarantees = new ArrayList<String>();
                for (int i = 0; i < CarApplication.guarantees.size(); i++) {
                    guarantees.add(CarApplication.guarantees.get(i).getName());
                }
                Intent intent5 = new Intent(this,
                        UpdateGuaranteeActivity.class);
                intent5.putIntegerArrayListExtra("KEY_CHECK_INDEX",
                        mGuaranteeCheckIndex);
                intent5.putStringArrayListExtra("KEY_DATA", guarantees);
                startActivityForResult(intent5, 11);

                break;
            case R.id.personal_inf:
                Intent intent7 = new Intent(UpdateGoodsActivity.this,
                        ContactInfoActivity.class);
                // mContactId is still null if the listing has not loaded yet.
                intent7.putExtra("KEY_CONTACT_ID", mContactId);
                startActivityForResult(intent7, 13);
                break;
            case R.id.accomplish_upload:
                // isConfrim blocks a second tap while a save is in flight. It is set back to true
                // when the request finishes.
                if(isConfrim){
                    isConfrim=false;
                    confirmUpdate();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press opens the leave-confirmation dialog instead of closing the screen
        // directly. super is not called, and false is returned for every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                offHintDialog.show();
                break;
        }
        return false;
    }

    
    private void confirmUpdate(){
        // Builds the save request from preferences, the static lists and the visible fields, then
        // posts it. Each integer field uses -1 as its not-set marker, so a key that was never
        // written, or that cleanSave removed, is left out of the body.
        String url = Constant.MEMBERCENTRE_UPDATEGOODS_CONFRIM + itemId;
		String UrlInit = MyHttps.getVersionApi(url);
		String jointUrl=MyHttps.getVersionApi(UrlInit);
        RequestParams params = new RequestParams(jointUrl);
		List<String> names = new ArrayList<String>();
        List<String> dates = new ArrayList<String>();

		params.addBodyParameter("token", token);
		names.add("token");
		dates.add(token);

		// For example, brandId1 stored as 12 sends brand=12, while a missing key reads as -1 and
		// adds nothing.
		int brandId = MySharedPrence.getInt(UpdateGoodsActivity.this, MySharedPrence.MEMBER_USER, "brandId1", -1);
		if (brandId != -1) {
			params.addBodyParameter("brand", "" + brandId);			
		}

		int modelId = MySharedPrence.getInt(UpdateGoodsActivity.this, MySharedPrence.MEMBER_USER, "modelId1", -1);
		if (modelId != -1) {
			params.addBodyParameter("kind", "" + modelId);	
		}

		int yearStyle = MySharedPrence.getInt(UpdateGoodsActivity.this, MySharedPrence.MEMBER_USER, "yearStyle1", -1);
		if (yearStyle != -1) {
			params.addBodyParameter("auto_year", ""+yearStyle);			
		}

		int makeYear = MySharedPrence.getInt(UpdateGoodsActivity.this, MySharedPrence.MEMBER_USER, "year1", -1);
		if (makeYear != -1) {
			params.addBodyParameter("make_year", ""+makeYear);			
		}

		int region = MySharedPrence.getInt(UpdateGoodsActivity.this, MySharedPrence.MEMBER_USER, "region1", -1);
		if (region != -1) {
			params.addBodyParameter("region", ""+region);			
		}

		int color = MySharedPrence.getInt(UpdateGoodsActivity.this, MySharedPrence.MEMBER_USER, "color1", -1);
		if (color != -1) {
			params.addBodyParameter("color", ""+color);			
		}

		int gas = MySharedPrence.getInt(UpdateGoodsActivity.this, MySharedPrence.MEMBER_USER, "gas1", -1);
		if (gas != -1) {
			params.addBodyParameter("cc", ""+gas);			
		}

		int speed = MySharedPrence.getInt(UpdateGoodsActivity.this, MySharedPrence.MEMBER_USER, "speed1", -1);
		if (speed != -1) {
			params.addBodyParameter("tab", ""+speed);			
		}

		int drive = MySharedPrence.getInt(UpdateGoodsActivity.this, MySharedPrence.MEMBER_USER, "drive1", -1);
		if (drive != -1) {
			params.addBodyParameter("drive", ""+drive);			
		}

		int engine = MySharedPrence.getInt(UpdateGoodsActivity.this, MySharedPrence.MEMBER_USER, "engine1", -1);
		if (engine != -1) {
			params.addBodyParameter("power", ""+engine);			
		}

		int door = MySharedPrence.getInt(UpdateGoodsActivity.this, MySharedPrence.MEMBER_USER, "door1", -1);
		if (door != -1) {
			params.addBodyParameter("door", ""+door);			
		}

		int passenger = MySharedPrence.getInt(UpdateGoodsActivity.this, MySharedPrence.MEMBER_USER, "passenger1", -1);
		if (passenger != -1) {
			params.addBodyParameter("chair", ""+passenger);			
		}

		String mileage = MySharedPrence.getString(UpdateGoodsActivity.this, MySharedPrence.MEMBER_USER, "mileage1", "");
		if (!mileage.equals("")) {
			params.addBodyParameter("mile",  ""+mileage);			
		}
        //equips
		LogUtil.i("===買家保障 equips:"+UpdateGoodsEquipActivity.saveCheck);
		// When the listing loaded with equipment, the items flagged isCheck in
		// CarApplication.equips are sent. When it had none, the values in
		// UpdateGoodsEquipActivity.saveCheck are sent instead. Either way, each value goes as a
		// repeated additional[] parameter.
		if (UpdateGoodsActivity.equips.size() > 0) {
            for (int i = 0; i < CarApplication.equips.size(); i++) {
                List<TextItem> items = CarApplication.equips.get(i)
                        .getEquips();
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j).isCheck) {
                        params.addBodyParameter(
                                "additional[]",
                                items.get(j)
                                        .getValue()
                        );
                    }
                }
            }
        }else {
            for (int i=0;i<UpdateGoodsEquipActivity.saveCheck.size();i++){
                params.addBodyParameter("additional[]",UpdateGoodsEquipActivity.saveCheck.get(i));
            }
        }
		// The first option sends type 2 with the typed price, and a blank field becomes 0. The
		// second option sends type 3 with no price.
		if (priceRB1.isChecked()) {
			String price = priceET1.getText().toString();
			params.addBodyParameter("auto_ptype", "2");
			if (price.equals("")) {
				params.addBodyParameter("price", "0");
			} else {
				params.addBodyParameter("price", price);		
			}
		} else {
			params.addBodyParameter("auto_ptype", "3");
		}
		// An empty title is left out of the body.
		String title = cartTitle.getText().toString();
		if (!title.equals("")) {
			params.addBodyParameter("title", title);		
		}

		// Each stored position is turned back into its guarantee value, so every position must be
		// a valid index into CarApplication.guarantees.
		for (int i = 0; i < mGuaranteeCheckIndex.size(); i++) {
		    params.addBodyParameter("auto_info[]",
                    CarApplication.guarantees.get(mGuaranteeCheckIndex.get(i)).getValue());
    	}

        if (!TextUtils.isEmpty(mContactId)) {
            params.addBodyParameter("contact_id", mContactId);
        }

    	// rnd is added only when a non-empty member_rnd is stored, and cleanSave removes it after
    	// a save.
    	String rnd = MySharedPrence.getString(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "member_rnd", "");
        if (!rnd.equals("")) {
			params.addBodyParameter("rnd", rnd);			
		}
        final long timeStart = System.currentTimeMillis();
		MyHttps.sendHttp(params, new HttpCallback(this){
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject object=new JSONObject(result);
					// A response with an error key shows no toast and logs no timing. Otherwise,
					// an OK status and any other status both log the same timing event.
					if(object.isNull("error")){
						String status=object.getString("status");
						// Only OK clears the shared edit state, returns RESULT_OK and closes the
						// screen. Any other status keeps the form open for another attempt.
						if(status.equals("OK")){
							ToastUtils.showToast(UpdateGoodsActivity.this, "修改成功");							
		    				cleanSave();
							setResult(RESULT_OK);
							finish();
						}else{
	            			ToastUtils.showToast(UpdateGoodsActivity.this, "修改失敗");            		
	            		}
                        GaTimeStat.gaTiming(UpdateGoodsActivity.this,
                                System.currentTimeMillis() - timeStart,
                                "修改資訊頁",
                                "修改成功");
					}
					isConfrim=true;
				} catch (Exception e) {
                    // A parse failure shows the network toast, and onFinished still re-enables the
                    // save button.
                    ToastUtils.showToast(UpdateGoodsActivity.this, TXContent.NOT_NETSERVICE);
				}
			}
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				if(arg0 instanceof HttpException){
					netWork();
				}else {
					ToastUtils.showToast(UpdateGoodsActivity.this, arg0.getMessage());
				}
				
			}
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

            @Override
            public void onFinished() {
                isConfrim=true;
            }
		});

    }
    protected void cleanSave() {
        // Called after a successful save and when the user confirms leaving. It clears the photo
        // list and the equipment selection in UpdateGoodsEquipActivity.saveCheck, removes the
        // stored field values, noEdit flags, contact name and phone, rnd and update_itemId, and
        // blanks the title and price fields, so the next edit starts from empty state.
        CarApplication.maps.clear();
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "brandId");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "modelId");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "brandId1");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "modelId1");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "yearStyle1");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "gas1");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "passenger1");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "door1");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "engine1");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "speed1");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "drive1");
        UpdateGoodsEquipActivity.saveCheck.clear();
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "color1");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "year1");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "region1");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "mileage1");

		// 清空數據
		cartTitle.setText("");
		priceET1.setText("");
		
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "contact_id");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "contact_name");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "contact_phone");
		MySharedPrence.remove(UpdateGoodsActivity.this, 
				MySharedPrence.MEMBER_USER, "member_rnd");
		MySharedPrence.remove(UpdateGoodsActivity.this,
				MySharedPrence.MEMBER_USER, "update_itemId");

        MySharedPrence.remove(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "brandNoEdit");
        MySharedPrence.remove(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "modelNoEdit");
        MySharedPrence.remove(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "yearStyleNoEdit");
        MySharedPrence.remove(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "gasNoEdit");
        MySharedPrence.remove(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "passengerNoEdit");
        MySharedPrence.remove(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "doorNoEdit");
        MySharedPrence.remove(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "engineNoEdit");
        MySharedPrence.remove(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "speedNoEdit");
        MySharedPrence.remove(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "driveNoEdit");
        MySharedPrence.remove(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "regionNoEdit");
        MySharedPrence.remove(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "equipsNoEdit");
        MySharedPrence.remove(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "guasNoEdit");
        MySharedPrence.remove(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "colorNoEdit");
        MySharedPrence.remove(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "yearNoEdit");
        MySharedPrence.remove(UpdateGoodsActivity.this,
                MySharedPrence.MEMBER_USER, "mileageNoEdit");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the request codes used in onClick: 1 for photos, 11 for guarantees and 13
        // for the contact.
        switch (requestCode) {
		case 1:
			// The photo case ignores the result code, and it also rereads the contact name and
			// phone from preferences.
			String contactName = MySharedPrence.getString(this,
					MySharedPrence.MEMBER_USER, "contact_name", "");
			String contactPhone = MySharedPrence.getString(this,
					MySharedPrence.MEMBER_USER, "contact_phone", "");
			linkManTV.setText(contactName + "  " + contactPhone);

            // The summary needs at least two entries; with one or none, the placeholder is shown.
            // The image displayed is the second entry. A first entry whose path is 1 is not
            // counted: four entries with that first path show 已上傳3張, and otherwise 已上傳4張.
            if (CarApplication.maps.size() > 1) {
                PhotoAlbum item = CarApplication.maps.get(1);
	    		 String coverImgPath = CarApplication.maps.get(0).imagePath;

                if (coverImgPath.equals("1")) {
                    photoTV.setText("已上傳"+(CarApplication.maps.size()-1)+"張");
                } else {
                    photoTV.setText("已上傳"+(CarApplication.maps.size())+"張");
                }
                ImageLoader.getInstance().displayImage(item.imagePath,
                        photoIV, BitmapUtil.getOptions());
                photoLL2.setVisibility(LinearLayout.GONE);
                photoFL.setVisibility(FrameLayout.VISIBLE);
            } else {
                photoLL2.setVisibility(LinearLayout.VISIBLE);
                photoFL.setVisibility(FrameLayout.GONE);
            }

			break;
        case 11 :
            // The selection is replaced only on RESULT_OK, so cancelling keeps the previous
            // selection.
            if (resultCode == RESULT_OK) {
                mGuaranteeCheckIndex.clear();
                mGuaranteeCheckIndex.addAll(data.getIntegerArrayListExtra("KEY_CHECK_INDEX"));
            }
            break;
         case 13:

                // The chosen contact replaces mContactId and the stored name and phone. The label
                // here joins them with a single space.
                if (resultCode == RESULT_OK && data != null) {
                    ContactEntity entity = data.getParcelableExtra("KEY_CONTACT_RESULT");
                    mContactId = entity.getId();
                    MySharedPrence.putString(UpdateGoodsActivity.this,
                            MySharedPrence.MEMBER_USER, "contact_name", entity.getName());
                    MySharedPrence.putString(UpdateGoodsActivity.this,
                            MySharedPrence.MEMBER_USER, "contact_phone", entity.getMobile());
                    linkManTV.setText(entity.getName() + " " + entity.getMobile());
                }
                break;
            }

    }

    @Override
    protected void onResume() {
        super.onResume();
            // Paired with MobclickAgent.onPause below, so the analytics library can time how long
            // this screen is shown.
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
