/*
 * Keeps two recent-first string lists, brands and car kinds, in shared preferences through
 * MySharedPrences, each saved as one string joined by ']'. init must run once before getInstance
 * returns non-null, and later init calls keep the first Context. The add methods skip empty input,
 * and the get methods split the stored string back into lists.
 */
package com.lanvavio.car8891.optimization.collect;

import android.content.Context;
import android.text.TextUtils;

import com.lanvavio.car8891.view.ui.compare.MySharedPrences;

import java.util.ArrayList;
import java.util.List;

public class MMD {

    //得到实例
    private static MMD mmd;
    private Context context;
    private MMD(Context context){
        this.context = context;
    }

    public static void init(Context context) {
        if (mmd == null) {
            mmd = new MMD(context);
        }
    }

    public static MMD getInstance() {
        return mmd;
    }


    //添加品牌
    public void addBrand(String brand) {

        if (TextUtils.isEmpty(brand)) {
            return;
        }
        add("MMD_BRAND", brand);
    }

    //添加车型
    public void addKind(String kind) {

        if (TextUtils.isEmpty(kind)) {
            return;
        }
        add("MMD_KIND", kind);
    }

    //获取品牌列表
    public List<String> getBrand(){

        String[] temp = get("MMD_BRAND");

        if (temp != null){

            List<String> list = new ArrayList<>();
            for (String s : temp){
                list.add(s);
            }
            return list;
        }

        // Returns null, not an empty list, when nothing has been stored yet.
        return null;
    }
    //获取车型列表
    public List<String> getKind(){

        String[] temp = get("MMD_KIND");

        if (temp != null){

            List<String> list = new ArrayList<>();
            for (String s : temp){
                list.add(s);
            }

            return list;
        }

        return null;
    }


    //----------------------------
    //数据功能实现
    //----------------------------
    private void add(String key, String word){

        String temp = MySharedPrences.getString(context, key, null);
        if (temp == null || temp.length() == 0){
            MySharedPrences.putString(context, key, word);
        } else {

            String[] words = temp.split("]");
            StringBuilder s = new StringBuilder();
            s.append(word).append("]");
            int count = 1;
            for (int i=0; i < words.length; i++){

                // count already includes the new word, so at most 19 older entries are kept.
                if (count >= 20){
                    break;
                }
                if (!words[i].equals(word)){
                    s.append(words[i]).append("]");
                    count++;
                }
            }

            // Removes the separator added after the last entry, so the stored string never ends
            // with ']'.
            s.delete(s.length()-1, s.length());

            MySharedPrences.putString(context, key, s.toString());
        }
    }

    private String[] get(String key){

        String temp = MySharedPrences.getString(context, key, null);
        if (temp == null || temp.length() == 0){
            return null;
        } else {
            return temp.split("]");
        }
    }

}
