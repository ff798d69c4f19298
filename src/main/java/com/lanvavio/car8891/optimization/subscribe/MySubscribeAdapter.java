/*
 * Binds saved subscriptions into rows. Each row shows the subscription's conditions as small
 * bordered chips, a counter of new listings and up to two recommended cars. Each row's buttons
 * pass the bound position to the Actions listener that the host sets. Tapping a car opens its
 * detail page through a deep link and logs an item_click event. Both car cards in a row share one
 * ExposedLayout, whose dock listener is rebuilt as a chain on every bind so that each shown car
 * logs its own item_exposure event.
 */
package com.lanvavio.car8891.optimization.subscribe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.ga.ClickProvider;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.ItemExposureProvider;
import com.lanvavio.car8891.optimization.buycar.ConditionParser;
import com.lanvavio.car8891.optimization.common.utils.DimensionUtil;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.TextUtil;
import com.lanvavio.car8891.optimization.common.widget.UnevenLayout;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;
import com.lanvavio.car8891.optimization.data.entity.MySubscribeEntity;
import com.lanvavio.car8891.optimization.detail.ExposedLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MySubscribeAdapter extends RecyclerView.Adapter<MySubscribeAdapter.SubscribeVH> {
    /**
     * Kept by reference, so the host must call the RecyclerView notify methods after it changes
     * this list.
     */
    private List<MySubscribeEntity> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Pixel width a title line may use: the screen width minus 136 dp. It is computed once here
     * and serves as the line budget for the wrapping in initCar.
     */
    private int mTitleWidth;
    private Actions actionListener;
    /**
     * Set in onCreateViewHolder and handed to each ExposedLayout as its container. A holder is
     * always created before it is bound, so this is set before expose reads it.
     */
    private ViewGroup parent;

    public MySubscribeAdapter(Context context, List<MySubscribeEntity> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
        mTitleWidth = (int) (context.getResources().getDisplayMetrics().widthPixels - DimensionUtil.dp2px(context, 136));
    }

    /**
     * Optional: every click handler checks for null and does nothing without a listener.
     */
    public void setActionListener(Actions actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public SubscribeVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        View view = inflater.inflate(R.layout.item_my_subscribe, parent, false);
        return new SubscribeVH(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SubscribeVH holder, final int position) {
        // 4 dp in pixels, used as the padding on all four sides of every condition chip.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());

        // Chips are rebuilt from scratch on each bind, because a recycled holder still carries the
        // chips of the row it showed before.
        holder.unevenLayout.removeAllViews();
        for (int i = 0; i < data.get(position).getConditionList().size(); i++) {
            TextView tv = new TextView(context);

            // Each chip gets its own drawable: a rectangle with a 1 dp stroke and 2 dp rounded
            // corners.
            GradientDrawable background = new GradientDrawable();
            background.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()), Color.parseColor("#FFD5D5D5"));
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));
            tv.setBackground(background);

            tv.setTextSize(9f);
            tv.setTextColor(Color.parseColor("#FF1B1B1B"));
            tv.setPadding(padding, padding, padding, padding);
            tv.setText(data.get(position).getConditionList().get(i).getDisplay());

            holder.unevenLayout.addView(tv);
        }

        // The on-sale count is a string. Exactly "0" shows the no-new text and hides the dot and
        // the arrow. Any other value, such as "3", is shown as 上新3輛 with both of them visible.
        if ("0".equals(data.get(position).getOnSale())) {
            holder.noNew.setText("暫無上新");
            holder.dot.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.GONE);
        } else {
            holder.noNew.setText("上新" + data.get(position).getOnSale() + "輛");
            holder.dot.setVisibility(View.VISIBLE);
            holder.arrow.setVisibility(View.VISIBLE);
        }
        // The branch is chosen by the text on the view, not by the data: the no-new text shows a
        // long toast, and any other text calls lookNew with the bound position.
        holder.noNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"暫無上新".equals(((TextView) v).getText())) {
                    if (actionListener != null) {
                        actionListener.lookNew(position);
                    }
                } else {
                    Toast.makeText(context, "暫無上新", Toast.LENGTH_LONG).show();
                }
            }
        });

        CarEntity car1 = data.get(position).getCarEntity1();
        CarEntity car2 = data.get(position).getCarentity2();
        // The recycled holder's listener belongs to the row bound before, so none is kept.
        holder.expose.setDockListener(null);
        // A missing car hides both its card and its divider, so a row can show zero, one or two
        // cars.
        if (car1 == null) {
            holder.divider1.setVisibility(View.GONE);
            holder.item1.setVisibility(View.GONE);
        } else {
            holder.divider1.setVisibility(View.VISIBLE);
            holder.item1.setVisibility(View.VISIBLE);
            initCar(holder.item1, car1);
            // Both cars register on the same holder.expose view, the second after the first.
            expose(holder.expose, car1);
        }
        if (car2 == null) {
            holder.divider2.setVisibility(View.GONE);
            holder.item2.setVisibility(View.GONE);
        } else {
            holder.divider2.setVisibility(View.VISIBLE);
            holder.item2.setVisibility(View.VISIBLE);
            initCar(holder.item2, car2);
            expose(holder.expose, car2);
        }

        // These listeners receive the position captured when the row was bound.
        holder.reelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.reelect(position);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.delete(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class SubscribeVH extends RecyclerView.ViewHolder {
        UnevenLayout unevenLayout;
        TextView noNew;
        View reelect;
        View delete;
        View item1;
        View item2;
        View dot;
        TextView arrow;
        View divider1;
        View divider2;
        ExposedLayout expose;

        public SubscribeVH(View itemView) {
            super(itemView);

            unevenLayout = itemView.findViewById(R.id.unevenLayout);
            item1 = itemView.findViewById(R.id.item1);
            item2 = itemView.findViewById(R.id.item2);

            divider1 = itemView.findViewById(R.id.divider1);
            divider2 = itemView.findViewById(R.id.divider2);
            reelect = itemView.findViewById(R.id.reelect);
            delete = itemView.findViewById(R.id.delete);
            noNew = itemView.findViewById(R.id.no_new);
            dot = itemView.findViewById(R.id.dot);
            arrow = itemView.findViewById(R.id.arrow);
            expose = itemView.findViewById(R.id.expose);
        }
    }

    /**
     * Fills one car card found inside the given view and gives it a click handler. Either card,
     * item1 or item2, is passed in as the parameter.
     */
    @SuppressLint("SetTextI18n")
    private void initCar(View item2, final CarEntity car) {
        ImageView cover = item2.findViewById(R.id.cover);
        TextView top = item2.findViewById(R.id.top);
        TextView title = item2.findViewById(R.id.title);
        TextView subTitle = item2.findViewById(R.id.subTitle);
        TextView price = item2.findViewById(R.id.price);
        TextView topdealer = item2.findViewById(R.id.topdealer);

        ImageLoaderUtil.displayImage(car.getImage(), cover);

        // A positive isTop shows the top badge, and the topdealer badge below is shown only when
        // this badge is not.
        if (car.getIsTop() > 0) {
            top.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.GONE);
        }

        StringBuilder sb = new StringBuilder();
        // The title is built from the brand (the English brand when it is non-empty, else the
        // other one), kind, model name and year type, then 款 only when the year type is non-empty,
        // then gas, with single spaces between them.
        sb.append(TextUtils.isEmpty(car.getBrandEn()) ? car.getBrand() : car.getBrandEn()).append(" ")
                .append(car.getKind()).append(" ")
                .append(car.getModelName()).append(" ")
                .append(car.getYearType());
        if (!TextUtils.isEmpty(car.getYearType())) {
            sb.append("款");
        }
        sb.append(" ")
                .append(car.getGas());
        // Wrap the title at spaces so that a word is moved to the next line instead of being split
        int w = mTitleWidth;
        StringBuilder b = new StringBuilder();
        int last = 0;
        // Each pass takes the next token with its trailing space, or the rest of the string when
        // no space is left. It measures the token with the title's paint and subtracts the result
        // from w, the width still free on the current line. Example with a 200 px budget: "Toyota
        // " at 60 leaves 140, "Altis " at 50 leaves 90 and "1.8 " at 40 leaves 50. Then "2018款 "
        // at 70 does not fit, so a newline is added and w becomes 200 - 70 = 130.
        while (last >= 0 && last < sb.length()) {
            String s;
            int k = sb.indexOf(" ", last);
            if (k == -1) {
                s = sb.substring(last, sb.length());
            } else {
                k++;
                s = sb.substring(last, k);
            }
            int width = TextUtil.textWidth(title.getPaint(), s);
            if (width > w) {
                // A token that is too wide for an empty line (w still equal to the full budget)
                // stays on that line and overflows. This drives w below zero, so the next token
                // always goes to a new line.
                if (w == mTitleWidth) {
                    b.append(s);
                } else {
                    b.append("\n").append(s);
                    w = mTitleWidth;
                }
            } else {
                b.append(s);
            }
            w -= width;
            // k is -1 after the last token, which ends the loop; otherwise k points just past the
            // space.
            last = k;
        }
        title.setText(b.toString());

        // Fills the two_params string resource with the date, mileage, auto tab and region.
        subTitle.setText(context.getString(R.string.two_params, car.getMakDate(), car.getMileage(), car.getAutoTab(), car.getRegion()));
        // A set IS_LAW bit replaces the price with 代標車.
        if ((car.getTag() & CarEntity.IS_LAW) != 0) {
            price.setText("代標車");
        } else {
            price.setText(car.getPrice());
        }

        if (car.getIsTop() <= 0 && (car.getTag() & CarEntity.IS_TOPDEALER) != 0) {
            topdealer.setVisibility(View.VISIBLE);
        } else {
            topdealer.setVisibility(View.GONE);
        }

        // Opens the car's detail deep link, built from its id, flow id and owner id, and then logs
        // an item_click event. Fields with no value here are sent as the text "null".
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uriString = "tc://8891/auto/detail?id=" + car.getId() + "&flow_id=" + car.getFlow_id() + "&owner_id=" + car.getmId();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
                context.startActivity(intent);

                ClickProvider provider = new ClickProvider("item_click");
                provider.setOwner_id(car.getmId() + "");
                provider.setItem_id(car.getId() + "");
                // A car without video data reports the text "null" as its video id.
                if (null != car.getVideoData()) {
                    provider.setVideo_id(car.getVideoData().getVideo_uid() + "");
                } else {
                    provider.setVideo_id("null");
                }
                provider.setTop_dealer_status(car.getIsTopdealer() + "");
                provider.setAt_shop_status(car.getIsCheck() + "");
                provider.setCertification_status(car.getIsReport() + "");
                provider.setSale_code("null");
                provider.setBrand_id(car.getBrand_id() + "");
                provider.setBrand(car.getBrandEn() + "");
                provider.setElement("訂閱列表-訂閱推薦");
                provider.setKind_id(car.getKind_id() + "");
                provider.setKind(car.getKindEn() + "");
                provider.setModel_id(car.getModel_id() + "");
                provider.setModel(car.getModel_en() + "");
                provider.setList_type("null");
                provider.setDisplay__sale_code("null");
                provider.setFilter(ConditionParser.INSTANCE.parse("") + "");
                provider.setFlow_id(car.getFlow_id() + "");
                GaCollector.INSTANCE.logEvent(provider);
            }
        });
    }

    /**
     * Sets up exposure logging for one car on the holder's ExposedLayout, after any car already
     * registered on it.
     */
    private void expose(ExposedLayout refresh, final CarEntity car) {
        refresh.setContainer(parent);
        final Rect r = new Rect();
        // The predicate maps the child's bounds into the container's coordinates through r, which
        // is reused on every call, so r.top becomes the child's top edge inside the container. The
        // child passes when its top lies between -50 and goal, where goal is the container height
        // less 60% of the child's height. Example: a 1000 px container and a 300 px child give
        // goal 820.
        refresh.setVisible((child, group) -> {
            r.setEmpty();
            int goal = (int) (group.getHeight() - child.getHeight() * 0.6f);
            group.offsetDescendantRectToMyCoords(child, r);
            return r.top > -50 && r.top < goal;
        });
        // The current listener is captured before it is replaced, so after both cars are bound the
        // listener logs car1 and then car2. The reset to null in onBindViewHolder keeps this chain
        // from growing across rebinds.
        final Function0<Unit> before = refresh.getDockListener();
        refresh.setDockListener(() -> {
            if (before != null) {
                before.invoke();
            }
            ItemExposureProvider provider = new ItemExposureProvider("item_exposure");
            provider.setOwner_id(car.getmId() + "");
            provider.setItem_id(car.getId() + "");
            if (null != car.getVideoData()) {
                provider.setVideo_id(car.getVideoData().getVideo_uid() + "");
            } else {
                provider.setVideo_id("null");
            }
            provider.setTop_dealer_status(car.getIsTopdealer() + "");
            provider.setAt_shop_status(car.getIsCheck() + "");
            provider.setCertification_status(car.getIsReport() + "");
            provider.setSale_code("null");
            provider.setBrand_id(car.getBrand_id() + "");
            provider.setBrand(car.getBrandEn() + "");
            provider.setElement("訂閱列表-訂閱推薦");
            provider.setKind_id(car.getKind_id() + "");
            provider.setKind(car.getKindEn() + "");
            provider.setModel_id(car.getModel_id() + "");
            provider.setModel(car.getModel_en() + "");
            provider.setList_type("null");
            provider.setDisplay__sale_code("null");
            provider.setFilter(ConditionParser.INSTANCE.parse("") + "");
            provider.setFlow_id(car.getFlow_id() + "");
            GaCollector.INSTANCE.logEvent(provider);
            return null;
        });
    }

    /**
     * Callbacks to the host, each given the adapter position captured when the row was bound.
     */
    interface Actions {
        void lookNew(int position);

        void reelect(int position);

        void delete(int position);
    }
}
