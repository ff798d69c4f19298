/*
 * Debug settings screen. A switch saves the "IMDebug" flag in MySharedPrence. Two buttons either
 * delete debug.xml under the app's external "Car8891Pic" directory or rewrite it from the host,
 * header key, header value and ad value fields. DebugInterceptor reads that file on demand, so the
 * activity resets DebugInterceptor.debug to make a change take effect. It then closes and asks
 * every DebugObservable observer to forceLayout.
 */
package com.lanvavio.car8891.optimization.debug;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.im.request.HttpClientHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

public class DebugActivity extends Activity {

    private EditText host;
    private EditText key;
    private EditText value;
    private EditText adValue;
    private SwitchCompat sw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        host = findViewById(R.id.host);
        key = findViewById(R.id.key);
        value = findViewById(R.id.value);
        adValue = findViewById(R.id.ad_value);
        sw = findViewById(R.id.sw);
        // The switch starts from the stored flag and writes each toggle straight back; it is
        // independent of the XML file.
        sw.setChecked(MySharedPrence.getBoolean("IMDebug"));
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MySharedPrence.putBoolean("IMDebug", isChecked);
            }
        });
    }

    /**
     * Handles the close and confirm views; any other id skips both cases but still finishes and
     * notifies. A confirm that fails a check returns early, leaving the screen open with no
     * notification.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_debug: {
                // Setting false rather than null makes the interceptor pass requests through
                // without rereading the file.
                DebugInterceptor.debug = false;
                File file = new File(getExternalFilesDir("Car8891Pic"), "debug/debug.xml");
                if (file.exists()) {
                    file.delete();
                }
                break;
            }
            case R.id.confirm:
                String sHost = host.getText().toString();
                String sKey = key.getText().toString();
                String sValue = value.getText().toString();
                // This runs before the host and key checks, so a non-empty value reaches
                // setEnvironment even when the save is then refused for an empty host or key.
                if (!TextUtils.isEmpty(sValue)) {
                    HttpClientHelper.getInstance().setEnvironment(sValue);
                }
                // The ad value is not checked; an empty field is written as an empty adValue
                // element, which isDebugAd treats as off.
                String adSValue = adValue.getText().toString();
                if (TextUtils.isEmpty(sHost)) {
                    Toast.makeText(this, "請輸入host", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(sKey)) {
                    Toast.makeText(this, "請輸入key", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(sValue)) {
                    Toast.makeText(this, "請輸入value", Toast.LENGTH_LONG).show();
                    return;
                }
                // null marks the settings as not loaded, so the next matching request makes
                // DebugInterceptor parse the new file.
                DebugInterceptor.debug = null;
                XmlSerializer serializer = Xml.newSerializer();
                OutputStream outputStream = null;
                try {
                    File file = new File(getExternalFilesDir("Car8891Pic"), "debug/debug.xml");
                    if (!file.getParentFile().exists()) {
                        file.mkdirs();
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    outputStream = new FileOutputStream(file);
                    serializer.setOutput(outputStream, "utf-8");
                    serializer.startDocument("utf-8", true);
                    // Written shape: a debug root holding open with text true, host text, header
                    // with a key attribute and the value as text, then adValue; SaxHelper reads
                    // these same tag names.
                    serializer.startTag(null, "debug");
                    serializer.startTag(null, "open");
                    serializer.text("true");
                    serializer.endTag(null, "open");
                    serializer.startTag(null, "host");
                    serializer.text(sHost);
                    serializer.endTag(null, "host");
                    serializer.startTag(null, "header");
                    serializer.attribute(null, "key", sKey);
                    serializer.text(sValue);
                    serializer.endTag(null, "header");
                    serializer.startTag(null, "adValue");
                    serializer.text(adSValue);
                    serializer.endTag(null, "adValue");
                    serializer.endTag(null, "debug");
                    serializer.endDocument();
                } catch (IOException e) {
                    // A write failure is only logged; the code after the try still finishes and
                    // notifies, and with debug left null the interceptor rereads the file on its
                    // next matching request.
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
        // finish runs before notifying, so observers react while this activity is closing.
        finish();
        DebugObservable.getInstance().notifyObservers();
    }
}
