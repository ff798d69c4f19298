package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvavio.car8891.optimization.appeal.AppealHistoryActivity;
import com.lanvavio.car8891.optimization.booking.BookingActivity;
import com.lanvavio.car8891.optimization.booking.BookingRecordActivity;
import com.lanvavio.car8891.optimization.report.ReportListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "user"; the params map gives each @Autowired extra and its TypeKind (3 = int, 8 = String).
 */
public class ARouter$$Group$$user implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/user/appeal/list", RouteMeta.build(RouteType.ACTIVITY, AppealHistoryActivity.class, "/user/appeal/list", "user", null, -1, -2147483648));
        atlas.put("/user/booking", RouteMeta.build(RouteType.ACTIVITY, BookingActivity.class, "/user/booking", "user", new HashMap<String, Integer>() {{
            put("id", 8);
        }}, -1, -2147483648));
        atlas.put("/user/booking/records", RouteMeta.build(RouteType.ACTIVITY, BookingRecordActivity.class, "/user/booking/records", "user", new HashMap<String, Integer>() {{
            put("tabIndex", 3);
            put("role", 8);
        }}, -1, -2147483648));
        atlas.put("/user/report", RouteMeta.build(RouteType.ACTIVITY, ReportListActivity.class, "/user/report", "user", null, -1, -2147483648));
    }
}
