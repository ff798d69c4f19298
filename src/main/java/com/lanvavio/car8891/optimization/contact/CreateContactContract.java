package com.lanvavio.car8891.optimization.contact;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.ContactEntity;

/**
 * 创建联系人Contract
 */

public class CreateContactContract {
    /**
     * Screen side of the create or edit contact form. Every field is read and written through
     * these getter and setter pairs.
     */
    interface View extends IBaseView{
        void navigateToRegion();  //打开区域选择dialog

        void setRegionText(String text); //更新区域选择栏

        void setLineMsg(String message);  //显示line须知字句

        void setLineImage(String base64Str);  //显示line图标

        void setLineUrl(String url); //显示LineUrl

        void setLine(String lineId);  //更新line栏文字

        void showTip0(boolean isShow); //显示line须知字句

        void showTip1(boolean isShow); //显示联络人填写资讯

        void setName(String name); //更新联络人栏文字

        String getName();  //获取联络人栏文字

        void setMobile(String mobile); //更新手机号码栏文字

        String getMobile(); //获取手机号码栏文字

        boolean mobileIsPrimary(); //判断手机号码是否是主要联络方

        void setMobilePrimary(); //手机号码是主要联络方

        void setPhone(String phone); //更新市话栏文字

        String getPhone(); //获取市话栏文字

        boolean phoneIsPrimary(); //判断市话是否是主要联络方

        /**
         * Pairs with phoneIsPrimary, as setMobilePrimary pairs with mobileIsPrimary.
         */
        void setPhonePrimary();

        void setProvince(String province); //更新 --- 省

        void setCity(String city);  //更新 --- 市

        void setStreet(String street); //更新 --- 街道

        /**
         * Province and city are handled both as shown text and as ids, each through its own
         * setter.
         */
        String getProvinceId();

        void setProvinceId(String provinceId);

        void setCityId(String cityId);

        String getCityId();

        String getStreet();  //获取 --- 街道

        boolean addressOpen();  //判断地址栏是否开启

        void checkOpen(boolean isOpen);

        void setContactId(String id); //更新联络人id

        String getContactId();  //获取联络人id

        void setDefaultText(String text); //设置 --- 设为预设联络人

        void setDeleteEnable(boolean flag); //设置 --- 删除按钮是否可用

        void setDefaultEnable(boolean flag); //设置 --- 设为预设联络人是否可用

        void showAction(boolean hide);  //显示 --- 设为预设联络人和删除按钮

        void setWeChat(String weChat); //设置 --- 微信帐号

        String getWeChat();  //获取 --- 微信帐号

        void setEmail(String email); //设置 --- 电子邮件

        String getEmail();  //获取 --- 电子邮件

        String getLine();   //获取 --- lineid

        String getLineUrl();  //获取 --- lineUrl

        String getLineImage();//获取 --- lineImage

        void realBack();
        void toast(String message);
        void initInfoMap(ContactEntity entity);

    }
}
