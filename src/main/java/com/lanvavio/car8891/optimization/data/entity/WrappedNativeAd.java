/*
 * Wraps one ad for display as a list item. The ad comes either from an AdMob custom template ad or
 * from a list of creative items, and a source constant fixed at construction records which. Only
 * the field for the chosen source is filled; the other stays null, so callers should check
 * getAdSource before reading getNativeCustomTemplateAd or getCreativeAd. Item type, ad unit id and
 * template id are not set by either constructor and must be supplied through their setters.
 */
package com.lanvavio.car8891.optimization.data.entity;

import android.net.Uri;

import com.lanvavio.car8891.optimization.ads.entity.CreativeItem;
import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import java.util.List;

public class WrappedNativeAd implements IListItemType {
  public static final int SOURCE_AD_MOB = 1;
  public static final int SOURCE_AD_CREATIVE = 2;
  private final int mADSource;
  private NativeCustomTemplateAd mAdMob;
  private List<CreativeItem> mAdCreative;
  private String adUnitId;
  private String adTemplateId;
  private Uri uri;
  private int mItemType;

  public WrappedNativeAd(NativeCustomTemplateAd nativeCustomTemplateAd) {
    this.mAdMob = nativeCustomTemplateAd;
    // The "image" asset may be absent, in which case uri stays null. The creative-list constructor
    // never sets uri at all.
    if (nativeCustomTemplateAd.getImage("image") != null) {
      uri = nativeCustomTemplateAd.getImage("image").getUri();
    }
    mADSource = SOURCE_AD_MOB;
  }

  public WrappedNativeAd(List<CreativeItem> adCreative) {
    this.mAdCreative = adCreative;
    mADSource = SOURCE_AD_CREATIVE;
  }

  public Uri getUri() {
    return uri;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public String getAdTemplateId() {
    return adTemplateId;
  }

  public void setAdTemplateId(String adTemplateId) {
    this.adTemplateId = adTemplateId;
  }

  @Override
  public int getItemType() {
    return mItemType;
  }

  public void setItemType(int mItemType) {
    this.mItemType = mItemType;
  }

  public int getAdSource() {
    return mADSource;
  }

  public NativeCustomTemplateAd getNativeCustomTemplateAd() {
    return mAdMob;
  }

  public List<CreativeItem> getCreativeAd() {
    return mAdCreative;
  }

  /**
   * Clicks are forwarded only when an AdMob ad is wrapped; for creative ads this call does
   * nothing.
   */
  public void performClick(String assetName) {
    if (mAdMob != null) {
      mAdMob.performClick(assetName);
    }
  }

  public Object getSelf() {
    return this;
  }
}
