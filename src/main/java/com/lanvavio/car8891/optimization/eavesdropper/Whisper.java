/*
 * Passes each non-null JSONObject to this instance's TelegraphModel and then prints it to standard
 * output; null messages are ignored.
 */
package com.lanvavio.car8891.optimization.eavesdropper;

import com.lanvavio.car8891.optimization.data.model.TelegraphModel;

import org.json.JSONObject;

public class Whisper {

    private TelegraphModel model = new TelegraphModel();

    public void whisper(JSONObject message){
        if(message != null){
            model.whisper(message);
            System.out.println(message.toString());
        }

    }

}
