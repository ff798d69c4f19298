/*
 * Shows a dealer's profile screen. init() wires the views, an embedded WebView and a floating
 * see-cars button. onCreate then injects ShopPresenter with this activity as its ShopView and asks
 * it for the shop's data by id. The ShopView setters fill text, images, badges and click actions,
 * and phone and address taps leave the screen for the dialer or MapsActivity. The WebView renders
 * the introduction HTML, and Tailor, exposed to the page as Bridge, resizes the WebView to a
 * height the page reports.
 */
package com.lanvavio.car8891.optimization.shop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.optimization.buycar.BuyCarActivity;
import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.view.ui.activity.MapsActivity;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import javax.inject.Inject;

public class ShopActivity extends AppCompatActivity implements ShopContract.ShopView {

    private ImageView mImageCover;
    private ImageView mImageGeneral;
    private TextView mTextNum;
    private TextView mTextMobile;
    private TextView mTextPhone;
    private ImageView mImageSeller;
    private ImageView mImageShop;
    private ImageView mImageOld;
    private ImageView mImagePart;
    private ImageView mImageRefit;
    private ImageView mImageBeauty;
    private TextView mTextSetUpTime;
    private TextView mTextBusinessTime;
    private TextView mTextAddress;
    private WebView mWebView;
    private CollapsingToolbarLayout mCollapsingToolbar;

    @Inject
    ShopPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // Views are bound before injection so they exist when the presenter calls back. The
        // see-cars button reads mShopId only when tapped, so the id may be assigned after this.
        init();

        CarApplication application = (CarApplication) getApplication();

        // The Dagger component must be built before getShopData below, since mPresenter is null
        // until inject runs.
        DaggerShopComponent.builder()
                .appComponent(application.getAppComponent())
                .shopPresenterModule(new ShopPresenterModule(this))
                .build()
                .inject(this);

        // mShopId falls back to the launching intent's KEY_SHOP_ID extra when not already set. A
        // missing extra leaves it null, and that null is then passed to the presenter and the
        // screen path.
        if (TextUtils.isEmpty(mShopId)) {
            mShopId = getIntent().getStringExtra("KEY_SHOP_ID");
        }
        mPresenter.getShopData(mShopId);

