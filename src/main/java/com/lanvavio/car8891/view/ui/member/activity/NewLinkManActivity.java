/*
 * Shows a contact form that either loads an existing contact for editing or starts blank for a new
 * one, then saves or deletes it through HTTP calls. onCreate reads the token, binds the views and
 * builds the delete dialog in init, then SetUpView picks the mode from the linkmanId stored in
 * shared preferences. Any value other than -1 fetches that contact and fills the fields, cId and
 * isDefault from the response. cId and isDefault are shared state: delete and set-default are
 * refused while cId is empty, and confrimSave sends both with the form values as parallel key and
 * value lists.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.ui.membercenter.view.CallOffHintDialog;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public class NewLinkManActivity extends BaseActivity implements View.OnClickListener {
    private TextView backTV, saveTV, deleteTV, titleTV;
    private Button defaultBtn;
    private EditText nameET, phoneET, telET, emailET, lineET, wechatET, yahooET, skypeET;
    private RadioButton phoneRB, telRB;
    /**
     * Sent as "1" or "0" in the isDefault parameter of a save; it is set from the loaded contact,
     * and the set-default button forces it to true before saving.
     */
    private boolean isDefault = false;
    /**
     * cId stays empty until an edit load returns an id; while it is empty, delete and set-default
     * are refused and save sends an empty c_id. token is read once in init from the member
     * preferences and defaults to empty.
     */
    private String cId = "", token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlinkman);
        GaTimeStat.gaScreenName(GaTimeStat.GA_NEW_LINKMAN_ACTIVITY);
        init();
        SetUpView();
        addListener();

    }

    /**
     * -1 is the default returned when no linkmanId is stored, so that case means a new contact. In
     * edit mode the id is appended to the one-contact URL, and the form fills only when the
     * response arrives.
     */
    private void SetUpView() {
        int linkmanId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "linkmanId", -1);
        if (linkmanId != -1) {//修改
            titleTV.setText("修改聯絡人");
            MyHttps.sendHttp(Constant.MEMBERCENTRE_UPDATE_ONELINKMAN + linkmanId, token, new HttpCallback(this) {

                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    try {
                        JSONObject objdata = new JSONObject(data);
                        // isNull is true for a missing key or a JSON null, so only a response
                        // without an error fills the form; otherwise nothing changes and no
                        // message is shown.
                        if (objdata.isNull("error")) {
                            cId = objdata.getString("id");
                            // A default contact hides delete and set-default, so it cannot be
                            // deleted or re-marked from here; a missing isDefault leaves the
                            // visibility untouched and isDefault false.
                            if (!objdata.isNull("isDefault")) {
                                if (objdata.getInt("isDefault") == 1) {
                                    isDefault = true;
                                    deleteTV.setVisibility(View.GONE);
                                    defaultBtn.setVisibility(View.GONE);
                                } else {
                                    isDefault = false;
                                    deleteTV.setVisibility(View.VISIBLE);
                                    defaultBtn.setVisibility(View.VISIBLE);
                                }
                            }
                            // The fields value is read as text and parsed again as an array. Each
                            // element is parsed as an object with label and value, plus main_link
                            // for the two phone entries; entries are matched by exact label text,
                            // and other labels are ignored.
                            String name = objdata.getString("fields");
                            JSONArray fieldsArr = new JSONArray(name);
                            for (int i = 0; i < fieldsArr.length(); i++) {
                                JSONObject fields = new JSONObject(fieldsArr.getString(i));
                                String strLabel = fields.getString("label");
                                if (strLabel.equals("聯繫人")) {
                                    // An empty value skips setText, so the field keeps whatever
                                    // text it already had.
                                    if (!(fields.getString("value").equals("")))
                                        nameET.setText(fields.getString("value"));
                                } else if (strLabel.equals("行動電話")) {
                                    if (!(fields.getString("value").equals("")))
                                        phoneET.setText(fields.getString("value"));
                                    // main_link "1" checks the mobile button and any other value
                                    // unchecks it; the landline button below follows the same
                                    // rule.
                                    if (fields.getString("main_link").equals("1")) {
                                        phoneRB.setChecked(true);
                                    } else
                                        phoneRB.setChecked(false);
                                } else if (strLabel.equals("市內電話")) {
                                    if (!(fields.getString("value").equals("")))
                                        telET.setText(fields.getString("value"));
                                    if (fields.getString("main_link").equals("1")) {
                                        telRB.setChecked(true);
                                    } else
                                        telRB.setChecked(false);
                                } else if (strLabel.equals("E-mail")) {
                                    if (!(fields.getString("value").equals("")))
                                        emailET.setText(fields.getString("value"));

                                } else if (strLabel.equals("line")) {
                                    if (!(fields.getString("value").equals("")))
                                        lineET.setText(fields.getString("value"));

                                } else if (strLabel.equals("Wechat")) {
                                    if (!(fields.getString("value").equals("")))
                                        wechatET.setText(fields.getString("value"));
                                } else if (strLabel.equals("即時通")) {
                                    if (!(fields.getString("value").equals("")))
                                        yahooET.setText(fields.getString("value"));

                                } else if (strLabel.equals("Skype")) {
                                    if (!(fields.getString("value").equals("")))
                                        skypeET.setText(fields.getString("value"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any parse failure shows the TXContent.NOT_NETSERVICE toast, including a
                        // missing id, fields, label, value or main_link key.
                        ToastUtils.showToast(NewLinkManActivity.this, TXContent.NOT_NETSERVICE);
                    }

                }

                @Override
                public void onCancelled(Callback.CancelledException arg0) {

                }

                @Override
                public void onError(Throwable ex, boolean arg1) {
                    // An HttpException goes to the inherited netWork handler; any other error
                    // shows its own message as a toast.
                    if (ex instanceof HttpException) {
                        netWork();
                    } else
                        ToastUtils.showToast(NewLinkManActivity.this, ex.getMessage());
                }

                @Override
                public void onFinished() {

                }
            });
        } else {//新增编辑联络人
            // A new contact has nothing to delete or mark as default yet, so both actions are
            // hidden.
            deleteTV.setVisibility(View.GONE);
            defaultBtn.setVisibility(View.GONE);
        }

    }

    /**
     * All six clickable views route to onClick, which dispatches on the view id.
     */
    private void addListener() {
        backTV.setOnClickListener(this);
        deleteTV.setOnClickListener(this);
        saveTV.setOnClickListener(this);
        defaultBtn.setOnClickListener(this);
        phoneRB.setOnClickListener(this);
        telRB.setOnClickListener(this);
    }

    /**
     * offHintDialog is inherited, and the null check means an existing dialog is kept rather than
     * built again.
     */
    private void init() {
        token = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "token", "");
        backTV = (TextView) findViewById(R.id.back_tv);
        titleTV = (TextView) findViewById(R.id.title_tv);
        saveTV = (TextView) findViewById(R.id.save_tv);
        nameET = (EditText) findViewById(R.id.name_et);
        phoneET = (EditText) findViewById(R.id.netMobile_et);
        phoneRB = (RadioButton) findViewById(R.id.mobilephone_cb);
        telET = (EditText) findViewById(R.id.tel_et);
        telRB = (RadioButton) findViewById(R.id.tel_cb);
        emailET = (EditText) findViewById(R.id.email_et);
        lineET = (EditText) findViewById(R.id.line_et);
        wechatET = (EditText) findViewById(R.id.weichat_et);
        yahooET = (EditText) findViewById(R.id.yaho_et);
        skypeET = (EditText) findViewById(R.id.skype_et);
        deleteTV = (TextView) findViewById(R.id.delete_tv);
        defaultBtn = (Button) findViewById(R.id.defaul_btn);
        if (this.offHintDialog == null) {
            this.offHintDialog
                    = new CallOffHintDialog(this, new CallOffHintDialog.CallOffCallback() {
                @Override
                public void confirmCallOff() {
                    // Confirming starts the delete request and closes the dialog at once, without
                    // waiting for the response.
                    deleteLinkMan();
                    offHintDialog.dismiss();
                }

                @Override
                public void closeCallOff() {
                    offHintDialog.dismiss();
                }
            }, "你確定刪除此聯絡人?");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_tv://返回
                finish();
                break;
            case R.id.save_tv://保存
                confrimSave();
                break;
            case R.id.delete_tv://删除
                // Only a successful edit load sets cId, so a contact that is still being created
                // cannot be deleted.
                if (cId.equals("")) {
                    ToastUtils.showToast(this, "聯絡人不存在!");
                } else {
                    offHintDialog.show();
                }

                break;
            case R.id.defaul_btn://设为默认联络人
                // Setting isDefault before confrimSave makes the save send isDefault=1 together
                // with the current form values.
                if (cId.equals("")) {
                    ToastUtils.showToast(this, "請填寫聯絡人信息!");
                } else {
                    isDefault = true;
                    confrimSave();

                }


                break;
            // The two buttons are kept exclusive in code: clicking one unchecks the other and
            // greys its text while blackening its own.
            case R.id.mobilephone_cb:
                telRB.setChecked(false);
                telRB.setTextColor(Color.GRAY);
                phoneRB.setTextColor(Color.BLACK);
                break;
            case R.id.tel_cb:
                phoneRB.setChecked(false);
                telRB.setTextColor(Color.BLACK);
                phoneRB.setTextColor(Color.GRAY);
        }

    }

    /**
     * Deletes by appending cId to the delete URL and sending the token. The start time is taken
     * before the request, so the analytics timing covers the round trip.
     */
    private void deleteLinkMan() {
        String url = Constant.MEMBERCENTRE_PUBLISHEDGOOD_DELETELINKMAN + cId;
        final long startTime = System.currentTimeMillis();
        MyHttps.sendHttp(url, token, new HttpCallback(this) {
            @Override
            public void onError(Throwable ex, boolean arg1) {
                if (ex instanceof HttpException) {
                    netWork();
                } else {
                    ToastUtils.showToast(NewLinkManActivity.this, ex.getMessage());
                }

            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    JSONObject objData = new JSONObject(data);
                    if (objData.isNull("error")) {
                        if (!objData.isNull("status")) {
                            // Only status OK shows the success toast and closes the screen. The
                            // timing event is still logged for any non-null status once there is
                            // no error.
                            if (objData.getString("status").equals("OK")) {
                                ToastUtils.showToast(NewLinkManActivity.this, "刪除成功!");
                                finish();
                            }
                            final long diffTime = System.currentTimeMillis() - startTime;
                            GaTimeStat.gaTiming(NewLinkManActivity.this, diffTime,
                                    "新建聯絡人頁", "刪除聯絡人成功");
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }
        });
    }

    /**
     * Posts every field as two parallel lists, so keys and values must be added in the same order,
     * with the n-th key pairing with the n-th value. For example, the yahooET text is the eleventh
     * value and matches "messenger", and the wechatET text is the ninth and matches "weixin".
     */
    private void confrimSave() {
        String name = nameET.getText().toString();
        String phone = phoneET.getText().toString();
        String tel = telET.getText().toString();
        String email = emailET.getText().toString();
        String line = lineET.getText().toString();
        String weichat = wechatET.getText().toString();
        String yahoo = yahooET.getText().toString();
        String skype = skypeET.getText().toString();
        // The primary link is mobile when the mobile button is checked and tel otherwise,
        // including when neither button is checked.
        String main_link = phoneRB.isChecked() ? "mobile" : "tel";

        List<String> keys = new ArrayList<String>();
        keys.add("token");
        keys.add("c_id");
        keys.add("name");
        keys.add("mobile");
        keys.add("tel");
        keys.add("email");
        keys.add("main_link");
        keys.add("line");
        keys.add("weixin");
        keys.add("skype");
        keys.add("messenger");
        keys.add("isDefault");
        List<String> values = new ArrayList<String>();
        values.add(token);
        // An empty c_id marks a new contact; otherwise the loaded id names the contact to update.
        if (cId.equals("")) {
            values.add("");
        } else {
            values.add(cId);
        }
        values.add(name);
        values.add(phone);
        values.add(tel);
        values.add(email);
        values.add(main_link);
        values.add(line);
        values.add(weichat);
        values.add(skype);
        values.add(yahoo);
        // isDefault is sent as text; after the set-default button, for example, it is "1".
        if (!isDefault) {
            values.add("0");//不为默认时
        } else {
            values.add("1");
        }
        String path = Constant.MEMBERCENTRE_UPDATE_UPDATELINKMAN;
        final long startTime = System.currentTimeMillis();
        MyHttps.sendHttp(path, keys, values, new HttpCallback(this) {
            @Override
            public void onError(Throwable ex, boolean arg1) {
                if (ex instanceof HttpException) {
                    netWork();
                } else {
                    ToastUtils.showToast(NewLinkManActivity.this, ex.getMessage());
                }
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {

                    JSONObject objData = new JSONObject(data);
                    if (objData.isNull("error")) {
                        if (objData.getString("status").equals("OK")) {
                            // newFlag comes from the "bundle" extra of the starting intent. Value
                            // 2 picks the created message; any other value picks one of the two
                            // edit messages by isDefault and then flips isDefault.
                            Bundle bundle = getIntent().getExtras().getBundle("bundle");
                            int infoFlag = bundle.getInt("newFlag");
                            if (infoFlag == 2) {
                                ToastUtils.showToast(NewLinkManActivity.this, "新建聯絡人成功!");
                            } else {
                                if (!isDefault) {
                                    ToastUtils.showToast(NewLinkManActivity.this, "修改成功!");
                                    isDefault = true;

                                } else {
                                    ToastUtils.showToast(NewLinkManActivity.this, "設置成功");
                                    isDefault = false;
                                }

                            }
                            // Opens a fresh ManageLinkManActivity, finishes the earlier instance
                            // held in its static activity field, then finishes this screen.
                            Intent intent = new Intent(NewLinkManActivity.this,
                                    ManageLinkManActivity.class);
                            startActivity(intent);
                            ManageLinkManActivity.activity.finish();
                            finish();
                            final long diffTime = System.currentTimeMillis() - startTime;
                            GaTimeStat.gaTiming(NewLinkManActivity.this, diffTime,
                                    "新建聯絡人頁", "聯絡人保存成功");
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }
        });

    }

    /**
     * These lifecycle overrides only delegate to BaseActivity.
     */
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
