/*
 * Turns the loaded SellCarEntity into the rows of the sell-car list. onCreate asks SellCarModel
 * for data and passes the presenter itself. onResultSuccess builds the group list and child map
 * and hands them to the view's initPage.
 */
package com.lanvavio.car8891.optimization.sellcar;

import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.data.entity.GroupEntity;
import com.lanvavio.car8891.optimization.data.entity.QuestionEntity;
import com.lanvavio.car8891.optimization.data.entity.SellCarEntity;
import com.lanvavio.car8891.optimization.data.entity.SellCarGroupEntity;
import com.lanvavio.car8891.optimization.data.model.SellCarModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellCarPresenter extends BasePresenter<SellCarContract.View, SellCarEntity> {
    /**
     * Assigned after construction by SellCarPresenter_MembersInjector, and onCreate needs it set.
     */
    SellCarModel mModel;

    public SellCarPresenter(SellCarContract.View view) {
        mView = view;
    }

    public void onCreate() {
        mModel.getData(this);
    }

    @Override
    public void onResultSuccess(SellCarEntity mEntity) {
        super.onResultSuccess(mEntity);

        List<GroupEntity> groupDataList = new ArrayList<>();
        Map<String, List<Object>> childDataList = new HashMap<>();

        // top
        groupDataList.add(new GroupEntity("group1", 1));
        List<Object> group1 = new ArrayList<>();
        SellCarGroupEntity sellCarGroupEntity = new SellCarGroupEntity(mEntity.getDealNum(), mEntity.getSellerNum(), mEntity.getImages());
        group1.add(sellCarGroupEntity);
        childDataList.put("group1", group1);

        // publish
        if (mEntity.getGuide() != null && mEntity.getGuide().size() > 0) {
            groupDataList.add(new GroupEntity("group2", 2));
            for (QuestionEntity question : mEntity.getGuide()) {
                groupDataList.add(new GroupEntity(question.getQuestion(), 3));
                List<Object> list = new ArrayList<>();
                list.add(question);
                // Keys are question texts, so two identical questions share one map entry and both
                // rows show the later question's answer.
                childDataList.put(question.getQuestion(), list);
            }
        }

        // bottom
        groupDataList.add(new GroupEntity("group4", 4));

        mView.initPage(groupDataList, childDataList);
    }
}
