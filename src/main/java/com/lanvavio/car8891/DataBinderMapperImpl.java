/*
 * Picks the Android data-binding class for each of this app's layouts, and translates between
 * layout tag strings, layout resource ids and binding-variable ids. A binding request goes through
 * two steps. INTERNAL_LAYOUT_ID_LOOKUP first turns a layout resource id into a small local number
 * from 1 to 58. A switch on that number then checks the root view's tag before building the
 * matching binding. getLayoutId works in the other direction, from a tag string back to a resource
 * id, through InnerLayoutIdLookup, and convertBrIdToString names a variable id through
 * InnerBrLookup. All three tables are static, are filled once in static initializers and are only
 * read afterwards, while collectDependencies hands back two further mappers from libraries the app
 * uses.
 */
package com.lanvavio.car8891;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.databinding.ActBuyerCloseBindingImpl;
import com.lanvavio.car8891.databinding.ActFbListBindingImpl;
import com.lanvavio.car8891.databinding.ActFbSellerCloseBindingImpl;
import com.lanvavio.car8891.databinding.ActManageBookingBindingImpl;
import com.lanvavio.car8891.databinding.ActSellerManageBindingImpl;
import com.lanvavio.car8891.databinding.ActUploadVideoBindingImpl;
import com.lanvavio.car8891.databinding.ActVideoRecBindingImpl;
import com.lanvavio.car8891.databinding.ActivityDetailBindingImpl;
import com.lanvavio.car8891.databinding.ActivityDetailTwoBindingImpl;
import com.lanvavio.car8891.databinding.ActivityManageReportBindingImpl;
import com.lanvavio.car8891.databinding.ActivityReportBindingImpl;
import com.lanvavio.car8891.databinding.ActivityShopTwoBindingImpl;
import com.lanvavio.car8891.databinding.ActivityShopTwoTwoBindingImpl;
import com.lanvavio.car8891.databinding.AdItemBindingImpl;
import com.lanvavio.car8891.databinding.DialogFbBindingImpl;
import com.lanvavio.car8891.databinding.DialogFbResultBindingImpl;
import com.lanvavio.car8891.databinding.DlgFbCancelBindingImpl;
import com.lanvavio.car8891.databinding.FrgBookedInfoBindingImpl;
import com.lanvavio.car8891.databinding.FrgCodeBindingImpl;
import com.lanvavio.car8891.databinding.FrgNewHomeBindingImpl;
import com.lanvavio.car8891.databinding.FrgVideoChannelBindingImpl;
import com.lanvavio.car8891.databinding.HeaderAdBindingImpl;
import com.lanvavio.car8891.databinding.HomeActionsBindingImpl;
import com.lanvavio.car8891.databinding.HomeAdBindingImpl;
import com.lanvavio.car8891.databinding.HomeAdItemBindingImpl;
import com.lanvavio.car8891.databinding.HomeCarBindingImpl;
import com.lanvavio.car8891.databinding.HomeEmptyBindingImpl;
import com.lanvavio.car8891.databinding.HomeNewsBindingImpl;
import com.lanvavio.car8891.databinding.HomeShopBindingImpl;
import com.lanvavio.car8891.databinding.ItemAltSummaryBindingImpl;
import com.lanvavio.car8891.databinding.ItemBasicInfoBindingImpl;
import com.lanvavio.car8891.databinding.ItemBlockTitleBindingImpl;
import com.lanvavio.car8891.databinding.ItemBookedInfoBindingImpl;
import com.lanvavio.car8891.databinding.ItemCarConditionBindingImpl;
import com.lanvavio.car8891.databinding.ItemDetailBookingBindingImpl;
import com.lanvavio.car8891.databinding.ItemDetailImageBindingImpl;
import com.lanvavio.car8891.databinding.ItemFbListBindingImpl;
import com.lanvavio.car8891.databinding.ItemFbSellerInfoBindingImpl;
import com.lanvavio.car8891.databinding.ItemFbTimeBindingImpl;
import com.lanvavio.car8891.databinding.ItemGcjSummaryBindingImpl;
import com.lanvavio.car8891.databinding.ItemLawSummaryBindingImpl;
import com.lanvavio.car8891.databinding.ItemLookMoreBindingImpl;
import com.lanvavio.car8891.databinding.ItemRealNoteBindingImpl;
import com.lanvavio.car8891.databinding.ItemRecBindingImpl;
import com.lanvavio.car8891.databinding.ItemRecVideoOneBindingImpl;
import com.lanvavio.car8891.databinding.ItemRecVideoTwoBindingImpl;
import com.lanvavio.car8891.databinding.ItemReportBindingImpl;
import com.lanvavio.car8891.databinding.ItemSellerInfoBindingImpl;
import com.lanvavio.car8891.databinding.ItemShopCreditBindingImpl;
import com.lanvavio.car8891.databinding.ItemShopCreditEvaBindingImpl;
import com.lanvavio.car8891.databinding.ItemSummaryBindingImpl;
import com.lanvavio.car8891.databinding.ItemTagsBindingImpl;
import com.lanvavio.car8891.databinding.ItemVideoBindingImpl;
import com.lanvavio.car8891.databinding.ItemVideoLoadBindingImpl;
import com.lanvavio.car8891.databinding.ItemVideoRecBindingImpl;
import com.lanvavio.car8891.databinding.ItemYouLikeBindingImpl;
import com.lanvavio.car8891.databinding.RealItemTagsBindingImpl;
import com.lanvavio.car8891.databinding.SceneSellToAudiABindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout handled here must appear in three places that stay in step: a LAYOUT_ constant, an
 * INTERNAL_LAYOUT_ID_LOOKUP entry paired with a switch case in the single-view getDataBinder, and
 * a tag entry in InnerLayoutIdLookup. If a layout is left out of the first table, getDataBinder
 * returns null for it. If its tag entry is missing, getLayoutId returns 0 for its tag. The class
 * holds no instance state, so one instance can be shared between callers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder reads 0 as "not one of these layouts". No constant may therefore be 0. Each
   * value must also be unique, since the switch in getDataBinder dispatches on it and two equal
   * case labels would not compile.
   */
  private static final int LAYOUT_ACTBUYERCLOSE = 1;

  private static final int LAYOUT_ACTFBLIST = 2;

  private static final int LAYOUT_ACTFBSELLERCLOSE = 3;

  private static final int LAYOUT_ACTMANAGEBOOKING = 4;

  private static final int LAYOUT_ACTSELLERMANAGE = 5;

  private static final int LAYOUT_ACTUPLOADVIDEO = 6;

  private static final int LAYOUT_ACTVIDEOREC = 7;

  private static final int LAYOUT_ACTIVITYDETAIL = 8;

  private static final int LAYOUT_ACTIVITYDETAILTWO = 9;

  private static final int LAYOUT_ACTIVITYMANAGEREPORT = 10;

  private static final int LAYOUT_ACTIVITYREPORT = 11;

  private static final int LAYOUT_ACTIVITYSHOPTWO = 12;

  private static final int LAYOUT_ACTIVITYSHOPTWOTWO = 13;

  private static final int LAYOUT_ADITEM = 14;

  private static final int LAYOUT_DIALOGFB = 15;

  private static final int LAYOUT_DIALOGFBRESULT = 16;

  private static final int LAYOUT_DLGFBCANCEL = 17;

  private static final int LAYOUT_FRGBOOKEDINFO = 18;

  private static final int LAYOUT_FRGCODE = 19;

  private static final int LAYOUT_FRGNEWHOME = 20;

  private static final int LAYOUT_FRGVIDEOCHANNEL = 21;

  private static final int LAYOUT_HEADERAD = 22;

  private static final int LAYOUT_HOMEACTIONS = 23;

  private static final int LAYOUT_HOMEAD = 24;

  private static final int LAYOUT_HOMEADITEM = 25;

  private static final int LAYOUT_HOMECAR = 26;

  private static final int LAYOUT_HOMEEMPTY = 27;

  private static final int LAYOUT_HOMENEWS = 28;

  private static final int LAYOUT_HOMESHOP = 29;

  private static final int LAYOUT_ITEMALTSUMMARY = 30;

  private static final int LAYOUT_ITEMBASICINFO = 31;

  private static final int LAYOUT_ITEMBLOCKTITLE = 32;

  private static final int LAYOUT_ITEMBOOKEDINFO = 33;

  private static final int LAYOUT_ITEMCARCONDITION = 34;

  private static final int LAYOUT_ITEMDETAILBOOKING = 35;

  private static final int LAYOUT_ITEMDETAILIMAGE = 36;

  private static final int LAYOUT_ITEMFBLIST = 37;

  private static final int LAYOUT_ITEMFBSELLERINFO = 38;

  private static final int LAYOUT_ITEMFBTIME = 39;

  private static final int LAYOUT_ITEMGCJSUMMARY = 40;

  private static final int LAYOUT_ITEMLAWSUMMARY = 41;

  private static final int LAYOUT_ITEMLOOKMORE = 42;

  private static final int LAYOUT_ITEMREALNOTE = 43;

  private static final int LAYOUT_ITEMREC = 44;

  private static final int LAYOUT_ITEMRECVIDEOONE = 45;

  private static final int LAYOUT_ITEMRECVIDEOTWO = 46;

  private static final int LAYOUT_ITEMREPORT = 47;

  private static final int LAYOUT_ITEMSELLERINFO = 48;

  private static final int LAYOUT_ITEMSHOPCREDIT = 49;

  private static final int LAYOUT_ITEMSHOPCREDITEVA = 50;

  private static final int LAYOUT_ITEMSUMMARY = 51;

  private static final int LAYOUT_ITEMTAGS = 52;

  private static final int LAYOUT_ITEMVIDEO = 53;

  private static final int LAYOUT_ITEMVIDEOLOAD = 54;

  private static final int LAYOUT_ITEMVIDEOREC = 55;

  private static final int LAYOUT_ITEMYOULIKE = 56;

  private static final int LAYOUT_REALITEMTAGS = 57;

  /**
   * This is the highest local number. It equals the count of mapped layouts, 58, which is also the
   * capacity given to INTERNAL_LAYOUT_ID_LOOKUP and the size hint for InnerLayoutIdLookup.sKeys. A
   * new layout would take 59, and both sizes would need to rise with it.
   */
  private static final int LAYOUT_SCENESELLTOAUDIA = 58;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above. The starting
   * capacity of 58 covers every put in the static block below, so the table is filled without
   * growing its backing arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(58);

  static {
    // This block runs once, during class initialization, before any getDataBinder call can read
    // the table. The entries are listed here by layout name, but SparseIntArray keeps its keys
    // sorted by resource id on its own and binary-searches them, so the order of these lines does
    // not affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_buyer_close, LAYOUT_ACTBUYERCLOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_fb_list, LAYOUT_ACTFBLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_fb_seller_close, LAYOUT_ACTFBSELLERCLOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_manage_booking, LAYOUT_ACTMANAGEBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_seller_manage, LAYOUT_ACTSELLERMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_upload_video, LAYOUT_ACTUPLOADVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_video_rec, LAYOUT_ACTVIDEOREC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_two, LAYOUT_ACTIVITYDETAILTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_report, LAYOUT_ACTIVITYMANAGEREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop_two, LAYOUT_ACTIVITYSHOPTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop_two_two, LAYOUT_ACTIVITYSHOPTWOTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_item, LAYOUT_ADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fb, LAYOUT_DIALOGFB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fb_result, LAYOUT_DIALOGFBRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_fb_cancel, LAYOUT_DLGFBCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_booked_info, LAYOUT_FRGBOOKEDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_code, LAYOUT_FRGCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_new_home, LAYOUT_FRGNEWHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_video_channel, LAYOUT_FRGVIDEOCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_ad, LAYOUT_HEADERAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_actions, LAYOUT_HOMEACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_ad, LAYOUT_HOMEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_ad_item, LAYOUT_HOMEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_car, LAYOUT_HOMECAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_empty, LAYOUT_HOMEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_news, LAYOUT_HOMENEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_shop, LAYOUT_HOMESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_alt_summary, LAYOUT_ITEMALTSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_basic_info, LAYOUT_ITEMBASICINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_title, LAYOUT_ITEMBLOCKTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_booked_info, LAYOUT_ITEMBOOKEDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_car_condition, LAYOUT_ITEMCARCONDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_booking, LAYOUT_ITEMDETAILBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_image, LAYOUT_ITEMDETAILIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fb_list, LAYOUT_ITEMFBLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fb_seller_info, LAYOUT_ITEMFBSELLERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fb_time, LAYOUT_ITEMFBTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gcj_summary, LAYOUT_ITEMGCJSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_law_summary, LAYOUT_ITEMLAWSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_look_more, LAYOUT_ITEMLOOKMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_real_note, LAYOUT_ITEMREALNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rec, LAYOUT_ITEMREC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rec_video_one, LAYOUT_ITEMRECVIDEOONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rec_video_two, LAYOUT_ITEMRECVIDEOTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report, LAYOUT_ITEMREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_seller_info, LAYOUT_ITEMSELLERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop_credit, LAYOUT_ITEMSHOPCREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop_credit_eva, LAYOUT_ITEMSHOPCREDITEVA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_summary, LAYOUT_ITEMSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tags, LAYOUT_ITEMTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video, LAYOUT_ITEMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_load, LAYOUT_ITEMVIDEOLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_rec, LAYOUT_ITEMVIDEOREC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_you_like, LAYOUT_ITEMYOULIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.real_item_tags, LAYOUT_REALITEMTAGS);
    // If a resource id were put twice, only the later value would be kept. Every R.layout name in
    // this block is distinct, so each of the 58 ids maps to exactly one local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_sell_to_audi_a, LAYOUT_SCENESELLTOAUDIA);
  }

  /**
   * Builds the binding for a layout with a single root view. For example, layoutId
   * R.layout.item_tags maps to 52, the LAYOUT_ITEMTAGS case runs, and a root tag of
   * "layout/item_tags_0" yields a new ItemTagsBindingImpl. An id missing from
   * INTERNAL_LAYOUT_ID_LOOKUP skips every check and returns null, while a known id whose view has
   * a null or different tag throws instead of returning.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For ids not in the table, get returns 0, and the test below uses that value to detect a
    // miss.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout id is known. Views from layouts outside this table
      // are never required to carry a tag and simply get null back.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a binding. This path fails
      // at once with a RuntimeException instead of quietly returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact string, calling equals on the literal. A tag
      // that is not a String, or is a String with any other text, fails the match and reaches that
      // case's IllegalArgumentException; a ClassCastException cannot arise here.
      switch(localizedLayoutId) {
        // For example, the tag "layout/act_buyer_close_0" builds an ActBuyerCloseBindingImpl. Any
        // other tag, such as one taken from a different layout's root, throws, and the message
        // carries the received value.
        case  LAYOUT_ACTBUYERCLOSE: {
          if ("layout/act_buyer_close_0".equals(tag)) {
            return new ActBuyerCloseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_buyer_close is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTFBLIST: {
          if ("layout/act_fb_list_0".equals(tag)) {
            return new ActFbListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_fb_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTFBSELLERCLOSE: {
          if ("layout/act_fb_seller_close_0".equals(tag)) {
            return new ActFbSellerCloseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_fb_seller_close is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMANAGEBOOKING: {
          if ("layout/act_manage_booking_0".equals(tag)) {
            return new ActManageBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_manage_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSELLERMANAGE: {
          if ("layout/act_seller_manage_0".equals(tag)) {
            return new ActSellerManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_seller_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTUPLOADVIDEO: {
          if ("layout/act_upload_video_0".equals(tag)) {
            return new ActUploadVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_upload_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVIDEOREC: {
          if ("layout/act_video_rec_0".equals(tag)) {
            return new ActVideoRecBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_video_rec is invalid. Received: " + tag);
        }
        // The case is chosen by layoutId and the tag is checked afterwards. A call with
        // R.layout.activity_detail and a view tagged "layout/activity_detail_two_0" therefore
        // throws here, because equals compares the whole string, not its prefix.
        case  LAYOUT_ACTIVITYDETAIL: {
          if ("layout/activity_detail_0".equals(tag)) {
            return new ActivityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILTWO: {
          if ("layout/activity_detail_two_0".equals(tag)) {
            return new ActivityDetailTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANAGEREPORT: {
          if ("layout/activity_manage_report_0".equals(tag)) {
            return new ActivityManageReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manage_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORT: {
          if ("layout/activity_report_0".equals(tag)) {
            return new ActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOPTWO: {
          if ("layout/activity_shop_two_0".equals(tag)) {
            return new ActivityShopTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shop_two is invalid. Received: " + tag);
        }
        // Likewise, activity_shop_two_two is its own case. Its tag must end in "_two_two_0", and
        // the shorter "layout/activity_shop_two_0" is rejected for this layout id.
        case  LAYOUT_ACTIVITYSHOPTWOTWO: {
          if ("layout/activity_shop_two_two_0".equals(tag)) {
            return new ActivityShopTwoTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shop_two_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ADITEM: {
          if ("layout/ad_item_0".equals(tag)) {
            return new AdItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFB: {
          if ("layout/dialog_fb_0".equals(tag)) {
            return new DialogFbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fb is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFBRESULT: {
          if ("layout/dialog_fb_result_0".equals(tag)) {
            return new DialogFbResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fb_result is invalid. Received: " + tag);
        }
        case  LAYOUT_DLGFBCANCEL: {
          if ("layout/dlg_fb_cancel_0".equals(tag)) {
            return new DlgFbCancelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dlg_fb_cancel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGBOOKEDINFO: {
          if ("layout/frg_booked_info_0".equals(tag)) {
            return new FrgBookedInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_booked_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGCODE: {
          if ("layout/frg_code_0".equals(tag)) {
            return new FrgCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGNEWHOME: {
          if ("layout/frg_new_home_0".equals(tag)) {
            return new FrgNewHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_new_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGVIDEOCHANNEL: {
          if ("layout/frg_video_channel_0".equals(tag)) {
            return new FrgVideoChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_video_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERAD: {
          if ("layout/header_ad_0".equals(tag)) {
            return new HeaderAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIONS: {
          if ("layout/home_actions_0".equals(tag)) {
            return new HomeActionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEAD: {
          if ("layout/home_ad_0".equals(tag)) {
            return new HomeAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_ad is invalid. Received: " + tag);
        }
        // home_ad_item is matched separately from home_ad. A view tagged "layout/home_ad_0" passed
        // with R.layout.home_ad_item ends in the exception below, not in a HomeAdBindingImpl.
        case  LAYOUT_HOMEADITEM: {
          if ("layout/home_ad_item_0".equals(tag)) {
            return new HomeAdItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_ad_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMECAR: {
          if ("layout/home_car_0".equals(tag)) {
            return new HomeCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_car is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEEMPTY: {
          if ("layout/home_empty_0".equals(tag)) {
            return new HomeEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMENEWS: {
          if ("layout/home_news_0".equals(tag)) {
            return new HomeNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_news is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESHOP: {
          if ("layout/home_shop_0".equals(tag)) {
            return new HomeShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALTSUMMARY: {
          if ("layout/item_alt_summary_0".equals(tag)) {
            return new ItemAltSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_alt_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBASICINFO: {
          if ("layout/item_basic_info_0".equals(tag)) {
            return new ItemBasicInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_basic_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOCKTITLE: {
          if ("layout/item_block_title_0".equals(tag)) {
            return new ItemBlockTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_block_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKEDINFO: {
          if ("layout/item_booked_info_0".equals(tag)) {
            return new ItemBookedInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_booked_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARCONDITION: {
          if ("layout/item_car_condition_0".equals(tag)) {
            return new ItemCarConditionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_car_condition is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDETAILBOOKING: {
          if ("layout/item_detail_booking_0".equals(tag)) {
            return new ItemDetailBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_detail_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDETAILIMAGE: {
          if ("layout/item_detail_image_0".equals(tag)) {
            return new ItemDetailImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_detail_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFBLIST: {
          if ("layout/item_fb_list_0".equals(tag)) {
            return new ItemFbListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fb_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFBSELLERINFO: {
          if ("layout/item_fb_seller_info_0".equals(tag)) {
            return new ItemFbSellerInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fb_seller_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFBTIME: {
          if ("layout/item_fb_time_0".equals(tag)) {
            return new ItemFbTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fb_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGCJSUMMARY: {
          if ("layout/item_gcj_summary_0".equals(tag)) {
            return new ItemGcjSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gcj_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAWSUMMARY: {
          if ("layout/item_law_summary_0".equals(tag)) {
            return new ItemLawSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_law_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOOKMORE: {
          if ("layout/item_look_more_0".equals(tag)) {
            return new ItemLookMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_look_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREALNOTE: {
          if ("layout/item_real_note_0".equals(tag)) {
            return new ItemRealNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_real_note is invalid. Received: " + tag);
        }
        // item_rec accepts only "layout/item_rec_0". Tags from item_rec_video_one or
        // item_rec_video_two share its start but fail this exact comparison.
        case  LAYOUT_ITEMREC: {
          if ("layout/item_rec_0".equals(tag)) {
            return new ItemRecBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rec is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECVIDEOONE: {
          if ("layout/item_rec_video_one_0".equals(tag)) {
            return new ItemRecVideoOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rec_video_one is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECVIDEOTWO: {
          if ("layout/item_rec_video_two_0".equals(tag)) {
            return new ItemRecVideoTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rec_video_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORT: {
          if ("layout/item_report_0".equals(tag)) {
            return new ItemReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELLERINFO: {
          if ("layout/item_seller_info_0".equals(tag)) {
            return new ItemSellerInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_seller_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOPCREDIT: {
          if ("layout/item_shop_credit_0".equals(tag)) {
            return new ItemShopCreditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shop_credit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOPCREDITEVA: {
          if ("layout/item_shop_credit_eva_0".equals(tag)) {
            return new ItemShopCreditEvaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shop_credit_eva is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUMMARY: {
          if ("layout/item_summary_0".equals(tag)) {
            return new ItemSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_summary is invalid. Received: " + tag);
        }
        // item_tags and real_item_tags are different layouts with different binding classes. Here
        // only "layout/item_tags_0" is accepted, while the real_item_tags case further down
        // expects its own tag.
        case  LAYOUT_ITEMTAGS: {
          if ("layout/item_tags_0".equals(tag)) {
            return new ItemTagsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tags is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEO: {
          if ("layout/item_video_0".equals(tag)) {
            return new ItemVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOLOAD: {
          if ("layout/item_video_load_0".equals(tag)) {
            return new ItemVideoLoadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_load is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOREC: {
          if ("layout/item_video_rec_0".equals(tag)) {
            return new ItemVideoRecBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_rec is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMYOULIKE: {
          if ("layout/item_you_like_0".equals(tag)) {
            return new ItemYouLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_you_like is invalid. Received: " + tag);
        }
        case  LAYOUT_REALITEMTAGS: {
          if ("layout/real_item_tags_0".equals(tag)) {
            return new RealItemTagsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for real_item_tags is invalid. Received: " + tag);
        }
        // This is the last of the 58 cases, one per LAYOUT_ constant. Every case either returns a
        // new binding or throws, so none falls through to the return below.
        case  LAYOUT_SCENESELLTOAUDIA: {
          if ("layout/scene_sell_to_audi_a_0".equals(tag)) {
            return new SceneSellToAudiABindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scene_sell_to_audi_a is invalid. Received: " + tag);
        }
      }
    }
    // This point is reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP. Every
    // known id has returned a binding or thrown by now.
    return null;
  }

  /**
   * This variant is for layouts inflated into several root views. It returns null for a null or
   * empty array before any lookup, so it never indexes views[0] when there is nothing there.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same 0-means-unknown lookup as the single-view method, so ids from other layouts
    // still return null without touching any view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. A known layout whose first view has no tag throws,
      // just as the single-view method does.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. Once the tag check passes, every layout id reaches the null
      // return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag back to its layout resource id, the reverse of the tag checks in
   * getDataBinder. For example, "layout/home_car_0" gives R.layout.home_car, which getDataBinder
   * turns into local number 26 and then a HomeCarBindingImpl.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same "unknown" answer given for unmapped tags, before the table is
    // touched.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup runs its static initializer. The tag table is therefore
    // built on the first call here, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing, because unboxing a null Integer throws
    // NullPointerException. An unknown tag, including one that differs only in case or suffix,
    // gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding-variable name for an id. For example, 53 gives "title" and 0 gives "_all".
   * Any id outside 0 to 56 gives null, because SparseArray.get returns null for absent keys. The
   * first call also triggers InnerBrLookup's static initializer.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on each call, holding new instances of two other mappers: the androidx
   * base-adapters mapper first, then the one from com.chad.library. The capacity of 2 matches the
   * two entries, so the list never grows.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * This holder class keeps variable names by id. As a nested static class, its table is built on
   * first access from convertBrIdToString rather than when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    /**
     * It holds 57 entries with ids 0 through 56 and no gaps. The names are listed in sorted
     * character order and the ids follow that order, so a new name inserted in the middle would
     * shift every later id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(57);

    static {
      // Id 0 is "_all", which the androidx data-binding library uses to mean every property at
      // once rather than one named variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "actionName");
      sKeys.put(2, "basicInfo");
      sKeys.put(3, "blockSubTitle");
      sKeys.put(4, "blockTitle");
      sKeys.put(5, "booking");
      sKeys.put(6, "call");
      sKeys.put(7, "carInfo");
      sKeys.put(8, "clicStages");
      sKeys.put(9, "clickBanner");
      sKeys.put(10, "clickEmail");
      sKeys.put(11, "clickLine");
      sKeys.put(12, "clickMap");
      sKeys.put(13, "clickShop");
      sKeys.put(14, "clickStages");
      sKeys.put(15, "clickSummary");
      sKeys.put(16, "clickTags");
      sKeys.put(17, "clickWarning");
      sKeys.put(18, "clickYouLike");
      sKeys.put(19, "collectOrNot");
      sKeys.put(20, "communicate");
      sKeys.put(21, "contactOp");
      sKeys.put(22, "coverBean");
      sKeys.put(23, "credit");
      sKeys.put(24, "creditEvaBean");
      sKeys.put(25, "has");
      sKeys.put(26, "hasVideo");
      sKeys.put(27, "icon0");
      sKeys.put(28, "icon1");
      sKeys.put(29, "icon2");
      sKeys.put(30, "imageUrl");
      sKeys.put(31, "isReal");
      sKeys.put(32, "line");
      sKeys.put(33, "lookMore");
      sKeys.put(34, "lowPrice");
      sKeys.put(35, "navBack");
      sKeys.put(36, "note");
      sKeys.put(37, "oldPrice");
      sKeys.put(38, "price");
      sKeys.put(39, "reason");
      sKeys.put(40, "sale");
      sKeys.put(41, "sellerInfo");
      sKeys.put(42, "share");
      sKeys.put(43, "status");
      sKeys.put(44, "subTitle");
      sKeys.put(45, "tag0");
      sKeys.put(46, "tag1");
      sKeys.put(47, "tag2");
      sKeys.put(48, "text");
      sKeys.put(49, "text1");
      sKeys.put(50, "text2");
      sKeys.put(51, "textEntity");
      sKeys.put(52, "tip");
      sKeys.put(53, "title");
      sKeys.put(54, "toRealNote");
      sKeys.put(55, "viewModel");
      // This is the last id, 56, and the table's size hint of 57 counts ids 0 to 56. A request for
      // 57 or any negative id finds nothing and returns null.
      sKeys.put(56, "youLike");
    }
  }

  /**
   * This holder class keeps the tag-to-layout table read by getLayoutId. Like InnerBrLookup, it is
   * initialized on first access, and after that it is only read.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that getDataBinder compares against, each of the form
     * "layout/<layout name>_0", and values are R.layout ids. The hint of 58 matches the number of
     * entries put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(58);

    static {
      // Each entry here pairs with a case in getDataBinder that checks the same string. If a tag
      // is changed in one place but not the other, the round trip breaks: getLayoutId would still
      // return the id, but getDataBinder would throw for that tag.
      sKeys.put("layout/act_buyer_close_0", R.layout.act_buyer_close);
      sKeys.put("layout/act_fb_list_0", R.layout.act_fb_list);
      sKeys.put("layout/act_fb_seller_close_0", R.layout.act_fb_seller_close);
      sKeys.put("layout/act_manage_booking_0", R.layout.act_manage_booking);
      sKeys.put("layout/act_seller_manage_0", R.layout.act_seller_manage);
      sKeys.put("layout/act_upload_video_0", R.layout.act_upload_video);
      sKeys.put("layout/act_video_rec_0", R.layout.act_video_rec);
      sKeys.put("layout/activity_detail_0", R.layout.activity_detail);
      sKeys.put("layout/activity_detail_two_0", R.layout.activity_detail_two);
      sKeys.put("layout/activity_manage_report_0", R.layout.activity_manage_report);
      sKeys.put("layout/activity_report_0", R.layout.activity_report);
      sKeys.put("layout/activity_shop_two_0", R.layout.activity_shop_two);
      sKeys.put("layout/activity_shop_two_two_0", R.layout.activity_shop_two_two);
      sKeys.put("layout/ad_item_0", R.layout.ad_item);
      sKeys.put("layout/dialog_fb_0", R.layout.dialog_fb);
      sKeys.put("layout/dialog_fb_result_0", R.layout.dialog_fb_result);
      sKeys.put("layout/dlg_fb_cancel_0", R.layout.dlg_fb_cancel);
      sKeys.put("layout/frg_booked_info_0", R.layout.frg_booked_info);
      sKeys.put("layout/frg_code_0", R.layout.frg_code);
      sKeys.put("layout/frg_new_home_0", R.layout.frg_new_home);
      sKeys.put("layout/frg_video_channel_0", R.layout.frg_video_channel);
      sKeys.put("layout/header_ad_0", R.layout.header_ad);
      sKeys.put("layout/home_actions_0", R.layout.home_actions);
      sKeys.put("layout/home_ad_0", R.layout.home_ad);
      sKeys.put("layout/home_ad_item_0", R.layout.home_ad_item);
      sKeys.put("layout/home_car_0", R.layout.home_car);
      sKeys.put("layout/home_empty_0", R.layout.home_empty);
      sKeys.put("layout/home_news_0", R.layout.home_news);
      sKeys.put("layout/home_shop_0", R.layout.home_shop);
      sKeys.put("layout/item_alt_summary_0", R.layout.item_alt_summary);
      sKeys.put("layout/item_basic_info_0", R.layout.item_basic_info);
      sKeys.put("layout/item_block_title_0", R.layout.item_block_title);
      sKeys.put("layout/item_booked_info_0", R.layout.item_booked_info);
      sKeys.put("layout/item_car_condition_0", R.layout.item_car_condition);
      sKeys.put("layout/item_detail_booking_0", R.layout.item_detail_booking);
      sKeys.put("layout/item_detail_image_0", R.layout.item_detail_image);
      sKeys.put("layout/item_fb_list_0", R.layout.item_fb_list);
      sKeys.put("layout/item_fb_seller_info_0", R.layout.item_fb_seller_info);
      sKeys.put("layout/item_fb_time_0", R.layout.item_fb_time);
      sKeys.put("layout/item_gcj_summary_0", R.layout.item_gcj_summary);
      sKeys.put("layout/item_law_summary_0", R.layout.item_law_summary);
      sKeys.put("layout/item_look_more_0", R.layout.item_look_more);
      sKeys.put("layout/item_real_note_0", R.layout.item_real_note);
      sKeys.put("layout/item_rec_0", R.layout.item_rec);
      sKeys.put("layout/item_rec_video_one_0", R.layout.item_rec_video_one);
      sKeys.put("layout/item_rec_video_two_0", R.layout.item_rec_video_two);
      sKeys.put("layout/item_report_0", R.layout.item_report);
      sKeys.put("layout/item_seller_info_0", R.layout.item_seller_info);
      sKeys.put("layout/item_shop_credit_0", R.layout.item_shop_credit);
      sKeys.put("layout/item_shop_credit_eva_0", R.layout.item_shop_credit_eva);
      sKeys.put("layout/item_summary_0", R.layout.item_summary);
      sKeys.put("layout/item_tags_0", R.layout.item_tags);
      sKeys.put("layout/item_video_0", R.layout.item_video);
      sKeys.put("layout/item_video_load_0", R.layout.item_video_load);
      sKeys.put("layout/item_video_rec_0", R.layout.item_video_rec);
      sKeys.put("layout/item_you_like_0", R.layout.item_you_like);
      sKeys.put("layout/real_item_tags_0", R.layout.real_item_tags);
      // This is the last of the 58 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP.
      // Every tag key is distinct, so no put here overwrites an earlier one.
      sKeys.put("layout/scene_sell_to_audi_a_0", R.layout.scene_sell_to_audi_a);
    }
  }
}
