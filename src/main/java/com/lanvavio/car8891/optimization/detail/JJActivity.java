/*
 * Runs a report form for one item. On create it reads the item id from the intent, wires the
 * widgets and fetches report metadata. That response fills the car and shop labels, builds the
 * selectable report types and stores a token that the code view, the picture uploads and the final
 * post all reuse. Each picked image becomes a PicPickerView that uploads itself with that token.
 * The upload button hides at five pictures and comes back through deleted(). submit() checks the
 * fields in a fixed order, toasts the first problem, posts the form and opens the success page
 * once the post succeeds.
 */
package com.lanvavio.car8891.optimization.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.loginlib.SpanClickable;
import com.lanvavio.car8891.optimization.buycar.MyUnevenLayout;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.AbsJson2;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.JJItemEntity;
import com.lanvavio.car8891.optimization.data.entity.UploadedEntity;
import com.lanvavio.car8891.utils.FileUtil;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * 檢舉頁
 */

public class JJActivity extends BaseActivity implements PicPickerView.DelListener {
    /**
     * Given the metadata token once it arrives; it is bound to the phone field in onCreate.
     */
    private CodeView codeView;
    /**
     * Report types from the server, indexed by contentIndex; null until the metadata response is
     * parsed.
     */
    private List<JJItemEntity.TypeBean> list;
    /**
     * Built lazily on the first tap of the time view and reused afterwards.
     */
    private TimePickerView pvTime;
    private LinearLayout picsLayout;
    private View uploadView;
    private String itemId;
    private MyUnevenLayout contentView;
    private TextView shopView;
    private TextView carView;
    /**
     * Position of the activated report type, or -1 when none is selected; the same number is used
     * as a child index in contentView.
     */
    private int contentIndex = -1;
    private View situation;
    private EditText descriptionView;
    private TextView counterView;
    private EditText nameView;
    private CheckBox checkBox;
    private EditText phoneEdit;
    private EditText codeEdit;
    /**
     * Token from the metadata response; until it arrives, picked images are dropped and submit()
     * appends it to the post URL as it is.
     */
    private String fakeToken;
    /**
     * Null until a date is picked; submit() requires it for the four labels that show the
     * situation section.
     */
    private Date selectedDate;

