package com.lanvavio.car8891.optimization.router;

import android.net.Uri;

/**
 * 旧路由处理
 */
public class OldRouterProcessor {

    /**
     * The result depends only on the URI string, so calling it twice on the same URI gives equal
     * routes. Callers must handle a null return.
     */
    public static Uri process(Uri uri) {
        if (uri.toString().startsWith("tc://8891/autos")) {
            return Uri.parse("tc://8891/go/main?" + uri.getQuery() + "&tab=buy_car");
        }

        if (uri.toString().startsWith("tc://8891")) {
            return uri;
        }
        Uri result = null;
        switch (uri.toString()) {
            case "tc://u/auto?status=deal":
            case "tc://u/auto?status=unopen":
                // Only the two exact strings above reach this line, so the status copied over is
                // deal or unopen.
                result = Uri.parse("tc://8891/user/auto/manage?status=" + uri.getQueryParameter("status"));
                break;
            case "tc://autos":
                result = Uri.parse("tc://8891/go/main?tab=buy_car");
                break;
            //个人频道
            case "tc://u/center":
            case "tc://at/member/index":
                //个人中心
                result = Uri.parse("tc://8891/go/main?tab=member_center");
                break;
            case "tc://u/auto?status=top":
                //个人TOP中页面
                result = Uri.parse("tc://8891/auto/buy/top");
                break;
            case "tc://at/member/openauto":
            case "tc://at/member/dealauto":
            case "tc://at/member/unopenauto":
                //按路径结尾确定车源管理状态
                String value;
                if (uri.toString().endsWith("unopenauto")) {
                    value = "unopen";
                } else if (uri.toString().endsWith("dealauto")) {
                    value = "deal";
                } else {
                    value = "open";
                }
                result = Uri.parse("tc://8891/user/auto/manage?status=" + value);
                break;
            case "tc://8891/user/auto/manage?status=open":
            case "tc://u/auto?status=open":
                result = Uri.parse("tc://8891/user/auto/manage/open");
                break;
            case "tc://favorite":
                //个人喜欢车辆点击路由
                result = Uri.parse("tc://8891/user/favorite");
                break;
            case "tc://u/post":
                //发布
                result = Uri.parse("tc://8891/user/publish");
                break;
            case "tc://u/athenticate/?action=index":
                //身份认证
                result = Uri.parse("tc://8891/user/identify");
                break;
            // Both login spellings reach the same target through case fall-through.
            case "tc://at/user/login":
                //登录
            case "tc://u/login":
                result = Uri.parse("tc://8891/user/login");
                break;
            case "tc://at/user/register":
                //注册
                result = Uri.parse("tc://8891/user/register");
                break;
            case "tc://at/user/forget":
                //忘记密码
                result = Uri.parse("tc://8891/user/forget");
                break;
            // The prefix tests run in order and the first match wins; a URI that matches none
            // leaves result null.
            default:
                //车源详细
                if (uri.toString().startsWith("tc://auto?id")) {
                    String id = uri.getQueryParameter("id");
                    result = Uri.parse("tc://8891/auto/detail?id=" + id);
                } else if (uri.toString().startsWith("tc://u/auto")) {
                    //车源操作
                    String id = uri.getLastPathSegment();
                    result = Uri.parse("tc://8891/user/auto/operation?id=" + id);
                } else if (uri.toString().startsWith("tc://autos?shop_id")) {
                    //商户车源
                    String id = uri.getQueryParameter("shop_id");
                    result = Uri.parse("tc://8891/shop/auto?shop_id=" + id);
                } else if (uri.toString().startsWith("tc://at/usedauto/featuresimg")) {
                    //车型配置
                    String id = uri.getQueryParameter("id");
                    result = Uri.parse("tc://8891/auto/feature?id=" + id);
                } else if (uri.toString().startsWith("tc://shopDetail")) {
                    //商户详细
                    String id = uri.getQueryParameter("shop_id");
                    result = Uri.parse("tc://8891/shop/detail?shop_id=" + id);
                } else if (uri.toString().startsWith("tc://subject/index")) {
                    //专题
                    String id = uri.getQueryParameter("id");
                    result = Uri.parse("tc://8891/topic/detail?id=" + id);
                } else if (uri.toString().startsWith("tc://contact/fix")) {
                    // The contactId value is carried over under the same name; when it is absent,
                    // string concatenation inserts the text null.
                    String id = uri.getQueryParameter("contactId");
                    result = Uri.parse("tc://8891/contact/fix?contactId=" + id);
                } else if (uri.toString().startsWith("tc://contact/list")) {
                    result = Uri.parse("tc://8891/contact/list");
                } else if (uri.toString().startsWith("tc://8891/user/auto/manage?status=open")) {
                    result = Uri.parse("tc://8891/user/auto/manage/open?videoStatus=" + uri.getQueryParameter("videoStatus"));
                }
                break;
        }
        return result;
    }
}
