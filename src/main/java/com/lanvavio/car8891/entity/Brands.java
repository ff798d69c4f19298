/*
 * Holds a label and a list of BrandList entries, each set and read through plain accessors;
 * toString prints both values.
 */
package com.lanvavio.car8891.entity;

import java.util.List;

public class Brands {

	private String label;
	private List<BrandList> mBlist;

	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public List<BrandList> getmBlist() {
		return mBlist;
	}
	public void setmBlist(List<BrandList> mBlist) {
		this.mBlist = mBlist;
	}
	@Override
	public String toString() {
		return "Brands [label=" + label + ", mBlist=" + mBlist + "]";
	}

	
}
