/*
 * Supplies two swipeable recommendation pages, each a group of item views built from entities in a
 * SparseArray keyed by page position. Page 0 lists hot recommendations, or an empty-state layout
 * when there are none. Page 1 lists good recommendations and a more link that calls back through
 * MoreRecommendation. Tapping an item opens the car detail screen with a URL built from the item's
 * id and a referer value picked by page; taps on page 0 also log an analytics event when the
 * context is an Activity. Positions past 1 get a placeholder text view.
 */
package com.lanvavio.car8891.optimization.home;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.widget.ButtonGroupView;
import com.lanvavio.car8891.optimization.data.entity.GoodRecommendEntity;
import com.lanvavio.car8891.optimization.data.entity.HotRecommendEntity;
import com.lanvavio.car8891.view.ui.activitya.CarParticularsAActivity;

import java.util.List;

public class RecommendAdapter extends PagerAdapter {
    private LayoutInflater mInflater;
    /**
     * Keyed by page position, while getCount uses its size, so the keys are expected to run from 0
     * to size - 1.
     */
    private SparseArray<List<Object>> mData;
    /**
     * Page titles indexed by position; there must be at least as many entries as pages.
     */
    private String[] mTitles;
    /**
     * Optional; taps on the more link of page 1 are ignored while it is null.
     */
    MoreRecommendation mMoreRecommendation;
    Context mContext;

    public RecommendAdapter(Context context, SparseArray<List<Object>> data, String[] titles) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
        mContext = context;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The lookup uses position as a key, not as an index.
        List<Object> data = mData.get(position);
        // One item view per entity, handed to the page's ButtonGroupView.
        final View[] views = new View[data.size()];

        View layout = null;
        switch (position) {
            case 0:
                if (data.size() == 0) {
                    layout = mInflater.inflate(R.layout.layout_best_recommend_empty, container, false);
                } else {
                    layout = mInflater.inflate(R.layout.layout_button_group_container, container, false);
                    ButtonGroupView groupView = (ButtonGroupView) layout;
                    for (int i = 0; i < views.length; i++) {
                        // A final copy of the loop index for the click listener, which logs it as
                        // the event action.
                        final int j = i;
                        // Inflated with no parent; the button group attaches it later through
                        // setViews.
                        final View childView = mInflater.inflate(R.layout.layout_hot_recommend_item, null);
                        // Page 0 entries must be HotRecommendEntity, or this cast throws
                        // ClassCastException.
                        final HotRecommendEntity entity = (HotRecommendEntity) data.get(i);
                        ImageView ivIcon = (ImageView) childView.findViewById(R.id.iv_icon);
                        TextView tvTitle = (TextView) childView.findViewById(R.id.tv_title);
                        TextView tvRank = (TextView) childView.findViewById(R.id.tv_rank);
                        TextView tvPrice = (TextView) childView.findViewById(R.id.tv_price);
                        ImageLoaderUtil.displayImage(entity.getImage(), ivIcon);
                        tvTitle.setText(mContext.getString(R.string.car_brand_type_title, entity.getBrand(),
                                entity.getKind()));
                        tvRank.setText(mContext.getString(R.string.manufacturers_rank, entity.getRank()));
                        // A price equal to the wait string is shown as it is; any other price gets
                        // the ten-thousand unit symbol appended.
                        tvPrice.setText(mContext.getString(R.string.wait).equals(entity.getPrice()) ? entity.getPrice() :
                                entity.getPrice() + mContext.getString(R.string.ten_thousand_symbol));

                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Analytics needs the Application, which is reached only through
                                // an Activity context. Other contexts skip logging but still open
                                // the detail screen.
                                if (mContext instanceof Activity) {
                                    CarApplication application = (CarApplication) ((Activity) mContext).getApplication();
                                    AnalyticsUtil analyticsUtil = new AnalyticsUtil(application,
                                            application.getDefaultTracker(), true);
                                    analyticsUtil.trackEvent(mContext.getString(R.string.analytics_8891),
                                            mContext.getString(R.string.analytics_event_category),
                                            mContext.getString(R.string.analytics_event_action_click, j + ""), 0);
                                }

                                // The hot entity's item id builds the detail URL, and referer
                                // entry 0 marks page 0 as the source.
                                String url = "https://www.carsite.example/api/v3/auto/?id=" +
                                        entity.getItemId();
                                CarParticularsAActivity.startActivity(mContext,
                                        mContext.getResources().getStringArray(R.array.referer_value)[0], url);
                            }
                        });

