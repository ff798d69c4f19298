/*
 * A public-field notification record whose flow id is generated on the first getFlow_id call.
 */
package com.lanvavio.car8891.optimization.subscribe;

import com.lanvavio.car8891.optimization.buycar.IDGenerator;

public class GotNotification {
    public int _id;
    public String id;
    public String cover;
    public String title;
    public String subTitle;
    public String time;
    public String uri;
    public String mId;
    private String flow_id;

    public String getFlow_id() {
        // Generated once per instance, so later calls return the same id.
        if (flow_id == null) {
            flow_id = IDGenerator.Companion.generate();
        }
        return flow_id;
    }
}
