/*
 * Builds the "more" page: a feedback entry, an introduction entry, an update check, and a list of
 * recommended apps fetched from Constant.SEARCH_APP. The inflated view is cached on the fragment,
 * and setup runs only on the calls where that view has no parent. init() registers the fragment
 * with UpdateServiceProvider. update() then compares the installed versionName with the fetched
 * VersionEntity to show or hide the info_change badge, and unregisters afterwards. newVersion()
 * does the segment-by-segment version comparison for both the badge and the update button.
 * onDestroyView also unregisters, so a later notification does not reach a destroyed view.
 */
package com.lanvavio.car8891.view.ui.tabhost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.adapter.MoreAdapter;
import com.lanvavio.car8891.membercentre.entity.Recommend;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.model.service.UpdateManager;
import com.lanvavio.car8891.optimization.data.entity.VersionEntity;
import com.lanvavio.car8891.optimization.router.SchemeFilterActivity;
import com.lanvavio.car8891.optimization.update.UpdateServiceProvider;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.view.ui.activity.CarIntroduceActivity;
import com.lanvavio.car8891.view.ui.activity.SuggestActivity;
import com.car.view.ui.scrollview.MyListView;
import com.car.view.ui.scrollview.ShowLoading;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InfomationFragment extends Fragment implements Observer {
    /**
     * Set in init() to this fragment's activity; toasts and MoreAdapter use it.
     */
    public Activity activity;
    @ViewInject(R.id.info_change)
    private TextView info_change;
    /**
     * 記錄當前版本的版本號
     */
    private int versionCode;
    /**
     * Set in onCreateView before init() runs. The loading dialog, the UpdateManager and the
     * intents all use it.
     */
    private Context Context;
    private View view;
    @ViewInject(R.id.myListView)
    private MyListView myListView;
    /**
     * Reused across fetches and cleared before each refill. Item clicks index into it by position.
     */
    private List<Recommend> mList = new ArrayList<Recommend>();
    private MoreAdapter mAdapter;
    private Dialog mDialog;
    @ViewInject(R.id.carif_tv1)
    private TextView carif_tv1;
    @ViewInject(R.id.carif_tv2)
    private TextView carif_tv2;
    @ViewInject(R.id.carif_tv3)
    private LinearLayout carif_tv3;
    private UpdateManager mUpdateManager;
    private boolean ischange;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once per fragment instance and reused when the fragment's view is recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.car8891_informationfragment, container, false);
            x.view().inject(this, view);
        }
        // When the cached view is still attached to an earlier container, it is detached so it can
        // be returned again, and setup is skipped. Example: on the first call the parent is null,
        // so init, initData and addlistener run once.
        ViewGroup mViewGroup = (ViewGroup) view.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(view);
        } else {
            Context = getActivity();

            // Must precede initData(), because the request callbacks and setUpView() use the
            // activity field that init() assigns.
            init();
            initData();
            addlistener();

        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes this fragment from the provider so update() no longer runs for a view that is
        // gone.
        UpdateServiceProvider.getInstance().deleteObserver(this);
    }

    private void initData() {

        // The dialog is shown before the request starts and closed in onFinished.
        mDialog = new ShowLoading(Context).loading();
        String url = Constant.SEARCH_APP;
        mDialog.show();
        // The start time; the elapsed milliseconds are reported to GaTimeStat on success.
        long mLong = System.currentTimeMillis();
        MyHttps.sendHttp(url, new HttpCallback(getActivity()) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a missing or null "error" key refills the list. The timing below is
                    // still logged when an error is present.
                    if (jsonObject.isNull("error")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("apps");

                        // Clearing first keeps a repeated fetch from appending duplicates.
                        if (mList.size() > 0) {
                            mList.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jb = jsonArray.getJSONObject(i);
                            Recommend recommend = new Recommend();//创建Recommen对象
                            recommend.setData(jb);//解析数据
                            mList.add(recommend);//添加数据到集合当中
                        }
                        setUpView();//回调适配器
                    }
                    // Guards getActivity(), which can be null once the fragment is detached before
                    // the response arrives.
                    if (isAdded()) {
                        GaTimeStat.gaTiming(getActivity(), System.currentTimeMillis() - mLong, "更多頁", "獲取推薦app成功");
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(activity, TXContent.DATA_JSONERROR_FORMAT);
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure gets the fixed no-network message; any other failure shows its
                // own exception message.
                if (ex instanceof HttpException) {
                    ToastUtils.showToast(activity, TXContent.NOT_NETWORKING);
                } else {
                    ToastUtils.showToast(activity, ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Dismissing here rather than in onSuccess or onError closes the dialog on
                // cancellation as well.
                mDialog.dismiss();// 最終調用
            }
        });
    }

    /**
     * A new MoreAdapter is bound to the shared mList on every successful load.
     */
    private void setUpView() {
        //實例化適配器
        mAdapter = new MoreAdapter(activity, mList);
        //顯示適配器
        myListView.setAdapter(mAdapter);
    }

    private void init() {
        activity = getActivity();
        mUpdateManager = new UpdateManager(Context);
        versionCode = UpdateManager.getVersionCode();
        // Passes this fragment as the Observer. update() casts the notified argument to
        // VersionEntity.
        UpdateServiceProvider.getInstance().getNewVersion(getContext(), this);
    }

    //設置點擊監聽（含查看版本更新）
    private void addlistener() {
        carif_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Context, SuggestActivity.class);

                Bundle bundle = new Bundle();
                bundle.putInt("key", Constant.CAR_INFOMATION);
                intent.putExtra("bundle", bundle);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing SuggestActivity in the task and
                // clears the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
            }
        });

        carif_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Context, CarIntroduceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key", Constant.CAR_INFOMATION);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 1);
            }
        });

        carif_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until a version has been fetched, in which case the tap does nothing.
                VersionEntity entity = UpdateServiceProvider.getInstance().getVersionEntity();
                if (entity == null) {
                    return;
                }
                PackageInfo mPackageInfo = null;
                try {
                    mPackageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
                    // Example: installed "2.1.0" against fetched "2.2" gives true, so
                    // SchemeFilterActivity opens with the update URL. Fetched "2.1" gives false
                    // and shows the toast.
                    if (!newVersion(mPackageInfo.versionName, entity.getVersion())) {
                        Toast.makeText(v.getContext(), "已經是最新版本", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(v.getContext(), SchemeFilterActivity.class);
                        String mUrl = entity.getUrl();
                        // An empty URL leaves the intent without data instead of parsing an empty
                        // string.
                        intent.setData(TextUtils.isEmpty(mUrl) ? null : Uri.parse(mUrl));
                        startActivity(intent);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

        //ListView監聽事件
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each recommended app's stored address is opened with ACTION_VIEW.
                Uri uri = Uri.parse(mList.get(position).getAppAddrees());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void update(Observable observable, Object o) {

        try {
            PackageInfo mPackageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            boolean change = newVersion(mPackageInfo.versionName, ((VersionEntity) o).getVersion());

            if (!change) {
                info_change.setVisibility(View.GONE);

            } else {
                info_change.setVisibility(View.VISIBLE);

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached even when the package lookup fails, so the fragment is removed as an observer in
        // every case that gets this far.
        UpdateServiceProvider.getInstance().deleteObserver(this);
    }

    /**
     * Returns true only when newVersion is numerically greater, compared segment by segment.
     * ("1.2.9","1.2.10") gives true since 10 > 9. ("1.2","1.2.0") gives false because a missing
     * segment counts as zero. ("1.3","1.3") gives false, and an empty side gives
     * false.
     */
    private boolean newVersion(String version, String newVersion) {

        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(newVersion)) {
            return false;
        }
        String[] old = version.split("\\.");
        String[] newVer = newVersion.split("\\.");
        // Loops over the longer array; the shorter side's missing segments read as 0.
        int len = old.length > newVer.length ? old.length : newVer.length;
        // 逐段比較版本號
        for (int i = 0; i < len; i++) {
            // A segment that is not a plain integer, such as "1b", makes Integer.valueOf throw
            // NumberFormatException out of this method.
            Integer newVerValue = i < newVer.length ? Integer.valueOf(newVer[i]) : 0;
            Integer oldVerValue = i < old.length ? Integer.valueOf(old[i]) : 0;
            if (newVerValue > oldVerValue) {
                return true;
            }
            if (newVerValue < oldVerValue) {
                return false;
            }
        }
        // Every segment was equal, so the versions count as the same and no update is reported.
        return false;
    }
}
