/*
 * Shows a list of topics with an edit mode for deleting them. On creation it builds a presenter,
 * which loads rows through the model and hands them to updateData; updateData wraps them in a new
 * adapter. This activity is also that adapter's view binder, so setViewValue formats each row's
 * cover, title, offset and delete button. The isDelete flag is shared state: clickDelete flips it
 * and animates the rows on screen, and setViewValue reads it so rows bound later match the mode.
 * Tapping a row opens the detail screen, and tapping a row's delete button asks the presenter to
 * delete that position.
 */
package com.lanvavio.car8891.membercenter.topic.list.view;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvavio.car8891.membercenter.topic.detail.view.TopicDetailActivity;
import com.lanvavio.car8891.membercenter.topic.list.model.TopicTitleEntry;
import com.lanvavio.car8891.membercenter.topic.list.presenter.ITopicListPresenter;
import com.lanvavio.car8891.membercenter.topic.list.presenter.TopicListPresenterImp;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.car8891.unit.AndroidSystemUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class TopicListActivity extends BaseActivity
        implements ITopicListView, TopicListAdapter.ViewBinder {
    /**
     * Added as the did parameter to every detail link opened from a row click.
     */
    private String deviceId;
    private ListView mListView;
    private TopicListAdapter mAdapter;
    private Button editBtn;
    /**
     * Rows most recently passed to updateData; row clicks use the list position as an index into
     * it.
     */
    private List<Map<String, Object>> mData;
    private ITopicListPresenter mPresenter;
    /**
     * True while delete mode is on; it drives the slide animation in showDelete and the per-row
     * binding in setViewValue.
     */
    private boolean isDelete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        GaTimeStat.gaScreenName(GaTimeStat.GA_TOPIC_LIST_ACTIVITY);
        setContentView(2131558451);
        mPresenter = new TopicListPresenterImp(this);
        initListView();
        // Rows come back through the presenter's onSuccess into updateData, which creates
        // mAdapter.
        mPresenter.doLoadData();
        deviceId = AndroidSystemUtil.getDeviceId(this);
    }

    /**
     * 初始化ListView的监听器
     */
    public void initListView() {
        editBtn = (Button) findViewById(
                2131362022);
        mListView = (ListView) findViewById(2131363052);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(TopicListActivity.this,
                        TopicDetailActivity.class);
                Map<String, Object> data = mData.get(position);
                // Only "&did=" is appended, so the link is expected to already carry a query
                // string; for example "…?id=5" becomes "…?id=5&did=" followed by the device id.
                intent.putExtra("url", data.get("detailLink") + "&did=" + deviceId);
                intent.putExtra("id", (String)data.get("id"));
                TopicTitleEntry entry = (TopicTitleEntry) data
                        .get("title");
                // Opening an unread topic lowers the TOPIC notification counter by one before the
                // detail screen starts; a topic already read leaves the counter alone.
                if(!entry.ismReaded())
                {
                    NotificationCounterV3.getInstance().minusOne("TOPIC");
                }
                intent.putExtra("title", entry
                        .getmTitle());
                // Passes the read state as it was before this click.
                intent.putExtra("readed", entry
                        .ismReaded());
                startActivity(intent);
            }
        });
    }

    /**
     * 处理点击事件
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // The back control returns to the main tab screen through the presenter.
            case 2131362021:
                mPresenter.doBack();
                break;
            // The edit control toggles delete mode.
            case 2131362022:
                clickDelete();
                break;
            default:
                break;
        }
    }

    /**
     * 处理实体键盘返回释放事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key goes through doBack and consumes the event; every other key falls
            // through to the default handling.
            case KeyEvent.KEYCODE_BACK:
                mPresenter.doBack();
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 切换编辑(删除)状态
     */
    private void clickDelete() {
        // XOR with true flips the flag, so false becomes true and true becomes false.
        isDelete = isDelete ^ true;
        if (isDelete) {
            editBtn.setText(this.getResources().getString(
                    2131886146));
            // Entering delete mode: rows slide right by the dimension resource, and the delete
            // button stays visible before and after the animation.
            showDelete(this.getResources().getDimensionPixelSize(
                    2131165413), View.VISIBLE, View.VISIBLE);
        } else {
            editBtn.setText(this.getResources().getString(
                    2131886162));
            // Leaving delete mode: rows slide back to x 0, and the delete button stays visible
            // while they move, then is hidden when the animation ends.
            showDelete(0, View.VISIBLE, View.GONE);
        }
    }

    /**
     * @param viewStartState 显示或隐藏
     * @param viewEndState   显示或隐藏
     * @param margin         左侧间距
     */
    private void showDelete(int margin, final int viewStartState,
                            final int viewEndState) {
        // Only rows currently attached to the ListView are animated; rows bound later get the
        // matching offset and visibility from setViewValue.
        int childCount = mListView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mListView.getChildAt(i);
            final ImageButton delete = (ImageButton) view
                    .findViewById(2131362407);
            RelativeLayout item = (RelativeLayout) view.findViewById(2131362894);
            // Above HONEYCOMB each row's inner layout is animated to the offset. On older versions
            // nothing animates; instead a refresh rebinds the rows so setViewValue applies the
            // offset as a layout margin.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB)
                item.animate().x(margin).setListener(new Animator.AnimatorListener() {


                    @Override
                    public void onAnimationStart(Animator animation) {
                        delete.setVisibility(viewStartState);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        delete.setVisibility(viewEndState);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
            else
                notifiDataChange();

        }
    }

    @Override
    public void backParent(Class classInfo) {
        // A null class only closes this screen. Otherwise the target opens on tab index 3 with a
        // bundle whose "key" entry is the welcome constant, and then this screen closes.
        if (null == classInfo) {
            this.finish();
        } else {
            Intent intent = new Intent(this, classInfo);
            intent.putExtra(MainTabActivity.TAB_INDEX, 3);
            Bundle bundle = new Bundle();
            bundle.putInt("key", Constant.CAR_WELCOME);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public Context getThisContext() {
        // Returns the application context rather than the activity itself.
        return this.getApplicationContext();
    }

    @Override
    public void updateData(List<Map<String, Object>> data) {
        // Each load replaces mData and builds a new adapter rather than updating the old one. The
        // arrays line up by order, so cover, title, summary, item and delete go to the image,
        // title, content, row and delete-button ids.
        mData = data;
        mAdapter = new TopicListAdapter(TopicListActivity.this, mData,
                2131558904, new String[]{"cover",
                "title", "summary", "item", "delete", "id", "detailLink"},
                new int[]{2131362794,
                        R.id.title, R.id.content,
                        2131362894,
                        2131362407});
        mAdapter.setViewBinder(this);
        // runOnUiThread runs the adapter swap on the main thread, posting it there if this method
        // is called from another thread.
        runOnUiThread(new Runnable() {
            public void run() {
                mListView.setAdapter(mAdapter);
            }
        });
    }

    @Override
    public void notifiDataChange() {
        // The refresh also runs on the main thread and depends on mAdapter having been set by
        // updateData.
        runOnUiThread(new Runnable() {
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void sendUnReadBroadcast(int unreadMsgCount) {
        // Only a negative count changes the TOPIC counter, and it always drops by exactly one
        // whatever the size; a positive count does nothing here.
        if (unreadMsgCount < 0)
        {
            NotificationCounterV3.getInstance().minusOne("TOPIC");
        }

    }

    @Override
    public boolean setViewValue(View view, Object data,
                                final int position, String textRepresentation) {
        int viewId = view.getId();

        switch (viewId) {
            // Delete button: its visibility follows isDelete. A new listener is set on every bind,
            // so the captured position is the row's current one; for example, a recycled view now
            // showing row 4 deletes position 4.
            case 2131362407:
                if (isDelete) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mPresenter.doDelete(position);
                    }
                });
                return true;
            // Cover: the image address arrives as the text representation and ImageLoader loads it
            // into the view.
            case 2131362794:
                ImageLoader.getInstance().displayImage(textRepresentation,
                        (ImageView) view);
                return true;
            // Row offset: the same dimension clickDelete uses, applied with setX above HONEYCOMB
            // or as a left margin below it, so freshly bound rows match the current mode without
            // animating.
            case 2131362894:
                int margin = TopicListActivity.this.getResources()
                        .getDimensionPixelSize(2131165413);
                if (isDelete) {
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB)
                        view.setX(margin);
                    else {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
                                .getLayoutParams();
                        params.setMargins(margin, 0, 0, 0);
                        view.setLayoutParams(params);
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB)
                        view.setX(0);
                    else {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
                                .getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        view.setLayoutParams(params);
                    }
                }
                return true;
            // Title: bold when unread and normal when read. This case returns false, while the
            // cases above return true.
            case R.id.title:
                TopicTitleEntry entry = (TopicTitleEntry) data;
                if (!entry.ismReaded()) {
                    ((TextView) view).setTypeface(null, Typeface.BOLD);
                } else {
                    ((TextView) view).setTypeface(null, Typeface.NORMAL);
                }
                return false;
            default:
                return false;
        }
    }
}