                        views[i] = childView;
                    }
                    groupView.setViews(views);
                }
                break;

            case 1:
                layout = mInflater.inflate(R.layout.layout_good_recommend_container, container, false);
                // Unlike page 0, the group sits inside a container here and is looked up by id.
                ButtonGroupView groupViewB = (ButtonGroupView) layout.findViewById(R.id.button_group);
                for (int i = 0; i < views.length; i++) {
                    final View childView = mInflater.inflate(R.layout.item_big_car, null);
                    // Page 1 entries must be GoodRecommendEntity.
                    final GoodRecommendEntity entity = (GoodRecommendEntity) data.get(i);
                    ImageView ivCover = (ImageView) childView.findViewById(R.id.iv_icon);
                    TextView tvTitle = (TextView) childView.findViewById(R.id.tv_title);
                    TextView tvContent = (TextView) childView.findViewById(R.id.tv_content);
                    ImageView ivIcon1 = (ImageView) childView.findViewById(R.id.iv_icon1);
                    ImageView ivIcon2 = (ImageView) childView.findViewById(R.id.iv_icon2);
                    ImageView ivIcon3 = (ImageView) childView.findViewById(R.id.iv_icon3);
                    ImageView ivIcon4 = (ImageView) childView.findViewById(R.id.iv_icon4);
                    TextView tvPrice = (TextView) childView.findViewById(R.id.tv_price);
                    TextView tvRegion = (TextView) childView.findViewById(R.id.tv_region);

                    ImageLoaderUtil.displayImage(entity.getCover(), ivCover);
                    tvTitle.setText(entity.getBrand() + " " + entity.getKind() + " " + entity.getYearType());
                    tvContent.setText(entity.getGas() + " " + entity.getAutoTab());

                    // Each badge is shown for any non-zero flag and set to GONE otherwise, so a
                    // missing badge takes no space.
                    if (entity.getFeedback() != 0) {
                        ivIcon1.setVisibility(View.VISIBLE);
                    } else {
                        ivIcon1.setVisibility(View.GONE);
                    }
                    if (entity.getReport() != 0) {
                        ivIcon2.setVisibility(View.VISIBLE);
                    } else {
                        ivIcon2.setVisibility(View.GONE);
                    }
                    if (entity.getCheck() != 0) {
                        ivIcon3.setVisibility(View.VISIBLE);
                    } else {
                        ivIcon3.setVisibility(View.GONE);
                    }
                    if (entity.getAudit() != 0) {
                        ivIcon4.setVisibility(View.VISIBLE);
                    } else {
                        ivIcon4.setVisibility(View.GONE);
                    }

                    tvPrice.setText(mContext.getString(R.string.purchase_price_type, entity.getPrice()));
                    tvRegion.setText(entity.getRegion());
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the entity's id rather than an item id, together with referer
                            // entry 1.
                            String url = "https://www.carsite.example/api/v3/auto/?id=" + entity.getId();
                            CarParticularsAActivity.startActivity(mContext,
                                    mContext.getResources().getStringArray(R.array.referer_value)[1],
                                    url);
                        }
                    });
                    views[i] = childView;
                }
                groupViewB.setViews(views);

                ((TextView) layout.findViewById(R.id.more)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMoreRecommendation != null) {
                            mMoreRecommendation.moreRecommendation();
                        }
                    }
                });
                break;

            default:
                // Fallback for any position other than 0 and 1.
                TextView textView = new TextView(mContext);
                textView.setText("no match layout");
                layout = textView;
                break;
        }
        // The page is added to the pager here and returned as its key, which matches the identity
        // check in isViewFromObject.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    public void setMoreRecommendation(MoreRecommendation moreRecommendation) {
        mMoreRecommendation = moreRecommendation;
    }

    public interface MoreRecommendation {
        void moreRecommendation();
    }
}
