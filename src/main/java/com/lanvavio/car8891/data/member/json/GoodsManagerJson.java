/*
 * Turns a JSON response whose data array lists a member's goods into MemberGoods objects, one per
 * element and in array order. Some keys fill differently named fields: cc fills gas, deal fills
 * the vol-day value and cover fills the image.
 */
package com.lanvavio.car8891.data.member.json;

import com.lanvavio.car8891.membercentre.entity.MemberGoods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物件管理json解析
 */
public class GoodsManagerJson {
    /**
     * Json解析
     */
    public static List<MemberGoods> getCarlist(String jsonstr) {
        List<MemberGoods> goodss = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(jsonstr);
            JSONArray jsonobjData = jsonobj.getJSONArray("data");
            for (int i = 0; i < jsonobjData.length(); i++) {
                JSONObject goodsJSON = jsonobjData.getJSONObject(i);
                MemberGoods memberGoods = new MemberGoods();
                // Every key read here must be present with the right type. Otherwise JSONException
                // ends the loop, only the elements fully read before that point are returned, and
                // an element that fails partway is never added.
                memberGoods.setId(goodsJSON.getInt("id"));
                memberGoods.setBrand(goodsJSON.getString("brand"));
                memberGoods.setModel(goodsJSON.getString("model"));
                memberGoods.setTitle(goodsJSON.getString("title"));
                memberGoods.setPrice(goodsJSON.getString("price"));
                memberGoods.setMake_year(goodsJSON.getString("make_year"));
                memberGoods.setGas(goodsJSON.getString("cc"));
                memberGoods.setRenew(goodsJSON.getString("renew"));
                memberGoods.setshowNum(goodsJSON.getString("show_num"));
                memberGoods.setVolDay(goodsJSON.getString("deal"));
                memberGoods.setImage(goodsJSON.getString("cover"));
                memberGoods.setTop(goodsJSON.getInt("is_top"));
                goodss.add(memberGoods);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return goodss;
    }
}
