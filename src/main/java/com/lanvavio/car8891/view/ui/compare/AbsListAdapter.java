/*
 * Generic ListView adapter that keeps its rows in mList and leaves only getView to subclasses. The
 * data-taking constructors and changeData pass their input through setList, so a null list or
 * array becomes an empty ArrayList. Each mutator edits mList in place and then calls
 * notifyDataSetChanged so attached views redraw.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class AbsListAdapter<T> extends BaseAdapter {
    protected List<T> mList;
    protected Context mContext;
    protected LayoutInflater mInflater;

    /**
     * Leaves mList, mContext and mInflater null; getCount and getItem cope with a null list, but
     * the mutators need changeData to run first.
     */
    public AbsListAdapter() {
    }

    public AbsListAdapter(Context context, List<T> list) {
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        setList(list);
    }

    public AbsListAdapter(Context context, ArrayList<T> list) {
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        setList(list);
    }

    public AbsListAdapter(Context context, T[] obj) {
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        setList(obj);
    }

    @Override
    public int getCount() {
        if (mList != null)
            return mList.size();
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disables position 0 or below only when the list is empty; otherwise it defers to
        // BaseAdapter, which enables every row.
        if (position <= 0 && getCount() <= 0) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public T getItem(int position) {
        if (mList != null)
            return mList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    private void setList(List<T> list) {
        // The caller's list is kept by reference, so edits made to it from outside appear here
        // after the next notifyDataSetChanged.
        mList = list == null ? new ArrayList<T>() : list;
    }

    private void setList(T[] obj) {
        // Copies the array into a fresh ArrayList so that add and remove work on it; a null array
        // gives an empty list.
        List<T> list = new ArrayList<T>();
        if (obj != null) {
            for (T o : obj) {
                list.add(o);
            }
        }
        setList(list);
    }

    public void changeData(List<T> list) {
        setList(list);
        notifyDataSetChanged();
    }

    public void changeData(T[] obj) {
        setList(obj);
        notifyDataSetChanged();
    }

    public void add(T object) {
        mList.add(object);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        int size = list.size();
        T obj;
        for (int i = 0; i < size; i++) {
            obj = list.get(i);
            // Skips items already present by equals(), so a value repeated in the incoming list is
            // also added only once; the list argument must be non-null.
            if (!mList.contains(obj)) {
                mList.add(obj);
            }
        }
        notifyDataSetChanged();
    }

    public void insert(int location, T object) {
        mList.add(location, object);
        notifyDataSetChanged();
    }

    public boolean remove(T object) {
        boolean result = mList.remove(object);
        notifyDataSetChanged();
        return result;
    }

    public T remove(int location) {
        T object = mList.remove(location);
        notifyDataSetChanged();
        return object;
    }

    public void set(int location, T object) {
        mList.set(location, object);
        notifyDataSetChanged();
    }

    public void sort(Comparator<T> comparator) {
        Collections.sort(mList, comparator);
        notifyDataSetChanged();
    }
}
