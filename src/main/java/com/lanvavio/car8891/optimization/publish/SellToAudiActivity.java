/*
 * Collects a trade-in request in two scenes that are swapped inside one container: scene A holds
 * the mileage field, three picker-backed fields, an agreement checkbox and a submit button, and
 * scene B shows the confirmation text. Picker choices, mileage, the agreement flag and the car
 * details passed in the launching intent all go into queryMap, which is sent with an auth token
 * when the submit button is pressed. The view model reports back through LiveData. A region list
 * builds and opens the region picker, a true confirmation switches to scene B, and errors go to
 * the exception handler. updateConfirmState runs after each input change so the button is enabled
 * only when every field is filled.
 */
package com.lanvavio.car8891.optimization.publish;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.SceneSellToAudiABinding;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.utils.DecimalDigitsInputFilter;
import com.lanvavio.car8891.optimization.common.widget.MultiplePickerDialog;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellToAudiActivity extends BaseActivity implements View.OnClickListener, PickerResultListener {

  private ViewGroup container;
  private Button button;
  private Scene sceneA;
  private EditText mileage;
  private CheckBox checkBox;
  private TextView confirmed;
  private Scene sceneB;

  private TextView yearType;
  /**
   * Row 0 holds the labels shown in the picker and on screen, and row 1 holds the matching values
   * sent in the request; both rows are indexed by picker position.
   */
  private String[][] yearTypeValues;
  private MultiplePickerDialog yearTypeDialog;
  private TextView makeYear;
  private String[][] makeYearValues;
  private MultiplePickerDialog makeYearDialog;
  private TextView region;
  private MultiplePickerDialog regionDialog;
  /**
   * Null until the first region list arrives. The region click checks it to decide between showing
   * the dialog and fetching regions.
   */
  private String[][] regionValues;
  /**
   * Request parameters gathered from the intent, the pickers, the mileage field and the checkbox.
   * A later put for the same key replaces the earlier value.
   */
  private Map<String, String> queryMap = new HashMap<>();
  private SellToAudiViewModel viewModel;
  private ExceptionHandler exceptionHandler;
  private UserLoginUtil userLoginUtil;

  /**
   * Both scene roots are inflated up front and their views are looked up once, so the field
   * references stay valid while TransitionManager swaps scenes. The two picker extras are
   * required, and only the first PickerInfo in each array supplies the options.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sell_to_audi);
    container = findViewById(R.id.container);

    LayoutInflater inflater = LayoutInflater.from(this);
    ViewGroup sceneARoot = (ViewGroup) inflater.inflate(R.layout.scene_sell_to_audi_a, container, false);
    ViewGroup sceneBRoot = (ViewGroup) inflater.inflate(R.layout.scene_sell_to_audi_b, container, false);

    yearTypeDialog = new MultiplePickerDialog();
    makeYearDialog = new MultiplePickerDialog();

    Bundle bundle = new Bundle();
    // Request code 1 comes back in onPickerResult and selects the year-type branch there. The
    // make-year and region dialogs use 2 and 3.
    bundle.putInt("KEY_REQUEST_CODE", 1);
    Parcelable[] tmp = getIntent().getParcelableArrayExtra("KEY_YEAR_TYPE");
    MultiplePickerDialog.PickerInfo[] pickerInfos = Arrays.copyOf(tmp, tmp.length, MultiplePickerDialog.PickerInfo[].class);
    String[] displays1 = new String[pickerInfos[0].mDisplays.length];
    yearTypeValues = new String[2][pickerInfos[0].mDisplays.length];
    // Each entry is "label_value"; the label is shown, the value is sent
    for (int i = 0; i < yearTypeValues[0].length; i++) {
      String display = pickerInfos[0].mDisplays[i];
      int separator = display.indexOf('_');
      displays1[i] = display.substring(0, separator);
      yearTypeValues[0][i] = displays1[i];
      yearTypeValues[1][i] = display.substring(separator + 1);
    }
    bundle.putParcelableArray("KEY_PICKER_INFO",
        new MultiplePickerDialog.PickerInfo[]{new MultiplePickerDialog.PickerInfo(displays1, 0, 0, displays1.length - 1)});
    yearTypeDialog.setArguments(bundle);

    bundle = new Bundle();
    bundle.putInt("KEY_REQUEST_CODE", 2);
    tmp = getIntent().getParcelableArrayExtra("KEY_MAKE_YEAR");
    pickerInfos = Arrays.copyOf(tmp, tmp.length, MultiplePickerDialog.PickerInfo[].class);
    displays1 = new String[pickerInfos[0].mDisplays.length];
    makeYearValues = new String[2][pickerInfos[0].mDisplays.length];
    // This is the same split as for the year-type options; for example, "2015_3" shows "2015" and
    // stores "3". Only the first '_' is used, so any later underscores stay in the value.
    for (int i = 0; i < makeYearValues[0].length; i++) {
      String display = pickerInfos[0].mDisplays[i];
      int separator = display.indexOf('_');
      displays1[i] = display.substring(0, separator);
      makeYearValues[0][i] = displays1[i];
      makeYearValues[1][i] = display.substring(separator + 1);
    }
    bundle.putParcelableArray("KEY_PICKER_INFO",
        new MultiplePickerDialog.PickerInfo[]{new MultiplePickerDialog.PickerInfo(displays1, 0, 0, displays1.length - 1)});
    makeYearDialog.setArguments(bundle);

    yearTypeDialog.setPickerResultListener(this);
    makeYearDialog.setPickerResultListener(this);

    button = sceneARoot.findViewById(R.id.button);
    mileage = sceneARoot.findViewById(R.id.mileage);
    yearType = sceneARoot.findViewById(R.id.yearType);
    makeYear = sceneARoot.findViewById(R.id.makeYear);
    region = sceneARoot.findViewById(R.id.region);
    mileage.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Each edit rewrites "mile" with the full text, so clearing the field stores an empty
        // string instead of removing the key.
        queryMap.put("mile", editable.toString());
        updateConfirmState();
      }
    });
    mileage.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4)});
    checkBox = sceneARoot.findViewById(R.id.checkBox);
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateConfirmState();
        // "agree" is put only when the box changes. Submitting requires the box to be checked, so
        // by then the key holds "1".
        queryMap.put("agree", isChecked ? "1" : "0");
      }
    });
    confirmed = sceneBRoot.findViewById(R.id.confirmed);

    confirmed.setText(String.format("提交成功\n%s原廠人員會盡快聯絡您", getIntent().getStringExtra("KEY_AUDI")));

    sceneA = new Scene(container, sceneARoot);
    sceneB = new Scene(container, sceneBRoot);
    // Neither scene root was attached to the container when inflated, so scene A has to be entered
    // here before anything shows.
    TransitionManager.go(sceneA);

    SceneSellToAudiABinding binding = DataBindingUtil.bind(sceneARoot);
    binding.setTip(String.format("我同意8891將我的聯絡資訊提供給%s，以便聯繫我。", getIntent().getStringExtra("KEY_AUDI")));

    String[] params = getIntent().getStringArrayExtra("KEY_CAR_INFO_PARAMS");
    String[] values = getIntent().getStringArrayExtra("KEY_CAR_INFO_VALUES");
    // values is read at the same index as params, so both extras are expected to have matching
    // lengths. A missing params array adds nothing.
    for (int i = 0; params != null && i < params.length; i++) {
      queryMap.put(params[i], values[i]);
    }
    // The intent uses snake_case keys for these ids, while the request uses camelCase; for
    // example, brand_id=12 becomes brandId=12 and the old key is dropped.
    if (queryMap.containsKey("brand_id")) {
      String value = queryMap.get("brand_id");
      queryMap.remove("brand_id");
      queryMap.put("brandId", value);
    }
    if (queryMap.containsKey("kind_id")) {
      String value = queryMap.get("kind_id");
      queryMap.remove("kind_id");
      queryMap.put("kindId", value);
    }
    if (queryMap.containsKey("model_id")) {
      String value = queryMap.get("model_id");
      queryMap.remove("model_id");
      queryMap.put("modelId", value);
    }

    viewModel = new SellToAudiViewModel(getApplication());
    viewModel.regions.observe(this, new Observer<List<Pair<String, String>>>() {
      @Override
      public void onChanged(List<Pair<String, String>> regions) {
        // Each new region list rebuilds both rows and a fresh dialog and opens it at once, so a
        // fetch triggered by the region click both loads the picker and shows it.
        if (regions == null) {
          return;
        }
        regionValues = new String[2][regions.size()];
        for (int i = 0; i < regions.size(); i++) {
          regionValues[0][i] = regions.get(i).first;
          regionValues[1][i] = regions.get(i).second;
        }
        regionDialog = new MultiplePickerDialog();
        regionDialog.setPickerResultListener(SellToAudiActivity.this);

        Bundle bundle = new Bundle();
        // 12sp is converted to pixels for the current display, and the int cast truncates the
        // result.
        bundle.putInt("KEY_TEXT_SIZE", (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        bundle.putInt("KEY_REQUEST_CODE", 3);
        bundle.putParcelableArray("KEY_PICKER_INFO", new MultiplePickerDialog.PickerInfo[]{
            new MultiplePickerDialog.PickerInfo(regionValues[0],
                0, 0, regionValues[0].length - 1)
        });
        regionDialog.setArguments(bundle);

        regionDialog.show(getSupportFragmentManager(), "regions");
      }
    });
    viewModel.confirmed.observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean confirmed) {
        // Only a non-null true switches scenes, and there is no transition back to scene A.
        if (confirmed != null && confirmed) {
          TransitionManager.go(sceneB);
        }
      }
    });
    exceptionHandler = new ExceptionHandler(this);
    viewModel.errorEntity.observe(this, new Observer<ErrorEntity>() {
      @Override
      public void onChanged(ErrorEntity errorEntity) {
        if (errorEntity != null) {
          exceptionHandler.handleError(errorEntity.getError());
        }
      }
    });

    userLoginUtil = new UserLoginUtil(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case 2131364471:
        yearTypeDialog.show(getSupportFragmentManager(), "yearType");
        break;
      case 2131363122:
        makeYearDialog.show(getSupportFragmentManager(), "makeYear");
        break;
      case 2131363720:
        // Until the first region list arrives there is no dialog. In that case the click asks the
        // view model for regions using only the intent's car details, renamed as in onCreate, and
        // the observer then shows the dialog. Later clicks reuse the dialog without fetching
        // again.
        if (regionDialog != null) {
          regionDialog.show(getSupportFragmentManager(), "regions");
        } else {
          Map<String, String> map = new HashMap<>();
          String[] params = getIntent().getStringArrayExtra("KEY_CAR_INFO_PARAMS");
          String[] values = getIntent().getStringArrayExtra("KEY_CAR_INFO_VALUES");
          for (int i = 0; params != null && i < params.length; i++) {
            map.put(params[i], values[i]);
          }
          if (map.containsKey("brand_id")) {
            String value = map.get("brand_id");
            map.remove("brand_id");
            map.put("brandId", value);
          }
          if (map.containsKey("kind_id")) {
            String value = map.get("kind_id");
            map.remove("kind_id");
            map.put("kindId", value);
          }
          if (map.containsKey("model_id")) {
            String value = map.get("model_id");
            map.remove("model_id");
            map.put("modelId", value);
          }
          viewModel.getRegions(map);
        }
        break;
      case R.id.button:
        // The token arrives asynchronously, and only on success is it added as "token" and the
        // whole queryMap submitted. A cancelled or failed token request is only printed, so
        // nothing is sent and the screen stays on scene A.
        userLoginUtil.getAuthToken(SellToAudiActivity.this,
            new AccountManagerCallback<Bundle>() {
              @Override
              public void run(AccountManagerFuture<Bundle> future) {
                try {
                  Bundle bnd = future.getResult();
                  String token = bnd.getString(AccountManager.KEY_AUTHTOKEN);
                  queryMap.put("token", token);
                  viewModel.confirm(queryMap);
                } catch (OperationCanceledException e) {
                  e.printStackTrace();
                } catch (IOException e) {
                  e.printStackTrace();
                } catch (AuthenticatorException e) {
                  e.printStackTrace();
                }
              }
            });
        break;
      case R.id.close:
        finish();
        break;
    }
  }

  /**
   * values[0] is the picker position. It indexes row 0 for the label shown and row 1 for the value
   * stored; for example, position 2 of the make-year picker shows makeYearValues[0][2] and sends
   * makeYearValues[1][2] as "makeYear".
   */
  @Override
  public void onPickerResult(int requestCode, int[] values) {
    switch (requestCode) {
      case 1:
        yearType.setText(yearTypeValues[0][values[0]]);
        queryMap.put("yearType", yearTypeValues[1][values[0]]);
        updateConfirmState();
        break;
      case 2:
        makeYear.setText(makeYearValues[0][values[0]]);
        queryMap.put("makeYear", makeYearValues[1][values[0]]);
        updateConfirmState();
        break;
      case 3:
        region.setText(regionValues[0][values[0]]);
        // Region values are sent under "addressId", not under a region key.
        queryMap.put("addressId", regionValues[1][values[0]]);
        updateConfirmState();
        break;
    }
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  /**
   * Any blank field among year type, make year, region and mileage, or an unchecked box, disables
   * the button. It is enabled only when all four fields have text and the box is checked.
   */
  private void updateConfirmState() {
    if (TextUtils.isEmpty(yearType.getText()) || TextUtils.isEmpty(makeYear.getText())
        || TextUtils.isEmpty(region.getText()) || TextUtils.isEmpty(mileage.getText())
        || !checkBox.isChecked()) {
      button.setEnabled(false);
    } else {
      button.setEnabled(true);
    }
  }
}
