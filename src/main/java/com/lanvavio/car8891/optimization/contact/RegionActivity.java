/*
 * Shows a two-level province and city picker and returns the chosen pair to the caller. On create
 * it requests the region data. When the response arrives it parses it into a province list and a
 * parallel list of city lists, attaches the adapters and installs the click handlers. Tapping a
 * province fills a pop-up list with that province's cities. Tapping a city puts both names and ids
 * into the result Intent with RESULT_OK and finishes.
 */
package com.lanvavio.car8891.optimization.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleExpandableListAdapter;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.widget.ExpandableWithPopListView;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionActivity extends BaseActivity {
    /**
     * The province fields are set on a province tap and read on the later city tap; the pop-up
     * list only has cities after a province tap, so a city result always carries a province.
     */
    private String mProvince;
    private String mProvinceId;
    private String mCity;
    private String mCityId;

    private ExpandableWithPopListView mRegionView;
    private SimpleExpandableListAdapter mExpandableAdapter;
    private SimpleAdapter mListAdapter;

    /**
     * Backing list of the pop-up adapter. It is cleared and refilled in place, never replaced,
     * because the SimpleAdapter holds this same list object.
     */
    private List<Map<String, String>> mCityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);

        mRegionView = findViewById(R.id.elv_region);

        ((CarApplication) getApplication()).getAppComponent().getRestClient().getApiService()
                .getRegions().enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // Expected shape: an object keyed by province id, each value holding name and
                    // a section object that maps city id to city name.
                    JSONObject jsonObject = new JSONObject(response);

                    final List<Map<String, String>> provinceList = new ArrayList<>();
                    final ArrayList<List<Map<String, String>>> totalCityList = new ArrayList<>();

                    // For {"1":{"name":"A","section":{"10":"X","11":"Y"}}} this yields
                    // provinceList[0] = {province=A, id=1} and totalCityList[0] holding {city=X,
                    // id=10} and {city=Y, id=11}.
                    Iterator<String> provinceKeys = jsonObject.keys();
                    while (provinceKeys.hasNext()) {
                        String provinceId = provinceKeys.next();
                        JSONObject provinceObject = jsonObject.optJSONObject(provinceId);

                        JSONObject cityObject = provinceObject.optJSONObject("section");
                        Iterator<String> cityKeys = cityObject.keys();
                        List<Map<String, String>> cityList = new ArrayList<>();
                        while (cityKeys.hasNext()) {
                            String cityId = cityKeys.next();

                            Map<String, String> item = new HashMap<>();
                            item.put("city", cityObject.optString(cityId));
                            item.put("id", cityId);
                            cityList.add(item);
                        }

                        // Both lists gain one entry per province in the same pass, so index i of
                        // totalCityList holds the cities of province i; the group click relies on
                        // that match.
                        totalCityList.add(cityList);

                        Map<String, String> item = new HashMap<>();
                        item.put("province", provinceObject.optString("name"));
                        item.put("id", provinceId);
                        provinceList.add(item);
                    }

                    // An empty child list is passed, so groups have no children of their own and
                    // cities appear only in the pop-up list.
                    mExpandableAdapter = new SimpleExpandableListAdapter(RegionActivity.this,
                            provinceList, android.R.layout.simple_list_item_1, new String[]{"province"},
                            new int[]{android.R.id.text1}, new ArrayList<List<Map<String, String>>>(),
                            0, null, null);

                    mListAdapter = new SimpleAdapter(RegionActivity.this, mCityList, android.R.layout.simple_list_item_1,
                            new String[]{"city"}, new int[]{android.R.id.text1});

                    mRegionView.setExpandableListAdapter(mExpandableAdapter);
                    mRegionView.setPopListAdapter(mListAdapter);

                    mRegionView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            // The group item is the province map built above, holding province and
                            // id.
                            Map<String, String> item = (Map<String, String>) parent.getAdapter().getItem(groupPosition);
                            mProvinceId = item.get("id");
                            mProvince = item.get("province");
                            mCityList.clear();
                            mCityList.addAll(totalCityList.get(groupPosition));
                            // The adapter must be told the shared list changed, or the pop-up
                            // keeps showing the previous province's cities.
                            mListAdapter.notifyDataSetChanged();
                            mRegionView.setPopVisibility(View.VISIBLE);
                            // Returning true consumes the click so the group does not try to
                            // expand.
                            return true;
                        }
                    });

                    mRegionView.setOnPopItemClickListener(new AdapterView.OnItemClickListener() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Map<String, String> item = (Map<String, String>) parent.getAdapter().getItem(position);
                            mCity = item.get("city");
                            mCityId = item.get("id");

                            // The caller reads the four KEY_RESULT_ extras; the province values
                            // come from the earlier group tap.
                            Intent intent = new Intent();
                            intent.putExtra("KEY_RESULT_PROVINCE", mProvince);
                            intent.putExtra("KEY_RESULT_PROVINCE_ID", mProvinceId);
                            intent.putExtra("KEY_RESULT_CITY", mCity);
                            intent.putExtra("KEY_RESULT_CITY_ID", mCityId);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } catch (JSONException e) {
                    // A parse error is only logged. Parsing fails before any adapter or handler is
                    // set, so the screen stays empty with no result.
                    e.printStackTrace();
                }
            }

            // Failures and errors are ignored, leaving the picker empty and no result set.
            @Override
            public void onFailure(String content, Throwable error) {
            }

            @Override
            public void onError(ErrorEntity errorEntity) {

            }
        });
    }

    /**
     * Only the back button is handled, through onBackPressed; other ids do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            default:
                break;
        }
    }
}
