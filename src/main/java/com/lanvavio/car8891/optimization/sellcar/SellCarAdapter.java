/*
 * Feeds an ExpandableListView from a flat list of GroupEntity rows plus a map from each row's key
 * to its child objects. A row's type picks its layout and behaviour. Type 1 shows four images,
 * seller and deal counts and a sell button. Type 3 is a numbered question whose single child shows
 * the answer. Type 4 holds a second sell button, and type 2 uses its layout unchanged. Both sell
 * buttons log an analytics event and then open PublishActivity for a result, and only type 3 rows
 * report children.
 */
package com.lanvavio.car8891.optimization.sellcar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.widget.SingleClickListener;
import com.lanvavio.car8891.optimization.data.entity.GroupEntity;
import com.lanvavio.car8891.optimization.data.entity.ImageEntity;
import com.lanvavio.car8891.optimization.data.entity.QuestionEntity;
import com.lanvavio.car8891.optimization.data.entity.SellCarGroupEntity;
import com.lanvavio.car8891.optimization.publish.PublishActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;
import java.util.Map;

public class SellCarAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<GroupEntity> mGroupTitle;
    /**
     * Keyed by GroupEntity.getKey(). Type 1 rows need a SellCarGroupEntity at index 0, and type 3
     * rows need a list of QuestionEntity.
     */
    private Map<String, List<Object>> mData;

    public SellCarAdapter(Context context, List<GroupEntity> groupTitle, Map<String, List<Object>> data) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGroupTitle = groupTitle;
        mData = data;
    }

    @Override
    public int getGroupCount() {
        return mGroupTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int type = mGroupTitle.get(groupPosition).getType();
        // Rows of types 1, 2 and 4 never expand. Any other type counts the list stored under its
        // key, which must be present in mData.
        boolean isParent = type == 1 || type == 2 || type == 4;
        if (isParent) {
            return 0;
        } else {
            return mData.get(mGroupTitle.get(groupPosition).getKey()).size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(mGroupTitle.get(groupPosition).getKey()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every row and child reports id 0, which is consistent with hasStableIds returning false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is. Because getGroupType returns the row type,
        // the list only hands back a view inflated for that same type.
        if (convertView == null) {
            switch (getGroupType(groupPosition)) {
                case 1:
                    convertView = mInflater.inflate(2131558880, null);
                    break;
                case 2:
                    convertView = mInflater.inflate(2131558881, null);
                    break;
                case 3:
                    convertView = mInflater.inflate(2131558882, null);
                    break;
                case 4:
                    convertView = mInflater.inflate(2131558883, null);
                    break;
                default:
                    break;
            }
        }

        // Types outside 1 to 4 get no layout, so a placeholder TextView is returned and no binding
        // runs.
        if (convertView == null) {
            TextView textView = new TextView(mContext);
            textView.setText("nothing");
            return textView;
        }

        switch (getGroupType(groupPosition)) {
            case 1:
                final ImageView[] ivList = new ImageView[4];
                final TextView btnSell = (TextView) convertView.findViewById(2131362075);
                // Listeners are set again on each bind, since a recycled view may have come from
                // another row of the same type.
                btnSell.setOnClickListener(new SingleClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tracker is fetched from CarApplication on each click, so the
                        // application object must be a CarApplication.
                        Tracker mTracker = ((CarApplication) mContext.getApplicationContext()).getDefaultTracker();
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("\u8ce3\u8eca\u9801")
                                .setAction("\u4e2d\u9593\u51fa\u552e\u4e2d\u53e4\u8eca\u6309\u9215")
                                .build());

                        navigateToSell();
                    }
                }));
                ivList[0] = (ImageView) convertView.findViewById(2131362789);
                ivList[1] = (ImageView) convertView.findViewById(2131362790);
                ivList[2] = (ImageView) convertView.findViewById(2131362791);
                ivList[3] = (ImageView) convertView.findViewById(2131362792);
                final TextView tvCarSellerCount = (TextView) convertView.findViewById(2131364199);
                final TextView tvCarDealCount = (TextView) convertView.findViewById(2131364132);
                // Type 1 rows read their data from the first child entry under their key, even
                // though getChildrenCount reports none for them.
                SellCarGroupEntity sellCarGroupEntity = (SellCarGroupEntity) mData.get(mGroupTitle.get(groupPosition).getKey()).get(0);

                // Reads indexes 0 to 3, so the SellCarGroupEntity needs at least four images.
                for (int i = 0; i < 4; i++) {
                    ImageEntity image = sellCarGroupEntity.getImages().get(i);
                    int width = mContext.getResources().getDisplayMetrics().widthPixels;
                    // Each image spans the screen width, and its height keeps the image's size
                    // rate: a 1080-pixel screen and a rate of 2.5 give floor(1080 / 2.5) = 432
                    // pixels.
                    int height = (int) Math.floor(width / Float.valueOf(image.getSizeRate()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    ivList[i].setLayoutParams(params);
                    ImageLoaderUtil.displayImage(sellCarGroupEntity.getImages().get(i).getUrl(), ivList[i]);
                }

                tvCarSellerCount.setText(mContext.getString(2131886921, sellCarGroupEntity.getSellerNum()));
                tvCarDealCount.setText(mContext.getString(2131886811, sellCarGroupEntity.getDealNum()));
                break;

            case 3:
                TextView tvQuestionCount = (TextView) convertView.findViewById(2131364169);
                TextView tvQuestionText = (TextView) convertView.findViewById(2131364180);
                // Question rows start at position 2, after the top row and the type 2 row the
                // presenter adds, so position 2 is labelled Q1:.
                tvQuestionCount.setText("Q" + (groupPosition - 1) + ":");
                // The row key is the question text itself, so it also serves as the displayed
                // title.
                tvQuestionText.setText(mGroupTitle.get(groupPosition).getKey());
                break;

            case 4:
                final TextView btnSellBottom = (TextView) convertView.findViewById(2131362076);
                btnSellBottom.setOnClickListener(new SingleClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker mTracker = ((CarApplication) mContext.getApplicationContext()).getDefaultTracker();
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("\u8ce3\u8eca\u9801")
                                .setAction("\u5c3e\u90e8\u51fa\u552e\u4e2d\u53e4\u8eca\u6309\u9215")
                                .build());

                        navigateToSell();
                    }
                }));
                break;
            default:
                break;
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(2131558879, null);
        }

        // Only type 3 rows have children, so every child is a QuestionEntity.
        QuestionEntity questionData = (QuestionEntity) getChild(groupPosition, childPosition);

        final TextView tvAnswerText = (TextView) convertView.findViewById(2131364095);
        final TextView tvAnswerExplain = (TextView) convertView.findViewById(2131364214);
        tvAnswerText.setText(questionData.getAnswer());
        tvAnswerExplain.setText(questionData.getExplain());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Returns the amount of different views in the list. Default is 1
     * If getGroupType() returns different integers for different groups, this function should return
     * the same total of different status
     *
     * @return the amount of different views in the list.
     */
    @Override
    public int getGroupTypeCount() {
        // Must exceed every value getGroupType returns. With types 1 to 4, five slots cover them.
        return 5;
    }

    /**
     * Get the group's status from position
     *
     * @param groupPosition the position of the item within the adapter's data set whose view we want.
     * @return View type of the status, based on an integer. Each integer represents different views.
     */
    @Override
    public int getGroupType(int groupPosition) {
        return mGroupTitle.get(groupPosition).getType();
    }

    /**
     * The context must be an Activity, because it is cast in order to start PublishActivity for a
     * result.
     */
    private void navigateToSell() {
        PublishActivity.startActivityForResult((Activity)mContext, 28);
    }
}
