/*
 * Shows a two-button prompt dialog whose confirm button opens an app through a custom-scheme link,
 * or a web page chosen by the dialog title when no app handles that link. The constructor sets the
 * default labels, builds default handlers and wraps them. Every tap on either button runs the
 * current handler and logs an analytics event whose label is picked by comparing the title against
 * two fixed strings. Callers may replace the title, labels, tip visibility and handlers after
 * construction.
 */
package com.lanvavio.car8891.view.ui.compare;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.unit.GaTimeStat;
import com.facebook.R;

class YLDialog extends Dialog {

    TextView titleView, action0View, action1View;
    ImageView tipView;

    /**
     * Each field copies the last value passed to its setter. `title` is also read at click time to
     * choose both the fallback URL and the analytics label, so it must be set before the user
     * taps.
     */
    String title, action0, action1;
    boolean showTip;
    /**
     * These are the handlers the installed wrappers call. They are never null after construction,
     * because the setters replace null with the matching default.
     */
    View.OnClickListener action0Listener, action1Listener;

    View.OnClickListener defaultAction0Listener, defaultAction1Listener;

    public YLDialog(Context context) {
        super(context);
        setContentView(2131559215);

        titleView = findViewById(R.id.title);
        action0View = findViewById(R.id.action0);
        action1View = findViewById(R.id.action1);
        tipView = findViewById(R.id.tip);

        // These labels are the defaults; calling setAction0 or setAction1 later overwrites both
        // the field and the view text.
        setAction0("取消");
        setAction1("立即前往");

        defaultAction0Listener = new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        };
        defaultAction1Listener = new View.OnClickListener() {
            public void onClick(View v) {
                // The custom-scheme link is tried first. resolveActivity returns null when no
                // installed activity can handle it, and only then is a web URL substituted.
                Uri uri = Uri.parse("tcnewcar://newcar/main");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // App not installed: open the web page matching the dialog title instead
                if (intent.resolveActivity(getContext().getPackageManager()) == null) {
                    // `title` may be null or match neither string; in that case control reaches
                    // the final else and the generic web link is used.
                    if ("前往8891汽車，查看更多年份車款配備".equals(title))
                        uri = Uri.parse("https://www.carportal.example/googleAnalyze-url.html?f=mobile&project=ncar&app=both&utm_source=year&utm_medium=&utm_term=&utm_content=&utm_campaign=");
                    else if ("下載8891汽車，推薦三家免費報價，買車更實惠！".equals(title))
                        uri = Uri.parse("https://www.carportal.example/googleAnalyze-url.html?f=mobile&project=ncar&app=both&utm_source=ask-money&utm_medium=&utm_term=&utm_content=&utm_campaign=");
                    else
                        uri = Uri.parse("https://www.carportal.example/googleAnalyze-url.html?f=mobile&project=ncar&app=both&utm_source=more&utm_medium=&utm_term=&utm_content=&utm_campaign=");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                }
                getContext().startActivity(intent);
                dismiss();
            }
        };
        // This must run after both defaults exist. Besides storing the handler, each setter
        // installs the click wrapper on its view, so skipping these calls would leave the buttons
        // inert.
        setAction0Listener(defaultAction0Listener);
        setAction1Listener(defaultAction1Listener);

        // Taps outside the dialog do not close it, so it closes only through its buttons or the
        // back key.
        setCanceledOnTouchOutside(false);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than replacing it. Only calls with a
     * String update the `title` field that the click handlers compare against.
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleView.setText(title);
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
        if (showTip)
            this.tipView.setVisibility(View.VISIBLE);
        else
            this.tipView.setVisibility(View.GONE);
    }

    public void setAction0(String action0) {
        this.action0 = action0;
        this.action0View.setText(action0);
    }

    public void setAction1(String action1) {
        this.action1 = action1;
        this.action1View.setText(action1);
    }

    public void setAction0Listener(View.OnClickListener action0Listener) {
        this.action0Listener = action0Listener;
        if (action0Listener == null)
            this.action0Listener = defaultAction0Listener;

        // The wrapper calls whatever handler is stored at click time, so a later
        // setAction0Listener swaps behaviour without re-wrapping. The handler runs before the
        // event is logged.
        this.action0View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YLDialog.this.action0Listener.onClick(view);
                if ("前往8891汽車，查看更多年份車款配備".equals(title))
                    GaTimeStat.gaEvent("引流", "配备", "年份车款（取消）");
                else if ("下載8891汽車，推薦三家免費報價，買車更實惠！".equals(title))
                    GaTimeStat.gaEvent("引流", "配备", "一键询价（取消）");
                else
                    GaTimeStat.gaEvent("引流", "配备", "查看完整版（取消）");
            }
        });
    }

    public void setAction1Listener(View.OnClickListener action1Listener) {
        this.action1Listener = action1Listener;
        if (action1Listener == null)
            this.action1Listener = defaultAction1Listener;

        this.action1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the event is logged before the handler runs, so it is recorded even though
                // the default handler leaves for another screen and dismisses the dialog.
                if ("前往8891汽車，查看更多年份車款配備".equals(title))
                    GaTimeStat.gaEvent("引流", "配备", "年份车款（前往）");
                else if ("下載8891汽車，推薦三家免費報價，買車更實惠！".equals(title))
                    GaTimeStat.gaEvent("引流", "配备", "一键询价（前往）");
                else
                    GaTimeStat.gaEvent("引流", "配备", "查看完整版（前往）");
                YLDialog.this.action1Listener.onClick(view);
            }
        });
    }
}
