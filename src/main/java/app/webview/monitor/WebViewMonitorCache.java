/*
 * Serves several unrelated roles through two untyped fields, cache and crashInfo, whose types
 * depend on which constructor built the instance; each method casts them back to the type it
 * expects. As a WebView monitor, it keeps a list of navigation records per WebView in a
 * WeakHashMap and fills in the newest record from page callbacks and bridge events. On report it
 * removes that list and sends performance, custom-metric and custom-event payloads. It also serves
 * as an ID and OAID source, assembles native crash data, caches hex digests, and forwards results
 * to a callback or handler.
 */
package app.webview.monitor;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.u0_2;

import app.identity2.IdentityProvider;
import app.task2.DispatchTask;
import app.util2.CloudCommand;

import bridge.ResultCallback;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;
import com.apm.insight.nativecrash.NativeImpl;
import com.apm.insight.runtime.ConfigManager;
import com.bytedance.android.monitor.logger.MonitorLog;
import com.bytedance.android.monitor.webview.WebViewMonitorHelper;
import com.github.gzuliyujiang.oaid.OAIDException;
import oaid.OaidGetter;

import crash.CrashData;
import digest.DigestCache;
import digest.MainThreadHandler;
import digestpool.DigestHolder;
import dirs.KeyMapper;
import files.TextFiles;
import holder.DataHolder;
import identity.IdResult;
import idprovider.CachedCheck;
import idprovider.FallbackProvider;
import idsource.IdSource;
import key.CacheKey;
import nativeinfo.IntValueParser;
import nativeinfo.NativeCrashInfo;
import nativeinfo.ValueParser;
import oaid.OaidSupport;
import result.FetchResult;
import support.JsonUtils;
import support.StorageInfo;
import sysinfo.GeometryUtils;
import text.TextFormatter;
import util.BDConvert;
import util.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewMonitorCache implements PlaybackObserver, OaidSupport, IdSource {
    /**
     * Volatile, so an instance published by one thread is seen by readers on other threads.
     */
    public static volatile WebViewMonitorCache INSTANCE;
    /**
     * Null until isDeviceRooted first completes; after that it holds TRUE or FALSE, and later
     * calls return it without touching the filesystem.
     */
    public static Boolean rootCache;
    /**
     * Its role depends on construction: a WebView-to-navigation-list WeakHashMap, a Context, a
     * FallbackProvider, callback JSON, a DigestCache, a ResultCallback or a DataHolder. Calling a
     * method on an instance built for another role hits a ClassCastException unless the field is
     * null.
     */
    public Object cache;
    /**
     * Its role also varies: a WebView-to-init-start WeakHashMap, a KeyguardManager, a CachedCheck,
     * the u0_2 crash bundle, a Boolean, the random token string or a Handler. The methods used on
     * an instance must match what the constructor stored here.
     */
    public Object crashInfo;

    /**
     * Only type 8 sets up the OAID role, with the context in cache and the keyguard system service
     * in crashInfo, which may be null. Any other type leaves cache null and crashInfo unset, so
     * requestOaid then does nothing and isSupported returns false.
     */
    public WebViewMonitorCache(Context context, int type) {
        switch (type) {
            case 8:
                this.cache = context;
                this.crashInfo = (KeyguardManager) context.getSystemService("keyguard");
                return;
            default:
                this.cache = null;
                return;
        }
    }

    /**
     * Sets initTime on the newest record to the timestamp in s minus the init start that
     * buildNewNavigation copied from markInitStart. For example, a start of 1000 and an s of
     * "1450" give 450. A non-numeric s makes Long.parseLong throw NumberFormatException.
     */
    @Override
    public void updateInitTime(WebView webView, String s) {
        ApmHelper navigation = getLatestNavigation(webView);
        if (navigation != null) {
            long start = navigation.initStartTime;
            // A start of 0 means markInitStart was not called before the navigation was built, so
            // no duration is computed and initTime keeps its previous value.
            if (start != 0L) {
                long parseLong = Long.parseLong(s) - start;
                navigation.initTime = parseLong;
                // A timestamp earlier than the recorded start is clamped to 0 instead of being
                // stored as a negative duration.
                if (parseLong < 0L) {
                    navigation.initTime = 0L;
                }
                MonitorLog.d("WebViewMonitorDataCache", " updateMonitorInitTimeData initTime : " + navigation.initTime);
            }
        }
    }

    /**
     * Replaces the whole key set. When report runs, it copies only these keys from the page's
     * client_metric into the custom data.
     */
    @Override
    public void setMetricKeys(WebView webView, Set set) {
        ApmHelper navigation = getLatestNavigation(webView);
        if (navigation != null) {
            navigation.metricKeys = set;
        }
    }

    /**
     * Overwrites showEnd on every call, so the last exit before report wins. buildNewNavigation
     * calls this on the previous record before it appends a new one.
     */
    @Override
    public void handlePageExit(WebView webView) {
        ApmHelper navigation = getLatestNavigation(webView);
        if (navigation != null) {
            navigation.showEnd = System.currentTimeMillis();
            MonitorLog.d("WebViewMonitorDataCache", "handlePageExit url : " + navigation.url + "   showEnd: " + navigation.showEnd + "   navigation: " + navigation.navigationId);
        }
    }

    /**
     * Only the first finish is kept; later finish callbacks for the same record leave pageFinish
     * unchanged.
     */
    @Override
    public void handlePageFinished(WebView webView) {
        ApmHelper navigation = getLatestNavigation(webView);
        if (navigation != null && navigation.pageFinish == 0L) {
            navigation.pageFinish = System.currentTimeMillis();
        }
    }

    /**
     * Stores the time the WebView began initialising, keyed weakly by the view. A later call
     * overwrites it, and each navigation built afterwards copies the current value as its
     * initStartTime.
     */
    @Override
    public void markInitStart(WebView webView) {
        ((WeakHashMap) this.crashInfo).put(webView, Long.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void handleProgressChanged(WebView webView, int p) {
        ApmHelper navigation = getLatestNavigation(webView);
        if (navigation == null) return;
        // Stamps only the first time progress reaches 100. Lower values and repeated 100s are
        // ignored.
        if (p == 100 && navigation.pageProgress100 == 0L) {
            navigation.pageProgress100 = System.currentTimeMillis();
        }
    }

    @Override
    public void updateFlag(WebView webView, String s, boolean bl) {
        ApmHelper navigation = getLatestNavigation(webView);
        if (navigation != null) {
            // The map is created lazily and always written back, so an absent map becomes an empty
            // LinkedHashMap even when bl is false.
            Map map = navigation.flagsByUrl;
            if (map == null) {
                map = new LinkedHashMap<>();
            }
            // Keys are normalised URLs, so two spellings that normalise alike share one entry.
            // True stores the flag; false removes the key, leaving no entry rather than a false
            // value.
            if (bl) {
                map.put(ApmHelper.normalizeUrl(s), bl);
            } else {
                map.remove(ApmHelper.normalizeUrl(s));
            }
            navigation.flagsByUrl = map;
        }
    }

    /**
     * Same lazy-create, store-or-remove logic as updateFlag, applied to markersByUrl, which
     * buildNewNavigation already pre-creates.
     */
    @Override
    public void updateMarker(WebView webView, String s, boolean bl) {
        ApmHelper navigation = getLatestNavigation(webView);
        if (navigation != null) {
            Map map = navigation.markersByUrl;
            if (map == null) {
                map = new LinkedHashMap<>();
            }
            if (bl) {
                map.put(ApmHelper.normalizeUrl(s), bl);
            } else {
                map.remove(ApmHelper.normalizeUrl(s));
            }
            navigation.markersByUrl = map;
        }
    }

    /**
     * Unlike the callbacks that take the newest record, this matches a record by exact URL, so an
     * event for an earlier page still lands on that page. s3 is appended as event text and s2 is
     * passed to onEventReported.
     */
    @Override
    public void cover(WebView webView, String s, String s2, String s3) {
        ApmHelper navigation = this.findNavigationByUrl(webView, s);
        if (navigation != null) {
            navigation.appendEvent(s3);
            navigation.onEventReported(s2);
        }
    }

    @Override
    public void handleJsbError() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("event_type", "jsbError");
        } catch (Exception exception) {}
        throw null;
    }

    @Override
    public void handleFetchError() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("event_type", "fetchError");
        } catch (Exception exception) {}
        throw null;
    }

    /**
     * The nativeError payload is built before the record lookup, so a URL with no matching
     * navigation discards it. Each put has its own try so one failure keeps the other fields; a
     * null message is omitted, because org.json's put with null removes the key.
     */
    @Override
    public void handleNativeError(WebView webView, int errorCode, String s, String message) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("event_type", "nativeError");
        } catch (Exception exception) {}
        try {
            jSONObject.put("error_code", errorCode);
        } catch (Exception exception) {}
        try {
            jSONObject.put("error_msg", message);
        } catch (Exception exception) {}
        try {
            jSONObject.put("scene", "requestMainFrame");
        } catch (Exception exception) {}
        ApmHelper navigation = this.findNavigationByUrl(webView, s);
        if (navigation == null) return;
        String string2 = "nativeError";
        // string2 is a non-empty literal, so this block is always entered.
        if (!TextUtils.isEmpty(string2)) {
            // The service is added only when the mapping returns a non-empty name that differs
            // from the event name.
            String string3 = WebViewMonitorHelper.b.mapService(webView, string2);
            if (!TextUtils.equals(string2, string3) && !TextUtils.isEmpty(string3)) {
                try {
                    jSONObject.put("service", string3);
                } catch (Exception exception) {}
            }

            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put("nativeInfo", jSONObject);
            } catch (JSONException jSONException) {}
            // The wrapped object is stored on the record as error info and is also passed to a()
            // on the monitor object fetched for this WebView.
            navigation.addErrorInfo(jSONObject2);
            WebViewMonitorHelper.b.getMonitor(webView).a(jSONObject2);
        }
        // Runs once for every native error that matched a record, whether or not a service name
        // was added.
        navigation.onEventReported("nativeError");
    }

    /**
     * The cached check decides first; the fallback is asked only when the check says false and a
     * fallback exists. A null context short-circuits to false, and check must return a non-null
     * Boolean because the value is unboxed.
     */
    @Override
    public boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        Boolean bl = (Boolean) ((CachedCheck) this.crashInfo).check(context);
        FallbackProvider fallback = (FallbackProvider) this.cache;
        if (fallback != null && !bl) {
            return fallback.isAvailable(context);
        }
        return bl;
    }

    @Override
    public IdResult fetchId(Context context) {
        FallbackProvider fallback = (FallbackProvider) this.cache;
        // Reads the stored answer through getCached instead of calling check again. When that
        // answer is false and a fallback exists, the fallback supplies the ID.
        if (fallback != null && !(Boolean) ((CachedCheck) this.crashInfo).getCached()) {
            return fallback.fetchId(context);
        }
        // Otherwise builds an explicit intent for a fixed service component and action, and gets
        // the ID string from a CloudCommand constructed with an IdentityProvider over this
        // instance and the context.
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService");
        intent.setComponent(componentName);
        intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
        CloudCommand cloudCommand = new CloudCommand(context, intent, new IdentityProvider(this, context));
        String id = (String) cloudCommand.fetch();
        IdResult idResult = new IdResult(1);
        idResult.value = id;
        return idResult;
    }

    /**
     * Reports through exactly one callback, except when the instance holds no context: then
     * neither onOAIDGetComplete nor onOAIDGetError is called, and the caller gets no answer.
     */
    @Override
    public void requestOaid(OaidGetter splashViewModel$getOaIdInternal$1) {
        if ((Context) this.cache != null) {
            KeyguardManager keyguardManager = (KeyguardManager) this.crashInfo;
            if (keyguardManager == null) {
                splashViewModel$getOaIdInternal$1.onOAIDGetError(new OAIDException("KeyguardManager not found"));
                return;
            }
            try {
                // Looks up obtainOaid by reflection on the service's runtime class.
                // getDeclaredMethod only finds methods declared on that exact class, not inherited
                // ones, so a missing method ends in onOAIDGetError.
                Object oaid = keyguardManager.getClass().getDeclaredMethod("obtainOaid", new Class[0]).invoke(keyguardManager, new Object[0]);
                // A null result is thrown as an exception so it takes the same error path as a
                // reflective failure. The catch wraps it again, so the reported message is that
                // exception's toString.
                if (oaid == null) {
                    throw new OAIDException("OAID obtain failed");
                }
                splashViewModel$getOaIdInternal$1.onOAIDGetComplete(oaid.toString());
            } catch (Exception exception) {
                splashViewModel$getOaIdInternal$1.onOAIDGetError(new OAIDException(exception.toString()));
            }
        }
    }

    /**
     * Same reflective pattern as requestOaid. A null result makes requireNonNull throw, and a
     * non-Boolean result fails the cast; the catch turns both into false.
     */
    @Override
    public boolean isSupported() {
        if ((Context) this.cache == null) {
            return false;
        }
        KeyguardManager keyguardManager = (KeyguardManager) this.crashInfo;
        if (keyguardManager == null) {
            return false;
        }
        try {
            Object supported = keyguardManager.getClass().getDeclaredMethod("isSupported", new Class[0]).invoke(keyguardManager, new Object[0]);
            Objects.requireNonNull(supported);
            return (Boolean) supported;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Builds one JSON event and appends its text to the newest record. The fields are bid,
     * navigation_id from s2 (not checked against the record's own id), host and path of s,
     * ev_type, the normalised URL, and the parsed s4.
     */
    @Override
    public void recordEvent(WebView webView, String s, String string2, String s2, String s3, String s4) {
        String string3 = "";
        ApmHelper navigation = this.getLatestNavigation(webView);
        if (navigation == null) return;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("bid", string2);
        } catch (JSONException jSONException) {}
        try {
            jSONObject.put("navigation_id", s2);
        } catch (JSONException jSONException) {}
        String host = "";
        try {
            host = new URL(s).getHost();
        } catch (Exception exception) {}
        try {
            jSONObject.put("host", host);
        } catch (JSONException jSONException) {}
        try {
            string3 = new URL(s).getPath();
        } catch (Exception exception) {}
        try {
            jSONObject.put("path", string3);
        } catch (JSONException jSONException) {}
        try {
            jSONObject.put("ev_type", s3);
        } catch (JSONException jSONException) {}
        String string4 = ApmHelper.normalizeUrl(s);
        try {
            jSONObject.put("url", string4);
        } catch (JSONException jSONException) {}

        JSONObject jSONObject2 = JsonUtils.parseObject(s4);
        try {
            jSONObject.put("event", jSONObject2);
        } catch (JSONException jSONException) {}

        navigation.appendEvent(jSONObject.toString());
    }

    /**
     * Merges the client category, metric and extra JSON into a custom-metric object, keyed by the
     * page URL whenever one is known.
     */
    @Override
    public void setCustomMetric(WebView webView, String s, String s2, String s3, String s4) {
        ApmHelper navigation = this.getLatestNavigation(webView);
        if (navigation == null) return;

        // An empty s falls back to the record's URL, so the unkeyed branch below runs only when
        // both s and the record URL are empty.
        if (TextUtils.isEmpty(s)) {
            s = navigation.url;
        }

        // Only non-empty inputs are parsed into the incoming object, so mergeField sees just the
        // parts this call supplied.
        JSONObject jSONObject = new JSONObject();
        if (!TextUtils.isEmpty(s2)) {
            JSONObject jSONObject2 = JsonUtils.parseObject(s2);
            try {
                jSONObject.put("client_category", jSONObject2);
            } catch (JSONException jSONException) {}
        }

        if (!TextUtils.isEmpty(s3)) {
            JSONObject jSONObject2 = JsonUtils.parseObject(s3);
            try {
                jSONObject.put("client_metric", jSONObject2);
            } catch (JSONException jSONException) {}
        }

        if (!TextUtils.isEmpty(s4)) {
            JSONObject jSONObject2 = JsonUtils.parseObject(s4);
            try {
                jSONObject.put("client_extra", jSONObject2);
            } catch (JSONException jSONException) {}
        }

        // Starts from the record's customMetric in both branches. When that field is non-null, the
        // same object is updated and stored under every URL key; when it is null, each call builds
        // a fresh object.
        JSONObject jSONObject3 = navigation.customMetric;
        if (jSONObject3 == null) {
            jSONObject3 = new JSONObject();
        }

        try {
            jSONObject3.put("ev_type", "custom");
        } catch (Exception exception2) {}

        if (TextUtils.isEmpty(s)) {
            ApmHelper.mergeField("client_category", jSONObject3, jSONObject);
            ApmHelper.mergeField("client_metric", jSONObject3, jSONObject);
            ApmHelper.mergeField("client_extra", jSONObject3, jSONObject);
            navigation.customMetric = jSONObject3;
        } else {
            // One object per normalised page URL; a later call for the same page replaces its
            // entry with the object built in this call.
            Map map = navigation.customMetricMap;
            if (map == null) {
                map = new LinkedHashMap<>();
            }
            try {
                jSONObject3.put("url", s);
            } catch (Exception exception3) {}
            ApmHelper.mergeField("client_category", jSONObject3, jSONObject);
            ApmHelper.mergeField("client_metric", jSONObject3, jSONObject);
            ApmHelper.mergeField("client_extra", jSONObject3, jSONObject);
            map.put(ApmHelper.normalizeUrl(s), jSONObject3);
            navigation.customMetricMap = map;
        }
    }

    /**
     * Unlike setCustomMetric, events accumulate: each call adds a new object with ev_type custom
     * to a per-page array, or to customEvents when no URL is known.
     */
    @Override
    public void addCustomEvent(WebView webView, String s, String s2, String s3, String s4) {
        ApmHelper navigation = this.getLatestNavigation(webView);
        if (navigation != null) {
            // An empty s falls back to the record's URL, so customEvents is used only when both
            // are empty.
            if (TextUtils.isEmpty(s)) {
                s = navigation.url;
            }

            JSONObject jSONObject2 = new JSONObject();
            if (!TextUtils.isEmpty(s2)) {
                JSONObject object = JsonUtils.parseObject(s2);
                try {
                    jSONObject2.put("client_category", object);
                } catch (JSONException jSONException) {}
            }

            if (!TextUtils.isEmpty(s3)) {
                JSONObject object = JsonUtils.parseObject(s3);
                try {
                    jSONObject2.put("client_metric", object);
                } catch (JSONException jSONException) {}
            }

            if (!TextUtils.isEmpty(s4)) {
                JSONObject object = JsonUtils.parseObject(s4);
                try {
                    jSONObject2.put("client_extra", object);
                } catch (JSONException jSONException) {}
            }

            try {
                jSONObject2.put("ev_type", "custom");
            } catch (Exception exception) {}

            if (TextUtils.isEmpty(s)) {
                JSONArray events = navigation.customEvents;
                if (events == null) {
                    events = new JSONArray();
                }
                events.put(jSONObject2);
                navigation.customEvents = events;
            } else {
                // The raw s goes into the event's url field, while the map key is its normalised
                // form.
                try {
                    jSONObject2.put("url", s);
                } catch (Exception exception) {}
                Map map = navigation.customEventMap;
                if (map == null) {
                    map = new LinkedHashMap<>();
                }
                // The array for the page is created on first use and put back each time, so events
                // keep their call order.
                JSONArray array = (JSONArray) map.get(ApmHelper.normalizeUrl(s));
                if (array == null) {
                    array = new JSONArray();
                }
                array.put(jSONObject2);
                map.put(ApmHelper.normalizeUrl(s), array);
                navigation.customEventMap = map;
            }
        }
    }

    /**
     * Runs under the instance lock, the same lock getLatestNavigation and report's removal use.
     */
    public synchronized ApmHelper findNavigationByUrl(WebView webView, String s) {
        List<ApmHelper> list = (List<ApmHelper>) ((WeakHashMap) this.cache).get(webView);
        if (list != null && list.size() > 0) {
            // Scans from newest to oldest, so when a URL was visited more than once the latest
            // record wins. The match is exact on the stored URL, not normalised, and s must be
            // non-null once a record exists, or equals throws.
            for (int i = list.size() - 1; i >= 0; --i) {
                ApmHelper navigation = list.get(i);
                if (navigation == null || !s.equals(navigation.url)) continue;
                return navigation;
            }
        }
        return null;
    }

    /**
     * Uses the view's current URL. If getUrl returns null while records exist, findNavigationByUrl
     * throws NullPointerException.
     */
    @Override
    public boolean hasNavigation(WebView webView) {
        return findNavigationByUrl(webView, webView.getUrl()) != null;
    }

    /**
     * Stored as raw text. report parses it and copies each top-level key into the custom data
     * built for every performance entry.
     */
    @Override
    public void setExtraJson(WebView webView, String s) {
        ApmHelper navigation = this.getLatestNavigation(webView);
        if (navigation != null) {
            navigation.extraJson = s;
        }
    }

    /**
     * Closes the current record by stamping its showEnd, but only when that record has a non-empty
     * URL, then appends a fresh record for s.
     */
    @Override
    public void buildNewNavigation(WebView webView, String s) {
        ApmHelper latest = this.getLatestNavigation(webView);
        if (!TextUtils.isEmpty(latest != null ? latest.url : null)) {
            handlePageExit(webView);
        }
        MonitorLog.d("MonitorCacheInfoHandler", "buildNewNavigation new url : " + s);
        WebViewMonitorHelper.b.getTTWebviewDetect(webView);
        WeakHashMap initStarts = (WeakHashMap) this.crashInfo;
        // A view with no markInitStart call gets initStartTime 0, which makes updateInitTime skip
        // it later.
        long l = initStarts.containsKey(webView) ? ((Long) initStarts.get(webView)).longValue() : 0L;

        ApmHelper navigation = new ApmHelper();
        // Pre-creates the maps and counters that report and the update methods read directly;
        // performanceKeys in particular is read in report without a null check.
        navigation.customEventMap = new LinkedHashMap<>();
        navigation.performanceKeys = new LinkedHashMap<>();
        navigation.extraMap = new LinkedHashMap<>();
        navigation.markersByUrl = new LinkedHashMap<>();
        navigation.eventCounts = new JSONObject();
        navigation.containerType = "web";
        navigation.url = s;
        navigation.initStartTime = l;
        // The id is the creation time in milliseconds, an underscore, then a random UUID, so
        // records created in the same millisecond still differ.
        navigation.navigationId = System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        WeakHashMap navigations = (WeakHashMap) this.cache;
        List list = (List) navigations.get(webView);
        // The list is created on the first navigation for a view and appended in order;
        // getLatestNavigation depends on that order when it takes the last element.
        if (list == null) {
            list = new ArrayList<>();
            navigations.put(webView, list);
        }
        list.add(navigation);
        // Re-fetches the record just added and stamps page entry. showStart is set on every build;
        // pageStart is set only while it is still 0.
        ApmHelper current = this.getLatestNavigation(webView);
        if (current != null) {
            current.showStart = System.currentTimeMillis();
            MonitorLog.d("WebViewMonitorDataCache", "handlePageEnter url : " + current.url + "   startTime: " + current.showStart + "   navigation: " + current.navigationId);
            if (current.pageStart == 0L) {
                current.pageStart = System.currentTimeMillis();
            }
        }
    }

    /**
     * Sends a payload at once instead of waiting for report, and routes it by its own url field.
     */
    @Override
    public void reportDirectly(WebView webView, String s, String s2) {
        // An empty or missing url in the payload targets the newest record; otherwise only a
        // record whose URL matches exactly receives it. When no record matches, nothing is sent.
        String string2 = JsonUtils.parseObject(s2).optString("url", "");
        if (TextUtils.isEmpty(string2)) {
            ApmHelper navigation = this.getLatestNavigation(webView);
            if (navigation != null) {
                navigation.send(webView, s, JsonUtils.parseObject(s2));
                navigation.onEventReported(s);
            }
        } else {
            ApmHelper navigation = this.findNavigationByUrl(webView, string2);
            if (navigation != null) {
                navigation.send(webView, s, JsonUtils.parseObject(s2));
                navigation.onEventReported(s);
            }
        }
    }

    /**
     * Sends everything collected for a view and forgets it, so each record is reported at most
     * once.
     */
    @Override
    public void report(WebView webView) {
        List<ApmHelper> list;
        // The list is detached under the lock and sending runs outside it. Any later lookup for
        // the view finds no records, and a second report for the same view returns at once.
        synchronized (this) {
            list = (List<ApmHelper>) ((WeakHashMap) this.cache).remove(webView);
        }
        if (list == null) return;
        for (ApmHelper navigation : list) {
            // Takes the per-record collections into locals and nulls the fields, so the record
            // keeps no reference to the data being sent.
            Map map = navigation.performanceMap;
            Map map2 = navigation.customMetricMap;
            Map map3 = navigation.customEventMap;
            Set set = navigation.metricKeys;
            String string2 = navigation.extraJson;
            navigation.customEventMap = null;
            navigation.customMetricMap = null;
            navigation.performanceMap = null;
            navigation.metricKeys = null;
            navigation.extraJson = null;
            if (map != null && !map.isEmpty()) {
                // One payload per performance entry, each sent under the service string stored in
                // that entry.
                for (String string3 : (Set<String>) map.keySet()) {
                    JSONObject jSONObject = (JSONObject) map.get(string3);
                    String string4 = JsonUtils.getString("service", jSONObject);
                    JSONObject nativeInfo = new JSONObject();
                    try {
                        nativeInfo.put("event_type", "performance");
                    } catch (Exception exception) {}
                    // The timing fields are put into a nativeInfo object that is attached to the
                    // stored entry itself, so they travel with the payload sent just below.
                    long l = navigation.showStart;
                    try {
                        nativeInfo.put("show_start", l);
                    } catch (Exception exception) {}
                    l = navigation.showEnd;
                    try {
                        nativeInfo.put("show_end", l);
                    } catch (Exception exception) {}
                    l = navigation.initTime;
                    try {
                        nativeInfo.put("initTime", l);
                    } catch (Exception exception) {}

                    JSONObject jSONObject2 = navigation.eventCounts;
                    try {
                        nativeInfo.put("event_counts", jSONObject2);
                    } catch (JSONException jSONException) {}

                    l = navigation.pageStart;
                    try {
                        nativeInfo.put("page_start", l);
                    } catch (Exception exception) {}
                    l = navigation.pageFinish;
                    try {
                        nativeInfo.put("page_finish", l);
                    } catch (Exception exception) {}
                    l = navigation.pageProgress100;
                    try {
                        nativeInfo.put("page_progress_100", l);
                    } catch (Exception exception) {}
                    try {
                        jSONObject.put("nativeInfo", nativeInfo);
                    } catch (JSONException jSONException) {}
                    // The payload is sent before customData is built, so nothing added to
                    // customData changes what was sent.
                    navigation.send(webView, string4, jSONObject);
                    JSONObject customData = new JSONObject();
                    // performanceTiming is the navigation object nested under event in the sent
                    // entry.
                    JSONObject jSONObject3 = JsonUtils.getObject("navigation", JsonUtils.getObject("event", jSONObject));

                    try {
                        customData.put("performanceTiming", jSONObject3);
                    } catch (JSONException jSONException) {}

                    // opt returns null for an absent key, and put with a null value removes the
                    // key, so missing url, bid or pid fields simply do not appear.
                    Object object = jSONObject == null ? new Object() : jSONObject.opt("url");
                    try {
                        customData.put("url", object);
                    } catch (JSONException jSONException) {}

                    object = jSONObject == null ? new Object() : jSONObject.opt("bid");
                    try {
                        customData.put("bid", object);
                    } catch (JSONException jSONException) {}

                    object = jSONObject == null ? new Object() : jSONObject.opt("pid");
                    try {
                        customData.put("pid", object);
                    } catch (JSONException jSONException) {}
                    try {
                        customData.put("ev_type", "custom");
                    } catch (JSONException jSONException) {}
                    // The extraJson keys are copied after url, bid, pid and ev_type, so an extra
                    // key with one of those names overrides them.
                    JSONObject jSONObject4 = JsonUtils.parseObject(string2);
                    Iterator<String> iterator = jSONObject4.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object object2 = jSONObject4.opt(key);
                        try {
                            customData.put(key, object2);
                        } catch (JSONException jSONException) {}
                    }
                    // Metric values come from the client_metric stored for this entry's normalised
                    // url and are limited to the keys set via setMetricKeys. They are written
                    // last, so they win over extra keys of the same name; a key missing from the
                    // metric is removed.
                    if (map2 != null && !map2.isEmpty()) {
                        JSONObject metric = JsonUtils.getObject("client_metric", (JSONObject) map2.get(ApmHelper.normalizeUrl(JsonUtils.getString("url", jSONObject))));
                        if (metric != null && set != null) {
                            for (String metricKey : (Set<String>) set) {
                                Object value = metric.opt(metricKey);
                                try {
                                    customData.put(metricKey, value);
                                } catch (JSONException jSONException) {}
                            }
                        }
                    }
                    // The custom callback lookup is skipped when the url is empty or contains
                    // about:blank.
                    String pageUrl = customData.optString("url", "");
                    if (!TextUtils.isEmpty(pageUrl) && !pageUrl.contains("about:blank")) {
                        WebViewMonitorHelper.b.getCustomCallback(webView);
                    }
                }
            }
            // Each page's custom metric is sent as its own custom event. bid and pid are borrowed
            // from the performance entry that performanceKeys names for that page, or read from an
            // empty object when there are no performance entries.
            if (map2 != null && !map2.isEmpty()) {
                for (String string5 : (Set<String>) map2.keySet()) {
                    JSONObject metricData = (JSONObject) map2.get(ApmHelper.normalizeUrl(string5));
                    String string6 = (String) navigation.performanceKeys.get(ApmHelper.normalizeUrl(string5));
                    JSONObject jSONObject = map != null && !map.isEmpty() ? (JSONObject) map.get(string6) : new JSONObject();
                    String bid = JsonUtils.getString("bid", jSONObject);
                    String string7 = JsonUtils.getString("pid", jSONObject);
                    try {
                        metricData.put("bid", bid);
                    } catch (Exception exception) {}
                    try {
                        metricData.put("pid", string7);
                    } catch (Exception exception) {}
                    navigation.send(webView, "custom", metricData);
                }
            }
            // Custom events use the same bid and pid borrowing, and every object in a page's array
            // is stamped and sent on its own.
            if (map3 != null && !map3.isEmpty()) {
                for (String string8 : (Set<String>) map3.keySet()) {
                    JSONArray jSONArray = (JSONArray) map3.get(ApmHelper.normalizeUrl(string8));
                    String perfKey = (String) navigation.performanceKeys.get(ApmHelper.normalizeUrl(string8));
                    JSONObject jSONObject = map != null && !map.isEmpty() ? (JSONObject) map.get(perfKey) : new JSONObject();
                    String bid = JsonUtils.getString("bid", jSONObject);
                    String pid = JsonUtils.getString("pid", jSONObject);
                    if (jSONArray == null || jSONArray.length() <= 0) {
                        break;
                    }
                    for (int i = 0; i < jSONArray.length(); ++i) {
                        Object obj;
                        try {
                            obj = jSONArray.opt(i);
                        } catch (Exception exception) {
                            obj = new Object();
                        }
                        // Non-object elements in the array are skipped without being sent.
                        if (!(obj instanceof JSONObject)) continue;
                        JSONObject event = (JSONObject) obj;
                        try {
                            event.put("bid", bid);
                        } catch (Exception exception) {}
                        try {
                            event.put("pid", pid);
                        } catch (Exception exception) {}
                        navigation.send(webView, "custom", event);
                    }
                }
            }
        }
    }

    /**
     * Prefers the line NativeCrashInfo reads. A null or empty result falls back to the signal_line
     * value in the DataHolder map, which may itself be null. Returns null outright when crashInfo
     * is null.
     */
    public String getSignalLine() {
        u0_2 signalInfo = (u0_2) this.crashInfo;
        if (signalInfo != null) {
            String string2 = ((NativeCrashInfo) signalInfo.b).readSignalLine();
            return string2 == null || string2.isEmpty() ? (String) ((HashMap) ((DataHolder) ((u0_2) this.crashInfo).c).data).get("signal_line") : string2;
        }
        return null;
    }

    /**
     * Deletes the File held in crashInfo's d and returns BDConvert's result.
     */
    public boolean clearCrashDir() {
        return BDConvert.deleteFile((File) ((u0_2) this.crashInfo).d);
    }

    /**
     * Here crashInfo is expected to be a Boolean. Casting null succeeds, so the result only says
     * whether a value was set, not whether it is true.
     */
    public boolean hasResult() {
        return (Boolean) this.crashInfo != null;
    }

    /**
     * Collects presence flags and leak checks into a string map that becomes tags at the end; root
     * status and the parsed counts also go in as data fields. Most side files are looked up in the
     * directory KeyMapper resolves from the name of the File in d, but the tombstone is read from
     * that File directly.
     */
    public void addLogInfo(CrashData crashData) {
        HashMap hashMap = new HashMap<>();
        if (WebViewMonitorCache.isDeviceRooted()) {
            hashMap.put("is_root", "true");
            crashData.putValue("true", "is_root");
        } else {
            hashMap.put("is_root", "false");
            crashData.putValue("false", "is_root");
        }
        File file = new File(KeyMapper.resolveDir(com.apm.insight.g_2.a, ((File) ((u0_2) this.crashInfo).d).getName()), "fds.txt");
        hashMap.put("has_fds_file", file.exists() ? "true" : "false");
        File file2 = new File(KeyMapper.resolveDir(com.apm.insight.g_2.a, ((File) ((u0_2) this.crashInfo).d).getName()), "logcat.txt");
        // A logcat file of 128 bytes or less counts as absent.
        hashMap.put("has_logcat_file", file2.exists() && file2.length() > 128L ? "true" : "false");
        file = new File(KeyMapper.resolveDir(com.apm.insight.g_2.a, ((File) ((u0_2) this.crashInfo).d).getName()), "maps.txt");
        hashMap.put("has_maps_file", file.exists() ? "true" : "false");
        File file3 = new File((File) ((u0_2) this.crashInfo).d, "tombstone.txt");
        hashMap.put("has_tombstone_file", file3.exists() ? "true" : "false");
        File file4 = new File(KeyMapper.resolveDir(com.apm.insight.g_2.a, ((File) ((u0_2) this.crashInfo).d).getName()), "meminfo.txt");
        hashMap.put("has_meminfo_file", file4.exists() ? "true" : "false");
        File file5 = new File(KeyMapper.resolveDir(com.apm.insight.g_2.a, ((File) ((u0_2) this.crashInfo).d).getName()), "threads.txt");
        hashMap.put("has_threads_file", file5.exists() ? "true" : "false");
        // The parser is given the prefix, file, separator and index exactly as set here. A result
        // of 0 or less counts as no data and adds neither a tag nor a count.
        ValueParser parser = new IntValueParser();
        parser.prefix = "Total FD Count:";
        parser.file = new File(KeyMapper.resolveDir(com.apm.insight.g_2.a, ((File) ((u0_2) this.crashInfo).d).getName()), "fds.txt");
        parser.separator = ":";
        parser.index = -2;
        int n = parser.parse();
        // More than 960 descriptors sets fd_leak to true: 1000 is a leak, while exactly 960 gives
        // false.
        if (n > 0) {
            if (n > 960) {
                hashMap.put("fd_leak", "true");
            } else {
                hashMap.put("fd_leak", "false");
            }
            crashData.putValue(n, "fd_count");
        }
        parser = new IntValueParser();
        parser.prefix = "Total Threads Count:";
        parser.file = new File(KeyMapper.resolveDir(com.apm.insight.g_2.a, ((File) ((u0_2) this.crashInfo).d).getName()), "threads.txt");
        parser.separator = ":";
        parser.index = -2;
        n = parser.parse();
        if (n > 0) {
            // The same rule with a limit of 350 threads: 351 is tagged as a leak, 350 is not.
            if (n > 350) {
                hashMap.put("threads_leak", "true");
            } else {
                hashMap.put("threads_leak", "false");
            }
            crashData.putValue(n, "threads_count");
        }
        parser = new IntValueParser();
        parser.prefix = "VmSize:";
        parser.file = new File(KeyMapper.resolveDir(com.apm.insight.g_2.a, ((File) ((u0_2) this.crashInfo).d).getName()), "meminfo.txt");
        parser.separator = "\\s+";
        parser.index = -1;
        n = parser.parse();
        if (n > 0) {
            // The limit is Long.MAX_VALUE when NativeImpl.t() is true, otherwise 3800 or 2800
            // times 1024 depending on Header.e(). For example, 2800 * 1024 = 2867200, so a parsed
            // 3000000 tags memory_leak as true.
            long l = NativeImpl.t() ? Long.MAX_VALUE : (Header.e() ? 3800L : 2800L) * 1024L;
            if ((long) n > l) {
                hashMap.put("memory_leak", "true");
            } else {
                hashMap.put("memory_leak", "false");
            }
            crashData.putValue(n, "memory_size");
        }
        hashMap.put("sdk_version", "1.5.20");
        // Reflects whether java_data was already stored, so addJavaStack must run before this
        // method for the tag to be true.
        hashMap.put("has_java_stack", String.valueOf(crashData.json.opt("java_data") != null));
        File pthreadsFile = new File(KeyMapper.resolveDir(com.apm.insight.g_2.a, ((File) ((u0_2) this.crashInfo).d).getName()), "pthreads.txt");
        File routinesFile = new File(KeyMapper.resolveDir(com.apm.insight.g_2.a, ((File) ((u0_2) this.crashInfo).d).getName()), "rountines.txt");
        // The leaked-thread list from GeometryUtils is counted in every case, but written to a
        // file only when non-empty; a write failure is ignored.
        JSONArray jSONArray = GeometryUtils.findLeakedThreads(pthreadsFile, routinesFile);
        hashMap.put("leak_threads_count", String.valueOf(jSONArray.length()));
        if (jSONArray.length() > 0) {
            try {
                BDConvert.writeJsonArray(new File(KeyMapper.resolveDir(com.apm.insight.g_2.a, ((File) ((u0_2) this.crashInfo).d).getName()), "leakd_threads.txt"), jSONArray);
            } catch (Throwable throwable) {}
        }
        crashData.putTag("has_logcat", String.valueOf(crashData.hasLogcat()));
        crashData.prepare();
        crashData.putTags(hashMap);
    }

    /**
     * Builds the report header from CloudCommand's header for the process start time and marks the
     * data as a native crash.
     */
    public void addLeakInfo(CrashData crashData) {
        Header header = new Header();
        CloudCommand cloudCommand = CloudCommand.getInstance();
        HashMap map = (HashMap) ((DataHolder) ((u0_2) this.crashInfo).c).data;
        long l;
        try {
            String string2;
            // A missing or empty map, or a missing start_time, falls back to the current time. An
            // unparsable value is logged and also falls back to now.
            if (map != null && !map.isEmpty()) {
                string2 = (String) map.get("start_time");
            } else {
                string2 = null;
            }
            if (string2 != null) {
                l = Long.parseLong(string2);
            } else {
                l = System.currentTimeMillis();
            }
        } catch (Throwable throwable) {
            int unused = com.apm.insight.b_2.a;
            CommonUtils.logError("NPTH_CATCH", throwable);
            l = System.currentTimeMillis();
        }
        // The header methods are applied only when a header was found for that time; Header.f and
        // setHeader run either way.
        JSONObject jSONObject = cloudCommand.getHeaderAt(l);
        if (jSONObject != null) {
            header.d(jSONObject);
            header.j();
            header.k();
        }
        Header.f(header);
        crashData.setHeader(header);
        crashData.putValue(1, "is_native_crash");
        crashData.putValue(System.currentTimeMillis(), "repack_time");
        // crash_uuid is the name of the File in d.
        crashData.putValue(((File) ((u0_2) this.crashInfo).d).getName(), "crash_uuid");
        crashData.putValue(GeometryUtils.getJiffy(), "jiffy");
    }

    /**
     * Joins javastack.txt with the abort message, which is reformatted as a "Caused by" section,
     * and stores java_data only when the combined text is non-empty. A failed read of
     * javastack.txt is logged and treated as empty.
     */
    public void addJavaStack(CrashData crashData) {
        String abortStack = "";
        String string2;
        File file = new File((File) ((u0_2) this.crashInfo).d, "javastack.txt");
        if (file.exists()) {
            try {
                string2 = TextFiles.read(file.getAbsolutePath());
            } catch (Throwable throwable) {
                int unused = com.apm.insight.b_2.a;
                CommonUtils.logError("NPTH_CATCH", throwable);
                string2 = "";
            }
        } else {
            string2 = "";
        }
        File abortFile = new File((File) ((u0_2) this.crashInfo).d, "abortmsg.txt");
        if (abortFile.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(abortFile));
                String string5 = reader.readLine();
                // Only an abort file whose first line has the fatal JNI prefix and the request
                // phrase is converted; any other file leaves abortStack empty.
                if (string5 != null && string5.startsWith("[FATAL:jni_android.cc") && string5.contains("Please include Java exception stack in crash report ttwebview:")) {
                    StringBuilder builder = new StringBuilder();
                    // n points at the 11-character token found by indexOf, so n + 11 starts right
                    // after it. For example, "...report ttwebview:foo" yields "foo" as the first
                    // line under the header.
                    int n = string5.indexOf(" ttwebview:");
                    builder.append("Caused by: ");
                    builder.append("Please include Java exception stack in crash report");
                    builder.append("\n");
                    builder.append(string5.substring(n + 11));
                    // Each remaining line is appended after a newline, and a newline is also added
                    // before the final read returns null, so the result ends with a trailing
                    // newline.
                    while (true) {
                        builder.append("\n");
                        String string4 = reader.readLine();
                        if (string4 == null) {
                            break;
                        }
                        builder.append(string4);
                    }
                    abortStack = builder.toString();
                }
            } catch (Throwable throwable) {
                int unused = com.apm.insight.b_2.a;
                CommonUtils.logError("NPTH_CATCH", throwable);
            } finally {
                CommonUtils.closeQuietly(reader);
            }
            // Runs whenever the abort file exists, even when its first line did not match and
            // abortStack is still empty.
            if (!string2.isEmpty()) {
                string2 = TextFormatter.concat(string2, "\n", abortStack);
            } else {
                string2 = abortStack;
            }
        }
        try {
            if (!string2.isEmpty()) {
                crashData.putValue(string2, "java_data");
            }
        } catch (Throwable throwable) {
            int unused = com.apm.insight.b_2.a;
            CommonUtils.logError("NPTH_CATCH", throwable);
        }
    }

    /**
     * Adds the crash process's logcat lines to the crash data as an array under logcat.
     */
    public void addLogcat(CrashData crashData) {
        File file = new File(KeyMapper.resolveDir(com.apm.insight.g_2.a, ((File) ((u0_2) this.crashInfo).d).getName()), "logcat.txt");
        // When g_2.z is false, any existing logcat file is deleted and nothing is added.
        if (!com.apm.insight.g_2.z) {
            if (file.exists()) {
                BDConvert.deleteFile(file);
            }
            return;
        }
        // A missing file triggers NativeImpl.e with the file path and the configured dump count
        // and level, before the file is read.
        if (!file.exists()) {
            ConfigManager configManager = com.apm.insight.g_2.g;
            NativeImpl.e(file.getAbsolutePath(), String.valueOf(configManager.getLogcatDumpCount()), String.valueOf(configManager.getLogcatLevel()));
        }
        JSONArray jSONArray = new JSONArray();
        // The filter text is built by TextFormatter from a leading space, the pid from the
        // DataHolder map, and a trailing space.
        String string2 = TextFormatter.build(new StringBuilder(" "), (String) ((HashMap) ((DataHolder) ((u0_2) this.crashInfo).c).data).get("pid"), " ");
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            // Only about the last 512000 bytes are read. skip counts characters, not bytes, so for
            // multi-byte text the start position is approximate, and the first line read may be
            // partial.
            if (file.length() > 512000L) {
                bufferedReader.skip(file.length() - 512000L);
            }
            String line;
            // Lines longer than 32 characters are checked only in their first 31. For example, a
            // 40-character line is searched at indices 0 to 30, while a line of exactly 32 is
            // searched whole.
            while ((line = bufferedReader.readLine()) != null) {
                // Only lines whose prefix carries the crashed process id are kept.
                if ((line.length() > 32 ? line.substring(0, 31) : line).contains(string2)) {
                    jSONArray.put(line);
                }
            }
        } catch (Throwable throwable) {
            // the lines read so far are still reported
        }
        CommonUtils.closeQuietly(bufferedReader);
        crashData.putValue(jSONArray, "logcat");
    }

    /**
     * Copies known process fields from the DataHolder map and returns early when there is no map.
     */
    public void addProcessInfo(CrashData crashData) {
        u0_2 info = (u0_2) this.crashInfo;
        Map hashMap = info == null ? null : (HashMap) ((DataHolder) info.c).data;
        if (hashMap == null) return;
        String string2 = (String) hashMap.get("process_name");
        if (string2 != null) {
            crashData.putValue(string2, "process_name");
        }
        // Numbers go through Long.decode, so hex such as "0x1A" is accepted as 26. A bad value is
        // logged and skipped, and the other fields are still copied.
        if ((string2 = (String) hashMap.get("start_time")) != null) {
            try {
                crashData.setStartTime(Long.decode(string2));
            } catch (Throwable throwable) {
                int unused = com.apm.insight.b_2.a;
                CommonUtils.logError("NPTH_CATCH", throwable);
            }
        }
        if ((string2 = (String) hashMap.get("pid")) != null) {
            try {
                crashData.putValue(Long.decode(string2), "pid");
            } catch (Throwable throwable) {
                int unused = com.apm.insight.b_2.a;
                CommonUtils.logError("NPTH_CATCH", throwable);
            }
        }
        if ((string2 = (String) hashMap.get("crash_thread_name")) != null) {
            crashData.putValue(string2, "crash_thread_name");
        }
        if ((string2 = (String) hashMap.get("crash_time")) != null) {
            try {
                crashData.putValue(Long.decode(string2), "crash_time");
            } catch (Throwable throwable) {
                int unused = com.apm.insight.b_2.a;
                CommonUtils.logError("NPTH_CATCH", throwable);
            }
        }
        // data receives getSignalLine's result, which may be null when neither source has a signal
        // line.
        crashData.putValue(this.getSignalLine(), "data");
    }

    /**
     * Nothing is added when flog.txt is missing.
     */
    public void addFlogData(CrashData crashData) {
        File file = new File((File) ((u0_2) this.crashInfo).d, "flog.txt");
        if (!file.exists()) return;
        try {
            String content = BDConvert.readFile(file.getAbsolutePath());
            JSONArray jSONArray2 = new JSONArray();
            // Each line of flog.txt becomes one array element. A null read stores an empty array,
            // and a read failure is logged and adds nothing.
            if (content != null) {
                String[] lines = content.split("\n");
                for (String line : lines) {
                    jSONArray2.put(line);
                }
            }
            crashData.putValue(jSONArray2, "native_log");
        } catch (Throwable throwable) {
            int unused = com.apm.insight.b_2.a;
            CommonUtils.logError("NPTH_CATCH", throwable);
        }
    }

    /**
     * Here cache may hold preloaded callback JSON; when it is null, callback.json is parsed
     * instead. With neither present, only storage info is added and has_callback is tagged false.
     */
    public void addCallbackInfo(CrashData crashData) {
        File file = new File((File) ((u0_2) this.crashInfo).d, "callback.json");
        if (!file.exists() && (JSONObject) this.cache == null) {
            Context context = com.apm.insight.g_2.a;
            JSONObject storage = StorageInfo.collect();
            CrashData.addStorage(crashData.json, storage);
            crashData.putTag("has_callback", "false");
            return;
        }
        try {
            JSONObject jSONObject = (JSONObject) this.cache;
            if (jSONObject == null) {
                String string2 = BDConvert.readFile(file.getAbsolutePath());
                jSONObject = new JSONObject(string2);
            }
            CrashData.merge(crashData.json, jSONObject);
            crashData.putTag("has_callback", "true");
            // Storage is collected only when the merged callback data did not already contain a
            // storage field.
            if (crashData.json.opt("storage") == null) {
                Context context = com.apm.insight.g_2.a;
                JSONObject storage = StorageInfo.collect();
                CrashData.addStorage(crashData.json, storage);
            }
            app.util3.CommonUtils.enrich(crashData, crashData.getData(), CrashType.NATIVE);
        } catch (Throwable th) {
            int unused = com.apm.insight.b_2.a;
            CommonUtils.logError("NPTH_CATCH", th);
        }
        // total_cost is java_end minus crash_time in milliseconds, or -1 when either is absent.
        // The tag holds whole seconds, so 2500 ms gives the extra "2500" and the tag "2", while -1
        // gives the tag "0" through integer division.
        long l2 = crashData.json.optLong("crash_time", -1L);
        long l3 = crashData.json.optLong("java_end", -1L);
        long l4 = -1L;
        if (l3 != -1L && l2 != -1L) {
            l4 = l3 - l2;
        }
        try {
            crashData.putExtra("total_cost", String.valueOf(l4));
            crashData.putTag("total_cost", String.valueOf(l4 / 1000L));
        } catch (Throwable th) {}
    }

    /**
     * Builds crash_lib_uuid as an array of lib_name and lib_uuid pairs from NativeCrashInfo's
     * libUuids map.
     */
    public void addCrashLibUuid(CrashData crashData) {
        HashMap hashMap = ((NativeCrashInfo) ((u0_2) this.crashInfo).b).libUuids;
        // An empty map leaves crash_lib_uuid unset instead of storing an empty array.
        if (hashMap.isEmpty()) return;
        JSONArray jSONArray = new JSONArray();
        for (String lib_name : (Set<String>) hashMap.keySet()) {
            String str2 = (String) hashMap.get(lib_name);
            StringBuilder sb = new StringBuilder();
            try {
                // Ids shorter than 16 characters are copied unchanged. Longer ones have their
                // first 16 characters reordered: "0123456789abcdef" becomes "67452301ab89efcd",
                // then "67452301AB89EFCD" after upper-casing.
                if (str2.length() < 16) {
                    sb.append(str2);
                } else {
                    // Byte-swaps the first three GUID fields of the build id.
                    sb.append(str2.charAt(6));
                    sb.append(str2.charAt(7));
                    sb.append(str2.charAt(4));
                    sb.append(str2.charAt(5));
                    sb.append(str2.charAt(2));
                    sb.append(str2.charAt(3));
                    sb.append(str2.charAt(0));
                    sb.append(str2.charAt(1));
                    sb.append(str2.charAt(10));
                    sb.append(str2.charAt(11));
                    sb.append(str2.charAt(8));
                    sb.append(str2.charAt(9));
                    sb.append(str2.charAt(14));
                    sb.append(str2.charAt(15));
                    sb.append(str2.charAt(12));
                    sb.append(str2.charAt(13));
                    // For ids of 32 or more characters, characters 16 to 31 follow unchanged, then
                    // a literal '0', so a 32-character id yields 33 characters and anything past
                    // index 31 is dropped.
                    if (str2.length() >= 32) {
                        sb.append(str2, 16, 32);
                        sb.append('0');
                    }
                }
            } catch (Throwable th2) {
                int unused = com.apm.insight.b_2.a;
                CommonUtils.logError("NPTH_CATCH", th2);
            }
            // A null id throws inside the try, and the catch logs it, so that library is still
            // listed with an empty uuid.
            str2 = sb.toString().toUpperCase();
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("lib_name", lib_name);
                jSONObject.put("lib_uuid", str2);
                jSONArray.put(jSONObject);
            } catch (JSONException th22) {
                int unused = com.apm.insight.b_2.a;
                CommonUtils.logError("NPTH_CATCH", th22);
            }
        }
        crashData.putValue(jSONArray, "crash_lib_uuid");
    }

    /**
     * The lookup and the store each take the cache lock separately, and the digest is computed
     * outside the lock. Two threads missing on the same key may both compute it, and the later put
     * replaces the earlier one.
     */
    public String computeCachedDigest(CacheKey cacheKey) {
        String string2;
        synchronized ((DigestCache) this.cache) {
            string2 = (String) ((DigestCache) this.cache).get(cacheKey);
        }
        if (string2 == null) {
            string2 = this.computeDigest(cacheKey);
        }
        // Runs on cache hits too, storing the same value again under its key.
        synchronized ((DigestCache) this.cache) {
            ((DigestCache) this.cache).put(cacheKey, string2);
            return string2;
        }
    }

    /**
     * Hashes the key and hex-encodes the digest through a shared character buffer. The returned
     * string is as long as that buffer, so the buffer must be exactly twice the digest length.
     */
    public String computeDigest(CacheKey cacheKey) {
        DigestHolder holder = (DigestHolder) ((u0_2) this.crashInfo).J();
        // The DigestHolder from J() is passed to q0 in the finally block, whether digesting
        // succeeds or throws.
        try {
            cacheKey.updateDigest(holder.messageDigest);
            byte[] digest = holder.messageDigest.digest();
            char[] cArr = MainThreadHandler.hexBuffer;
            synchronized (cArr) {
                // Locking the shared buffer stops concurrent calls from interleaving writes, and
                // new String copies the characters before the lock is released.
                for (int i = 0; i < digest.length; i++) {
                    int i2 = i * 2;

                    // Each byte becomes two characters, high nibble first; byte 0x3C gives
                    // hexChars[3] then hexChars[12]. The & 255 turns a signed byte into 0 to 255
                    // before the shift, so a byte of -1 gives index 15.
                    cArr[i2] = MainThreadHandler.hexChars[(digest[i] & 255) >>> 4];

                    cArr[i2 + 1] = MainThreadHandler.hexChars[digest[i] & 15];
                }
                String str = new String(cArr);
                return str;
            }
        } finally {
            ((u0_2) this.crashInfo).q0(holder);
        }
    }

    // Looks for an su binary in the usual locations; the answer is cached.
    public static boolean isDeviceRooted() {
        // The static field is read without locking, so concurrent first calls may each run the
        // probe.
        Boolean cached = rootCache;
        if (cached != null) {
            return cached;
        }
        // Checks eleven fixed paths in order and stops at the first one that exists. An error on
        // one path is logged and the next path is tried.
        String[] pathArr = new String[]{"/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/system/xbin/su", "/system/bin/su", "/system/bin/.ext/su", "/system/bin/failsafe/su", "/system/sd/xbin/su", "/system/usr/we-need-root/su", "/sbin/su", "/su/bin/su"};
        for (String item : pathArr) {
            try {
                if (new File(item).exists()) {
                    rootCache = Boolean.TRUE;
                    return true;
                }
            } catch (Throwable e) {
                int unused = com.apm.insight.b_2.a;
                CommonUtils.logError("NPTH_CATCH", e);
            }
        }
        rootCache = Boolean.FALSE;
        return false;
    }

    /**
     * Returns the last record added for the view, or null when the view has none; the update
     * callbacks use it to act on the newest navigation.
     */
    public synchronized ApmHelper getLatestNavigation(WebView webView) {
        List<ApmHelper> list = (List<ApmHelper>) ((WeakHashMap) this.cache).get(webView);
        if (list == null) return null;
        if (list.size() <= 0) return null;
        return list.get(list.size() - 1);
    }

    /**
     * crashInfo holds the token sent back as random. A JSONException while building the object
     * drops the result, and the callback is not invoked.
     */
    public void sendResult(boolean success, JSONObject code, String status) {
        try {
            ((ResultCallback) this.cache).onResult(new JSONObject().put("success", success).put("random", (String) this.crashInfo).put("code", code).put("status", status));
        } catch (JSONException th) {
        }
    }

    // Status 0 posts the value, any other status posts the failure code.
    public void dispatchRequest(FetchResult fetchResult) {
        int i = fetchResult.code;
        Handler handler = (Handler) this.crashInfo;
        DataHolder holder = (DataHolder) this.cache;
        if (i == 0) {
            // Both outcomes are posted to the handler, so holder is only touched on the handler's
            // looper thread, not the caller's.
            handler.post(new DispatchTask(14, holder, fetchResult.value, false));
        } else {
            handler.post(new com.google.android.material.datepicker.g_2(i, 4, holder));
        }
    }

    /**
     * Sets up the ID-source role: crashInfo gets a CachedCheck built with 3, and cache gets the
     * fallback, which may be null.
     */
    public WebViewMonitorCache(FallbackProvider fallbackProvider) {
        this.crashInfo = new CachedCheck(3);
        this.cache = fallbackProvider;
    }

    /**
     * General constructor for the other roles. The caller chooses what cache and crashInfo hold,
     * and only the methods that cast to those types can be used.
     */
    public WebViewMonitorCache(Object object, Object object2) {
        this.cache = object;
        this.crashInfo = object2;
    }

    /**
     * Leaves both fields null, so only methods that tolerate null fields, such as getSignalLine,
     * are usable.
     */
    public WebViewMonitorCache() {
    }
}
