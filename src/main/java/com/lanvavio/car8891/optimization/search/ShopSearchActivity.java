/*
 * Shop keyword search screen: a submitted keyword or a tapped history chip opens
 * ShopListActivityProxy with the text in KEY_KEYWORD. History is kept in a HistoryManager under
 * its own key, capped at 15 entries, and shown as chips with the newest first when the screen
 * loads. Unlike SearchActivity, it has no presenter, returns no result and does not finish after a
 * search.
 */
package com.lanvavio.car8891.optimization.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.widget.UnevenLayout;
import com.lanvavio.car8891.optimization.shop.ShopListActivityProxy;

import java.util.List;

public class ShopSearchActivity extends BaseActivity {
    private EditText mEditText;
    private UnevenLayout mHistories;
    private HistoryManager mHistoryManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_car_shop);
        // init must run first because it creates mHistoryManager and mHistories, which initHistory
        // reads.
        init();
        initHistory();
    }

    private void init() {
        ImageButton backImageButton = (ImageButton) findViewById(R.id.app_search_image_btn_back);
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mEditText = (EditText) findViewById(R.id.app_search_edit_text);
        TextView searchTextView = (TextView) findViewById(R.id.app_search_text_view_search);
        searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank or whitespace-only input is ignored, but the untrimmed text is what gets
                // stored and sent, so leading and trailing spaces are kept.
                if (!TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    // The chip is added before navigating, and the field is cleared afterwards so
                    // it is empty when the user comes back.
                    insertHistory(mEditText.getText().toString());
                    Intent intent = new Intent(v.getContext(), ShopListActivityProxy.class);
                    intent.putExtra("KEY_KEYWORD", mEditText.getText().toString());
                    startActivity(intent);
                    mEditText.setText(null);
                }
            }
        });

        TextView textClear = (TextView) findViewById(R.id.app_search_text_view_clear);
        textClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });

        mHistories = (UnevenLayout) findViewById(R.id.activity_search_layout_histories);

        // This key is separate from the car search history, so the two lists never mix.
        mHistoryManager = new HistoryManager(this, "com.lanvavio.car8891.SHOP_HISTORY", 15);
    }

    private void initHistory() {
        List<String> dataList = mHistoryManager.getHistory();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The loop walks backwards so the newest stored entry appears first.
        for (int i = dataList.size() - 1; i >= 0; --i) {
            TextView textView = (TextView) layoutInflater.inflate(R.layout.item_search_keyword_layout, null);
            textView.setText(dataList.get(i));
            // A touch listener handles the chip instead of a click listener: a press highlights
            // it, a release restores its look and opens the shop list, and a cancel only restores
            // the look. Returning true consumes every event, so the view never receives a click.
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                            v.setBackgroundResource(R.drawable.item_keyword_pressed);
                            break;
                        case MotionEvent.ACTION_UP:
                            TextView textView = (TextView) v;
                            textView.setTextColor(getResources().getColor(android.R.color.black));
                            v.setBackgroundResource(R.drawable.item_keyword_unpressed);
                            //跳到商户列表
                            Intent intent = new Intent(v.getContext(), ShopListActivityProxy.class);
                            intent.putExtra("KEY_KEYWORD", textView.getText().toString());
                            startActivity(intent);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            ((TextView) v).setTextColor(getResources().getColor(android.R.color.black));
                            v.setBackgroundResource(R.drawable.item_keyword_unpressed);
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
            mHistories.addView(textView);
        }
    }

    private void insertHistory(String keyword) {
        // The chip is built up front but added only if the keyword is new.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView textView = (TextView) layoutInflater.inflate(R.layout.item_search_keyword_layout, null);
        textView.setText(keyword);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                        v.setBackgroundResource(R.drawable.item_keyword_pressed);
                        break;
                    // Same press, release and cancel handling as the chips built in initHistory.
                    case MotionEvent.ACTION_UP:
                        TextView textView = (TextView) v;
                        textView.setTextColor(getResources().getColor(android.R.color.black));
                        v.setBackgroundResource(R.drawable.item_keyword_unpressed);
                        //跳到商户列表
                        Intent intent = new Intent(v.getContext(), ShopListActivityProxy.class);
                        intent.putExtra("KEY_KEYWORD", textView.getText().toString());
                        startActivity(intent);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        ((TextView) v).setTextColor(getResources().getColor(android.R.color.black));
                        v.setBackgroundResource(R.drawable.item_keyword_unpressed);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // The check runs against the stored list, so a repeated keyword adds neither a second chip
        // nor a second entry. A new chip is appended after the existing ones, while a reload shows
        // it first.
        if (!mHistoryManager.getHistory().contains(keyword)) {
            mHistories.addView(textView);
            mHistoryManager.insertHistory(keyword);
        }
    }

    private void clearHistory() {
        // Clears both the chips and the stored key, so the history also stays empty after a
        // reload.
        mHistories.removeAllViews();
        mHistoryManager.clearHistory();
    }
}