    @Override
    protected void trackScreen() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jj);
        itemId = getIntent().getStringExtra("itemId");
        phoneEdit = findViewById(R.id.phone);
        codeView = findViewById(R.id.code_view);
        codeView.bind(phoneEdit);
        codeEdit = findViewById(R.id.validate_code);
        uploadView = findViewById(R.id.upload_view);
        picsLayout = findViewById(R.id.pics);
        checkBox = findViewById(R.id.checkbox);
        setClause();
        carView = findViewById(R.id.car);
        shopView = findViewById(R.id.shop);
        contentView = findViewById(R.id.content);
        situation = findViewById(R.id.situation);
        nameView = findViewById(R.id.name);
        counterView = findViewById(R.id.counter);
        descriptionView = findViewById(R.id.description);
        descriptionView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Refreshes after every edit; for example, 12 characters display as "12/500".
                counterView.setText(s.length() + "/500");
            }
        });
        // Runs last so that every view the response writes to has already been looked up.
        getReportItem();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 matches the picker started in onClick; the result is used only when it
        // is OK and carries a URI.
        if (requestCode == 12 && data != null && data.getData() != null && resultCode == Activity.RESULT_OK) {
            // Uploads need the metadata token, so a pick made before the response arrives is
            // ignored without a message.
            if (TextUtils.isEmpty(fakeToken)) {
                return;
            }
            // A null file means the URI could not be resolved, so the user gets an error toast and
            // nothing is added.
            File file = FileUtil.getFileFromContentUri(data.getData(), this);
            if (file == null) {
                toast("圖片異常");
                return;
            }
            picsLayout.setVisibility(View.VISIBLE);
            PicPickerView pickerView = new PicPickerView(this);
            pickerView.setToken(fakeToken);
            pickerView.upload(file, data.getData());
            pickerView.setDelListener(this);
            // Each picture row spans the full width and is 30dp tall, converted to pixels for the
            // current screen.
            picsLayout.addView(pickerView, ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
            // After the fifth picture is added the upload button hides; deleted() shows it again.
            if (picsLayout.getChildCount() == 5) {
                showUpload(false);
            }
        }
    }

    /**
     * Click handler for the upload, submit and time views; any other id falls through and does
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_view:
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, 12);
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.time:
                //時間選擇器
                if (pvTime == null) {
                    Calendar startDate = Calendar.getInstance();
                    // Calendar months start at 0, so the range runs from 1 January 1900 to the
                    // current moment, with the current moment preselected.
                    startDate.set(1900, 0, 1);
                    Calendar endDate = Calendar.getInstance();
                    pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Kept for submit() and shown as yyyy-MM-dd in the tapped view.
                            selectedDate = date;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
                            ((TextView) view).setText(sdf.format(selectedDate));
                        }
                    })
                            .setRangDate(startDate, endDate)
                            .setDate(endDate)
                            .build();
                }
                pvTime.show();
                break;
            default:
                break;
        }
    }

    private void setCar(String car) {
        carView.setText(car);
    }

    private void setShop(String shop) {
        shopView.setText(shop);
    }

    private void showUpload(boolean show) {
        uploadView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates one selectable item per type and tags it with its position. Taps keep at most one
     * item activated and toggle the situation section.
     */
    private void setContent(final List<JJItemEntity.TypeBean> list) {
        this.list = list;
        LayoutInflater inflater = LayoutInflater.from(this);
        TextView text;
        for (int i = 0; list != null && i < list.size(); i++) {
            text = (TextView) inflater.inflate(R.layout.item_select, contentView, false);
            text.setTag(i);
            text.setText(list.get(i).getLabel());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is a boxed Integer, so equals() against the autoboxed index detects
                    // a tap on the item already selected, which clears the selection.
                    if (v.getTag().equals(contentIndex)) {
                        v.setActivated(false);
                        contentIndex = -1;
                    } else if (contentIndex != -1) {
                        // Finds the previous item by child index, which works only while
                        // contentView holds exactly these items in tag order.
                        contentView.getChildAt(contentIndex).setActivated(false);
                        v.setActivated(true);
                        contentIndex = (int) v.getTag();
                    } else {
                        v.setActivated(true);
                        contentIndex = (int) v.getTag();
                    }
                    // These four labels must match the ones submit() checks, or the section and
                    // the required fields go out of step.
                    if (contentIndex != -1) {
                        switch (list.get(contentIndex).getLabel()) {
                            case "代標車":
                            case "車輛不在店":
                            case "車況不實":
                            case "價格不實":
                                situation.setVisibility(View.VISIBLE);
                                break;
                            default:
                                situation.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        situation.setVisibility(View.GONE);
                    }

                }
            });
            contentView.addView(text);
        }
    }

    /**
     * GETs metadata for itemId. Only a successful response has an effect; start, error and failure
     * callbacks are empty.
     */
    private void getReportItem() {
        final ResultListener listener = new ResultListener(this, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultError(ErrorEntity entity) {

            }

            @Override
            public void onResultSuccess(String content) {
                // Drops a response that arrives after the activity has started finishing.
                if (JJActivity.this.isFinishing()) {
                    return;
                }
                // A parse failure or missing data shows a toast, but any labels already set before
                // the exception stay on screen.
                try {
                    AbsJson2<JJItemEntity> res = JsonUtil.fromJson(content, new TypeToken<AbsJson2<JJItemEntity>>() {
                    }.getType());
                    setCar(res.getData().getTitle());
                    setShop(res.getData().getName());
                    setContent(res.getData().getType());
                    fakeToken = res.getData().getToken();
                    codeView.setToken(fakeToken);
                } catch (Exception e) {
                    toast("資料異常");
                }
            }

            @Override
            public void onResultFailure() {

            }
        });
        // Forwards HTTP callbacks to the ResultListener; the failure message and throwable are not
        // passed on.
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {
                listener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity entity) {
                listener.onResultError(entity);
            }

            @Override
            public void onSuccess(String content) {
                listener.onResultSuccess(content);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                listener.onResultFailure();
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("itemId", itemId);
        RestClient.getInstance().getApiService().httpGet("/api/v4/itemReport/index", map).enqueue(handler);
    }

    /**
     * Builds the agreement line as grey text around three blue clickable phrases, each opening its
     * own page in GoodsTopActivity. LinkMovementMethod is what lets the text view deliver taps to
     * the clickable spans.
     */
    private void setClause() {
        TextView clause = findViewById(R.id.clause);
        clause.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我已仔細閱讀並同意", new ForegroundColorSpan(Color.parseColor("#999999")), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString service = SpannableString.valueOf("「服務條款」");
        service.setSpan(new SpanClickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsTopActivity.startActivity(JJActivity.this, "https://www.autotrade.example/mobile-helpSev.html");
            }
        }), 0, service.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        service.setSpan(new ForegroundColorSpan(Color.parseColor("#3264FF")), 0, service.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(service);
        spannableStringBuilder.append("、", new ForegroundColorSpan(Color.parseColor("#999999")), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString rule = SpannableString.valueOf("「免責聲明」");
        rule.setSpan(new SpanClickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsTopActivity.startActivity(JJActivity.this, "https://www.autotrade.example/mobile-helpLaimer.html");
            }
        }), 0, rule.length(), 0);
        rule.setSpan(new ForegroundColorSpan(Color.parseColor("#3264FF")), 0, rule.length(), 0);
        spannableStringBuilder.append(rule);
        spannableStringBuilder.append("、", new ForegroundColorSpan(Color.parseColor("#999999")), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString privacy = SpannableString.valueOf("「隱私權聲明」");
        privacy.setSpan(new SpanClickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsTopActivity.startActivity(JJActivity.this, "https://www.autotrade.example/mobile-helpPris.html");
            }
        }), 0, privacy.length(), 0);
        privacy.setSpan(new ForegroundColorSpan(Color.parseColor("#3264FF")), 0, privacy.length(), 0);
        spannableStringBuilder.append(privacy);
        spannableStringBuilder.append("等所載內容", new ForegroundColorSpan(Color.parseColor("#999999")), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        clause.setText(spannableStringBuilder);
    }

    /**
     * Validates in this order, stopping at the first problem with a toast: type, situation date
     * and contact, description, uploads, pictures for two labels, phone, code, checkbox. It then
     * posts the form.
     */
    private void submit() {
        int item;
        if (contentIndex == -1) {
            toast("請選擇檢舉內容");
            return;
        }
        // Without the loaded types there is nothing to map the index to, so submit stops without a
        // message.
        if (list == null) {
            return;
        }
        // The numeric value, not the label, is what gets sent as "type".
        item = list.get(contentIndex).getValue();
        String label = list.get(contentIndex).getLabel();
        String recep = null;
        boolean autoShow = false;
        switch (label) {
            case "代標車":
            case "車輛不在店":
            case "車況不實":
            case "價格不實":
                // Marks that arrivalDate and receptionist must be added to the request below.
                autoShow = true;
                if (selectedDate == null) {
                    toast("請填寫看車時間");
                    return;
                }
                recep = nameView.getText().toString();
                if (TextUtils.isEmpty(recep)) {
                    toast("請填寫接洽人員");
                    return;
                }
                break;
            default:
                break;
        }
        String description = descriptionView.getText().toString();
        if (TextUtils.isEmpty(description)) {
            toast("請補充描述內容");
            return;
        }
        List<UploadedEntity> pics = new ArrayList<>();
        PicPickerView child;
        // A status of 1 on any picture blocks submission, status 2 adds that picture's uploaded
        // entity, and any other status is skipped.
        for (int i = 0; i < picsLayout.getChildCount(); i++) {
            child = (PicPickerView) picsLayout.getChildAt(i);
            if (child.getLoadStatus() == 1) {
                toast("請等待檔案上傳成功");
                return;
            } else if (child.getLoadStatus() == 2) {
                pics.add(child.getUploadedEntity());
            }
        }
        // Only these two labels require at least one uploaded picture.
        if (("價格不實".equals(label) || "車況不實".equals(label)) && pics.size() == 0) {
            toast("請上傳檢舉檔案");
            return;
        }
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            toast("請填寫手機號碼");
            return;
        }
        String verifyCode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            toast("請填寫驗證碼");
            return;
        }
        if (!checkBox.isChecked()) {
            toast("請勾選條款");
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("itemId", itemId);
        param.put("type", "" + item);
        if (autoShow) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
            param.put("arrivalDate", sdf.format(selectedDate));
            param.put("receptionist", recep);
        }
        param.put("content", description);
        // Pictures are sent under indexed keys; two pictures give resource[0] and resource[1],
        // each holding the full-size value.
        for (int i = 0; i < pics.size(); i++) {
            param.put("resource[" + i + "]", pics.get(i).getFull_size());
        }
        param.put("mobile", phone);
        param.put("verificationCode", verifyCode);
        // Always "1", because submission cannot reach this point unless the checkbox is checked.
        param.put("agree", "1");
        final ResultListener listener = new ResultListener(this, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultError(ErrorEntity entity) {

            }

            @Override
            public void onResultSuccess(String content) {
                if (JJActivity.this.isFinishing()) {
                    return;
                }
                // On success the form finishes after opening the success page, so Back does not
                // return to it.
                Intent intent = new Intent(JJActivity.this, JJSuccessActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onResultFailure() {

            }
        });
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onStarting() {
                listener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity entity) {
                listener.onResultError(entity);
            }

            @Override
            public void onSuccess(String content) {
                listener.onResultSuccess(content);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                listener.onResultFailure();
            }
        };
        // The token goes in the query string and the form fields go in the POST body.
        RestClient.getInstance().getApiService().httpPost("/api/v4/itemReport/add?token=" + fakeToken, param).enqueue(handler);
    }

    @Override
    public void deleted() {
        showUpload(true);
    }

    /**
     * Shows a long toast centred on the screen rather than at the default position.
     */
    private void toast(String content) {
        Toast toast = Toast.makeText(this, content, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