        //GA
        AnalyticsUtil analyticsUtil = new AnalyticsUtil(this, ((CarApplication) getApplication()).getDefaultTracker());
        // The screen path includes the id, e.g. "/shop?id=123" for shop 123.
        analyticsUtil.trackScreen("/shop?id=" + mShopId);

    }


    private void init() {
        mCollapsingToolbar = findViewById(R.id.collapsing_toolbar);

        mImageCover = (ImageView) findViewById(R.id.image_cover);
        mImageGeneral = (ImageView) findViewById(R.id.image_general);

        mTextNum = (TextView) findViewById(R.id.text_num);
        mTextMobile = (TextView) findViewById(R.id.text_mobile);
        mTextPhone = (TextView) findViewById(R.id.text_phone);

        mImageSeller = (ImageView) findViewById(R.id.image_seller);
        mImageShop = (ImageView) findViewById(R.id.image_shop);

        mImageOld = (ImageView) findViewById(R.id.image_old);
        mImagePart = (ImageView) findViewById(R.id.image_part);
        mImageRefit = (ImageView) findViewById(R.id.image_refit);
        mImageBeauty = (ImageView) findViewById(R.id.image_beauty);

        mTextSetUpTime = (TextView) findViewById(R.id.text_set_up_time);
        mTextBusinessTime = (TextView) findViewById(R.id.text_business_time);
        mTextAddress = (TextView) findViewById(R.id.text_address);

        mWebView = (WebView) findViewById(R.id.web_view);
        // JavaScript is needed for the getHeight call made after each page load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // getHeight is defined by the loaded HTML; Tailor.resize is the bridge method the
                // page can call with its height.
                view.loadUrl("javascript:getHeight()");
            }
        });
        // Exposes Tailor's @JavascriptInterface methods to page scripts under the global name
        // Bridge.
        mWebView.addJavascriptInterface(new Tailor(), "Bridge");

        ImageView imageViewBack = findViewById(R.id.image_back);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Pins the inflated see-cars button to the end edge, vertically centred. rightMargin 30 is
        // in raw pixels, not dp.
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = 30;

        View viewSearchMobile = View.inflate(ShopActivity.this, R.layout.view_button_see_car, null);
        viewSearchMobile.findViewById(R.id.text_see_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setTypeface(null, Typeface.BOLD);
                navigateToCars(mShopId);
            }
        });
        // addContentView layers the button on top of activity_shop rather than replacing it.
        addContentView(viewSearchMobile, layoutParams);

    }

    /**
     * Opening the screen through this helper puts the id under the KEY_SHOP_ID extra that onCreate
     * reads.
     */
    public static void startActivity(Context context, String shopId) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("KEY_SHOP_ID", shopId);
        context.startActivity(intent);
    }

    /**
     * 打开該商傢所有車輛页面
     *
     * @param shopId
     */
    public void navigateToCars(String shopId) {
        BuyCarActivity.startActivity(ShopActivity.this, mShopId);
    }

    @Override
    public void setCover(String cover) {
        ImageLoaderUtil.displayImage(cover, mImageCover);
    }

    @Override
    public void setTitle(String title) {
        mCollapsingToolbar.setTitle("  " + title);
    }

    @Override
    public void setNum(String num) {
        mTextNum.setText(num);
    }

    /**
     * mobile is the number dialled on tap, while mobileText is only what is displayed, so the two
     * may differ in format.
     */
    @Override
    public void setMobile(final String mobile, String mobileText) {
        mTextMobile.setText(mobileText);
        mTextMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(mobile);
            }
        });
    }

    @Override
    public void setPhone(final String phone, String phoneText) {
        mTextPhone.setText(phoneText);
        mTextPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(phone);
            }
        });
    }

    @Override
    public void setCert(String shop, String seller) {
        // Badges are only ever shown here: any value other than "1", null included, leaves the
        // badge's visibility unchanged.
        if ("1".equals(shop)) {
            mImageShop.setVisibility(View.VISIBLE);
        }
        if ("1".equals(seller)) {
            mImageSeller.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setBusiness(String[] businessStrings) {
        // Each code shows its matching icon, e.g. {"1","3"} makes mImageOld and mImageRefit
        // visible, and unknown codes are ignored. Neither the array nor an entry may be null,
        // because the for-each loop and a switch on a String throw on null.
        for (String businessString : businessStrings) {
            switch (businessString) {
                case "1":
                    mImageOld.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    mImagePart.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    mImageRefit.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    mImageBeauty.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setSetUpTime(String setUpTime) {
        mTextSetUpTime.setText(setUpTime);
    }

    @Override
    public void setBusinessTime(String businessTime) {
        mTextBusinessTime.setText(businessTime);
    }

    @Override
    public void setAddress(final String address, final String lat, final String lng) {
        mTextAddress.setText(address);
        mTextAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen gets its parameters in one Bundle passed under the "bundle"
                // extra, with the address reused as the title.
                Bundle bundle = new Bundle();
                bundle.putInt("key", Constant.CAR_DEALERMAP);
                bundle.putString("address", address);
                bundle.putString("title", address);
                bundle.putString("lat", lat);
                bundle.putString("lng", lng);
                bundle.putInt("key", Constant.CAR_PARTICULARS_B);

                Intent intent = new Intent(v.getContext(), MapsActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setGeneral(String general) {
        ImageLoaderUtil.displayImage(general, mImageGeneral);
    }

    @Override
    public void loadIntroduction(String introduction) {
        // With a null base URL, relative URLs in the introduction HTML have no page address to
        // resolve against.
        mWebView.loadDataWithBaseURL(null, introduction, "text/html", "utf-8", null);
    }

    @Override
    public Context getThisContext() {
        return this;
    }

    @Override
    public void navigateUp(Intent parentIntent) {
        // The parent intent is ignored, so going up behaves exactly like Back.
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ACTION_CALL dials at once and needs CALL_PHONE. If no app can handle it nothing happens. If
     * the permission is missing, only the request (code 1) is made, and this tap places no call.
     */
    private void call(String mobile) {
        Intent dial = new Intent(Intent.ACTION_CALL);
        dial.setData(Uri.parse("tel:" + mobile));
        if (dial.resolveActivity(getPackageManager()) != null) {
            if (ActivityCompat.checkSelfPermission(ShopActivity.this, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                startActivity(dial);
            } else {
                ActivityCompat.requestPermissions(ShopActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        }
    }

    class Tailor {
        @JavascriptInterface
        public void resize(final int height) {
            // JavaScript interface calls arrive on a WebView background thread, so the layout
            // change is posted to the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
                    // The reported height is scaled by screen density, e.g. 300 at density 2.0
                    // gives 600 pixels.
                    layoutParams.height = Math.round(height * getResources().getDisplayMetrics().density);
                    mWebView.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * Shop id for this screen, set in onCreate and read by the see-cars button and the screen
     * path.
     */
    String mShopId;

}
