/*
 * Loads a shop's description and builds a vlayout RecyclerView from it. onCreateView installs an
 * empty DelegateAdapter, observes the view model, then requests data sized from the screen. When
 * the first non-null bean arrives, the observer appends an info-lines section, a map section when
 * coordinates are present, and an HTML intro section. Tapping a phone number stores it in the
 * phone field and opens a confirmation dialog. onActivityResult then places the call if the dialog
 * returns RESULT_OK and the CALL_PHONE permission is held.
 */
package com.lanvavio.car8891.optimization.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BaseFragment;
import com.lanvavio.car8891.optimization.data.entity.ShopDesBean;
import com.lanvavio.car8891.view.ui.member.activity.DialogActivity;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoFragment extends BaseFragment {

    private ShopDesVM vm;
    private DelegateAdapter delegateAdapter;
    /**
     * Holds the number from the last tapped phone span; it must survive the dialog round trip
     * because onActivityResult dials it after the dialog closes.
     */
    private String phone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vm = new ShopDesVM(getActivity().getApplication());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.shop_info_fragment, container, false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no sub-adapters; the observer appends sections once data arrives.
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        vm.bean.observe(this, new Observer<ShopDesBean>() {
            @Override
            public void onChanged(ShopDesBean desBean) {
                // A null value is ignored, and the observer stays attached until a real bean comes
                // in.
                if (desBean != null) {
                    List<CharSequence> list = new ArrayList<>();
                    list.add("車行地址:" + desBean.getShopAddress());
                    list.add("營業時間:" + desBean.getBusinessTime());
                    final ShopDesBean.ContactBean contactBean = desBean.getContact();
                    // Each contact entry is optional; a missing one simply produces no line.
                    if (contactBean.getName() != null) {
                        list.add(contactBean.getName().getName() + ":" + contactBean.getName().getValue());
                    }
                    if (contactBean.getMobile() != null) {
                        SpannableString mobileString = SpannableString.valueOf(contactBean.getMobile().getName() + ":" + contactBean.getMobile().getValue());
                        // Splits the label from the number at the first ':'. For
                        // "Mobile:0912345678" the index is 6, so range 0–7 ("Mobile:") stays dark
                        // and range 7–17 becomes the blue, tappable number.
                        int index = mobileString.toString().indexOf(':');
                        mobileString.setSpan(new ForegroundColorSpan(Color.parseColor("#1B1B1B")), 0, index + 1, Spannable
                                .SPAN_INCLUSIVE_INCLUSIVE);
                        mobileString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // Set before the dialog launches so onActivityResult knows which
                                // number to dial; request code 10 ties the result back to this
                                // flow.
                                phone = contactBean.getMobile().getNo();
                                Intent intent =
                                        new Intent(getContext(), DialogActivity.class);
                                intent.putExtra("KEY_TIP", contactBean.getMobile().getValue());
                                intent.putExtra("KEY_POSITIVE_TEXT", "<font color=#F5A259>撥打<font/>");
                                intent.putExtra("KEY_NEGATIVE_TEXT", "<font color=#6AB6FB>取消<font/>");
                                startActivityForResult(intent, 10);
                            }
                        }, index + 1, mobileString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mobileString.setSpan(new ForegroundColorSpan(Color.parseColor("#33b5e5")),
                                index + 1, mobileString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        list.add(mobileString);
                    }

                    if (contactBean.getTel() != null) {
                        SpannableString telString = SpannableString.valueOf(contactBean.getTel().getName() + ":" + contactBean.getTel().getValue());
                        // Uses the same label/number split and styling as the mobile line, but
                        // stores the landline's own number on tap.
                        int index = telString.toString().indexOf(':');
                        telString.setSpan(new ForegroundColorSpan(Color.parseColor("#1B1B1B")), 0, index + 1, Spannable
                                .SPAN_INCLUSIVE_INCLUSIVE);
                        telString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                phone = contactBean.getTel().getNo();
                                Intent intent =
                                        new Intent(getContext(), DialogActivity.class);
                                intent.putExtra("KEY_TIP", contactBean.getTel().getValue());
                                intent.putExtra("KEY_POSITIVE_TEXT", "<font color=#F5A259>撥打<font/>");
                                intent.putExtra("KEY_NEGATIVE_TEXT", "<font color=#6AB6FB>取消<font/>");
                                startActivityForResult(intent, 10);
                            }
                        }, index + 1, telString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        telString.setSpan(new ForegroundColorSpan(Color.parseColor("#33b5e5")),
                                index + 1, telString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        list.add(telString);
                    }
                    if (contactBean.getLook_address() != null) {
                        list.add(contactBean.getLook_address().getName() + ":" + contactBean.getLook_address().getValue());
                    }
                    // Sections appear in the order they are added: info lines, then the optional
                    // map, then the intro.
                    delegateAdapter.addAdapter(new ShopInfoAdapter(getContext(), list));
                    // The map section is skipped only when both coordinates are exactly "0"; for
                    // example, lng "0" with lat "25.03" still adds it.
                    if (!"0".equals(desBean.getLng()) || !"0".equals(desBean.getLat())) {
                        Location location = new Location("network");
                        location.setLatitude(Float.valueOf(desBean.getLat()));
                        location.setLongitude(Float.valueOf(desBean.getLng()));
                        delegateAdapter.addAdapter(new ShopMapAdapter(getContext(), location, desBean.getMapImage(), desBean.getShopAddress()));
                    }
                    // The intro string is handed to ShopDesAdapter, which renders it as HTML in a
                    // WebView.
                    delegateAdapter.addAdapter(new ShopDesAdapter(desBean.getShopIntro()));
                    // Detaching after the first bean keeps a later value from appending a second
                    // copy of every section.
                    vm.bean.removeObserver(this);
                }
            }
        });
        // Screen width less 12dp; for example, 1080px at density 3.0 gives 1080 - 36 = 1044.
        int screenWidth = getResources().getDisplayMetrics().widthPixels -
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 192, getResources().getDisplayMetrics());
        // Width and height are halved and sent as strings, so the example above, with 192dp =
        // 576px, sends "522" and "288". The fragment must be created with arguments that hold
        // KEY_ID.
        vm.getShopDes(getArguments().getString("KEY_ID"), screenWidth / 2 + "", imageHeight / 2 + "", "2");
        return recyclerView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10 is the request code that both phone spans use for the dialog.
        if (requestCode == 10) {
            // RESULT_OK comes from the positive button.
            if (Activity.RESULT_OK == resultCode) {
                Uri uri = Uri.parse("tel:" + phone);
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                // Checks that some activity can handle ACTION_CALL; if none can, nothing happens.
                List<ResolveInfo> resolveInfoList = getContext().getPackageManager().queryIntentActivities(intent,
                        0);
                boolean flag = resolveInfoList.size() > 0;
                if (flag) {
                    if (ContextCompat.checkSelfPermission(getContext(),
                            android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    } else {
                        // Without the permission, this asks for CALL_PHONE with request code 1 and
                        // returns; this method does not dial after the permission is granted.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                                1);
                    }
                }
            }
        }
    }
}
