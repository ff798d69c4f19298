/*
 * Turns the server's contact-list response into LinkMan objects, or reacts to its error response.
 * Both getLinkMan overloads run the same steps; one of them also cancels a progress dialog when
 * parsing ends. The first character picks the path. An array is parsed contact by contact.
 * Anything else is read as an object carrying an error message, which either opens the login
 * screen or is shown as a toast. A parse failure shows a generic network message and returns
 * whatever was already parsed.
 */
package com.lanvavio.car8891.membercentre.data.json;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvavio.car8891.membercentre.entity.LinkMan;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.loginlib.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishedJson {

	/**
	 * json must be non-null and non-empty, since charAt(0) on an empty string throws
	 * StringIndexOutOfBoundsException, which the JSONException handler does not catch. The dialog
	 * is cancelled after both the list path and the error path, and in the handler.
	 */
	public static List<LinkMan> getLinkMan(String json, Context context, Dialog dialogs) {
		List<LinkMan> linkManList = new ArrayList<LinkMan>();
		String s = "";
		try {
			// Only the very first character is checked, so leading whitespace sends an array
			// response to the object path. JSONObject then fails there and the generic toast is
			// shown.
			s = s + json.charAt(0);
			if (s.equals("[")) {

				JSONArray jsonArray = new JSONArray(json);

				for (int i = 0; i < jsonArray.length(); i++) {
					LinkMan linkMan = new LinkMan();
					// The first contact is marked selected and all the others are not;
					// ManageLinkManAdapter styles its rows from this flag.
					if (i == 0) {
						linkMan.setIsSelect(1);
					} else {
						linkMan.setIsSelect(0);
					}
					JSONObject jsobj = new JSONObject(jsonArray.getString(i));
					linkMan.setId(jsobj.getInt("id"));
					linkMan.setName(jsobj.getString("name"));

					// Each field is an object with a label and a value. Labels are matched exactly
					// and case-sensitively, and unknown labels are ignored. If a label repeats,
					// its last value and index win.
					JSONArray fields = new JSONArray(jsobj.getString("fields"));
					int phoneisfirst = -1;
					int telisfirst = -1;
					for (int j = 0; j < fields.length(); j++) {
						String string = fields.getString(j);
						JSONObject fieldsJsobj = new JSONObject(string);

						if (fieldsJsobj.getString("label").equals("行動電話")) {
							linkMan.setPhone(fieldsJsobj.getString("value"));
							phoneisfirst = j;
						} else if (fieldsJsobj.getString("label").equals("市內電話")) {
							linkMan.setTel(fieldsJsobj.getString("value"));
							telisfirst = j;
						} else if (fieldsJsobj.getString("label").equals(
								"E-mail")) {
							linkMan.setEmail(fieldsJsobj.getString("value"));
						} else if (fieldsJsobj.getString("label").equals("line")) {
							linkMan.setLine(fieldsJsobj.getString("value"));
						} else if (fieldsJsobj.getString("label").equals(
								"Wechat")) {
							linkMan.setWechat(fieldsJsobj.getString("value"));
						} else if (fieldsJsobj.getString("label").equals("即時通")) {
							linkMan.setYahoo(fieldsJsobj.getString("value"));
						} else if (fieldsJsobj.getString("label").equals("Skype")) {
							linkMan.setSkype(fieldsJsobj.getString("value"));
						}
					}
					// isFirst takes whichever of the phone and tel labels comes first in fields.
					// Example: phone at index 2 and tel at index 0 gives the tel label. With only
					// one present, that one is used. With neither, isFirst is left unset.
					if (phoneisfirst != -1 && telisfirst != -1) {
						if (phoneisfirst < telisfirst) {
							linkMan.setIsFirst("行動電話");
						} else {
							linkMan.setIsFirst("市內電話");
						}
					} else {
						if (phoneisfirst != -1) {
							linkMan.setIsFirst("行動電話");
						}
						if (telisfirst != -1) {
							linkMan.setIsFirst("市內電話");
						}
					}
					linkManList.add(linkMan);
				}
			} else {
				// An error body must hold an error entry whose text parses as an object with a
				// message. A missing key ends in the generic toast.
				JSONObject jsonObject = new JSONObject(json);
				String error = jsonObject.getString("error");
				JSONObject errorJsobj = new JSONObject(error);
				// The login-required message sets logoutsign to 1 in the member preferences and
				// then opens the login screen through a custom-scheme URI. Any other message is
				// shown as a toast exactly as received.
				if (errorJsobj.getString("message").equals("請先登入帳號！")) {
					MySharedPrence.putInt(context,
							MySharedPrence.MEMBER_USER, "logoutsign", 1);
					Intent intent = new Intent();
					intent.setData(Uri.parse("tc://8891/user/login"));
					context.startActivity(intent);
				} else {
					ToastUtils.showToast(context, errorJsobj.getString("message"));
				}
			}
			dialogs.cancel();
		} catch (JSONException e) {
			dialogs.cancel();
			e.printStackTrace();
			ToastUtils.showToast(context, TXContent.NOT_NETSERVICE);
		}
		return linkManList;

	}

	/**
	 * Runs the same parsing as the overload above, for callers with no dialog to cancel. Here too,
	 * an empty or null json throws outside the handler.
	 */
	public static List<LinkMan> getLinkMan(String json, Context context) {
		List<LinkMan> linkManList = new ArrayList<LinkMan>();
		String s = "";
		try {
			s = s + json.charAt(0);
			if (s.equals("[")) {

				JSONArray jsonArray = new JSONArray(json);

				for (int i = 0; i < jsonArray.length(); i++) {
					LinkMan linkMan = new LinkMan();
					if (i == 0) {
						linkMan.setIsSelect(1);
					} else {
						linkMan.setIsSelect(0);
					}
					JSONObject jsobj = new JSONObject(jsonArray.getString(i));
					linkMan.setId(jsobj.getInt("id"));
					linkMan.setName(jsobj.getString("name"));

					JSONArray fields = new JSONArray(jsobj.getString("fields"));
					int phoneisfirst = -1;
					int telisfirst = -1;
					for (int j = 0; j < fields.length(); j++) {
						String string = fields.getString(j);
						JSONObject fieldsJsobj = new JSONObject(string);

						if (fieldsJsobj.getString("label").equals("行動電話")) {
							linkMan.setPhone(fieldsJsobj.getString("value"));
							phoneisfirst = j;
						} else if (fieldsJsobj.getString("label").equals("市內電話")) {
							linkMan.setTel(fieldsJsobj.getString("value"));
							telisfirst = j;
						} else if (fieldsJsobj.getString("label").equals(
								"E-mail")) {
							linkMan.setEmail(fieldsJsobj.getString("value"));
						} else if (fieldsJsobj.getString("label").equals("line")) {
							linkMan.setLine(fieldsJsobj.getString("value"));
						} else if (fieldsJsobj.getString("label").equals(
								"Wechat")) {
							linkMan.setWechat(fieldsJsobj.getString("value"));
						} else if (fieldsJsobj.getString("label").equals("即時通")) {
							linkMan.setYahoo(fieldsJsobj.getString("value"));
						} else if (fieldsJsobj.getString("label").equals("Skype")) {
							linkMan.setSkype(fieldsJsobj.getString("value"));
						}
					}
					if (phoneisfirst != -1 && telisfirst != -1) {
						if (phoneisfirst < telisfirst) {
							linkMan.setIsFirst("行動電話");
						} else {
							linkMan.setIsFirst("市內電話");
						}
					} else {
						if (phoneisfirst != -1) {
							linkMan.setIsFirst("行動電話");
						}
						if (telisfirst != -1) {
							linkMan.setIsFirst("市內電話");
						}
					}
					linkManList.add(linkMan);
				}
			} else {
				JSONObject jsonObject = new JSONObject(json);
				String error = jsonObject.getString("error");
				JSONObject errorJsobj = new JSONObject(error);
				if (errorJsobj.getString("message").equals("請先登入帳號！")) {
					MySharedPrence.putInt(context,
							MySharedPrence.MEMBER_USER, "logoutsign", 1);
					Intent intent = new Intent();
					intent.setData(Uri.parse("tc://8891/user/login"));
					context.startActivity(intent);
				} else {
					ToastUtils.showToast(context, errorJsobj.getString("message"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast(context, TXContent.NOT_NETSERVICE);
		}
		return linkManList;

	}

}
