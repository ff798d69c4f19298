/*
 * Carries a rock-paper-scissors pick in a custom IM message: parseData maps the incoming "value"
 * number to a Guess, and packData writes that number back out.
 */
package com.lanvavio.car8891.im.extension;

import com.alibaba.fastjson.JSONObject;

/** Rock-paper-scissors message body (CustomAttachmentType.Guess). */
public class GuessAttachment extends CustomAttachment {
    public enum Guess {
        /**
         * The numbers 1 to 3 are what goes in the message; desc is the label shown.
         */
        Shitou(1, "石頭"), Jiandao(2, "剪刀"), Bu(3, "布");

        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    private Guess value = Guess.Shitou;

    public GuessAttachment() {
        super(CustomAttachmentType.Guess);
    }

    public Guess getValue() {
        return value;
    }

    @Override
    protected void parseData(JSONObject data) {
        int v = data.getIntValue("value");
        // A number that matches no constant, including a missing key read as 0, keeps the current
        // pick, which is Shitou by default.
        for (Guess g : Guess.values()) if (g.value == v) value = g;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("value", value.value);
        return data;
    }
}
