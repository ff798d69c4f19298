/*
 * Renders a list of ModelEntity rows in three layouts, chosen by each entity's item type. Type 0
 * is a plain title row, type 1 a model row with count, price range and image, and type 2 a row
 * with two tappable halves. Type-2 rows forward taps to the Actions callback, which must be set
 * with setActions before rows are bound, because listeners are attached only during binding. The
 * adapter reads the list it was given directly, and getData returns that same list object.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity;

import java.util.List;

public class ModelAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ModelEntity> mData;
    private Context mContext;
    private Actions actions;
    /**
     * Callbacks for type-2 rows: audi receives the origin label and the two halves of the row's
     * id, while noKind receives the main label with empty ids.
     */
    public interface Actions{
        void audi(String name, String id, String subId);
        void noKind(String name, String id, String subId);
    }
    public ModelAdapter(Context context, List<ModelEntity> list){
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mData = list;
    }
    public void setActions(Actions actions) {
        this.actions = actions;
    }
    public int getCount() {
        return mData.size();
    }
    public Object getItem(int position) {
        return mData.get(position);
    }
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Each case inflates its own layout only when no view is being recycled; the view type
        // count of 3 keeps recycled views matched to their layout.
        int type = getItemViewType(position);
        switch (type){
            case 0:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.ac_buycar_items, null);
                }
                TextView title = (TextView) convertView.findViewById(R.id.tv_title);
                ModelEntity buycarEntity = mData.get(position);
                title.setText(buycarEntity.getName());
                break;
            case 1:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_ac_buycar_model, null);
                }
                TextView name = (TextView) convertView.findViewById(R.id.modelName);
                TextView price = (TextView) convertView.findViewById(R.id.modelprice);
                ModelEntity kindEntity = mData.get(position);

                // The name line is formatted from a string resource, with the name and the count
                // as text.
                name.setText(mContext.getString(R.string.buy_car_model_name, kindEntity.getName(), String.valueOf(kindEntity.getCount())));
                // Prices are compared as strings, so only the exact text "0.0" for both bounds
                // switches to the fixed text; "0" or "0.00" still go through the range format.
                if ("0.0".equals(kindEntity.getMin_price()) && "0.0".equals(kindEntity.getMax_price())) {
                    price.setText("\u96fb\u6d3d");
                } else {
                    price.setText(mContext.getString(R.string.buy_car_model_price, kindEntity.getMin_price(), kindEntity.getMax_price()));
                }

                ImageView imageView = (ImageView) convertView.findViewById(R.id.kind_image);
                ImageLoaderUtil.displayImage(kindEntity.getImage(), imageView);

                break;
            case 2:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_ac_buycar_model2, null);
                }
                ModelEntity model = mData.get(position);
                final TextView textViewNoLimit = (TextView) convertView.findViewById(R.id.text_no_limit);
                // An entity with an empty or null id is shown as a label-only row: the tips and
                // origin are blanked or hidden, and both halves stop reacting to clicks.
                if(TextUtils.isEmpty(model.getId())){
                    textViewNoLimit.setText(model.getName());
                    ((TextView) convertView.findViewById(R.id.text_tip1)).setText("");
                    convertView.findViewById(R.id.text_brand_origin).setVisibility(View.GONE);
                    convertView.findViewById(R.id.text_tip2).setVisibility(View.GONE);
                    convertView.findViewById(R.id.layout_audi).setOnClickListener(null);
                    convertView.findViewById(R.id.layout_audi).setClickable(false);
                    convertView.findViewById(R.id.layout_no_limit).setOnClickListener(null);
                    convertView.findViewById(R.id.layout_no_limit).setClickable(false);
                }else {
                    // The name must hold two parts joined by "_": for example, "A_B" puts "A" in
                    // the main label and "B" in the origin label; with no underscore, names[1]
                    // throws.
                    String[] names = model.getName().split("_");
                    final TextView textViewOrigin = (TextView) convertView.findViewById(R.id.text_brand_origin);
                    textViewNoLimit.setText(names[0]);
                    textViewOrigin.setText(names[1]);
                    textViewOrigin.setVisibility(View.VISIBLE);
                    // The image field is split the same way, and its two parts are shown in
                    // parentheses as the two tips.
                    names = model.getImage().split("_");
                    TextView textTip1 = (TextView) convertView.findViewById(R.id.text_tip1);
                    textTip1.setText("(" + names[0] + ")");
                    TextView textTip2 = (TextView) convertView.findViewById(R.id.text_tip2);
                    textTip2.setText("(" + names[1] + ")");
                    textTip2.setVisibility(View.VISIBLE);

                    if(actions != null){
                        convertView.findViewById(R.id.layout_audi).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The id is split at click time, so it must also have the form
                                // "x_y"; x and y are passed on as id and subId.
                                String[] str = model.getId().split("_");
                                actions.audi(textViewOrigin.getText().toString(),str[0],str[1]);
                            }
                        });
                        convertView.findViewById(R.id.layout_no_limit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the label's text at click time and passes empty ids.
                                actions.noKind(textViewNoLimit.getText().toString(), "","");
                            }
                        });
                    }
                }
                break;
        }
        return convertView;
    }
    @Override
    public int getViewTypeCount() {
        // Every entity's getItemType must return 0, 1 or 2 to stay within this count.
        return 3;
    }
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }
    /**
     * Returns the adapter's own list object, not a copy.
     */
    public List<ModelEntity> getData(){
        return mData;
    }
}
