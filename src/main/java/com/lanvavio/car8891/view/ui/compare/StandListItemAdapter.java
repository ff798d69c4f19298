/*
 * Builds rows for a list of Specification entries of two kinds: a header row when the label is
 * non-empty, and otherwise a value row with one cell per SpecificationValue inside a horizontal
 * CustomScrollView. getItemViewType and getViewTypeCount tell the ListView about the two kinds, so
 * a recycled view carries the holder that matches its row. The caller steers value rows through
 * two setters. setLeftIndex pulls one column into a fixed cell outside the scroll, and setScrollX
 * gives the offset each bound row scrolls to. Cell taps go to the Handler as messages, while
 * ask-icon and query-button taps go to the OnItemListClick listener.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.R;

import java.util.List;

public class StandListItemAdapter extends AbsListAdapter<Specification> {
    /**
     * View type for value rows (empty label); TYPE_2 is for header rows.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    private OnItemListClick onItemListClick;
    /**
     * Horizontal offset applied to every value row when it is bound.
     */
    private int scrollX = 0;
    /**
     * Column index shown in the fixed cell; -1 means no column is pinned and every value gets a
     * scroll cell.
     */
    private int leftIndex = -1;
    private Handler mHandler;

    public StandListItemAdapter(Context context, List<Specification> list, Handler handler) {
        super(context, list);
        mHandler = handler;
    }

    public void setOnItemListClick(OnItemListClick onItemListClick) {
        this.onItemListClick = onItemListClick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Specification specification = mList.get(position);
        ViewHolderD holderD = null;
        ViewHolderC holderC = null;
        View view = null;
        // A new view is inflated according to the row's kind; a recycled one is cast to the same
        // kind, which holds because getItemViewType uses the same label test.
        if (convertView == null) {
            if (!TextUtils.isEmpty(specification.getLabel())) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_stand_item_c, null);
                holderC = new ViewHolderC();
                holderC.labelA = convertView.findViewById(R.id.save_item_taxation_title);
                holderC.labelB = convertView.findViewById(R.id.save_item_taxation_title_tip);
                holderC.askIcon = convertView.findViewById(R.id.save_item_ask);
                convertView.setTag(holderC);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_stand_item_d, null);
                holderD = new ViewHolderD();
                holderD.lable = convertView.findViewById(R.id.save_left_lable);
                holderD.fixationView = convertView.findViewById(R.id.save_item_value_fixation);
                holderD.fixationValue = convertView.findViewById(R.id.save_item_value_text_fixation);
                holderD.fixationQuery = convertView.findViewById(R.id.save_item_fixation_query);
                holderD.itemLL = convertView.findViewById(R.id.save_item_value_layout);
                holderD.mScroll = convertView.findViewById(R.id.save_item_value_scroll);

                //添加
                if (mContext instanceof StandardActivity) {
                    ((StandardActivity) mContext).addHViews(holderD.mScroll);
                }
                convertView.setTag(holderD);
            }
        } else {
            if (!TextUtils.isEmpty(specification.getLabel())) {
                holderC = (ViewHolderC) convertView.getTag();
            } else {
                holderD = (ViewHolderD) convertView.getTag();
            }
        }

        view = convertView;

        if (TextUtils.isEmpty(specification.getLabel())) {
            // A recycled row still holds the previous row's cells, so they are cleared before new
            // ones are added.
            holderD.itemLL.removeAllViews();
            if (TextUtils.isEmpty(specification.getMovieLink()) || specification.getMovieLink().equals("")) {
                holderD.lable.setText(specification.getTitleLabel());
                holderD.lable.setSelected(false);
            } else {
                // img src holds a drawable resource id
                Html.ImageGetter imageGetter = source -> {
                    int id = Integer.parseInt(source);
                    Drawable drawable = ContextCompat.getDrawable(mContext, id);
                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() / 1.5f), (int) (drawable.getIntrinsicHeight() / 1.5f));
                    return drawable;
                };
                // Appends the video icon after the title; the src is the drawable's resource id as
                // a decimal string, which the getter above parses.
                Spanned spanned = Html.fromHtml(specification.getTitleLabel() + " <img src='" + R.drawable.ic_video_small + "'/> ", imageGetter, null);
                holderD.lable.setText(spanned);
                holderD.lable.setSelected(true);
            }
            List<SpecificationValue> values = specification.getValues();
            if (values != null) {
                boolean hasFixation = false;
                for (int j = 0; j < values.size(); j++) {
                    SpecificationValue specificationValue = values.get(j);
                    // The pinned column's value goes into the fixed cell instead of the scroll
                    // area, so no scroll cell is inflated for it.
                    if (leftIndex != -1 && leftIndex == j) {
                        holderD.fixationValue.setText(specificationValue.getValue());

                        if (!TextUtils.isEmpty(specification.getColor())) {
                            // The specification's color must be a string Color.parseColor accepts,
                            // such as "#ff5000"; when it is empty, the resource color is used.
                            holderD.fixationValue.setTextColor(Color.parseColor(specification.getColor()));
                        } else {
                            holderD.fixationValue.setTextColor(mContext.getResources().getColor(R.color.compare_value_color));
                        }

                        // The query button appears only for the new-car price label when inquiry
                        // equals 1.
                        if (specificationValue.getLabel().equals("新車售價") && specificationValue.getInquiry() == 1) {
                            holderD.fixationQuery.setVisibility(View.VISIBLE);
                        } else {
                            holderD.fixationQuery.setVisibility(View.GONE);
                        }
                        holderD.fixationView.setTag(specificationValue);
                        holderD.fixationView.setOnClickListener(listener);
                        // Copied into an effectively final local so the lambda reports this column
                        // index j.
                        int finalJ = j;
                        holderD.fixationQuery.setOnClickListener(v -> onItemListClick.queryClick(finalJ));
                        hasFixation = true;
                    } else {
                        // Each non-pinned value gets its own inflated cell, 148 by 62 dp, added
                        // left to right in list order.
                        View itemView = mInflater.inflate(R.layout.view_stand_item_value, null);
                        LinearLayout itemLL = itemView.findViewById(R.id.save_item_value_item);
                        TextView itemTitle = itemView.findViewById(R.id.save_item_value_title);
                        Button queryBtn = itemView.findViewById(R.id.save_item_value_query_btn);
                        if (specificationValue.getLabel().equals("新車售價") && specificationValue.getInquiry() == 1) {
                            queryBtn.setVisibility(View.VISIBLE);
                        } else {
                            queryBtn.setVisibility(View.GONE);
                        }
                        itemTitle.setText(specificationValue.getValue());
                        itemLL.setTag(specificationValue);
                        itemLL.setBackground(mContext.getResources().getDrawable(R.drawable.state_single_bg));

                        // A non-empty myId must be a decimal integer, since it becomes the title
                        // view's id.
                        if (!TextUtils.isEmpty(specificationValue.getMyId())) {
                            itemTitle.setId(Integer.parseInt(specificationValue.getMyId()));
                        }

                        if (!TextUtils.isEmpty(specification.getColor())) {
                            itemTitle.setTextColor(Color.parseColor(specification.getColor()));
                        } else {
                            itemTitle.setTextColor(mContext.getResources().getColor(R.color.my_gray_middle));
                        }
                        ScreenUtil.dip2px(mContext, 9.5f);
                        itemLL.setPadding(0, 0, 0, 0);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dip2px(mContext, 148), ScreenUtil.dip2px(mContext, 62));
                        params.gravity = Gravity.CENTER_VERTICAL;
                        holderD.itemLL.addView(itemView, params);
                        itemLL.setOnClickListener(listener);
                        int finalJ1 = j;
                        queryBtn.setOnClickListener(v -> onItemListClick.queryClick(finalJ1));
                    }
                }
                // The fixed cell is shown only when leftIndex matched one of this row's columns;
                // for example, leftIndex 5 in a row of three values leaves it hidden.
                if (hasFixation) {
                    holderD.fixationView.setVisibility(View.VISIBLE);
                } else {
                    holderD.fixationView.setVisibility(View.GONE);
                }
                ViewHolderD finalHolderD = holderD;
                // Scrolling is posted with a 10 ms delay so that it runs after the new cells are
                // added, bringing every bound row to the shared offset.
                holderD.mScroll.postDelayed(() -> finalHolderD.mScroll.scrollTo(scrollX, 0), 10);
            }
        } else {
            // labelB is always shown on header rows.
            holderC.labelA.setText(specification.getLabel());
            holderC.labelB.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(specification.getSpeedwayStr())) {
                AppCompatImageView askIcon = holderC.askIcon;
                View rowView = view;
                // The row's measured height is read when the icon is tapped, not when the row is
                // bound, so it reflects the laid-out row.
                holderC.askIcon.setOnClickListener(v -> onItemListClick.askClick(askIcon, rowView.getMeasuredHeight(), specification.getSpeedwayStr()));
                holderC.askIcon.setVisibility(View.VISIBLE);
            } else {
                holderC.askIcon.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    public void setLeftIndex(int leftIndex) {
        this.leftIndex = leftIndex;
    }

    @Override
    public int getItemViewType(int position) {
        Specification taxation = mList.get(position);
        if (TextUtils.isEmpty(taxation.getLabel())) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Shared by the fixed cell and every scroll cell: it reads the SpecificationValue stored in
     * the tapped view's tag and sends it to the Handler in a message with what set to 1.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SpecificationValue specificationValue = (SpecificationValue) v.getTag();
            Message m = new Message();
            m.what = 1;
            m.obj = specificationValue;
            mHandler.sendMessage(m);
        }
    };

    /**
     * Callbacks for header-row ask icons and for query buttons; queryClick receives the column
     * index within the row's values. setOnItemListClick must be called before any such tap,
     * because the lambdas call the listener directly.
     */
    public interface OnItemListClick {
        void askClick(View view, int height, String str);

        void queryClick(int position);
    }

    /**
     * Holder for header rows, stored as the row view's tag.
     */
    public class ViewHolderC {
        public TextView labelA, labelB;
        public AppCompatImageView askIcon;
    }

    /**
     * Holder for value rows: lable is the row title, fixationView and fixationValue form the
     * pinned cell, and itemLL holds the scroll cells inside mScroll.
     */
    public class ViewHolderD {
        public TextView lable, fixationValue;
        public LinearLayout fixationView, itemLL;
        public Button fixationQuery;
        public CustomScrollView mScroll;

    }
}
