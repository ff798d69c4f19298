/*
 * Keyword search screen for car listings that returns the chosen keyword to the calling fragment
 * as an IChoice result. onCreate wires up the views, gets its SearchPresenter injected through the
 * Dagger component, and only then calls mPresenter.onCreate, which fills hot keywords and history
 * through the SearchContract.View callbacks. Typing a keyword and tapping search records it in
 * history and returns it; tapping a hot or history chip returns the text without recording it.
 * Every return also logs a search event with a flow id and the from extra.
 */
package com.lanvavio.car8891.optimization.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.SearchProvider;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.buycar.IDGenerator;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.widget.UnevenLayout;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.debug.DebugActivity;
import com.lanvavio.car8891.optimization.detail.ExposedRecord;

import java.util.List;

public class SearchActivity extends BaseActivity implements SearchContract.View {
    SearchPresenter mPresenter;
    private EditText mEdiTextSearch;
    private UnevenLayout mKeywords;
    private UnevenLayout mHistories;
    /**
     * Source label supplied by the caller and sent with the analytics event; it is null when the
     * launcher without from was used.
     */
    private String from;

    /**
     * Both launchers start the screen for a result, which is delivered to the given fragment with
     * requestCode.
     */
    public static void startActivity(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(context, SearchActivity.class), requestCode);
    }

    public static void startActivity(Context context, Fragment fragment, int requestCode, String from) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("from", from);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        from = getIntent().getStringExtra("from");

        ImageButton imageButtonBack = (ImageButton) findViewById(R.id.app_search_image_btn_back);
        mEdiTextSearch = (EditText) findViewById(R.id.app_search_edit_text);
        TextView textViewSearch = (TextView) findViewById(R.id.app_search_text_view_search);
        mKeywords = (UnevenLayout) findViewById(R.id.activity_search_layout_keywords);
        mHistories = (UnevenLayout) findViewById(R.id.activity_search_layout_histories);

        imageButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateUp(null);
            }
        });
        textViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(mEdiTextSearch.getText().toString());
            }
        });

        TextView textClear = (TextView) findViewById(R.id.app_search_text_view_clear);
        textClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clearHistory();
            }
        });

        CarApplication app = (CarApplication) getApplication();
        // Injection must happen before mPresenter.onCreate below, because mPresenter stays null
        // until inject fills it.
        DaggerSearchComponent.builder().appComponent(app.getAppComponent())
                .searchPresenterModule(new SearchPresenterModule(this))
                .build()
                .inject(this);

        mPresenter.onCreate();
    }

    @Override
    public void initHot(List<String> dataList) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (String text : dataList) {
            // Chips keep the order of the hot keyword list; clicking one marks it as pressed and
            // returns its text at once.
            TextView textView = (TextView) layoutInflater.inflate(R.layout.item_search_keyword_layout, null);
            textView.setText(text);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setBackgroundResource(R.drawable.item_keyword_pressed);
                    TextView textView = (TextView) v;
                    textView.setTextColor(getResources().getColor(R.color.white));
                    setResult(textView.getText().toString());
                }
            });
            mKeywords.addView(textView);
        }

    }

    @Override
    public void initHistory(List<String> dataList) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The loop walks backwards so the newest entry, which HistoryManager stores last, is shown
        // first.
        for (int i = dataList.size() - 1; i >= 0; --i) {
            TextView textView = (TextView) layoutInflater.inflate(R.layout.item_search_keyword_layout, null);
            textView.setText(dataList.get(i));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setBackgroundResource(R.drawable.item_keyword_pressed);
                    TextView textView = (TextView) v;
                    textView.setTextColor(getResources().getColor(R.color.white));
                    setResult(textView.getText().toString());
                }
            });
            mHistories.addView(textView);
        }
    }

    public void search(String keyword) {
        // This exact text opens DebugActivity instead of searching; nothing is recorded and the
        // screen stays open.
        if ("%%%opendebug%%%".equals(keyword)) {
            startActivity(new Intent(SearchActivity.this, DebugActivity.class));
        } else {
            mPresenter.insertHistory(keyword);
            setResult(keyword);
        }
    }

    private void setResult(String keyword) {
        Intent intent = new Intent();
        // The flow id is stored in ExposedRecord under a tag made of the local class name plus the
        // current time in milliseconds. Only the tag travels in the result intent.
        String flow_id = "" + IDGenerator.Companion.generate();
        String flowIdTag = (getLocalClassName() + System.currentTimeMillis());
        ExposedRecord.getInstance().put(flowIdTag, flow_id);
        intent.putExtra("flowIdTag", flowIdTag);

        // The choice describes a keyword filter: type KEYWORD, both the shown text and the value
        // set to the keyword, and the parameter name key.
        IChoice choice = ChoiceFactory.createChoice(0);
        choice.setType("KEYWORD");
        choice.setDisplay(keyword);
        choice.setParams("key");
        choice.setParamsValue(keyword);
        intent.putExtra("RESULT_KEYWORD", choice);
        setResult(RESULT_OK, intent);
        // finish() only schedules the close, so the analytics logging below still runs.
        finish();
        SearchProvider mProvider = new SearchProvider("item_search_result");
        mProvider.setFlow_id("" + flow_id);
        mProvider.setKey_word("" + keyword);
        // Prefixing with an empty string turns a null from into the text null.
        mProvider.setSub_page("" + from);
        GaCollector.INSTANCE.logEvent(mProvider);
    }

    @Override
    public void removeHistoryViews() {
        // The presenter calls this after the stored history has been cleared.
        mHistories.removeAllViews();
    }

    @Override
    public void navigateUp(Intent upIntent) {
        // The up intent is ignored; leaving goes through the normal back handling.
        onBackPressed();
    }

    @Override
    protected void trackScreen() {
        // Screen path reported for this activity.
        mAnalyticsUtil.trackScreen("/search");
    }
}
