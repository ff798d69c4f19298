/*
 * Rewrites outgoing OkHttp requests for the two matched host substrings, driven by a debug.xml
 * file. The static debug flag stays null until a matching request parses the file under a class
 * lock. After that, false passes requests through, and true adds the stored header and may insert
 * a test label into the host. Parsed values are kept on the instance and mirrored into the static
 * sHost and sCookie. DebugActivity sets debug to null or false after editing the file; isDebugAd
 * reparses the file on its own at each call.
 */
package com.lanvavio.car8891.optimization.debug;

import android.util.Xml;

import com.lanvavio.car8891.model.service.CarApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * OkHttp interceptor for URLs containing carsite.example or usedcars.example, the hosts of
 * RestClient and NewCarRestClient. When debug.xml turns it on, it adds one header and can move the
 * host to a test subdomain. Other URLs pass through.
 */
public class DebugInterceptor implements Interceptor {

    /**
     * Three states: null means not loaded yet, false means off, and true means the instance fields
     * below hold host and header. volatile lets the unlocked check see writes made under the lock.
     */
    public static volatile Boolean debug;
    public static volatile String sHost;
    public static volatile String sCookie;
    /**
     * These are per instance while debug is static, so an instance that sees true with its own
     * host unset resets debug and reloads.
     */
    private String host;
    private String headerKey;
    private String headerValue;

    @Override
    public Response intercept(Chain chain) throws IOException {
        System.out.println("thread:" + Thread.currentThread().getId());
        HttpUrl url = chain.request().url();
        Request newRequest;
        if (url.url().toString().contains("carsite.example") || url.url().toString().contains("usedcars.example")) {
            // Double-checked: the outer test skips locking once loaded, and the inner one stops
            // two threads from both parsing the file.
            if (debug == null) {
                synchronized (DebugInterceptor.class) {
                    if (debug == null) {
                        File file = new File(CarApplication.mContext.getExternalFilesDir("Car8891Pic"), "debug/debug.xml");
                        if (!file.exists()) {
                            debug = false;
                            newRequest = chain.request();
                        } else {
                            try {
                                SaxHelper saxHelper = new SaxHelper();
                                FileInputStream in = new FileInputStream(file);
                                try {
                                    Xml.parse(in, Xml.Encoding.UTF_8, saxHelper);
                                } finally {
                                    in.close();
                                }
                                // open is true only when the open element's text is exactly
                                // "true"; any other text treats the file as off.
                                if (saxHelper.getOpen()) {
                                    String replace = url.url().toString();
                                    // Redirect to the test environment by inserting "test." after the first label
                                    if (saxHelper.getHost().contains("test")) {
                                        if (!url.url().getHost().contains("test")) {
                                            replace = replace.replaceFirst("\\.", ".test.");
                                        }
                                    }
                                    Request.Builder builder = chain.request().newBuilder();
                                    builder.url(replace);
                                    // header replaces any existing header of that name instead of
                                    // adding a second one.
                                    builder.header(saxHelper.getHeaderKey(), saxHelper.getHeaderValue());
                                    newRequest = builder.build();
                                    host = saxHelper.getHost();
                                    headerKey = saxHelper.getHeaderKey();
                                    headerValue = saxHelper.getHeaderValue();
                                    sHost = host;
                                    sCookie = headerValue;
                                    debug = true;
                                } else {
                                    debug = false;
                                    newRequest = chain.request();
                                }
                            } catch (SAXException e) {
                                e.printStackTrace();
                                debug = false;
                                newRequest = chain.request();
                            }
                        }
                    } else if (debug) {
                        if (host == null) {
                            // The recursive call sees null and reaches the loading branch; the
                            // class lock is reentrant, so calling it from inside synchronized does
                            // not block.
                            debug = null;
                            return intercept(chain);
                        }
                        String replace = chain.request().url().url().toString();
                        if (host.contains("test")) {
                            if (!url.url().getHost().contains("test")) {
                                replace = replace.replaceFirst("\\.", ".test.");
                            }
                        }
                        Request.Builder builder = chain.request().newBuilder();
                        builder.url(replace);
                        builder.header(headerKey, headerValue);
                        newRequest = builder.build();
                    } else {
                        newRequest = chain.request();
                    }
                }
            } else if (debug) {
                if (host == null) {
                    debug = null;
                    return intercept(chain);
                }
                String replace = chain.request().url().url().toString();
                if (host.contains("test")) {
                    if (!url.url().getHost().contains("test")) {
                        replace = replace.replaceFirst("\\.", ".test.");
                    }
                }
                Request.Builder builder = chain.request().newBuilder();
                builder.url(replace);
                builder.header(headerKey, headerValue);
                newRequest = builder.build();
            } else {
                newRequest = chain.request();
            }
            System.out.println("ffff");
        } else {
            System.out.println("kkkk");
            newRequest = chain.request();
        }
        return chain.proceed(newRequest);
    }

    /**
     * Parses the file afresh on each call. adValue "0" gives true and "1" gives false. A missing
     * file, a missing element, other text, or a read or parse error all give false. The open flag
     * and the static debug state are not consulted.
     */
    public static boolean isDebugAd() {
        boolean isDebugAd = false;
        File file = new File(CarApplication.mContext.getExternalFilesDir("Car8891Pic"), "debug/debug.xml");
        if (file.exists()) {
            try {
                SaxHelper saxHelper = new SaxHelper();
                FileInputStream in = new FileInputStream(file);
                try {
                    Xml.parse(in, Xml.Encoding.UTF_8, saxHelper);
                } finally {
                    in.close();
                }
                String adValue = saxHelper.getAdValue();
                if (adValue != null && adValue.equals("0"))  isDebugAd = true;
                else if(adValue != null && adValue.equals("1")) isDebugAd = false;
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isDebugAd;
    }

    /**
     * SAX handler that remembers the last started element name and stores the character data seen
     * under open, host, header and adValue; the header key comes from the key attribute when
     * header starts.
     */
    public static class SaxHelper extends DefaultHandler {

        private boolean open;
        private String host;
        private String headerKey;
        private String headerValue;
        private String tagName;
        private String adValue;

        public boolean getOpen() {
            return open;
        }

        public String getHost() {
            return host;
        }

        public String getHeaderKey() {
            return headerKey;
        }

        public String getHeaderValue() {
            return headerValue;
        }

        public String getAdValue() {
            return adValue;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            tagName = localName;
            if ("header".equals(localName)) {
                headerKey = attributes.getValue("key");
            }
        }

        @Override
        public void characters(char[] ch, int begin, int length) throws SAXException {
            // Each call replaces, not appends to, the stored value for the element last started.
            if (tagName != null) {
                if ("open".equals(tagName)) {
                    open = "true".equals(new String(ch, begin, length));
                } else if ("host".equals(tagName)) {
                    host = new String(ch, begin, length);
                } else if ("header".equals(tagName)) {
                    headerValue = new String(ch, begin, length);
                } else if ("adValue".equals(tagName)) {
                    adValue = new String(ch, begin, length);
                }
            }
        }
    }
}
