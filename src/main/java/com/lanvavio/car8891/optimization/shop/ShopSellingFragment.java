package com.lanvavio.car8891.optimization.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.base.BaseFragment;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.ShopCarBean;
import com.lanvavio.car8891.optimization.data.entity.ShopSellingCarsBean;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.List;

public class ShopSellingFragment extends BaseFragment {
    private String flowId;
    private ShopSellingVM vm;

    public ShopSellingFragment() {
        this(null);
    }

    public ShopSellingFragment(String flowId) {
        this.flowId = flowId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            flowId = savedInstanceState.getString("KEY_FLOW_ID");
        vm = new ShopSellingVM(getActivity().getApplication());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_FLOW_ID", flowId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.shop_info_fragment, container, false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        final String shopId = getArguments().getString("KEY_ID");
        vm.shops.observe(getViewLifecycleOwner(), new Observer<ShopSellingCarsBean>() {
            @Override
            public void onChanged(ShopSellingCarsBean bean) {
                delegateAdapter.clear();
                if (bean.list != null)
                    delegateAdapter.addAdapter(new CarAdapter(bean.list));
                delegateAdapter.addAdapter(new ShopSellingMoreAdapter(getContext(), shopId, bean.isReal));
                delegateAdapter.notifyDataSetChanged();
            }
        });
        vm.getShopCars(shopId);
        return recyclerView;
    }

    class CarAdapter extends DelegateAdapter.Adapter<CarHolder> {
        private final List<ShopCarBean.DataBean.ListBean> cars;

        CarAdapter(List<ShopCarBean.DataBean.ListBean> cars) {
            this.cars = cars;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @NonNull
        @Override
        public CarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_selling, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CarHolder holder, int position) {
            final ShopCarBean.DataBean.ListBean car = cars.get(position);
            holder.title.setText(car.getTitle());
            holder.price.setText(car.getPrice());
            ImageLoaderUtil.displayImage(car.getImage(), holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uri = "tc://8891/auto/detail?id=" + car.getId() + (flowId == null ? "" : "&flow_id=" + flowId);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                }
            });
        }

        @Override
        public int getItemCount() {
            return cars.size();
        }
    }

    static class CarHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView price;

        CarHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.price);
        }
    }
}
