/*
 * Serializable car card whose seven string fields are set through setters only. ChatActivity
 * converts it to JSON with Gson and uses its title as the card's shareContent.
 */
package com.lanvavio.car8891.im;

import java.io.Serializable;

/** Car card sent into a chat (the "custom" extra of the chat screen). */
public class CustomInfo implements Serializable {
    private String content;
    private String id;
    private String imagePath;
    private String price;
    private String title;
    private String type;
    private String infos;

    public void setContent(String content) { this.content = content; }
    public void setId(String id) { this.id = id; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public void setPrice(String price) { this.price = price; }
    public void setTitle(String title) { this.title = title; }
    public void setType(String type) { this.type = type; }
    public void setInfos(String infos) { this.infos = infos; }
}
