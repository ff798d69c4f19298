/*
 * Declares the typed view fields and bindable variables for a detail layout: click handler
 * objects, a car entity, a status string and a view model. A concrete subclass receives the views
 * from its bindings array through the protected constructor and implements the abstract setters.
 * Those setters fill the protected fields that the subclass's binding pass and click dispatch
 * read.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.optimization.data.entity.CarInfoEntity;
import com.lanvavio.car8891.optimization.detail.Call;
import com.lanvavio.car8891.optimization.detail.ClickStages;
import com.lanvavio.car8891.optimization.detail.CollectOrNot;
import com.lanvavio.car8891.optimization.detail.Communicate;
import com.lanvavio.car8891.optimization.detail.DetailViewModel;
import com.lanvavio.car8891.optimization.detail.Line;
import com.lanvavio.car8891.optimization.detail.NavBack;
import com.lanvavio.car8891.optimization.detail.NavigationalBar;
import com.lanvavio.car8891.optimization.detail.Share;

public abstract class ActivityDetailTwoBinding extends ViewDataBinding {

    @Bindable
    protected Call mCall;
    @Bindable
    protected CarInfoEntity mCarInfo;
    @Bindable
    protected ClickStages mClicStages;
    @Bindable
    protected CollectOrNot mCollectOrNot;
    @Bindable
    protected Communicate mCommunicate;
    @Bindable
    protected Line mLine;
    @Bindable
    protected NavBack mNavBack;
    @Bindable
    protected Share mShare;
    @Bindable
    protected String mStatus;
    @Bindable
    protected DetailViewModel mViewModel;
    /**
     * Every view reference is final and is assigned once in the constructor. A view missing from
     * the inflated layout makes its field null rather than failing here.
     */
    public final RelativeLayout actionView1;
    public final TextView activeViewContent;
    public final ImageView backIc;
    public final LinearLayout bottomLayout;
    public final TextView callTv;
    public final ImageView collectImage;
    public final LinearLayout collectLayout;
    public final TextView collectTv;
    public final ImageView communicationIc;
    public final LinearLayout communicationLayout;
    public final View divider;
    public final View dividerBottom;
    public final TextView doNotWant;
    public final AppCompatImageView entranceClose;
    public final AppCompatImageView entranceImage;
    public final FrameLayout entranceView;
    public final FrameLayout fly;
    public final TextView line;
    public final TextView msgTv;
    public final NavigationalBar navi;
    public final TextView priceTv;
    public final ImageView shareIc;
    public final ImageView stagesImage;
    public final LinearLayout topLayout;
    public final RecyclerView viewsList;
    public final TextView want;
    public final ImageView yearEndBg;

    /**
     * The views arrive as one parameter each, in alphabetical order. A subclass must cast its
     * bindings-array slots in this exact order, or a view lands in the wrong field or fails the
     * cast.
     */
    protected ActivityDetailTwoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout actionView1
        , TextView activeViewContent
        , ImageView backIc
        , LinearLayout bottomLayout
        , TextView callTv
        , ImageView collectImage
        , LinearLayout collectLayout
        , TextView collectTv
        , ImageView communicationIc
        , LinearLayout communicationLayout
        , View divider
        , View dividerBottom
        , TextView doNotWant
        , AppCompatImageView entranceClose
        , AppCompatImageView entranceImage
        , FrameLayout entranceView
        , FrameLayout fly
        , TextView line
        , TextView msgTv
        , NavigationalBar navi
        , TextView priceTv
        , ImageView shareIc
        , ImageView stagesImage
        , LinearLayout topLayout
        , RecyclerView viewsList
        , TextView want
        , ImageView yearEndBg
    ) {
        // The local field count is passed to ViewDataBinding, which uses it to size the tracking
        // of observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionView1 = actionView1;
        this.activeViewContent = activeViewContent;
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
        this.doNotWant = doNotWant;
        this.entranceClose = entranceClose;
        this.entranceImage = entranceImage;
        this.entranceView = entranceView;
        this.fly = fly;
        this.line = line;
        this.msgTv = msgTv;
        this.navi = navi;
        this.priceTv = priceTv;
        this.shareIc = shareIc;
        this.stagesImage = stagesImage;
        this.topLayout = topLayout;
        this.viewsList = viewsList;
        this.want = want;
        this.yearEndBg = yearEndBg;
    }

    /**
     * Each setter is expected to store its argument in the matching protected field and schedule a
     * rebind; null is allowed for every one of them.
     */
    public abstract void setCall(@Nullable Call Call);

    public abstract void setCarInfo(@Nullable CarInfoEntity CarInfo);

    public abstract void setClicStages(@Nullable ClickStages ClicStages);

    public abstract void setCollectOrNot(@Nullable CollectOrNot CollectOrNot);

    public abstract void setCommunicate(@Nullable Communicate Communicate);

    public abstract void setLine(@Nullable Line Line);

    public abstract void setNavBack(@Nullable NavBack NavBack);

    public abstract void setShare(@Nullable Share Share);

    /**
     * Status is a plain string rather than a handler, and it is stored separately from the status
     * inside CarInfoEntity.
     */
    public abstract void setStatus(@Nullable String Status);

}
