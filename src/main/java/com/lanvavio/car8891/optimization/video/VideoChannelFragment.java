/*
 * Hosts the video channel screen: a comment flipper, a brand grid and a tabbed pager of video
 * lists, all fed by LiveData from a VideoVM created in onCreate. The binding is inflated only once
 * per fragment instance. Comment and brand observers, pager and tab setup, and the first data
 * requests run only on that first creation. The video-list, load-fail and discount observers are
 * registered on every onCreateView. onDestroyView clears the pager adapter and raises reCreate, so
 * the next video-list emission replaces the first page instead of appending to it. Paging goes
 * through loadMoreListener, which asks the view model for more data and is released by the list or
 * failure observers.
 */
package com.lanvavio.car8891.optimization.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lanvavio.car8891.databinding.FrgVideoChannelBinding;
import com.lanvavio.car8891.optimization.common.base.BaseFragment;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.HomeConditionJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.HotItemEntity;
import com.lanvavio.car8891.optimization.home.IChangeTabListener;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.facebook.R;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoChannelFragment extends BaseFragment {
    private FrgVideoChannelBinding  binding;
    private VideoVM                 vm;
    private VideosAdapter           videosAdapter;
    private boolean                 reCreate;
    private boolean                 destroyed;
    private IChangeTabListener      changeTabListener;
    private LoadMoreDispatcher.LoadMoreListener loadMoreListener;
    private RecVideoAdapter recVideoAdapter;
    /**
     * Tab contents by position: a String becomes the tab text and an Integer is used as a drawable
     * resource for the icon, with the other view hidden.
     */
    private Object[] tabs = {"全部", 2131231572};
    private Hourglass hourglass;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vm = new VideoVM(getActivity().getApplication());
        // Each load-more request fetches the next hot page. It is completed from the videoAllBean
        // or loadFail observer, not here.
        loadMoreListener = new LoadMoreDispatcher.LoadMoreListener() {
            @Override
            void loadMore() {
                vm.getHot(true);
            }
        };
        // Duration of 60 * 60 * 1000 = 3,600,000 ms, one hour. The timer is paused on pause and on
        // view creation or destruction, and cancelled in onDestroy.
        hourglass = new Hourglass(60 * 60 * 1000);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IChangeTabListener)
            changeTabListener = (IChangeTabListener) context;
    }

    @Override
    public void onPause() {
        super.onPause();
        hourglass.pause();
        destroyed = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        destroyed = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        destroyed = false;
        hourglass.pause();
        // Later calls reuse the same binding and root view, so everything inside this block runs
        // only once per fragment instance.
        if (binding == null) {
            binding = DataBindingUtil.bind(inflater.inflate(2131558705, container, false));
            // Each comment is wrapped in a map under "msg" for SimpleAdapter. A null or empty
            // comment list hides the flipper.
            vm.videoCmtBean.observe(getViewLifecycleOwner(), bean -> {
                if (bean.getComments() != null && !bean.getComments().isEmpty()) {
                    List data = new ArrayList();
                    for (String s : bean.getComments()) {
                        Map<String, String> m = new HashMap<>();
                        m.put("msg", s);
                        data.add(m);
                    }
                    binding.flipper.setInAnimation(getContext(), 2130837506);
                    binding.flipper.setOutAnimation(getContext(), 2130837505);
                    binding.flipper.setAdapter(new SimpleAdapter(getContext(), data, 2131558913, new String[]{"msg"}, new int[]{R.id.text}));
                    binding.flipper.startFlipping();
                } else {
                    binding.flipper.setVisibility(View.GONE);
                }
            });
            videosAdapter = new VideosAdapter(new ArrayList());
            videosAdapter.setLifecycleOwner(getViewLifecycleOwner());
            binding.pager.setAdapter(videosAdapter);
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            IndicatorShape shape = new IndicatorShape();
            shape.setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
            shape.setIndicatorWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19f, getResources().getDisplayMetrics()));
            shape.setGetIndicatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, getResources().getDisplayMetrics()));
            shapeDrawable.setShape(shape);
            binding.tabs.setSelectedTabIndicator(shapeDrawable);
            // Swiping between pages is disabled, so pages change only through the tabs.
            binding.pager.setUserInputEnabled(false);
            new TabLayoutMediator(binding.tabs, binding.pager, true, (tab, position) -> {
                tab.setCustomView(2131559178);
                TextView title = tab.getCustomView().findViewById(2131363992);
                ImageView icon = tab.getCustomView().findViewById(2131363991);
                if (tabs[position] instanceof String) {
                    title.setText(tabs[position].toString());
                    icon.setVisibility(View.GONE);
                } else if (tabs[position] instanceof Integer) {
                    title.setVisibility(View.GONE);
                    icon.setImageResource((int) tabs[position]);
                }
            }).attach();
            vm.brands.observe(getViewLifecycleOwner(), bean -> {
                if (bean != null && bean.getBrands() != null) {
                    try {
                        // Replaces the tenth brand with a "more" entry. A list of nine or fewer
                        // brands makes remove(9) throw, which is caught, leaving the list
                        // unchanged.
                        bean.getBrands().remove(9);
                        HomeConditionJsonEntity.DataBean.ConditionBean servicesBean = new HomeConditionJsonEntity.DataBean.ConditionBean();
                        servicesBean.setName("更多");
                        servicesBean.setImage("drawable://2131231501");
                        bean.getBrands().add(9, servicesBean);
                    } catch (Exception e) {
                    }
                    // five brands per row, plus one row for any remainder
                    binding.brand.setRowCount(bean.getBrands().size() / 5 + (bean.getBrands().size() % 5 == 0 ? 0 : 1));
                    // Row count is the number of brands divided by five, rounded up: 10 brands
                    // give 2 rows and 12 give 3.
                    int i = 0;
                    for (var b : bean.getBrands()) {
                        var p = new GridLayout.LayoutParams();
                        // Columns cycle 0 to 4 with equal weight, so the five cells share the
                        // width. Every row after the first gets a 7 dp top margin.
                        p.columnSpec = GridLayout.spec(i % 5, 1f);
                        if (i / 5 > 0) p.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7,
                                getResources().getDisplayMetrics());
                        View itemView = LayoutInflater.from(getContext()).inflate(2131558909, binding.brand, false);
                        ImageView image = itemView.findViewById(2131362808);
                        TextView text = itemView.findViewById(2131364104);
                        ImageLoaderUtil.displayImage(b.getImage(), image);
                        text.setText(b.getName());
                        itemView.setLayoutParams(p);
                        itemView.setOnClickListener(v -> {
                            Intent it = new Intent();
                            String param = "tc://8891/go/main?tab=buy_car&video=1";
                            // Brands with fields add the first field's value as bid and the name
                            // as brand to the link, and send an analytics event. Entries without
                            // fields open the unfiltered video buy-car tab.
                            if (b.getFields() != null) {
                                param = "tc://8891/go/main?tab=buy_car&video=1&bid=" + ((HotItemEntity.OptionEntity) b.getFields().get(0)).getValue() + "&brand=" + b.getName();
                                GaTimeStat.gaEvent("影片頻道", "點選廠牌", b.getName());
                            }
                            it.setData(Uri.parse(param));
                            startActivity(it);
                        });
                        binding.brand.addView(itemView);
                        i++;
                    }
                }
            });

            // First data requests; they run only when the binding is created.
            vm.getComments();
            vm.getHotBrand();
            vm.getRec();
            vm.getDiscount(false);
        }
        // Existing adapters are pointed at the new view lifecycle owner on each view creation.
        if (videosAdapter != null) videosAdapter.setLifecycleOwner(getViewLifecycleOwner());
        if (recVideoAdapter != null)
            recVideoAdapter.setLifecycleOwner(getViewLifecycleOwner());
        // A page-1 result, or the first result after the view was rebuilt, replaces section 0 and
        // attaches the load-more listener. Any other page is appended, and the pending load-more
        // is completed.
        vm.videoAllBean.observe(getViewLifecycleOwner(), bean -> {
            if (bean.getPage() == 1 || reCreate) {
                videosAdapter.addItem(0, bean.getList(), loadMoreListener);
                reCreate = false;
            } else {
                videosAdapter.addSubItem(0, bean.getList());
                loadMoreListener.completeLoadMore();
            }
        });
        // Completes load-more on failure too, so a later scroll can request again.
        vm.loadFail.observe(getViewLifecycleOwner(), v -> loadMoreListener.completeLoadMore());
        // A non-empty discount list is added as another pager section; otherwise the tabs are
        // hidden.
        vm.videoDisBean.observe(getViewLifecycleOwner(), bean -> {
            if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
                videosAdapter.addItem(bean.getList(), null);
            } else {
                binding.tabs.setVisibility(View.GONE);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        hourglass.pause();
        // Clearing here together with reCreate makes the next video-list emission rebuild section
        // 0 rather than append to stale rows.
        videosAdapter.clear();
        reCreate = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hourglass.cancel();
    }

}
