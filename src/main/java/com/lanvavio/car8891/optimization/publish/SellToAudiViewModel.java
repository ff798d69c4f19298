/*
 * Fetches region options and submits the request through PublishModel, then publishes each outcome
 * on one of three LiveData fields that the activity observes. Server-reported errors are forwarded
 * unchanged, while a failed call is turned into a locally built ErrorEntity, so the activity
 * handles both through errorEntity.
 */
package com.lanvavio.car8891.optimization.publish;

import android.app.Application;

import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.SellToAudiRegionEntity;
import com.lanvavio.car8891.optimization.data.model.PublishModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SellToAudiViewModel extends AndroidViewModel {

  private PublishModel model;

  /**
   * Each pair is (label, value): the label fills the region picker and the value is sent as the
   * address id.
   */
  MutableLiveData<List<Pair<String, String>>> regions = new MutableLiveData<>();
  MutableLiveData<ErrorEntity> errorEntity = new MutableLiveData<>();
  MutableLiveData<Boolean> confirmed = new MutableLiveData<>();

  public SellToAudiViewModel(Application application) {
    super(application);
    model = new PublishModel(RestClient.getInstance());
  }

  public void getRegions(Map<String, String> map) {
    model.getSellToAudiRegions(map, new IOnResultListener<String>() {
      @Override
      public void onResultSuccess(String result) {
        // The response is parsed, and its data.address list is turned into (label, value) pairs in
        // the server's order.
        SellToAudiRegionEntity sellToAudiRegionEntity = JsonUtil.fromJson(result,
            new TypeToken<SellToAudiRegionEntity>(){}.getType());
        List<SellToAudiRegionEntity.DataBean.AddressBean> addressBeans = sellToAudiRegionEntity
            .getData().getAddress();
        List<Pair<String, String>> pairs = new ArrayList<>();
        for (SellToAudiRegionEntity.DataBean.AddressBean bean : addressBeans) {
          pairs.add(new Pair<>(bean.getLabel(), bean.getValue()));
        }
        // setValue delivers to observers synchronously, so this callback has to run on the main
        // thread.
        regions.setValue(pairs);
      }

      @Override
      public void onResultError(ErrorEntity errorEntity) {
        SellToAudiViewModel.this.errorEntity.setValue(errorEntity);
      }

      @Override
      public void onResultFailure() {
        // A failed call carries no error body, so a tips-type error with a fixed message is built
        // here for the activity's handler.
        ErrorEntity entity = new ErrorEntity();
        ErrorEntity.Error error = new ErrorEntity.Error();
        error.message = "網絡異常，請稍後再試";
        error.type = "Lanvavio\\Model\\Exception\\TipsException";
        entity.setError(error);
        errorEntity.setValue(entity);
      }

      @Override
      public void onResultStart() {

      }
    });
  }

  public void confirm(Map<String, String> map) {
    model.sellToAudi(map, new IOnResultListener<String>() {
      @Override
      public void onResultSuccess(String result) {
        // Only success matters here; the response body is not read.
        confirmed.setValue(true);
      }

      @Override
      public void onResultError(ErrorEntity errorEntity) {
        SellToAudiViewModel.this.errorEntity.setValue(errorEntity);
      }

      @Override
      public void onResultFailure() {
        ErrorEntity entity = new ErrorEntity();
        ErrorEntity.Error error = new ErrorEntity.Error();
        error.message = "網絡異常，請稍後再試";
        error.type = "Lanvavio\\Model\\Exception\\TipsException";
        entity.setError(error);
        errorEntity.setValue(entity);
      }

      @Override
      public void onResultStart() {

      }
    });
  }
}
