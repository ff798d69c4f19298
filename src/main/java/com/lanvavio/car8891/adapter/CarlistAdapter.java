/*
 * Binds a list of Carlist entries to list rows, keeping each row's child views in a HoudleView
 * stored as the row's tag so that recycled rows skip the lookups. getView fills the texts and
 * image, shows a status banner and a top badge, and shows a per-row button only while isEdittext
 * is true. A click on that button sends message 18, carrying the entry, to the Handler. Each row's
 * ExposedLayout gets a visibility test and a dock callback that logs an item-exposure event
 * through GaCollector. setData only swaps the list, so the caller must call notifyDataSetChanged
 * afterwards to redraw.
 */
package com.lanvavio.car8891.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.lanvavio.car8891.entity.Carlist;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.ItemExposureProvider;
import com.lanvavio.car8891.optimization.buycar.ConditionParser;
import com.lanvavio.car8891.optimization.detail.ExposedLayout;
import com.lanvavio.car8891.unit.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class CarlistAdapter extends BaseAdapter {
    private Context context;
    private List<Carlist> cars;
    private LayoutInflater inflater;
    /**
     * Read on every bind, so a change shows only once rows are rebound, such as after
     * notifyDataSetChanged.
     */
    public boolean isEdittext = false;//判断是不是编辑状态
    /**
     * Receives the row button's clicks as messages with what set to 18 and the row's Carlist as
     * obj.
     */
    private Handler handler;

    public CarlistAdapter(Context context, List<Carlist> cars, Handler handler) {
        this.context = context;
        // The list is kept as passed, so getCount and getView read the caller's list directly.
        this.cars = cars;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Carlist getItem(int i) {
        return cars.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot rather than a car and changes when
        // the list changes.
        return i;
    }
    /**
     * A null list becomes an empty one, so getCount returns 0 rather than failing. The adapter is
     * not notified here.
     */
    public void setData(ArrayList<Carlist> lists) {
        if (lists != null) {
            this.cars = lists;
        } else {
            this.cars=new ArrayList<>();
        }
    }
    /**
     * Only delegates to the base class, which tells attached views to rebind.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoudleView houldeView = null;
        if (convertView == null) {
            // Inflating with a null parent ignores the layout root's layout_ attributes.
            convertView = inflater.inflate(R.layout.adater_car_item, null);
            houldeView = new HoudleView();
            houldeView.status = (TextView) convertView.findViewById(R.id.status_didi);
            houldeView.imageView = (ImageView) convertView.findViewById(R.id.car_list_photo);
            houldeView.tilte = (TextView) convertView.findViewById(R.id.car_list_title);
            houldeView.gas = (TextView) convertView.findViewById(R.id.car_list_gas);
            houldeView.price = (TextView) convertView.findViewById(R.id.car_list_price);
            houldeView.year = (TextView) convertView.findViewById(R.id.car_list_year);
            houldeView.infos = (TextView) convertView.findViewById(R.id.car_list_address);
            houldeView.introduce = (TextView) convertView.findViewById(R.id.car_list_introduce);
            houldeView.button = (Button) convertView.findViewById(R.id.car_list_didi);
            houldeView.isTop = (TextView) convertView.findViewById(R.id.car_list_isTop);
            houldeView.expose = convertView.findViewById(R.id.rlContainerLayoutCarAdapter);
            convertView.setTag(houldeView);
        } else {
            houldeView = (HoudleView) convertView.getTag();
        }
        //获取当期遍历carlist;
        final Carlist carlist = cars.get(position);
        // "1" hides the banner, "2" and "3" show green banners, and "4" and "-1" show red ones. A
        // null or unknown code hides the banner.
        houldeView.status.setVisibility(View.GONE);
        if (carlist.getStatus() != null) {
            switch (carlist.getStatus()) {
                case "1":
                    houldeView.status.setVisibility(View.GONE);
                    break;
                //已收訂
                case "3":
                    houldeView.status.setVisibility(View.VISIBLE);
                    houldeView.status.setBackgroundColor(Color.parseColor("#00D064"));
                    houldeView.status.setText("物件已收訂");
                    break;
                //已成交
                case "2":
                    houldeView.status.setVisibility(View.VISIBLE);
                    houldeView.status.setBackgroundColor(Color.parseColor("#00D064"));
                    houldeView.status.setText("物件已成交");
                    break;
                //暂停出售
                case "4":
                    houldeView.status.setVisibility(View.VISIBLE);
                    houldeView.status.setBackgroundColor(Color.parseColor("#F00000"));
                    houldeView.status.setText("物件暫停出售");
                    break;
                //已关闭
                case "-1":
                    houldeView.status.setVisibility(View.VISIBLE);
                    houldeView.status.setBackgroundColor(Color.parseColor("#F00000"));
                    houldeView.status.setText("物件已關閉");
                    break;
                default:
                    break;
            }
        }
        //设置车名；
        houldeView.tilte.setText(carlist.getBrand() + "-" + carlist.getModel());
        //根据俩种状态下显示的不同价格；
        if (carlist.getPrice().contains("暫停出售") || carlist.getPrice().contains("已收訂")) {
            // A paused or booked price text has every slash removed. Any other text, including one
            // with 電洽, is shown as it is. getPrice must not be null, since contains is called on
            // it directly.
            houldeView.price.setText(carlist.getPrice().replace("/", ""));
        } else if (carlist.getPrice().contains("電洽")) {
            houldeView.price.setText(carlist.getPrice());
        } else {
            houldeView.price.setText(carlist.getPrice());
        }
        // Every field is set on each bind, so a recycled row never keeps the previous car's text.
        houldeView.gas.setText(carlist.getGas());
        houldeView.year.setText(carlist.getMake_date());
        houldeView.infos.setText(carlist.getRegion());
        houldeView.introduce.setText(carlist.getTitle());
        BitmapUtil.displayImage(carlist.getImage(), houldeView.imageView, context);
        // The top badge shows only when the stored carlisttitle preference equals 車輛列表 and
        // getIsTop is non-zero. Any non-zero value counts, and with any other title the badge is
        // hidden.
        if (MySharedPrences.getString(context, "carlisttitle", "").equals("車輛列表")) {
            if (carlist.getIsTop() == 0) {
                houldeView.isTop.setVisibility(View.GONE);
            } else {
                houldeView.isTop.setVisibility(View.VISIBLE);
            }
        } else {
            houldeView.isTop.setVisibility(View.GONE);
        }
        if (!isEdittext) {
            // INVISIBLE keeps the button's space, so rows do not reflow when edit mode toggles.
            houldeView.button.setVisibility(View.INVISIBLE);
        } else {
            houldeView.button.setVisibility(View.VISIBLE);
        }

        final int id = carlist.getId();
        // The tag holds the car id, while the click handler sends the captured Carlist itself.
        houldeView.button.setTag(id);
        // A new listener replaces the old one on each bind, so a recycled row's button always
        // sends its current entry.
        houldeView.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.car_list_didi:
                        Message msg = new Message();
                        msg.what = 18;
                        msg.obj = carlist;
                        handler.sendMessage(msg);
                        break;
                    default:
                        break;
                }
            }
        });

        // The container and both callbacks are set again on every bind, so a recycled row reports
        // for its current entry.
        houldeView.expose.setContainer(parent);
        // One Rect per bind, shared by the visibility test and emptied before each use.
        Rect bounds = new Rect();
        houldeView.expose.setVisible((it, parentItem) -> {
            try {
                int itemHeight = it.getHeight();
                // For a parent 1000 px high and an item 200 px high, bm is 1000 - 120 = 880. The
                // item then counts as visible when its top lies strictly between -50 and 880.
                int bm = (int) (parentItem.getHeight() - itemHeight * 0.6f);//itemView展示60%才展示到了用户面前
                bounds.setEmpty();
                // Maps the empty rect at the item's origin into the parent's coordinates, so
                // bounds.top becomes the item's top offset in the parent. If the item is not a
                // descendant this throws, and the catch reports not visible.
                parentItem.offsetDescendantRectToMyCoords(it, bounds);
                return bounds.top > -50 && bounds.top < bm;
            } catch (Exception e) {
                return false;
            }
        });
        houldeView.expose.setDockListener(() -> {
            // Builds one event from the captured entry. Fields without data get the literal string
            // "null", and concatenating with "" turns a null getter result into "null" as well.
            ItemExposureProvider exposureProvider = new ItemExposureProvider("item_exposure");
            exposureProvider.setOwner_id("null");
            exposureProvider.setItem_id((carlist.getId()) + "");
            exposureProvider.setVideo_id("null");
            exposureProvider.setTop_dealer_status((carlist.getReal()) + "");
            exposureProvider.setAt_shop_status((carlist.getIsCheck()) + "");
            exposureProvider.setCertification_status((carlist.getIsReport()) + "");
            exposureProvider.setSale_code("null");
            exposureProvider.setBrand_id("null");
            exposureProvider.setBrand((carlist.getBrand()) + "");
            exposureProvider.setElement("瀏覽歷史物件");
            exposureProvider.setKind_id("null");
            exposureProvider.setKind((carlist.getKind()) + "");
            exposureProvider.setModel_id("null");
            exposureProvider.setModel((carlist.getModel()) + "");
            exposureProvider.setList_type("null");
            exposureProvider.setDisplay__sale_code("null");
            // The filter is whatever ConditionParser gives for an empty condition string.
            exposureProvider.setFilter(ConditionParser.INSTANCE.parse("") + "");
            exposureProvider.setFlow_id((carlist.getFlow_id()) + "");
            GaCollector.INSTANCE.logEvent(exposureProvider);
            // The callback must return a value, and null is all it gives back.
            return null;
        });
        return convertView;

    }

    /**
     * Caches a row's child views. One instance lives in each inflated row's tag.
     */
    public static class HoudleView {
        public ImageView imageView;
        public TextView tilte;
        public TextView gas;
        public TextView year;
        public TextView infos;
        public TextView introduce;
        public TextView price;
        public Button button;
        public TextView status;
        public TextView isTop;
        ExposedLayout expose;
    }
}
