/*
 * Declares the view references and bindable variables for one detail layout: nineteen final view
 * fields, ten @Bindable protected fields and abstract setters that a generated subclass
 * implements. The protected constructor receives every view and stores it once. Callers hand in
 * the variables through the setters, which a subclass implements over the m-prefixed fields. Nine
 * setters are declared, one for each bindable field except mViewModel.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.optimization.detail.NavigationalBar;

public abstract class ActivityDetailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backIc;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView callTv;
    @NonNull
    public final ImageView collectImage;
    @NonNull
    public final LinearLayout collectLayout;
    @NonNull
    public final TextView collectTv;
    @NonNull
    public final ImageView communicationIc;
    @NonNull
    public final LinearLayout communicationLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final FrameLayout im;
    @NonNull
    public final TextView line;
    @NonNull
    public final TextView msgTv;
    @NonNull
    public final com.lanvavio.car8891.optimization.detail.NavigationalBar navi;
    @NonNull
    public final TextView priceTv;
    @NonNull
    public final ImageView shareIc;
    @NonNull
    public final ImageView stagesImage;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView viewsList;
    /**
     * Bindable fields start null under Java defaults and hold whatever the setters are given. They
     * are protected so the generated subclass can read them when binding.
     */
    @Bindable
    protected com.lanvavio.car8891.optimization.detail.Call mCall;
    @Bindable
    protected com.lanvavio.car8891.optimization.data.entity.CarInfoEntity mCarInfo;
    @Bindable
    protected com.lanvavio.car8891.optimization.detail.ClickStages mClicStages;
    @Bindable
    protected com.lanvavio.car8891.optimization.detail.CollectOrNot mCollectOrNot;
    @Bindable
    protected com.lanvavio.car8891.optimization.detail.Communicate mCommunicate;
    /**
     * mLine is a separate bindable object of type Line; it is not the TextView field named line.
     */
    @Bindable
    protected com.lanvavio.car8891.optimization.detail.Line mLine;
    @Bindable
    protected com.lanvavio.car8891.optimization.detail.NavBack mNavBack;
    @Bindable
    protected com.lanvavio.car8891.optimization.detail.Share mShare;
    /**
     * mStatus is the only bindable value held as a plain String.
     */
    @Bindable
    protected java.lang.String mStatus;
    @Bindable
    protected com.lanvavio.car8891.optimization.detail.DetailViewModel mViewModel;

    /**
     * Parameters follow alphabetical field-name order. Several share a type, so the subclass must
     * keep that order exactly: backIc, collectImage, communicationIc, shareIc and stagesImage are
     * all ImageViews, and a swap would still compile.
     */
    protected ActivityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backIc, LinearLayout bottomLayout, TextView callTv, ImageView collectImage, LinearLayout collectLayout, TextView collectTv, ImageView communicationIc, LinearLayout communicationLayout, View divider, View dividerBottom, FrameLayout im, TextView line, TextView msgTv, NavigationalBar navi, TextView priceTv, ImageView shareIc, ImageView stagesImage, LinearLayout topLayout, RecyclerView viewsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIc = backIc;
        this.bottomLayout = bottomLayout;
        this.callTv = callTv;
        this.collectImage = collectImage;
        this.collectLayout = collectLayout;
        this.collectTv = collectTv;
        this.communicationIc = communicationIc;
        this.communicationLayout = communicationLayout;
        this.divider = divider;
        this.dividerBottom = dividerBottom;
        this.im = im;
        this.line = line;
        this.msgTv = msgTv;
        this.navi = navi;
        this.priceTv = priceTv;
        this.shareIc = shareIc;
        this.stagesImage = stagesImage;
        this.topLayout = topLayout;
        this.viewsList = viewsList;
    }

    public abstract void setCall(@Nullable com.lanvavio.car8891.optimization.detail.Call Call);

    public abstract void setCarInfo(@Nullable com.lanvavio.car8891.optimization.data.entity.CarInfoEntity CarInfo);

    public abstract void setClicStages(@Nullable com.lanvavio.car8891.optimization.detail.ClickStages ClicStages);

    public abstract void setCollectOrNot(@Nullable com.lanvavio.car8891.optimization.detail.CollectOrNot CollectOrNot);

    public abstract void setCommunicate(@Nullable com.lanvavio.car8891.optimization.detail.Communicate Communicate);

    public abstract void setLine(@Nullable com.lanvavio.car8891.optimization.detail.Line Line);

    public abstract void setNavBack(@Nullable com.lanvavio.car8891.optimization.detail.NavBack NavBack);

    public abstract void setShare(@Nullable com.lanvavio.car8891.optimization.detail.Share Share);

    public abstract void setStatus(@Nullable java.lang.String Status);

}
