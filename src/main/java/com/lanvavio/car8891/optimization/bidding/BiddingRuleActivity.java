/*
 * Shows the bidding rules page in a WebView with two actions: the agree button fetches an auth
 * token and asks a BiddingModel to mark the rule as read, and the link button just leaves the
 * screen. A new BiddingModel is built on each agree click from the application's RestClient, with
 * this activity as its ReadStatusListener. A true read status closes the activity; a false one
 * leaves it open.
 */
package com.lanvavio.car8891.optimization.bidding;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.model.BiddingModel;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;

import java.io.IOException;

public class BiddingRuleActivity extends Activity implements BiddingModel.ReadStatusListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_rule);

        WebView mWebView =  findViewById(R.id.wv_bidding_rule);
        TextView mAgree = findViewById(R.id.tv_bidding_rule_go);
        TextView mLink = findViewById(R.id.tv_bidding_rule_link);

        // setMixedContentMode exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.loadUrl("http://www.car-market.example/mobile-bidRule.html");

        mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManagerCallback<Bundle> callback = new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                            // Assumes the application object is a CarApplication; the RestClient
                            // comes from its app component.
                            RestClient client = ((CarApplication) getApplication()).getAppComponent().getRestClient();
                            BiddingModel model = new BiddingModel(client);
                            // The result arrives through onReadStatusTrue or onReadStatusFalse on
                            // this activity.
                            model.readRule(token, BiddingRuleActivity.this);
                        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                            e.printStackTrace();
                        }
                    }
                };
                // This activity, not the view's context, is passed as the Activity for the token
                // request.
                new UserLoginUtil(v.getContext()).getAuthToken(BiddingRuleActivity.this, callback);
            }
        });

        mLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through this link does not record the rule as read.
                onBackPressed();
            }
        });

    }

    /**
     * A false read status does nothing, so the screen stays open.
     */
    @Override
    public void onReadStatusFalse() {

    }

    @Override
    public void onReadStatusTrue() {
        onBackPressed();
    }
}
