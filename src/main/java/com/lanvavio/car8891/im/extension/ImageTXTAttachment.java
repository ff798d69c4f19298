package com.lanvavio.car8891.im.extension;

import com.alibaba.fastjson.JSONObject;

public class ImageTXTAttachment extends CustomAttachment{

    private String id;
    private String titleStr;
    private String imagePath;
    private String priceValue;
    private String infos;

    public ImageTXTAttachment() {
        super(CustomAttachmentType.ImageTXT);
    }

    @Override
    public void fromJson(JSONObject data) {
    if (data != null) {
        parseData(data);
    }
    }

    @Override
    protected void parseData(JSONObject data) {
        id = data.getString("id");
        titleStr = data.getString("title");
        imagePath = data.getString("imagePath");
        priceValue = data.getString("price");
        infos = data.getString("infos");
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("title", titleStr);
        object.put("imagePath", imagePath);
        object.put("price", priceValue);
        object.put("infos", infos);
        return object;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPriceValue() {
        return priceValue;
    }

    public String getInfos() {
        return infos;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "ImageTXTAttachment{" +
                "id='" + id + '\'' +
                ", titleStr='" + titleStr + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", priceValue='" + priceValue + '\'' +
                ", infos='" + infos +
                '}';
    }
}
