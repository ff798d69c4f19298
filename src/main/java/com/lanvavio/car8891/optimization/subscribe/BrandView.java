/*
 * A brand-and-model picker view. It shows an expandable list of brands grouped under section
 * headers and an overlay list with the chosen brand's models. The constructor wires the adapters,
 * the section bars and the touch handlers, shows a loading block and calls getData. A brand chosen
 * by tap or by preselection goes through selectBrand, which loads its models and reveals the
 * overlay. Tapping a model reports brand and model to the listener from setGotCarListener. The
 * brandId and kindId from setCar only affect preselection if they are set before the brand
 * response is handled, and kindId is cleared once used or when no brand matches.
 */
package com.lanvavio.car8891.optimization.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.buycar.BrandPopAdapter;
import com.lanvavio.car8891.optimization.buycar.KindSectionIndexer;
import com.lanvavio.car8891.optimization.buycar.ModelAdapter;
import com.lanvavio.car8891.optimization.common.loading.DefaultBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.BrandSectionIndexer;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.widget.SectionBar;
import com.lanvavio.car8891.optimization.data.entity.BrandEntity;
import com.lanvavio.car8891.optimization.data.entity.GroupEntity;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity;
import com.lanvavio.car8891.optimization.data.entity.NewModelEntity;
import com.lanvavio.car8891.optimization.data.model.BrandModel;
import com.lanvavio.car8891.optimization.data.model.ModelModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandView extends FrameLayout {
	private ExpandableListView brandListView;
	private ListView modelListView;
	private BrandPopAdapter brandAdapter;
	private ModelAdapter modelAdapter;
	private ViewGroup modelLayout;
	private SectionBar brandSectionBar, kindSectionBar;
	private IGotCarListener gotCar;
	private ImageView brandHead;
	private TextView brandText;
	private BrandEntity brandEntity;
	private BrandModel brandModel;
	private String brandId;
	private String kindId;
	private int groupPosition;
	/**
	 * Holds -1 until the preselection search runs. Together with groupPosition it locates the
	 * preselected brand, so the brand list can be scrolled to it.
	 */
	private int childPosition = -1;
	private ModelModel modelModel = new ModelModel(RestClient.getInstance());
	private ViewBlock viewBlock;

	public BrandView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 初始化View
		View mRootview = LayoutInflater.from(context).inflate(R.layout.brand_view, null);
		brandListView = mRootview.findViewById(R.id.brand_list_view);
		brandHead = mRootview.findViewById(R.id.brand_head);
		brandText = mRootview.findViewById(R.id.brand_name);
		modelLayout = mRootview.findViewById(R.id.model_layout);
		modelListView = mRootview.findViewById(R.id.model_list);
		View shadow = mRootview.findViewById(R.id.shadow);
		brandSectionBar = mRootview.findViewById(R.id.brand_section_bar);
		kindSectionBar = mRootview.findViewById(R.id.kind_section_bar);

		// The adapter starts empty, and getData fills its group-title list and data map in place.
		brandAdapter = new BrandPopAdapter(context, new ArrayList<>(), new HashMap<>());
		brandAdapter.setOnBrandClickListener(new BrandPopAdapter.IOnBrandItemClickListener() {
			@Override
			public void onBrandGroupItemClick(int groupPosition, BrandEntity entity) {
				selectBrand(entity);
			}

			@Override
			public void onBrandChildItemClick(int groupPosition, int childPosition, BrandEntity entity) {
				selectBrand(entity);
			}
		});
		brandListView.setAdapter(brandAdapter);
		brandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Consuming every group click stops groups from collapsing, so each group expanded
				// in getData stays open.
				return true;
			}
		});

		modelAdapter = new ModelAdapter(context, new ArrayList<>());
		modelListView.setAdapter(modelAdapter);
		modelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ModelEntity modelEntity = (ModelEntity) parent.getAdapter().getItem(position);
				// brandEntity is set by selectBrand, and the model list is only made visible after
				// selectBrand's models arrive.
				if (modelEntity.getId() != null && gotCar != null) {
					// The brand's English name is used when its main name is empty.
					String brandName = TextUtils.isEmpty(brandEntity.getName()) ? brandEntity.getEnName() : brandEntity.getName();
					gotCar.gotCar(brandName, modelEntity.getName(), brandEntity.getId(), modelEntity.getId());
				}
			}
		});
		// Hidden until a brand's models have loaded.
		modelLayout.setVisibility(INVISIBLE);
		kindSectionBar.setSectionListener(new SectionBar.ISectionSelectListener() {
			@Override
			public void sectionSelected(int sectionPosition) {
				// A negative position means no matching section, so the list is left where it is.
				if (sectionPosition < 0) {
					return;
				}
				modelListView.setSelection(sectionPosition);
			}
		});
		brandSectionBar.setSectionListener(new SectionBar.ISectionSelectListener() {
			@Override
			public void sectionSelected(int sectionPosition) {
				brandListView.setSelectedGroup(sectionPosition);
			}
		});
		shadow.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the shade outside the model panel closes it, and the touch is consumed
				// so nothing beneath reacts.
				modelLayout.setVisibility(INVISIBLE);
				return true;
			}
		});
		addView(mRootview);

		DefaultBlockHandler defaultBlockHandler = new DefaultBlockHandler(mRootview);
		// After a failure, reload runs the whole brand request again, including the preselection
		// search.
		defaultBlockHandler.setReloadedAction(new Runnable() {
			@Override
			public void run() {
				getData();
			}
		});
		viewBlock = new ViewBlock(defaultBlockHandler);
		brandModel = new BrandModel(RestClient.getInstance());
		viewBlock.blockLoading();
		getData();
	}

	public void setGotCarListener(IGotCarListener gotCar) {
		this.gotCar = gotCar;
	}

	public void setCar(String brandId, String kindId) {
		this.brandId = brandId;
		this.kindId = kindId;
	}

	private void getData() {
		brandModel.getBrand(new BrandModel.IBrandListener() {
			@Override
			public void brandSuccess(List<GroupEntity> groupEntities, Map<String, List<BrandEntity>> brandEntityList, List<String> sectionTitles) {
				// The response is merged into the adapter's own collections. Every group is then
				// expanded so all brands show under their headers.
				brandAdapter.getGroupTitle().addAll(groupEntities);
				brandAdapter.getDataMap().putAll(brandEntityList);
				brandAdapter.notifyDataSetChanged();
				for (int i = 0; i < groupEntities.size(); i++) {
					brandListView.expandGroup(i);
				}
				brandSectionBar.setSectionAndIndexer(sectionTitles, new BrandSectionIndexer());
				BrandEntity selectEntity = null;
				// The search walks each map entry's list, counting childPosition, and on a match
				// looks up the group whose key equals the entry key. Example: if brandId is the
				// third brand under key "B" and "B" is group 1, this gives groupPosition 1 and
				// childPosition 2.
				if (brandId != null) {
					for (Map.Entry<String, List<BrandEntity>> entry : brandEntityList.entrySet()) {
						// Reset for each entry, so on a match it is the index within that entry's
						// list.
						childPosition = -1;
						List<BrandEntity> list = entry.getValue();
						for (BrandEntity brandEntity : list) {
							childPosition++;
							if (brandId.equals(brandEntity.getId())) {
								for (int i = 0; i < groupEntities.size(); i++) {
									if (groupEntities.get(i).getKey().equals(entry.getKey())) {
										groupPosition = i;
										break;
									}
								}
								selectEntity = brandEntity;
								break;
							}
						}
						if (selectEntity != null) {
							break;
						}
					}
				}
				// With no match the loading block ends, and kindId is dropped so a later tapped
				// brand does not trigger the preselection scroll.
				if (selectEntity == null) {
					viewBlock.blockSuccess();
					kindId = null;
					return;
				}
				// With a kindId the loading block stays up until selectBrand's models arrive.
				// Without one the brand is only located, not opened.
				if (kindId != null) {
					selectBrand(selectEntity);
				} else {
					viewBlock.blockSuccess();
				}
			}

			@Override
			public void brandFailure() {
				viewBlock.blockFail("網絡異常");
			}
		});
	}

	private void selectBrand(BrandEntity entity) {
		brandEntity = entity;
		brandAdapter.setSelectedBrand(entity);
		String name = "";
		// The header reads "EnName-Name" when both names exist, otherwise whichever one is
		// non-empty, otherwise empty.
		if (!TextUtils.isEmpty(entity.getName()) && !TextUtils.isEmpty(entity.getEnName())) {
			name = entity.getEnName() + "-" + entity.getName();
		} else if (!TextUtils.isEmpty(entity.getName())) {
			name = entity.getName();
		} else if (!TextUtils.isEmpty(entity.getEnName())) {
			name = entity.getEnName();
		}
		ImageLoaderUtil.displayImage(entity.getImage(), brandHead);
		brandText.setText(name);
		modelModel.getModel(entity.getId(), new ModelModel.IModelListener() {
			@Override
			public void modelSuccess(NewModelEntity modelEntity) {

			}

			@Override
			public void modelSuccess(List<String> kindMap,List<ModelEntity> entityList) {
				kindSectionBar.setSectionAndIndexer(kindMap, new KindSectionIndexer(kindMap.toArray(new String[kindMap.size()]), entityList));
				modelLayout.setVisibility(VISIBLE);
				modelAdapter.getData().clear();
				modelAdapter.getData().addAll(entityList);
				// If the first entry's name contains "_", it is cut before the underscore and its
				// id and image are cleared. For example, "ABC_1" becomes "ABC".
				ModelEntity modelEntity = (ModelEntity) modelAdapter.getData().get(0); //处理品牌
				if (modelEntity.getName().contains("_")){
					modelEntity.setName(modelEntity.getName().substring(0, modelEntity.getName().indexOf("_")));
					modelEntity.setId("");
					modelEntity.setImage(null);
				}
				modelAdapter.notifyDataSetChanged();
				// This branch runs only during preselection. It ends the loading block, scrolls
				// the brand list near the found brand and clears kindId, so later taps do not
				// scroll.
				if (kindId != null) {
					viewBlock.blockSuccess();
					brandListView.setSelection(getScrollToPosition(getFlatListPosition(groupPosition, childPosition)));
					kindId = null;
				}
			}

			@Override
			public void modelFailure() {
				// A model failure shows the same block, but its reload action reruns getData, not
				// this model request.
				viewBlock.blockFail("網絡異常");
			}

		});
	}

	private int getFlatListPosition(int groupPosition, int childPosition) {
		long packedPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
		return brandListView.getFlatListPosition(packedPosition);
	}

	/**
	 * Walks back from flat row `to`, counting child rows (type 1), and stops once two have been
	 * passed, or at 0. Example: target 10 with children at 9 and 8 returns 8. If 9 is a group
	 * header and 8 and 7 are children, it returns 7.
	 */
	private int getScrollToPosition(int to) {
		int group = 0;
		while (true) {
			if (to <= 0) {
				to = 0;
				break;
			}
			long packedPosition = brandListView.getExpandableListPosition(--to);
			if (ExpandableListView.getPackedPositionType(packedPosition) == 1) {
				group++;
			}
			if (group == 2) {
				if (to < 0) {
					to = 0;
				}
				break;
			}
		}
		return to;
	}

	/**
	 * Package-private callback that receives the display names and ids of the chosen brand and
	 * model.
	 */
	interface IGotCarListener {
		void gotCar(String brand, String model, String brandId, String modelId);
	}
}
