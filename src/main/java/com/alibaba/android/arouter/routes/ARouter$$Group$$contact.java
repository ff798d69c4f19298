/*
 * Registers group "contact": /contact/list opens the contact-info activity with no declared
 * extras, and /contact/fix opens the create-contact activity with one String extra, contactId.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvavio.car8891.optimization.contact.ContactInfoActivity;
import com.lanvavio.car8891.optimization.contact.CreateContactActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "contact"; the params map gives each @Autowired extra and its TypeKind (8 = String).
 */
public class ARouter$$Group$$contact implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/contact/list", RouteMeta.build(RouteType.ACTIVITY, ContactInfoActivity.class, "/contact/list", "contact", null, -1, -2147483648));
        // contactId is camel case, unlike the snake-case keys of groups auto and chat, so callers
        // must spell it exactly this way.
        atlas.put("/contact/fix", RouteMeta.build(RouteType.ACTIVITY, CreateContactActivity.class, "/contact/fix", "contact", new HashMap<String, Integer>() {{
            put("contactId", 8);
        }}, -1, -2147483648));
    }
}
