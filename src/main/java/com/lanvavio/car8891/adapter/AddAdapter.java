/*
 * Binds a list of Carlist entries to item_car_list rows and recycles rows through a ViewHolder
 * kept in the view's tag. Each bind fills the cover image, a title wrapped word by word to a
 * computed width, an introduction line, badges chosen from the entity's flags, and a price that
 * status codes can replace. A delete button is shown only while isEdittext is set, and tapping it
 * sends a message with what 18 and the entity to the caller's Handler. An ExposedLayout decides
 * from the row's position whether enough of it is on screen and then logs an item_exposure
 * analytics event. The list is held by reference, so callers change it and then call
 * notifyDataSetChanged.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.entity.Carlist;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.ItemExposureProvider;
import com.lanvavio.car8891.optimization.buycar.ConditionParser;
import com.lanvavio.car8891.optimization.common.utils.DimensionUtil;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.TextUtil;
import com.lanvavio.car8891.optimization.detail.ExposedLayout;

import java.util.List;

public class AddAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read directly by getCount, getItem and getView; a position outside the list makes List.get
     * throw.
     */
    private List<Carlist> cars;
    private LayoutInflater inflater;
    /**
     * Public edit-mode flag read at bind time, so rows change only after the list is redrawn, for
     * example via notifyDataSetChanged.
     */
    public boolean isEdittext = false;

    /**
     * -1 means not measured yet; it is set on the first inflate and reused for every later row.
     */
    protected int mTitleWidth = -1;
    /**
     * Receives the delete messages; it must be non-null whenever isEdittext is true.
     */
    private Handler handler;

    public AddAdapter(Context context, List<Carlist> cars, Handler handler) {
        this.context = context;
        this.cars = cars;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Carlist getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Carlist entity;
        View view;
        ViewHolder hold;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_car_list, null);
            hold = new ViewHolder();
            hold.cover = (ImageView) view.findViewById(R.id.mcw_cover);
            hold.top = (TextView) view.findViewById(R.id.mcw_top);
            hold.title = (TextView) view.findViewById(R.id.mcw_title);
            hold.introduction = (TextView) view
                    .findViewById(R.id.mcw_introduction);
            hold.price = (TextView) view.findViewById(R.id.mcw_price);
            hold.realTag = (TextView) view.findViewById(R.id.he_shoplist_tag_top);
            hold.audit = (TextView) view.findViewById(R.id.he_shoplist_tag_audit);
            hold.report = (TextView) view.findViewById(R.id.he_shoplist_tag_report);
            hold.check = (TextView) view.findViewById(R.id.he_shoplist_tag_check);
            hold.real = (TextView) view.findViewById(R.id.he_shoplist_tag_real);
            hold.delete = (Button) view.findViewById(R.id.item_delete);
            hold.expose = view.findViewById(R.id.expose);
            view.setTag(hold);
            if (mTitleWidth == -1) {
                // Screen width in pixels minus DimensionUtil.dp2px(context, 136); e.g. on a 1080
                // px screen where that call returns 408, titles wrap at 672 px.
                mTitleWidth = (int) (context.getResources().getDisplayMetrics().widthPixels - DimensionUtil.dp2px(context, 136));
            }
        } else {
            view = convertView;
            // A recycled row still shows the previous item, so every view below is set explicitly
            // in both branches of each condition.
            hold = (ViewHolder) convertView.getTag();
        }
        entity = cars.get(position);
        ImageLoaderUtil.displayImage(entity.getImage(), hold.cover);

        if (entity.getIsTop() > 0) {
            hold.top.setVisibility(View.VISIBLE);
        } else {
            hold.top.setVisibility(View.GONE);
        }

        StringBuilder sb = new StringBuilder();
        // Uses the English brand, or the other brand when that is empty; the 款 suffix is added
        // only when the year is present.
        sb.append(TextUtils.isEmpty(entity.getBrand_en()) ? entity.getBrand() : entity.getBrand_en()).append(" ");
        sb.append(entity.getKind_en()).append(" ");
        sb.append(entity.getModel_en()).append(" ");
        sb.append(entity.getYear_type());
        if (!TextUtils.isEmpty(entity.getYear_type())) {
            sb.append("款");
        }
        sb.append(" ");
        sb.append(entity.getGas());

        int currW = mTitleWidth;
        String next;
        final StringBuilder sbr = new StringBuilder();
        // Greedy wrap: each chunk runs up to and including the next space, and currW is the width
        // left on the current line. With width 600 and chunks of 120, 150 and 400 px, the first
        // two fit (600→480→330); 400 exceeds 330, so a newline is added and currW resets to 600,
        // leaving 200 after the subtraction. When no space remains, m becomes -1 and i then fails
        // the i >= 0 test.
        for (int i = 0, m = 0; i >= 0 && m < sb.length(); i = m) {
            m = sb.indexOf(" ", m);
            if (m == -1) {
                next = sb.substring(i, sb.length()); //剩余内容全部加入
            } else {
                // Keeps the space inside the chunk so that words keep their separator on the same
                // line.
                m++; //取空格
                next = sb.substring(i, m);
            }
            int cw = TextUtil.textWidth(hold.title.getPaint(), next);
            if (cw > currW) {  //当前行装不下了
                // A chunk wider than a whole line is appended at the start of the line anyway;
                // currW then goes negative, so the next chunk always starts a new line.
                if (currW == mTitleWidth) { // 第一个单词超过长度了
                    sbr.append(next);
                } else {  //第一个单次小于单行长度
                    sbr.append("\n").append(next);
                    currW = mTitleWidth;    //换行了第一个单词free
                }
            } else {  //空隙还装的下这个单词
                sbr.append(next);
            }
            currW -= cw;  //总行宽可以减去当前字符串行宽
        }
        hold.title.setText(sbr.toString());

        String content = context.getString(R.string.fragment_home_introduce, entity.getMake_date(), entity.getMileage_num(), entity.getAuto_tab(), entity.getRegion());
        hold.introduction.setText(content);

        // Top items show the top badge, so the real tag appears only for items that are not on
        // top.
        if (entity.getIsTop() <= 0 && entity.getReal() != 0) {
            hold.realTag.setVisibility(View.VISIBLE);
        } else {
            hold.realTag.setVisibility(View.GONE);
        }
        // Either flag shows the single combined badge and hides the other three; when both are
        // set, the Audi style wins.
        boolean hasReal = entity.getReal() != 0 || entity.getIsAudi() != 0;
        if (hasReal) {
            hold.real.setVisibility(View.VISIBLE);
            hold.audit.setVisibility(View.GONE);
            hold.report.setVisibility(View.GONE);
            hold.check.setVisibility(View.GONE);
            if (entity.getIsAudi() != 0) {
                hold.real.setBackgroundResource(R.drawable.audi_8891_real);
                hold.real.setTextColor(Color.WHITE);
                hold.real.setText("Audi嚴選");
            } else {
                hold.real.setBackgroundResource(R.drawable.taoshi_real);
                hold.real.setTextColor(Color.parseColor("#AC905B"));
                hold.real.setText("8891嚴選");
            }
        } else {
            hold.real.setVisibility(View.GONE);
            // Only exactly 1 shows the audit and report badges; check has three states: 1 for in
            // store, -1 for not in store, and anything else hidden.
            if (1 == entity.getIsAudit()) {
                hold.audit.setVisibility(View.VISIBLE);
            } else {
                hold.audit.setVisibility(View.GONE);
            }

            if (1 == entity.getIsReport()) {
                hold.report.setVisibility(View.VISIBLE);
            } else {
                hold.report.setVisibility(View.GONE);
            }
            if (1 == entity.getIsCheck()) {
                hold.check.setVisibility(View.VISIBLE);
                hold.check.setBackgroundResource(R.drawable.yellow_bg);
                hold.check.setTextColor(Color.parseColor("#FF9201"));
                hold.check.setText("查車在店");
            } else if (-1 == entity.getIsCheck()) {
                hold.check.setVisibility(View.VISIBLE);
                hold.check.setBackgroundResource(R.drawable.orange_bg);
                hold.check.setTextColor(Color.parseColor("#EE602F"));
                hold.check.setText("!車輛不在店");
            } else {
                hold.check.setVisibility(View.GONE);
            }
        }

        if (!isEdittext) {
            // INVISIBLE keeps the button's space so the row layout does not shift between modes.
            hold.delete.setVisibility(View.INVISIBLE);
        } else {
            hold.delete.setVisibility(View.VISIBLE);

            // The listener is set again on each bind so that it captures this row's entity rather
            // than the one bound earlier to the recycled view.
            hold.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 18;
                    message.obj = entity;
                    handler.sendMessage(message);
                }
            });
        }

        // A known status replaces the price with its label; a null or unlisted status keeps the
        // price. Text that TextUtil.isNumber accepts then gets the 萬 unit appended.
        String priceText = entity.getPrice();
        if (entity.getStatus() != null) {
            switch (entity.getStatus()) {
                case "-1":  //已下架
                    priceText = "已下架";
                    break;
                case "2":    //已售出
                    priceText = "已售出";
                    break;
                case "4":    //暫不出售
                    priceText = "暫不出售";
                    break;
                case "3":    //已收訂
                    priceText = "已收訂";
                    break;
                case "5":    //未開啟
                    priceText = "未開啟";
                    break;
            }
        }
        if (TextUtil.isNumber(priceText)) {
            priceText += "萬";
        }
        hold.price.setText(priceText);

        hold.expose.setContainer(parent);
        final Rect visibleRegion = new Rect();
        // The row counts as visible when its top, in container coordinates, lies between -50 and
        // the container height minus 60% of the row height. For example, with a 1000 px container
        // and a 200 px row, a top in (-50, 880) counts as visible. Any exception, such as the view
        // no longer being a descendant, counts as not visible.
        hold.expose.setVisible((view1, container) -> {
            try {
                // The Rect is reused on every check, so it is reset before
                // offsetDescendantRectToMyCoords shifts its origin into the container's
                // coordinates.
                visibleRegion.setEmpty();
                int offset = (int) (container.getHeight() - view1.getHeight() * 0.6);
                container.offsetDescendantRectToMyCoords(view1, visibleRegion);
                return visibleRegion.top > -50 && visibleRegion.top < offset;
            } catch (Exception ex) {

            }
            return false;
        });
        // Fields with no value are sent as the literal string "null", and numbers are sent as
        // strings by concatenation. The lambda returns null because the listener type expects a
        // return value.
        hold.expose.setDockListener(() -> {
            ItemExposureProvider provider = new ItemExposureProvider("item_exposure");
            provider.setOwner_id("null");
            provider.setItem_id(entity.getId() + "");
            provider.setVideo_id("null");
            provider.setTop_dealer_status(entity.getReal() + "");
            provider.setAt_shop_status(entity.getIsCheck() + "");
            provider.setCertification_status(entity.getIsReport() + "");
            provider.setSale_code("null");
            provider.setBrand_id("null");
            provider.setBrand(entity.getBrand() + "");
            provider.setElement("收藏頁-收藏物件");
            provider.setKind_id("null");
            provider.setKind(entity.getKind() + "");
            provider.setModel_id("null");
            provider.setModel(entity.getModel() + "");
            provider.setList_type("null");
            provider.setDisplay__sale_code("null");
            provider.setFilter(ConditionParser.INSTANCE.parse("") + "");
            provider.setFlow_id(entity.getFlow_id() + "");
            GaCollector.INSTANCE.logEvent(provider);
            return null;
        });
        return view;
    }

    /**
     * Caches the findViewById results once per inflated row so that rebinding a recycled view does
     * no lookups.
     */
    static class ViewHolder {
        ImageView cover;
        TextView top;
        TextView title;
        TextView introduction;
        TextView price;
        TextView realTag;
        TextView real;
        TextView audit;
        TextView report;
        TextView check;
        Button delete;
        ExposedLayout expose;
    }
}
