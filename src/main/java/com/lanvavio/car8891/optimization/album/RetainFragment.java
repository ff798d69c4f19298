/*
 * Holds the picture task list, the checked list and the presenter in a retained fragment with no
 * UI, so they outlive the activity being recreated. The activity looks it up by tag through
 * findOrCreateRetainFragment and reads the saved values back.
 */
package com.lanvavio.car8891.optimization.album;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvavio.car8891.optimization.data.entity.PicUploadTaskEntity;

import java.util.List;

public class RetainFragment extends Fragment {

    private List<PicUploadTaskEntity> mList;
    private List<PicUploadTaskEntity> mCheckedList;
    private CarAlbumPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance is not destroyed and recreated along with the activity, so the
        // fields keep their values across a configuration change.
        setRetainInstance(true);
    }

    public void setCheckedList(List<PicUploadTaskEntity> checkedList) {
        mCheckedList = checkedList;
    }

    public List<PicUploadTaskEntity> getCheckedList() {
        return mCheckedList;
    }

    public void setList(List<PicUploadTaskEntity> list) {
        mList = list;
    }

    public List<PicUploadTaskEntity> getList() {
        return mList;
    }

    public void setPresenter(CarAlbumPresenter presenter) {
        mPresenter = presenter;
    }

    public CarAlbumPresenter getPresenter() {
        return mPresenter;
    }

    public static RetainFragment findOrCreateRetainFragment(FragmentManager fm, String tag) {
        RetainFragment retainFragment = (RetainFragment) fm.findFragmentByTag(tag);
        if (retainFragment == null) {
            retainFragment = new RetainFragment();
            // commitAllowingStateLoss lets this run even after the activity has saved its state;
            // the commit is applied later, so a lookup right after this call may not find the
            // fragment yet.
            fm.beginTransaction().add(retainFragment, tag).commitAllowingStateLoss();
        }
        return retainFragment;
    }
}
