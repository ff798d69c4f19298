/*
 * Dialog that fetches a time-limited QR code image from the server and shows it centered on a
 * transparent window. Its nested ViewModel issues the request and publishes the parsed entity. The
 * fragment observes that entity, displays the image and starts an Hourglass for the code's
 * effective time. When the countdown ends the image becomes a reload icon and tappable again, and
 * a tap fetches a fresh code, repeating the cycle.
 */
package com.lanvavio.car8891.optimization.festival;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.FrgCodeBinding;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.AbsJson2;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.QRCodeEntity;
import com.lanvavio.car8891.optimization.video.Hourglass;
import com.google.gson.reflect.TypeToken;

public class QRFragment extends DialogFragment {
    FrgCodeBinding binding;
    private Hourglass hourglass;
    private ViewModel vM;

    /**
     * Holds the latest QR entity; a null payload can be published, and the fragment's observer
     * ignores it.
     */
    static class ViewModel extends AndroidViewModel {
        MutableLiveData<QRCodeEntity> data = new MutableLiveData<>();

        public ViewModel(@NonNull Application application) {
            super(application);
        }

        void getData() {
            ResultListener listener = new ResultListener(getApplication(), new IOnResultListener<String>() {
                @Override
                public void onResultSuccess(String s) {
                    AbsJson2<QRCodeEntity> json2 = JsonUtil.fromJson(s, (new TypeToken<AbsJson2<QRCodeEntity>>() {
                    }).getType());
                    if (json2 != null) {
                        // Sets the data even when it is null, which the observer skips.
                        data.setValue(json2.getData());
                    }
                }

                @Override
                public void onResultError(ErrorEntity errorEntity) {

                }

                @Override
                public void onResultFailure() {

                }

                @Override
                public void onResultStart() {

                }
            });
            RestClient.getInstance().getApiService().get("/api/v4/carShoppingFestival/appointLottery/qrCode")
                    .enqueue(new HttpResponseHandler() {
                        @Override
                        public void onStarting() {
                            listener.onResultStart();
                        }

                        @Override
                        public void onError(ErrorEntity errorEntity) {
                            listener.onResultError(errorEntity);
                        }

                        @Override
                        public void onSuccess(String body) {
                            listener.onResultSuccess(body);
                        }

                        @Override
                        public void onFailure(String content, Throwable error) {
                            listener.onResultFailure();
                        }
                    });
        }
    }

    public static void show(AppCompatActivity activity) {
        QRFragment dialog = new QRFragment();
        dialog.show(activity.getSupportFragmentManager(), "QRFragment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built with new rather than through a ViewModelProvider, so it belongs to this fragment
        // instance and is not kept across recreation; a new instance fetches again.
        vM = new ViewModel(getActivity().getApplication());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_code, container, false);
        binding = DataBindingUtil.bind(view);
        binding.del.setOnClickListener(v -> dismiss());
        // A tap triggers a fetch only while the image is enabled, which is after a countdown has
        // finished.
        binding.image.setOnClickListener(v -> vM.getData());
        // Tied to the view lifecycle, so updates stop once the dialog's view is destroyed.
        vM.data.observe(getViewLifecycleOwner(), entity -> {
            if (entity == null) return;
            ImageLoaderUtil.displayImage(entity.getQrCodeUrl(), binding.image);
            // Disabled views do not fire click listeners, so the current code cannot be refetched
            // until it expires.
            binding.image.setEnabled(false);
            // effectiveTime is multiplied by 1000, so a value of 60 hands the Hourglass 60000.
            hourglass = new Hourglass(entity.getEffectiveTime() * 1000);
            hourglass.setTickListener(new Hourglass.OnTickListener() {
                @Override
                public void onTick() {
                }

                @Override
                public void onFinish() {
                    binding.image.setEnabled(true);
                    // Swapping in the reload icon, together with re-enabling, turns the image into
                    // the refresh button.
                    binding.image.setImageResource(R.drawable.ic_action_reload);
                }
            });
            hourglass.start();
        });
        // Called on every view creation, so each time the dialog is shown it requests a new code.
        vM.getData();
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Transparent background so only the layout's own shape shows; the dialog is centered on
        // screen.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }
}
