/*
 * Shows one listed item's details to a logged-in member and submits a deal report for that item.
 * startActivity puts the item id, and a detail URL built from that id, into a nested "bundle"
 * extra. onCreate reads that extra back after init binds the views. setUpView posts the stored
 * token, m_id and item id to that URL under a loading dialog, then fills the text and image views
 * from the response's data object. Two tappable rows flip boolean flags, and onClick turns them
 * into "1"/"0" form values when the confirm button posts the report to a second item-specific URL.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.car.view.ui.scrollview.ShowLoading;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public class GoodsVOLROEActivity  extends BaseActivity implements View.OnClickListener
{
    private TextView backBtn;
    private TextView browseCount;
    private LinearLayout check1;
    private ImageView check1Draw;
    private ImageView check1DownDraw;
    private LinearLayout check2;
    private ImageView check2Draw;
    private ImageView check2DownDraw;
    private ImageView goodsImageView;
    private TextView goodsIntraduce;
    private TextView goodsNumber;
    private TextView goodsPrice;
    private Button offBtn;
    private EditText suggestET;
    private TextView updateTime;
    private TextView namedTV;//黑色名字
    private Button confirmBtn;
    /**
     * Both flags start true. Each tap on a row flips its flag and swaps which of the row's two
     * images is visible, and the confirm request reads the values current at that moment.
     */
    private boolean check1Flag = true;
    private boolean check2Flag = true;
    /**
     * Holds the loading dialog of whichever request started last. Both requests' onFinished cancel
     * the dialog held here at the time they run.
     */
    private Dialog dialog;
    /**
     * Callers pass only the item id. The detail URL comes from appending that id to the base
     * constant, so id 1234 gives the base followed by 1234. Both values sit in an inner Bundle
     * under the extra key "bundle", which setUpView and the confirm branch read back with
     * getExtras().getBundle("bundle").
     */
    public static void startActivity(Context context,int goodsId) {
        Intent intent = new Intent(context, GoodsVOLROEActivity.class);
        Bundle bd = new Bundle();
        bd.putInt("goodsId",goodsId);//物件的ID
        bd.putString("volroeApi",Constant.MEMBERCENTRE_LOOKGOODS+goodsId);
        intent.putExtra("bundle",bd);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_volroe_activity);
        GaTimeStat.gaScreenName(GaTimeStat.GA_GOOGS_VOLROE_ACTIVITY);
        // init must run before setUpView and addListener, because both use the view fields it
        // assigns.
        init();
        setUpView();
        addListener();
    }
    //初始化相关控件
    private void init()
    {
        backBtn = (TextView) findViewById(R.id.volroe_back_btn);
        browseCount = (TextView) findViewById(R.id.volroe_browse_count);
        updateTime = (TextView) findViewById(R.id.volroe_update_time);
        goodsNumber = (TextView) findViewById(R.id.volroe_goods_number);
        goodsImageView = (ImageView) findViewById(R.id.volroe_goods_image);
        goodsIntraduce = (TextView) findViewById(R.id.volroe_goods_title_intraduce);
        goodsPrice = (TextView) findViewById(R.id.volroe_goods_price);
        namedTV = (TextView) findViewById(R.id.volroe_name_tv);
        check1 = (LinearLayout) findViewById(R.id.volroe_check_btn1);
        check1Draw = (ImageView) findViewById(R.id.volroe_checkbox_btn1);
        check1DownDraw = (ImageView) findViewById(R.id.volroe_checkbox_image1);
        check2 = (LinearLayout) findViewById(R.id.volroe_check_btn2);
        check2Draw = (ImageView) findViewById(R.id.volroe_checkbox_btn2);
        check2DownDraw = (ImageView) findViewById(R.id.volroe_checkbox_image2);
        suggestET = (EditText) findViewById(R.id.volroe_suggest_edit);
        confirmBtn = (Button) findViewById(R.id.volroe_confirm_btn);
        offBtn = (Button) findViewById(R.id.volroe_off_btn);
    }
    //设置加载数据
    private void setUpView()
    {
        // Keys and values are parallel lists passed to sendHttp, and each value belongs to the key
        // at the same index. The two add sequences must therefore stay in the same order.
        List<String> paramsKey = new ArrayList<>();
        List<String> paramsValue = new ArrayList<>();
        paramsKey.add("token");
        paramsKey.add("m_id");
        paramsKey.add("id");
        //从缓存拿取token和m_id，物件的ID从intent拿取
        paramsValue.add(MySharedPrence.getString(GoodsVOLROEActivity.this,MySharedPrence.MEMBER_USER,"token",""));
        paramsValue.add(MySharedPrence.getString(GoodsVOLROEActivity.this,MySharedPrence.MEMBER_USER,"m_id",""));
        paramsValue.add(getIntent().getExtras().getBundle("bundle").getInt("goodsId")+"");

        String goodsDetailApi = getIntent().getExtras().getBundle("bundle").getString("volroeApi");
        dialog = new ShowLoading(GoodsVOLROEActivity.this).loading();
        dialog.show();
        // The start time taken here is reported as elapsed time on success; for example, a
        // response 350 ms later reports 350.
        final long timeStart = System.currentTimeMillis();
        MyHttps.sendHttp(goodsDetailApi,paramsKey,paramsValue,new HttpCallback(GoodsVOLROEActivity.this){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try{
                    JSONObject obj = new JSONObject(result);
                    // A response with a non-null error member is turned into null. It then updates
                    // no view and shows no message, so only error-free responses reach the block
                    // below.
                    obj=obj.isNull("error")?obj:null;
                    if(obj!=null)
                    {
                        // data is read as a string and parsed again. A missing key or text that is
                        // not a JSON object throws, and the catch below handles it.
                        JSONObject detailObj = new JSONObject(obj.getString("data"));
                        //页面控件设置相关
                        browseCount.setText(detailObj.getString("show_num"));
                        goodsNumber.setText("編號:S"+detailObj.getString("item_id"));
                        updateTime.setText("更新:"+detailObj.getString("renew"));
                        goodsIntraduce.setText(detailObj.getString("title"));
                        // Price display picks one of three cases. The exact contact-for-price
                        // literal is shown unchanged. Text containing either status marker has
                        // every slash removed. Anything else gets the unit suffix, so 88.8
                        // displays as 88.8萬.
                        if(detailObj.getString("price").equals("電洽"))
                        {
                            goodsPrice.setText(detailObj.getString("price"));
                        }else if(detailObj.getString("price").contains("暫停出售")||detailObj.getString("price").contains("已收訂"))
                        {
                            goodsPrice.setText(detailObj.getString("price").replace("/",""));
                        }else
                        {
                            goodsPrice.setText(detailObj.getString("price")+"萬");
                        }
                        //请求回来的我黑色名字
                        if(!detailObj.isNull("name"))
                        {
                            namedTV.setText(detailObj.getString("name"));
                        }
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        // The shared loader is initialised with default settings before it
                        // displays the cover URL using the options from BitmapUtil.
                        imageLoader.init(ImageLoaderConfiguration.createDefault(GoodsVOLROEActivity.this));
                        imageLoader.displayImage(detailObj.getString("cover"),goodsImageView, BitmapUtil.getOptions());//图片的设置
                        GaTimeStat.gaTiming(GoodsVOLROEActivity.this,System.currentTimeMillis()-timeStart,"成交回報頁","獲取物件信息成功");
                    }
                }catch (Exception e)
                {
                    ToastUtils.showToast(GoodsVOLROEActivity.this, TXContent.NOT_NETSERVICE);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // HTTP-status failures go to the inherited netWork(). Any other throwable shows
                // its own message as a toast.
                if(ex instanceof HttpException){
                    netWork();
                }else
                {
                    ToastUtils.showToast(GoodsVOLROEActivity.this,ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success or error and closes the dialog held in the shared field.
                dialog.cancel();
            }
        });
    }
    //监听事件添加
    private void addListener()
    {
        backBtn.setOnClickListener(this);
        check1.setOnClickListener(this);
        check2.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        offBtn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.volroe_back_btn:  //前导图标
                finish();
                break;
            case R.id.volroe_check_btn1: //鑑定比率高於市場平均
                // The first tap after launch shows the row's checked image and clears the flag. A
                // second tap restores the other image and sets the flag again.
                if(check1Flag)
                {
                    check1Draw.setVisibility(View.VISIBLE);
                    check1DownDraw.setVisibility(View.GONE);
                    check1Flag = false;
                }else
                {
                    check1Draw.setVisibility(View.GONE);
                    check1DownDraw.setVisibility(View.VISIBLE);
                    check1Flag = true;
                }
                break;
            case R.id.volroe_check_btn2: //已確認該價格，並可接受公司扣成交費
                if(check2Flag)
                {
                    check2Draw.setVisibility(View.VISIBLE);
                    check2DownDraw.setVisibility(View.GONE);
                    check2Flag = false;
                }else
                {
                    check2Draw.setVisibility(View.GONE);
                    check2DownDraw.setVisibility(View.VISIBLE);
                    check2Flag = true;
                }
                break;
            // This button only closes the screen; it sends no request.
            case R.id.volroe_off_btn:  //收訂
                finish();
                break;
            case R.id.volroe_confirm_btn:  //確認成交
                String describe = suggestET.getText().toString(); //EditText输入框内容
                // The id comes from the same inner bundle that startActivity filled, and it is
                // appended to the deal URL below.
                int goodsId = getIntent().getExtras().getBundle("bundle").getInt("goodsId");//物件的ID
                List<String> paramsKey = new ArrayList<>();
                List<String> paramsValue = new ArrayList<>();
                //物件相关信息数据填充
                paramsKey.add("token");
                paramsValue.add(MySharedPrence.getString(GoodsVOLROEActivity.this,MySharedPrence.MEMBER_USER,"token",""));
                //暱稱，如果输入框没有写内容，就是灰色的提示内容，否则就拿取输入框内容
                if(namedTV.getText().toString().equals(""))
                {
                    paramsKey.add("nickname");
                    // getHint returns null when the layout sets no hint, so this branch needs the
                    // view to have one.
                    paramsValue.add(namedTV.getHint().toString());
                }else
                {
                    paramsKey.add("nickname");
                    paramsValue.add(namedTV.getText().toString());
                }
                //鑑定比率状态
                if(check1Flag)
                {
                    paramsKey.add("barginType");
                    paramsValue.add("1");
                }else
                {
                    paramsKey.add("barginType");
                    paramsValue.add("0");
                }
                //已确认状态
                if(check2Flag)
                {
                    paramsKey.add("agree");
                    paramsValue.add("1");
                }else
                {
                    paramsKey.add("agree");
                    paramsValue.add("0");
                }
                //语句输入框没有信息，则拿灰色字,否则拿最新
                if(describe.equals(""))
                {
                    paramsKey.add("content");
                    paramsValue.add(suggestET.getHint().toString());
                }else
                {
                    paramsKey.add("content");
                    paramsValue.add(describe);
                }
                // Unlike the detail request, m_id and the item id are not sent as fields; the id
                // travels only in the URL.
                String goodsDealApi = Constant.MEMBERCENTRE_DEALGOODS +goodsId;
                dialog = new ShowLoading(GoodsVOLROEActivity.this).loading();
                dialog.show();
                final long timeStart = System.currentTimeMillis();
                MyHttps.sendHttp(goodsDealApi,paramsKey,paramsValue,new HttpCallback(GoodsVOLROEActivity.this){
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject obj = new JSONObject(result);
                            // The same error-member rule as the detail request applies: an error
                            // response shows nothing and the screen stays open.
                            obj = obj.isNull("error") ? obj : null;
                            if (obj != null) {
                                Toast.makeText(GoodsVOLROEActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                // finish() only asks for the activity to close, so the timing call
                                // after it still runs with this activity as context.
                                finish();
                                GaTimeStat.gaTiming(GoodsVOLROEActivity.this, System.currentTimeMillis() - timeStart, "成交回報頁", "確認成交");
                            }
                        }catch (Exception e)
                        {
                            ToastUtils.showToast(GoodsVOLROEActivity.this, TXContent.NOT_NETSERVICE);
                        }
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if(ex instanceof HttpException){
                                    netWork();
                        }else
                        {
                            ToastUtils.showToast(GoodsVOLROEActivity.this,ex.getMessage());
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        dialog.cancel();
                    }
                });
                break;
        }
    }
    /**
     * Each lifecycle override below only calls through to the base class.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
