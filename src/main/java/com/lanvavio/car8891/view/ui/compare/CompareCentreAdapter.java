/*
 * Turns the flat list of compare rows into two kinds of list item. Rows with a label become
 * section headers, and the other rows become a label plus a horizontally scrolling strip of value
 * cells. Each strip's scroller joins the activity's sync group when it is inflated, and one cell
 * per row can be highlighted from the row's sort values.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.R;

import java.util.List;

public class CompareCentreAdapter extends AbsListAdapter<CompareCentre> {
    /**
     * View type ids returned by getItemViewType; they must stay below getViewTypeCount.
     */
    final int TYPE_A = 0;
    final int TYPE_B = 1;


    public CompareCentreAdapter(Context context, List<CompareCentre> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompareCentre compareCentre = mList.get(position);
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_A:
                ViewHolderA hola = null;
                if (convertView == null) {
                    // Header rows show the section label; the three other text views are only
                    // shown or hidden here.
                    convertView = mInflater.inflate(R.layout.view_compare_centre_bigtitle_item, null);
                    hola = new ViewHolderA();
                    hola.labelATV1 = convertView.findViewById(R.id.centre_atv1);
                    hola.labelATV2 = convertView.findViewById(R.id.centre_atv2);
                    hola.labelATV3 = convertView.findViewById(R.id.centre_atv3);
                    hola.labelATV4 = convertView.findViewById(R.id.centre_atv4);

                    convertView.setTag(hola);
                } else {
                    hola = (ViewHolderA) convertView.getTag();

                }
                hola.labelATV1.setText(compareCentre.getLabel());

                hola.labelATV2.setVisibility(View.INVISIBLE);

                hola.labelATV3.setVisibility(View.GONE);

                hola.labelATV4.setVisibility(View.VISIBLE);

                break;
            case TYPE_B:
                ViewHolderB holb = null;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.view_compare_centre_item, null);
                    holb = new ViewHolderB();
                    holb.labelBTV = convertView.findViewById(R.id.centre_item_tv);
                    holb.itemLL = convertView.findViewById(R.id.centre_item_ll);
                    holb.mScroll = convertView.findViewById(R.id.centre_item_vs);

                    ((CompareActivity) mContext).addHViews(holb.mScroll);
                    convertView.setTag(holb);
                } else {
                    holb = (ViewHolderB) convertView.getTag();
                }

                holb.labelBTV.setText(compareCentre.getTitleLabel());


                List<String> values = compareCentre.getValues();
                // Recycled rows still hold the previous row's cells, so the strip is cleared
                // before every bind.
                holb.itemLL.removeAllViews();

                for (int i = 0; i < values.size(); i++) {
                    TextView contentTV = new TextView(mContext);
                    // Only "" is skipped; the " " placeholder passes this check and is drawn as a
                    // blank cell.
                    if (!values.get(i).equals("")) {
                        contentTV.setText(values.get(i));
                        contentTV.setWidth(mContext.getResources().getDimensionPixelSize(R.dimen._167px));
                        contentTV.setTextSize(12);

                        contentTV.setTextColor(ContextCompat.getColor(mContext, R.color.c_030303));

                        // A cell is highlighted when its text equals the first sort value, so
                        // several cells with that same text are all highlighted.
                        if (compareCentre.getSortValues() != null && compareCentre.getSortValues().size() > 0
                                && compareCentre.getSortValues().get(0).equals(values.get(i))) {
                            contentTV.setGravity(Gravity.CENTER);
                            contentTV.setBackgroundResource(R.drawable.bg_compare_choice);
                        } else {
                            contentTV.setGravity(Gravity.CENTER);
                            contentTV.setBackgroundResource(R.drawable.bg_compare_normal);
                        }

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        // Only the last cell gets a right margin, giving the end of the strip some
                        // padding.
                        if (i == values.size() - 1) {
                            lp.setMargins(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen._35px), 0);
                        }
                        holb.itemLL.addView(contentTV, lp);
                    }

                }
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the same rule the activity uses: a non-empty label means a header row.
        if (!TextUtils.isEmpty(mList.get(position).getLabel())) {
            return TYPE_A;
        } else {
            return TYPE_B;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the ListView keep separate recycled views, so convertView always matches
        // the layout chosen in getView.
        return 2;
    }

    class ViewHolderA {
        private TextView labelATV1;
        private TextView labelATV2;
        private TextView labelATV3;
        private TextView labelATV4;
    }

    class ViewHolderB {
        private TextView labelBTV;
        private LinearLayout itemLL;
        public CustomScrollView mScroll;
    }
}
