/*
 * A single callback that takes an ad key, a tag and an ad request builder.
 */
package com.lanvavio.car8891.model.service;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

/** 廣告曝光記錄，由宿主Activity實現 */
public interface IRecordImpression {
	void record(String adKey, String adKeyTag, PublisherAdRequest.Builder builder);
}
