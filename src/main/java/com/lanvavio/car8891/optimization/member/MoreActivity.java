/*
 * Shows a screen of recommended apps, loaded through UserModel.recommend into a vertical
 * RecyclerView, together with account and help actions dispatched by onClick. At creation the
 * logout view is shown only when the account manager returns a non-empty auth token. Each onStart
 * registers with EventBus and asks LineReminder whether to show a LINE binding tip for that token.
 * onClick maps view ids to leaving the screen, an invoice web page opened with the token, the
 * intro, suggestion, contact and reset-password screens, the Play Store listing, or logout. Logout
 * clears the token, preferences and IM sessions, posts a sticky LoginOutEvent and closes the
 * screen.
 */
package com.lanvavio.car8891.optimization.member;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.view.R;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.im.IMHelper;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.contact.ContactInfoActivity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.LineRemindEntity;
import com.lanvavio.car8891.optimization.data.model.UserModel;
import com.lanvavio.car8891.optimization.login.IMLoginUtil;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.activity.CarIntroduceActivity;
import com.lanvavio.car8891.view.ui.activity.SuggestActivity;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;
import com.lanvavio.car8891.view.ui.member.activity.ResetPasswordMActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MoreActivity
 * 退出登入按钮
 */
public class MoreActivity extends BaseActivity {

