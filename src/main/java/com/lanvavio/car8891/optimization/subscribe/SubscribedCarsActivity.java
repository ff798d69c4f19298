/*
 * Shows the cars matched by one subscription, whose id arrives as the "ID" extra. onCreate builds
 * the list with a divider and an adapter over an empty list, then calls getData, which asks
 * SubscribeModel for the cars. On success, each returned item is copied into a CarEntity that
 * carries its flags both as 0/1 fields and as a packed bit mask, the entities are appended to the
 * shared list, and the adapter redraws. A tip shown while notifications are off links to the app's
 * system settings, and leaving through the back key or the back button returns RESULT_OK.
 */
package com.lanvavio.car8891.optimization.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.AbsJson;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.MySubscribeJson;
import com.lanvavio.car8891.optimization.data.entity.SubscribedCarEntity;
import com.lanvavio.car8891.optimization.data.model.SubscribeModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SubscribedCarsActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private View tip;

    private SubscribedCarAdapter adapter;

    /**
     * This is the same list instance the adapter reads, and only the success callback adds to it.
     */
    private List<CarEntity> data;

    private String id;

    private SubscribeModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.subscribed_car_activity);

        recyclerView = findViewById(R.id.recyclerView);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        DisplayMetrics d = getResources().getDisplayMetrics();
        GradientDrawable drawable = new GradientDrawable();
        // The divider is 0 wide and 3 dp high. A vertical DividerItemDecoration spans the row
        // width and uses only the drawable's intrinsic height.
        drawable.setSize(0, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, d)));
        drawable.setColor(Color.parseColor("#FFF0EFF4"));

        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);



        // The list and adapter must exist before getData runs, because the success callback
        // appends to this list and notifies this adapter.
        data = new ArrayList<>();

        adapter = new SubscribedCarAdapter(this, data);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // A missing extra becomes an empty string, so getNews never receives null.
        id = getIntent().getStringExtra("ID");
        if (id == null) {
            id = "";
        }

        tip = findViewById(R.id.tip);

        model = new SubscribeModel();

        // Data is requested once per creation, and rows are appended rather than replaced.
        getData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        if (manager.areNotificationsEnabled()) {
            tip.setVisibility(View.GONE);
        } else {
            tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, which finishes the activity; a result set after
        // finishing would not reach the caller.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Handles the back button and the tip's settings button by view id; any other id does nothing.
     */
    public void onClick(View v) {
        int buttonId = v.getId();
        if (buttonId == R.id.back) {

            setResult(Activity.RESULT_OK);
            finish();

        } else if (buttonId == R.id.tip_set) {

            // Opens this app's details screen in system settings, where notifications can be
            // turned on.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);

        }
    }

    private void getData() {
        IOnResultListener<String> listener = new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String json) {
                // Unwraps the AbsJson envelope. The TypeToken keeps the generic type, so Gson
                // builds a SubscribedCarEntity inside it.
                SubscribedCarEntity subscribedCarEntity = ((AbsJson<SubscribedCarEntity>) JsonUtil.fromJson(json, new TypeToken<AbsJson<SubscribedCarEntity>>(){}.getType())).getData();

                for (MySubscribeJson.ListBean.ItemBean bean : subscribedCarEntity.getList()) {
                    CarEntity carEntity = new CarEntity();

                    carEntity.setId(
                            bean.getId()
                    );
                    carEntity.setBrand(bean.getBrand());
                    carEntity.setBrandEn(bean.getBrandEn());
                    carEntity.setKind(bean.getKind());
                    carEntity.setModelName(bean.getModel());
                    carEntity.setImage(bean.getImage());
                    carEntity.setBigImage(bean.getImage_max());
                    carEntity.setGas(bean.getGas());
                    carEntity.setAutoTab(bean.getTab());
                    carEntity.setMakeDate(bean.getMakeDate());
                    carEntity.setYearType(bean.getYearType());
                    carEntity.setMileage(bean.getMile());
                    carEntity.setRegion(bean.getRegion());
                    carEntity.setPrice(bean.getPrice());
                    // These fields are 1 only for exactly "1"; any other text, including null,
                    // gives 0.
                    carEntity.setIsTopdealer("1".equals(bean.getIsTopdealer()) ? 1 : 0);
                    carEntity.setIsAudit("1".equals(bean.getIsAudit()) ? 1 : 0);
                    // Null or non-numeric text is read as 0, and the same holds for the mask
                    // parsing below.
                    carEntity.setIsCheck(parseFlag(bean.getIsCheck()));
                    carEntity.setIsReport("1".equals(bean.getIsReport()) ? 1 : 0);
                    carEntity.setIsTop("1".equals(bean.getIsTop()) ? 1 : 0);

                    // Pack the flags into a bit mask
                    int topdealerV = parseFlag(bean.getIsTopdealer());
                    // Bit layout: bit 0 is top dealer, 1 audit, 2 check, 3 report, 4 top and 5
                    // audi.
                    int auditV = parseFlag(bean.getIsAudit()) << 1;
                    // The check bit comes from an exact "1" match, so it is set only when the
                    // check text is "1".
                    int checkV = ("1".equals(bean.getIsCheck()) ? Integer.valueOf(bean.getIsCheck()) : 0) << 2;
                    int reportV = parseFlag(bean.getIsReport()) << 3;
                    int topV = parseFlag(bean.getIsTop()) << 4;
                    int audiV = parseFlag(bean.getIsAudi()) << 5;

                    // Example: top dealer "1", report "1" and all others "0" give 1 | 8 = 9.
                    carEntity.setTag(topdealerV | auditV | checkV | reportV | topV | audiV);

                    SubscribedCarsActivity.this.data.add(carEntity);
                }

                // A single full refresh runs after all items are appended.
                SubscribedCarsActivity.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }

            @Override
            public void onResultFailure() {

            }
        };

        ResultListener resultListener = new ResultListener(this, listener);

        model.getNews(id, resultListener);
    }

    /** Reads a server flag; null or non-numeric text is 0. MySubscribeActivity reads its flags through it too. */
    static int parseFlag(String value) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for bad text, so
            // one catch covers both. A leading sign such as "+1" parses, but surrounding spaces do
            // not.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
