/*
 * Subclasses give the list URL, the delete URL and the row-click action, and this class does the
 * rest. The list reloads on each resume, on each broadcast of its action and after a delete's
 * answer. Each reload fetches the list URL with the token appended and rebuilds the rows in place.
 */
package com.lanvavio.im.activity

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanvavio.im.R
import com.lanvavio.im.interfaces.OnResultCallbackListener
import com.lanvavio.im.request.HttpClientHelper
import org.json.JSONObject

/** List of the member's chat contacts with their last message and unread count; a row opens the chat, a long press removes the contact. */
abstract class BaseChatListActivity : AppCompatActivity() {
    private lateinit var listView: ListView
    private lateinit var empty: TextView
    /**
     * The SimpleAdapter reads this same list; load clears and refills it, then notifies the
     * adapter, so the list object must not be replaced.
     */
    private val rows = ArrayList<Map<String, Any?>>()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = load()
    }

    protected abstract fun setAdapterItemClick(target_uid: String, target_name: String, extra: String, reddot: Int)
    protected abstract fun initSetDeleteIm(): String
    protected abstract fun initListData(): String

    /**
     * With no "token" extra the empty string is used.
     */
    private fun token(): String = intent.getStringExtra("token") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_chat_list)
        listView = requireViewById(R.id.im_list)
        empty = requireViewById(R.id.im_empty)
        requireViewById<View>(R.id.im_back).setOnClickListener { finish() }
        listView.adapter = SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
            arrayOf("title", "content"), intArrayOf(android.R.id.text1, android.R.id.text2))
        listView.setOnItemClickListener { _, _, position, _ ->
            val r = rows[position]
            // The casts match the types load stores: Strings under uid, name and extra, an Int
            // under reddot.
            setAdapterItemClick(r["uid"] as String, r["name"] as String, r["extra"] as String, r["reddot"] as Int)
        }
        listView.setOnItemLongClickListener { _, _, position, _ ->
            val r = rows[position]
            AlertDialog.Builder(this).setMessage(getString(R.string.im_chat_delete, r["name"]))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok) { _, _ -> delete(r["uid"] as String) }.show()
            // Returning true consumes the long press so the click listener does not also fire.
            true
        }
        val filter = IntentFilter("com.lanvavio.im.activity.updateImMessage")
        // The flag overload exists from API 33; RECEIVER_EXPORTED lets broadcasts from other apps
        // reach the receiver too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED) else registerReceiver(receiver, filter)
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }

    private fun load() {
        // The token is appended straight onto initListData()'s URL; no query parameters are added.
        HttpClientHelper.getInstance().get(initListData() + token(), emptyMap(), object : OnResultCallbackListener {
            override fun onCallbackListener(result: String) {
                // A body that is not JSON or lacks a data array, including the empty answer of a
                // failed request, returns early and leaves the rows shown as they were.
                val list = try { JSONObject(result).getJSONArray("data") } catch (e: Exception) { return }
                rows.clear()
                for (i in 0 until list.length()) {
                    val o = list.getJSONObject(i)
                    // optInt gives 0 when reddot is missing; e.g. reddot 3 titles the row "name
                    // (3)", while 0 shows the bare name.
                    val reddot = o.optInt("reddot")
                    val name = o.optString("target_name")
                    rows.add(mapOf("uid" to o.optString("target_uid"), "name" to name, "extra" to o.optString("extra"), "reddot" to reddot,
                        "title" to if (reddot > 0) "$name ($reddot)" else name, "content" to o.optString("last_message")))
                }
                // Shows the empty view only when no rows came back.
                empty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
                (listView.adapter as SimpleAdapter).notifyDataSetChanged()
            }
        })
    }

    private fun delete(uid: String) {
        HttpClientHelper.getInstance().post(initSetDeleteIm(), mapOf("token" to token(), "target_uid" to uid), object : OnResultCallbackListener {
            // Reloads whatever the answer, so a failed delete still refreshes the list.
            override fun onCallbackListener(result: String) = load()
        })
    }
}
