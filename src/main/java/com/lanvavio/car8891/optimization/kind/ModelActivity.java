/*
 * Screen for choosing a car model. onCreate builds the Dagger component to get the presenter, sets
 * up the tab pager and the manual entry form, then requests model years using the kind and object
 * ids from the intent. Data fills one tab per year group; no data swaps the pager for the form.
 * Both paths finish the activity with an intent holding RESULT_ID, RESULT_NAME and RESULT_YEAR.
 * mPickYear, mYearTypePosition and mYearOptions are shared by the form, the picker dialog and the
 * save button.
 */
package com.lanvavio.car8891.optimization.kind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity2;
import com.lanvavio.car8891.optimization.publish.OnePickerDialog;
import com.lanvavio.car8891.optimization.publish.PickerResultListener;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 選擇車型
 */
public class ModelActivity extends BaseActivity implements KindContract.View,
  PickerResultListener {

  /**
   * Package-visible so ModelActivity_MembersInjector can assign it; null until inject runs in
   * onCreate.
   */
  KindPresenter mPresenter;
  private String mPickYear;
  /**
   * Index into both rows of mYearOptions; stays 0 when the intent's year matches no value.
   */
  private int mYearTypePosition;
  /**
   * Row 0 holds the labels shown in the picker, row 1 the matching values returned as the year.
   */
  private String[][] mYearOptions;
  private LinearLayout mContainer;
  private ViewPager mViewPager;
  private TabLayout mTabLayout;
  private View[] mViews;
  private View mNoKindView;
  private TextView mTextYear;
  private EditText mEditModelName;
  private OnePickerDialog mOnePickerDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_with_container);

    AppComponent appComponent = ((CarApplication) getApplication()).getAppComponent();
    // inject has to come before getData, which calls mPresenter.
    DaggerKindComponent.builder()
      .appComponent(appComponent)
      .kindPresenterModule(new KindPresenterModule(this))
      .build()
      .inject(this);

    // initViews runs first because initNoKindLayout inflates against mContainer, and the
    // presenter's callbacks use mContainer, mViewPager and mNoKindView.
    initViews();
    initNoKindLayout();
    getData();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The presenter acts only on request code 17.
    mPresenter.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void initViewPager(SparseArray<List<ModelEntity2>> mapModel, String[] mapKey) {
    // One page per SparseArray entry; mapModel.get(i) relies on the keys being 0 to size-1, as the
    // presenter builds them.
    mViews = new View[mapModel.size()];
    LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

    for (int i = 0; i < mViews.length; i++) {
      // Not attached here because ModelViewPagerAdapter adds each page to the pager in
      // instantiateItem.
      mViews[i] = mInflater.inflate(R.layout.view_model_list, mViewPager, false);
      ((ListView) mViews[i]).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
          // This i is the clicked row, not the loop index; the entity comes from that page's own
          // adapter.
          ModelEntity2 entity = (ModelEntity2) adapterView.getAdapter().getItem(i);
          mPresenter.onItemClick(entity);
        }
      });

      //设置listview样式
      ((ListView) mViews[i]).setAdapter(new ModelListAdapter(this, mapModel.get(i)));
      ((ListView) mViews[i]).setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    ModelViewPagerAdapter mAdapter = new ModelViewPagerAdapter(mViews, mapKey);
    mViewPager.setAdapter(mAdapter);
    // Tab titles come from mapKey through the adapter's getPageTitle.
    mTabLayout.setupWithViewPager(mViewPager);
  }

  @Override
  public void navigateToMemberCenter() {
    Intent intent = new Intent(this, MainTabActivity.class);
    // Opens the main tab screen on tab index 3.
    intent.putExtra(MainTabActivity.TAB_INDEX, 3);
    startActivity(intent);
  }

  @Override
  public void setResult(String id, String objectValue, String objectName) {
    Intent data = new Intent();
    data.putExtra("RESULT_ID", id);
    data.putExtra("RESULT_NAME", objectName);
    data.putExtra("RESULT_YEAR", objectValue);
    setResult(RESULT_OK, data);

    finish();
  }

  @Override
  public void modifyUI() {
    // set UI state
    if (mNoKindView.getParent() == null) {
      mContainer.removeView(mViewPager);
      mContainer.addView(mNoKindView);
    }
  }

  public void setYearTypeValue(int mYearTypePosition) {
    mOnePickerDialog.setValue(mYearTypePosition);
  }

  public void displayYearType(String currentYear) {
    mTextYear.setText(currentYear);
  }

  @Override
  public void toast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  public void onClick(View view) {

    if (view.getId() == R.id.suggest) {
      mPresenter.navigateToSuggest();
    }
  }

  @Override
  public void navigateUp(Intent upIntent) {
    onBackPressed();
  }

  private void initNoKindLayout() {

    mNoKindView = LayoutInflater.from(this)
      .inflate(R.layout.view_suggest_kind_model, mContainer, false);
    View yearType = mNoKindView.findViewById(R.id.year_type);
    mEditModelName = (EditText) mNoKindView.findViewById(R.id.et_model_name);
    yearType.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog is moved to the last chosen index before it is shown.
        setYearTypeValue(mYearTypePosition);
        mOnePickerDialog.show(getSupportFragmentManager(), "YEAR_TYPE");
      }
    });

    mTextYear = (TextView) mNoKindView.findViewById(R.id.year_type_name);

    Button submit = (Button) mNoKindView.findViewById(R.id.save);
    submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String modelName = mEditModelName.getText().toString();
        // mPickYear holds a value from mYearOptions[1], not the displayed label.
        mPresenter.save(mPickYear, modelName);
      }
    });

    View modelName = mNoKindView.findViewById(R.id.model_name);
    modelName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mEditModelName.requestFocus();
        InputMethodManager imm =
          (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditModelName, 0);
      }
    });

    // Intent extras seed the form with the preset year, options and name.
    mPickYear = getIntent().getStringExtra("KEY_YEAR");
    mYearOptions = new String[2][];
    mYearOptions[0] = getIntent().getStringArrayExtra("KEY_YEAR_OPTIONS");
    mYearOptions[1] = getIntent().getStringArrayExtra("KEY_YEAR_OPTION_VALUES");
    // KEY_YEAR_OPTION_VALUES must be present, since its length is read here. The first value equal
    // to mPickYear sets the index; for values {a, b, c} and KEY_YEAR b, the index becomes 1.
    for (int i = 0; i < mYearOptions[1].length; i++) {
      if (mYearOptions[1][i].equals(mPickYear)) {
        mYearTypePosition = i;
        break;
      }
    }
    // A missing or empty year leaves the label blank; otherwise the label at the matched index is
    // shown, which is index 0 if nothing matched.
    mTextYear.setText(TextUtils.isEmpty(mPickYear) ? null : mYearOptions[0][mYearTypePosition]);
    yearType.setEnabled(
      getIntent().getBooleanExtra("KEY_YEAR_EDITABLE", true));
    mEditModelName.setText(getIntent().getStringExtra("KEY_MODEL_NAME"));
    // KEY_KIND_EDITABLE governs both the text field and its row; both default to enabled.
    mEditModelName.setEnabled(
      getIntent().getBooleanExtra("KEY_KIND_EDITABLE", true));
    modelName.setEnabled(
      getIntent().getBooleanExtra("KEY_KIND_EDITABLE", true));

    mOnePickerDialog = new OnePickerDialog();
    Bundle bundle = new Bundle();
    // Request code 1 ties this dialog's results to the branch in onPickerResult.
    bundle.putInt("KEY_REQUEST_CODE", 1);
    mOnePickerDialog.setArguments(bundle);
    mOnePickerDialog.setDisplays(mYearOptions[0]);
  }

  @Override
  public void onPickerResult(int requestCode, int[] values) {

    if (requestCode == 1) {
      // values[0] is the chosen index; the stored value and the shown label come from that same
      // index in the two rows.
      mYearTypePosition = values[0];
      mPickYear = mYearOptions[1][mYearTypePosition];
      displayYearType(mYearOptions[0][mYearTypePosition]);
    }
  }

  private void initViews() {
    mContainer = (LinearLayout) findViewById(R.id.container);
    mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
    mViewPager = (ViewPager) findViewById(R.id.view_pager);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i2) {

      }

      @Override
      public void onPageSelected(int i) {

        // Selecting a page brings the pager back if the form had replaced it.
        if (mViewPager.getParent() == null) {
          mContainer.removeView(mNoKindView);
          mContainer.addView(mViewPager);
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
    // The click handler reruns getData to request the model years again.
    setContentBlock(mViewPager, new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        getData();
      }
    });
  }

  private void getData() {
    // Both ids go to the presenter as read; a missing extra gives null.
    String kiId = getIntent().getStringExtra("KEY_kIND_ID");
    String objectId = getIntent().getStringExtra("KEY_OBJECT_ID");
    mPresenter.getModels(kiId, objectId);
  }
}
