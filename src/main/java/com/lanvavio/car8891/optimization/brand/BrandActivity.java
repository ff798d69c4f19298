/*
 * Shows car brands in an expandable list and lets the user pick a brand and then a model,
 * finishing with the choice as the activity result. onCreate injects BrandPresenter with this
 * activity as its view, seeds the presenter's model from the kind id extra, and requests brands
 * once an auth token arrives; the presenter answers through initBrand. Brand clicks fetch a token
 * and ask the presenter for models, which come back through initModel into the list's pop list.
 * Picking a model either opens ModelPopupWindow, which is built on the anchor's first layout pass,
 * or leads straight to setResult. mModelPopCreated tells the resize listener whether that window
 * exists yet.
 */
package com.lanvavio.car8891.optimization.brand;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.buycar.BrandPopAdapter;
import com.lanvavio.car8891.optimization.common.base.AppComponent;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.utils.BrandSectionIndexer;
import com.lanvavio.car8891.optimization.common.widget.ExpandableWithPopListView;
import com.lanvavio.car8891.optimization.data.entity.BrandEntity;
import com.lanvavio.car8891.optimization.data.entity.GroupEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity2;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class BrandActivity extends BaseActivity implements BrandContract.View, BrandPopAdapter.IOnBrandItemClickListener {

    @Inject
    BrandPresenter mPresenter;
    /**
     * Each brand click asks this helper for a token before the presenter loads that brand's
     * models.
     */
    private UserLoginUtil userLoginUtil;
    private ExpandableWithPopListView mBrandListView;
    private BrandPopAdapter mBrandAdapter;
    private ModelAdapter2 mModelAdapter;
    /**
     * Null until the anchor's first global layout; setModelWindowHeader, setModelWindowContent and
     * showModelWindow use it without a check, so they depend on that pass having run.
     */
    private ModelPopupWindow mModelPopupWindow;
    private View mModelWindowAnchor;
    /**
     * Set to true once the popup exists; the content resize listener checks it so it never calls
     * update on a null window.
     */
    private boolean mModelPopCreated;

    /**
     * Filled during the anchor's layout pass and reused as the popup's vertical offset when the
     * content is resized.
     */
    private int mStatusBarHeight;
    private int mAnchorHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand2);

        mBrandListView = findViewById(R.id.brand_list);
        // The listener reads mPresenter only when clicked, and by then the injection below has
        // filled it.
        setContentBlock(mBrandListView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onCreate();
            }
        });

        AppComponent appComponent = ((CarApplication) getApplication()).getAppComponent();
        // Builds the component with this activity as BrandContract.View, so the presenter gets
        // this screen as its view; no use of mPresenter in this method may come before this line.
        DaggerBrandComponent.builder().appComponent(appComponent).brandPresenterModule(new BrandPresenterModule(this)).build().inject(this);
        // The kind id becomes the presenter's current model, which modelSuccess later passes to
        // setSelectedModel. A missing extra gives a null id that matches no row.
        String stringExtra = getIntent().getStringExtra("KEY_kIND_ID");
        ModelEntity2 entity2 = new ModelEntity2();
        entity2.setId(stringExtra);
        mPresenter.setModelEntity(entity2);

        userLoginUtil = new UserLoginUtil(this);
        // Brands are requested only once a token arrives. If getting the token fails, the
        // exception is printed and the no-network block takes the list's place.
        userLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String authToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mPresenter.getBrands(authToken);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                    onNetError();
                }
            }
        });

        mModelWindowAnchor = findViewById(R.id.model_window_anchor);
        // Waits for layout because the anchor's height is 0 before it is measured. The window
        // height is the screen height minus the status bar and the anchor, for example 1920 - 72 -
        // 144 = 1704 pixels.
        ViewTreeObserver.OnGlobalLayoutListener modelWindowLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DisplayMetrics metrics = getResources().getDisplayMetrics();

                // The status bar height is looked up by name among the platform's dimen resources.
                int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                mStatusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
                mAnchorHeight = mModelWindowAnchor.getHeight();
                int modelWindowHeight = metrics.heightPixels - mStatusBarHeight - mAnchorHeight;
                mModelPopupWindow = new ModelPopupWindow(
                        mModelWindowAnchor.getContext(),
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        modelWindowHeight);
                mModelPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The popup rows are ModelEntity objects. The presenter ignores rows
                        // without an id, such as year headers.
                        ModelEntity item = (ModelEntity) parent.getAdapter().getItem(position);
                        mPresenter.modelItemClick(item);
                    }
                });
                // A typed model name is wrapped in a ModelEntity that has only a name; the
                // presenter drops empty names.
                mModelPopupWindow.setConfirmInputListener(new ModelPopAdapter.IConfirmInput() {
                    @Override
                    public void confirmInput(String modelName) {
                        ModelEntity entity = new ModelEntity();
                        entity.setName(modelName);
                        mPresenter.confirmModelInput(entity);
                    }
                });
                // Removing the listener builds the popup once; later size changes are handled by
                // the content listener below.
                mModelWindowAnchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mModelPopCreated = true;
            }
        };
        mModelWindowAnchor.getViewTreeObserver().addOnGlobalLayoutListener(modelWindowLayoutListener);

        final View contentRoot = findViewById(R.id.content);
        ViewTreeObserver listener = contentRoot.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // keep the model window below the anchor when the content is resized
                if (mModelPopCreated) {
                    // For example, with a 72 px status bar, a 144 px anchor and an 1800 px content
                    // height, the window moves to y = 216 and is 1656 px tall. The final true
                    // forces the update.
                    mModelPopupWindow.update(0, mAnchorHeight + mStatusBarHeight, ViewGroup.LayoutParams.MATCH_PARENT, contentRoot.getHeight() - mAnchorHeight, true);
                }
            }
        };
        listener.addOnGlobalLayoutListener(globalLayoutListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter acts only on request code 20 with RESULT_OK.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initBrand(List<GroupEntity> groupEntities, Map<String, List<BrandEntity>> brandEntityMap, List<String> indexList) {
        // Null is replaced so the selected brand always carries a non-null id for the adapter to
        // compare.
        String brandId = getIntent().getStringExtra("KEY_BRAND_ID");
        BrandEntity selectedBrand = new BrandEntity();
        if (brandId == null) {
            brandId = "";
        }
        selectedBrand.setId(brandId);
        // The activity registers itself as the brand click listener, so group and child taps
        // arrive at onBrandGroupItemClick and onBrandChildItemClick.
        mBrandAdapter = new PublishBrandAdapter(this, groupEntities, brandEntityMap);
        mBrandAdapter.setOnBrandClickListener(this);
        mBrandAdapter.setSelectedBrand(selectedBrand);
        mBrandListView.setExpandableListAdapter(mBrandAdapter);
        mBrandListView.expandGroupAll();
        mBrandListView.setSectionAndIndexer(indexList, new BrandSectionIndexer());
        mBrandListView.setPopListMode(1);
        // Returning true consumes the group click, so the groups opened by expandGroupAll are
        // never collapsed.
        mBrandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //  allow brand group always expand
                return true;
            }
        });
        mBrandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //  allow brand item always clicked
                return false;
            }
        });
        mBrandListView.setOnPopItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows here are the ModelEntity2 objects from initModel; the object id extra goes
                // along to the presenter's year lookup.
                ModelEntity2 item = (ModelEntity2) parent.getAdapter().getItem(position);
                mPresenter.onClickModel(item, getIntent().getStringExtra("KEY_OBJECT_ID"));
            }
        });
    }

    @Override
    public void initModel(List<ModelEntity2> models) {
        // The first call creates the adapter over its own list and attaches it. Later calls clear
        // and refill that same list, so the pop list keeps a single adapter.
        if (mModelAdapter == null) {
            mModelAdapter = new ModelAdapter2(this, new ArrayList<ModelEntity2>());
            mBrandListView.setPopListAdapter(mModelAdapter);
        } else {
            List<ModelEntity2> data = mModelAdapter.getData();
            data.clear();
        }
        List<ModelEntity2> modelEntities = mModelAdapter.getData();
        modelEntities.addAll(models);
        mModelAdapter.notifyDataSetChanged();
    }

    @Override
    public void showModels() {
        mBrandListView.setPopVisibility(View.VISIBLE);
    }

    @Override
    public void setSelectedBrand(BrandEntity selectedBrand) {
        mBrandAdapter.setSelectedBrand(selectedBrand);
    }

    @Override
    public void setModelHeader(BrandEntity brand) {
        // A Chinese name "A" with English name "B" gives "A-B"; an empty Chinese name gives just
        // "B".
        String title = TextUtils.isEmpty(brand.getZhName()) ? brand.getEnName() : (brand.getZhName() + "-" + brand.getEnName());
        mBrandListView.setPopHeader(brand.getImage(), title);
    }

    @Override
    public void setSelectedModel(ModelEntity2 selectedModel) {
        // A null model clears the pop list selection.
        if (selectedModel == null) {
            mBrandListView.clearPopListPosition();
            return;
        }
        int i;
        List<ModelEntity2> data = mModelAdapter.getData();
        // Each row id must be non-null, because equals is called on it.
        for (i = 0; i < data.size(); i++) {
            ModelEntity2 entity = data.get(i);
            if (entity.getId().equals(selectedModel.getId())) {
                mBrandListView.setPopChecked(i);
                break;
            }
        }

        // The loop leaves i equal to data.size() only when no id matched, including on an empty
        // list, and then the selection is cleared.
        if (i == data.size()) {
            mBrandListView.clearPopListPosition();
        }
    }

    @Override
    public void setResult(IChoice choice) {
        Intent intent = new Intent();
        // The chosen IChoice travels under RESULT_BRAND, together with the boolean the presenter
        // last received from its model listener; finish then closes the screen.
        intent.putExtra("RESULT_BRAND", choice);
        intent.putExtra("SELL_TO_AUDI", mPresenter.getSellToAudi());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void setModelWindowHeader(String headerName) {
        mModelPopupWindow.setHeader(headerName);
    }

    @Override
    public void setModelWindowContent(List<ModelEntity> data) {
        mModelPopupWindow.setContent(data);

    }

    @Override
    public void showModelWindow() {
        mModelPopupWindow.showAsDropDown(mModelWindowAnchor);
    }

    @Override
    public void navigateUp(Intent upIntent) {
        // The up intent is ignored and the screen behaves as if back were pressed.
        onBackPressed();
    }

    @Override
    public void onBrandGroupItemClick(int groupPosition, final BrandEntity brand) {
        // A token failure is only printed, so the click then has no visible effect.
        userLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String authToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mPresenter.onClickBrand(authToken, brand);
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBrandChildItemClick(int groupPosition, int childPosition, final BrandEntity brand) {
        // Handles a child tap the same way as a group tap: it gets a token and then calls
        // onClickBrand.
        userLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    String authToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    mPresenter.onClickBrand(authToken, brand);
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