    private ExceptionHandler exceptionHandler;
    private UserModel model;
    private RecyclerView recyclerView;
    private UserLoginUtil userLoginUtil;
    private IMLoginUtil imLoginUtil;
    private View out;
    private TextView lineTip;
    private com.lanvavio.car8891.optimization.member.LineReminder lineReminder;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MoreActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(2131558441);
        recyclerView = findViewById(2131363049);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider drawable from a resource replaces the default line drawn between rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, 2131231356));
        recyclerView.addItemDecoration(itemDecoration);
        model = new UserModel();
        exceptionHandler = new ExceptionHandler(this);
        // recommend delivers raw JSON text to the callback; onResultStart does nothing.
        model.recommend(new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String s) {
                // The request is asynchronous, so if the activity is already finishing the result
                // is dropped instead of touching its views.
                if (isFinishing()) return;
                try {
                    List<RecommendInfo> data = new ArrayList<>();
                    JSONObject json = new JSONObject(s);//转换为JSONObject
                    // Expects {"apps":[...]} where each entry has app_icon, app_name, app_intro,
                    // app_url and app_androidUrl strings; a single missing key throws
                    // JSONException, so no adapter is set and the list stays empty.
                    JSONArray result = json.getJSONArray("apps");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject object = result.getJSONObject(i);
                        data.add(new RecommendInfo(object.getString("app_icon"), object.getString("app_name"), object.getString("app_intro"), object.getString("app_url"), Uri.parse(object.getString("app_androidUrl"))));
                    }
                    // The adapter is attached only here, after every entry has parsed; until then
                    // the RecyclerView has no adapter.
                    recyclerView.setAdapter(new RecommendAdapter(MoreActivity.this, data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFailure() {
                Toast.makeText(getApplication(), "網絡異常", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(ErrorEntity errorListener) {
                // Server-reported errors go to ExceptionHandler, while transport failures only
                // show a toast.
                exceptionHandler.handleError(errorListener.getError());
            }
        });

        userLoginUtil = new UserLoginUtil(this);
        imLoginUtil = new IMLoginUtil(this);
        out = findViewById(2131363530);
        // Hides the logout view when there is no result bundle or its auth token is empty; if
        // getResult throws, the view keeps the visibility set by the layout.
        userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    if (future.getResult() == null) {
                        out.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(future.getResult().getString(AccountManager.KEY_AUTHTOKEN))) {
                        out.setVisibility(View.GONE);
                    } else {
                        out.setVisibility(View.VISIBLE);
                    }
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
        lineTip = findViewById(2131363020);
        // Created here because onStart, which always follows onCreate, uses it to fetch the LINE
        // reminder.
        lineReminder = new LineReminder();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the pair balanced across
        // restarts; sticky events posted while the screen was stopped are delivered on the next
        // registration.
        EventBus.getDefault().register(this);
        //LINE绑定
        userLoginUtil.getAuthToken(
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            // Without a result bundle the tip is hidden and no reminder request is
                            // made.
                            if (future.getResult() != null) {
                                String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                                lineReminder.getData(token, new IOnResultListener<LineRemindEntity>() {
                                    @Override
                                    public void onResultSuccess(LineRemindEntity data) {
                                        // Only isRemind equal to 1 shows the server's message; a
                                        // null entity, any other flag value, a failure or an error
                                        // all hide the tip.
                                        if (data != null && data.getIsRemind() == 1) {
                                            showLineTip(data.getAppMessage());
                                        } else {
                                            showLineTip(null);
                                        }
                                    }

                                    @Override
                                    public void onResultFailure() {
                                        showLineTip(null);
                                    }

                                    @Override
                                    public void onResultError(ErrorEntity errorListener) {
                                        showLineTip(null);
                                    }

                                    @Override
                                    public void onResultStart() {

                                    }
                                });
                            } else {
                                showLineTip(null);
                            }
                        } catch (OperationCanceledException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (AuthenticatorException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches on the clicked view's id; ids without a case do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case 2131362621:
                userLoginUtil.getAuthToken(MoreActivity.this, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            // The token is placed between MEMBER_SELECTINVOICE and
                            // "&t=selectinvoice", so a token abc yields MEMBER_SELECTINVOICE +
                            // "abc&t=selectinvoice".
                            String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                            com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity.startActivity(MoreActivity.this,
                                    Constant.MEMBER_SELECTINVOICE + token + "&t=selectinvoice");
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
            case 2131361843:
                // CarIntroduceActivity receives CAR_INFOMATION under the key "key", inside a
                // Bundle stored as the "bundle" extra.
                Intent intent = new Intent(this, CarIntroduceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key", Constant.CAR_INFOMATION);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            case 2131362626:
                intent = new Intent(this, SuggestActivity.class);
                bundle = new Bundle();
                bundle.putInt("key", Constant.CAR_INFOMATION);
                intent.putExtra("bundle", bundle);
                // CLEAR_TOP closes any activities above an existing SuggestActivity in the task
                // rather than adding another on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case 2131362962:
                // Logs an analytics event tagged with the stored m_role, empty when none is
                // stored, before opening the contact screen.
                GaTimeStat.gaEvent("APP更多頁", "提示後聯絡人資訊", userLoginUtil.getSpf().getString("m_role", ""));
                startActivity(new Intent(this, ContactInfoActivity.class));
                break;
            case 2131363565:
                // Opens SuggestActivity exactly as the earlier case does, from a second view id.
                intent = new Intent(this, SuggestActivity.class);
                bundle = new Bundle();
                bundle.putInt("key", Constant.CAR_INFOMATION);
                intent.putExtra("bundle", bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case 2131363015:
                // With Play Services present, the store URL is pinned to the Play Store app
                // package; otherwise any app that handles the https link, such as a browser, opens
                // it.
                if (isGooglePlayServicesAvailable(this)) {
                    Intent reviewIntent = new Intent(Intent.ACTION_VIEW);
                    reviewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lanvavio.car8891"));
                    reviewIntent.setPackage("com.android.vending");
                    startActivity(reviewIntent);
                } else {
                    Intent reviewIntent = new Intent(Intent.ACTION_VIEW);
                    reviewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lanvavio.car8891"));
                    startActivity(reviewIntent);
                }

                break;
            case 2131363396:
                startActivity(new Intent(MoreActivity.this, ResetPasswordMActivity.class));
                break;
            case 2131363530:
                // The server logout runs in the token callback, while the local clearing below
                // proceeds immediately without waiting for it.
                userLoginUtil.getAuthToken(MoreActivity.this, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                            // The token goes to loginOut with a null listener, so the outcome of
                            // the server call is not observed.
                            model.loginOut(token, null);
                        } catch (OperationCanceledException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (AuthenticatorException e) {
                            e.printStackTrace();
                        }
                    }
                });
                IMHelper.loginOut();
                MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "tabIndex");
                userLoginUtil.logout();//清除token
                // Each key is removed with its own editor and applied asynchronously; clearing
                // m_role also affects the role check behind MemberAdapter1's new tag, which reads
                // the same key.
                userLoginUtil.getSpf().edit().remove("m_id").apply();
                userLoginUtil.getSpf().edit().remove("m_role").apply();
                imLoginUtil.logout();
                new MySharedPreferenceWrapper(this).clear();
                // Posted sticky so subscribers that register after this screen has finished still
                // receive the logout.
                EventBus.getDefault().postSticky(new LoginOutEvent());
                finish();
                break;
        }
    }

    /**
     * Any status other than ConnectionResult.SUCCESS, such as missing, outdated or disabled
     * services, counts as unavailable.
     */
    public boolean isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==  ConnectionResult.SUCCESS ;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginBackEvent(LoginBackEvent msg) {
        // Only removes the sticky event so it is not delivered again on the next registration;
        // nothing else reacts to it here.
        EventBus.getDefault().removeStickyEvent(LoginBackEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReloadEvent msg) {
        // Removing the sticky event first stops a later registration from receiving it again; the
        // logout view is then shown without re-checking the token.
        EventBus.getDefault().removeStickyEvent(ReloadEvent.class);
        out.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty message also clears the text and uses INVISIBLE, so the tip's space stays
     * reserved in the layout.
     */
    private void showLineTip(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            lineTip.setText(msg);
            lineTip.setVisibility(View.VISIBLE);
        } else {
            lineTip.setText(msg);
            lineTip.setVisibility(View.INVISIBLE);
        }
    }
}
