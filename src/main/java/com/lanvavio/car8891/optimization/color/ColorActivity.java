/*
 * Screen for picking a car color from a grid, or for typing a custom color under the "other"
 * option. onCreate injects mPresenter through DaggerColorComponent before asking for an auth
 * token, because the token callback uses the presenter to load colors. The presenter answers
 * through initColor, which fills the grid and restores the earlier choice from the
 * "KEY_COLOR_VALUE" extra. onBackPressed packs the current selection as "RESULT_COLOR" and then
 * closes the screen.
 */
package com.lanvavio.car8891.optimization.color;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.widget.TitleBar;
import com.lanvavio.car8891.optimization.data.entity.ColorEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;

import java.io.IOException;
import java.util.List;

public class ColorActivity extends BaseActivity implements ColorContract.View {
    private GridView mGridView;
    private List<ColorEntity> mList;
    private EditText mEditText;
    private TextView mTextOther;

    ColorPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_color);
        TitleBar titleBar = (TitleBar) findViewById(R.id.color_title_bar);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mGridView = (GridView) findViewById(R.id.color_grid);
        mEditText = (EditText) findViewById(R.id.et_other_color);
        mTextOther = (TextView) findViewById(R.id.tv_other_color);

        AppComponent appComponent = ( (CarApplication)getApplication() ).getAppComponent();
        // Must finish before getAuthToken below, since its callback dereferences mPresenter.
        DaggerColorComponent.builder()
                .appComponent(appComponent)
                .colorModule(new ColorModule(this))
                .build()
                .inject(this);

        UserLoginUtil util = new UserLoginUtil(this);
        util.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);

                    mPresenter.getColors(token);
                } catch (OperationCanceledException | IOException | AuthenticatorException e ) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void initColor(List<ColorEntity> list) {

        mList = list;
        ColorAdapter adapter = new ColorAdapter(this, mList);
        mGridView.setAdapter(adapter);
        // Single choice mode is set only here, so before colors arrive getCheckedItemPosition
        // returns INVALID_POSITION and onBackPressed never touches mList.
        mGridView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // AbsListView records the checked position before calling this listener, so
                // onBackPressed below returns the tapped color and closes the screen at once.
                mTextOther.setActivated(false);
                mEditText.setEnabled(false);
                onBackPressed();
            }
        });

        IChoice colorChoice = (IChoice) getIntent().getParcelableExtra("KEY_COLOR_VALUE");
        if (colorChoice == null) {
            return;
        }
        int i = 0;
        // i is declared outside the loop so that after it ends, i == list.size() means no color
        // matched. For example, with 5 colors and no match i ends at 5 and the typed-color mode is
        // restored.
        for (i = 0; i < list.size(); i++) {

            if (list.get(i).getValue().equals(colorChoice.getParamsValue()[0])) {
                mGridView.setItemChecked(i, true);
                break;
            }
        }
        if (i == list.size()) {
            mTextOther.setActivated(true);
            mEditText.setEnabled(true);
            mEditText.setText(colorChoice.getDisplay());
        }
    }

    @Override
    public void navigateUp(Intent supportParentActivityIntent) {

    }

    /**
     * Toggles the "other" option. Turning it on clears the grid check and redraws the cells, and
     * turning it off only disables the text field, leaving the grid unchecked.
     */
    public void onClick(View v) {

        if (v.getId() == R.id.tv_other_color) {
            v.setActivated(!v.isActivated());
            if (v.isActivated()) {
                mGridView.clearChoices();
                mEditText.setEnabled(true);
                if (mGridView.getAdapter() != null) {
                    ((BaseAdapter)mGridView.getAdapter()).notifyDataSetChanged();
                }
            } else {
                mEditText.setEnabled(false);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // A checked grid cell takes priority over the "other" text. If neither is set, data stays
        // null and no result is set before finishing.
        Intent data = null;
        IChoice colorChoice = ChoiceFactory.createChoice(3);
        int position = mGridView.getCheckedItemPosition();
        if (position != ListView.INVALID_POSITION) {
            colorChoice.setDisplay(mList.get(position).getColorText());
            colorChoice.setParams("color");
            colorChoice.setParamsValue(mList.get(position).getValue());
            data = new Intent();
            data.putExtra("RESULT_COLOR", colorChoice);
        } else if (mTextOther.isActivated()) {

            colorChoice.setDisplay(mEditText.getText().toString());
            // The custom choice carries two params: "color" with value "12", and "other_color"
            // with the typed text.
            colorChoice.setParams("color", "other_color");
            colorChoice.setParamsValue("12", mEditText.getText().toString());
            data = new Intent();
            data.putExtra("RESULT_COLOR", colorChoice);
        }
        if (data != null) {
            setResult(Activity.RESULT_OK, data);
        }
        super.onBackPressed();
    }
}
