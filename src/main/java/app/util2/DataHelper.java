/*
 * Bundles many unrelated helpers in one class: the constructor or factory that built an instance
 * sets a kind code and a target object, and most methods cast target to the one type they need.
 * Calling a method on an instance built around a different target therefore fails with
 * ClassCastException. The behaviour covers ID storage and transformation, crash reports built from
 * an ApplicationExitInfo plus per-process lifecycle log files, an SQLite retry queue, a byte
 * packet builder, AES key and IV generation, and gzip-and-encrypt of URL query strings. It also
 * serializes an ordered map to JSON and delegates to image-loading factories and a login token
 * listener. The queue methods are synchronized on the instance, and each one returns early unless
 * the wrapped database is open.
 */
package app.util2;

import android.app.ApplicationExitInfo;
import android.content.ContentValues;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.appcompat.app.u0_2;
import androidx.core.view.l0_2;
import androidx.core.view.r2_2;

import base.AssetFetcherFactory;
import base.AssetLoader;
import loader.Connection;
import loader.Executable;
import base.IdStore;
import com.bumptech.glide.load.model.ModelCache;
import loader.RequestParams;

import sdk.stats.BaseEvent;
import sdk.stats.CommonUtils;
import sdk.stats.IdHandler;
import sdk.stats.SdkReference;
import sdk.stats.SeekBarLayer;
import sdk.stats.StorageEngine;

import com.apm.insight.CrashType;
import com.apm.insight.g_2;
import com.bumptech.glide.load.data.k_2;
import com.bytedance.applog.encryptor.EncryptorUtil;
import widget.BottomBarInsets;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.renvarex.vodrama.login.OneKeyLoginHelper;

import apm.ApmHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.KeyGenerator;

import kotlin.Result;
import kotlin.ResultKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pool.ControlPanelLayer;

import stream.Flushable;

import widget.InitialPadding;
import widget.InsetsListener;
import widget.ReportEvent;

import crash.CrashData;
import exitinfo.ClassNameResolver;
import app.common.AppContextHolder;
import app.task2.TaskExecutor;
import supplier.Encryptor;
import supplier.IdSupplier;
import fetch.FetchConfig;
import config.AppInfo;
import config.InitConfig;
import lifecycle.LifecycleLog;
import ioutil.IoUtils;
import logcat.LogcatCollector;
import logging.ErrorReporter;
import compat.LegacyInsetsController;
import engine.EngineConfig;
import security.RandomProvider;
import protocol.SessionKey;

/**
 * One class serves many interfaces. kind steers the switches in isSameId and serialize, and it
 * records which constructor or factory made the instance. target holds the wrapped object that
 * each interface method casts and works on.
 */
public final class DataHelper implements InsetsListener, Executable, AssetFetcherFactory, IdHandler, TokenResultListener, ControlPanelLayer, ApmHelper, IdSupplier, ReportEvent, Flushable {

    public final int kind;
    /**
     * Public and mutable, so callers may assign or replace the wrapped object after construction.
     * Every method reads it at call time.
     */
    public Object target;

    public static DataHelper instance;

    /**
     * Same column order as the CREATE TABLE statement in recreateQueueTable, so index 0 is _id and
     * index 5 is retry_time.
     */
    public static final String[] QUEUE_COLUMNS = new String[]{"_id", "value", "type", "timestamp", "retry_count", "retry_time"};
    public static final String[] TT_DATA_KEYS = new String[]{"tt_data", "device_platform"};
    public static final String[] AB_PARAM_NAMES = new String[]{"aid", "version_code", "ab_version", "iid", "device_platform"};
    /**
     * addTtInfo keeps these query keys in plain text, in this order, and moves every other
     * parameter into the encrypted tt_info value.
     */
    public static final String[] APP_PARAM_NAMES = new String[]{"aid", "app_version", "tt_data", "device_id"};

    /**
     * Generic constructor: kind and target are stored exactly as given, with no check that they
     * match each other.
     */
    public DataHelper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * target stays null here. isDbOpen then returns false, so enqueue, updateRetry and the other
     * queue methods return early until target is assigned.
     */
    public DataHelper(int dataHelper, boolean isOpen) {
        kind = dataHelper;
    }

    /**
     * Inverse of the default branch of serialize. "[[\"a\",\"1\"],[\"b\",\"2\"]]" becomes {a=1,
     * b=2} in that order. A repeated key overwrites the earlier value but keeps the key's first
     * position.
     */
    public DataHelper(String json) {
        kind = 24;
        target = new LinkedHashMap<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONArray item = array.getJSONArray(i);
                ((LinkedHashMap) target).put(item.getString(0), item.getString(1));
            }
        } catch (Throwable e) {
            // A malformed entry stops parsing at that point, so pairs read before it stay in the
            // map and later pairs are lost.
            ErrorReporter.report(e);
        }
    }

    public DataHelper(int kind) {
        this.kind = kind;
        // Kind 9 gets a HashMap and kind 24 a LinkedHashMap. Every other kind gets a
        // ModelCache(500L). Only the LinkedHashMap form can be serialized by serialize's default
        // branch.
        switch (kind) {
            case 9:
                target = new HashMap<>();
                return;
            case 24:
                target = new LinkedHashMap<>();
                return;
            default:
                target = new ModelCache(500L);
                return;
        }
    }

    public DataHelper(View view) {
        kind = 2;
        // WindowInsetsController exists only from API 30, so older devices get
        // LegacyInsetsController built from the same view.
        if (Build.VERSION.SDK_INT >= 30) {
            l0_2 controller = new l0_2(1, view);
            controller.g = view;
            target = controller;
        } else {
            target = new LegacyInsetsController(1, view);
        }
    }

    /**
     * No view is available here, so l0_2 is built with null and the platform controller is stored
     * in its h field instead.
     */
    public DataHelper(WindowInsetsController insetsController) {
        kind = 2;
        l0_2 controller = new l0_2(1, null);
        controller.h = insetsController;
        target = controller;
    }

    /**
     * Wraps the array without copying and sets the limit to limit while the position stays 0.
     * remaining() therefore equals limit, which readShortAt relies on. With 10 bytes and limit 6,
     * only offsets 0 to 4 can start a short.
     */
    public DataHelper(byte[] bytes, int limit) {
        kind = 13;
        target = (ByteBuffer) ((Buffer) ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)).limit(limit);
    }

    /**
     * 按固定顺序拼接各字段, 生成的字节数组作为 target 保存.
     */
    public static DataHelper buildPacket(String code, long id, SessionKey sessionKey, short sequence, FetchConfig config) throws UnsupportedEncodingException {
        // Keeps the low 8 bits of the first two chars. A code shorter than two chars throws
        // StringIndexOutOfBoundsException before any bytes are built.
        byte[] codeBytes = {(byte) (code.charAt(0) & 0xff), (byte) (code.charAt(1) & 0xff)};
        // id is written little-endian. 0x0102 gives 02 01 followed by six zero bytes.
        byte[] idBytes = {(byte) (int) id, (byte) (int) (id >> 8), (byte) (int) (id >> 16), (byte) (int) (id >> 24),
                (byte) (int) (id >> 32), (byte) (int) (id >> 40), (byte) (int) (id >> 48), (byte) (int) (id >> 56)};
        byte[] randomHead = new byte[2];
        RandomProvider.get().nextBytes(randomHead);
        // Called before version, flags and keyBytes are read, so the packet carries the values
        // SessionKey holds after the update.
        sessionKey.update();
        byte[] versionBytes = {sessionKey.version};
        byte[] flagBytes = {sessionKey.flags};
        // The clone stops later changes to the session key array from reaching the packet.
        byte[] keyBytes = (byte[]) sessionKey.keyBytes.clone();
        // The sequence is also little-endian. 0x0304 gives 04 03.
        byte[] sequenceBytes = {(byte) sequence, (byte) (sequence >> 8)};
        byte[] randomMiddle = new byte[2];
        RandomProvider.get().nextBytes(randomMiddle);
        byte[] payload = new byte[0];
        byte[] randomTail = new byte[4];
        RandomProvider.get().nextBytes(randomTail);
        // Fixed layout: a 1 byte, code, id, 2 random bytes, version, flags, key, sequence, 2
        // random bytes, a 0 byte, an empty payload, 4 random bytes. The total is 24 plus the key
        // length.
        byte[][] parts = {{1}, codeBytes, idBytes, randomHead, versionBytes, flagBytes, keyBytes, sequenceBytes, randomMiddle, {0}, payload, randomTail};
        int total = 0;
        for (byte[] part : parts) {
            total += part.length;
        }
        byte[] result = null;
        int offset = 0;
        for (byte[] part : parts) {
            if (result == null) {
                // copyOf on the first part allocates the whole packet, zero-padded to total. Each
                // later part is copied in right after the previous one.
                result = Arrays.copyOf(part, total);
                offset = part.length;
            } else {
                System.arraycopy(part, 0, result, offset, part.length);
                offset += part.length;
            }
        }
        // The assembled bytes become target of a kind-22 instance.
        return new DataHelper(22, result);
    }

    @Override
    public boolean isValid(Object value) {
        // The value must be a String, or the cast throws.
        return CommonUtils.isUuidLike((String) value);
    }

    @Override
    public boolean isSameId(Object first, Object second) {
        // Both branches call the same comparison, so any kind compares the two values as strings
        // through CommonUtils.isSameOrBothEmpty.
        switch (kind) {
            case 7:
                return CommonUtils.isSameOrBothEmpty((String) first, (String) second);
            default:
                return CommonUtils.isSameOrBothEmpty((String) first, (String) second);
        }
    }

    @Override
    public void saveUdid(Object udid) {
        String uuid = (String) udid;
        // target must be an IdStore. The value goes under "udid", the same key getUdid reads back.
        IdStore store = (IdStore) target;
        store.put("udid", uuid);

    }

    @Override
    public Object getUdid() {
        IdStore store = (IdStore) target;
        return store.get("udid");

    }

    @Override
    public boolean isValidUdid(Object vdid) {
        String uuid = (String) vdid;
        return CommonUtils.isMeaningful(uuid);

    }

    @Override
    public void saveOpenUdid(Object openUdid) {
        String oudid = (String) openUdid;
        IdStore store = (IdStore) target;
        // Stored under "openudid", which serialize returns for kind-19 instances.
        store.put("openudid", oudid);

    }

    @Override
    public Object transformValue(Object udid, Object decryptedStorageValue, StorageEngine storageEngine) {
        String uuid = (String) udid;
        String decryptedValue = (String) decryptedStorageValue;
        String encryptedValue;
        // With an engine, the call goes to storageEngine.resolve, passing a new kind-7 DataHelper
        // that wraps the engine. Without one, udid comes back unchanged and the stored value is
        // ignored.
        if (storageEngine != null) {
            encryptedValue = (String) storageEngine.resolve(uuid, decryptedValue, new DataHelper(7, storageEngine));
        }else {
            encryptedValue = uuid;
        }
        return encryptedValue;
    }

    @Override
    public String transformString(Object udid, String storageKey, Encryptor encryptor) {
        String uuid = (String) udid;
        String oudid;
        // Same pattern as transformValue: the encryptor gets a kind-19 helper wrapping itself. A
        // null encryptor returns the udid unchanged.
        if (encryptor != null) {
            oudid = (String) encryptor.resolve(uuid, storageKey, new DataHelper(19, encryptor));
        }else {
            oudid = uuid;
        }
        return oudid;
    }

    @Override
    public CrashData collectExitInfo(int type, CrashData crashData) {
        // type selects which group of fields is written, and target must be an
        // ApplicationExitInfo. As used here, CrashData.put takes the value first and the field
        // name second. Types other than 0 to 5 return crashData untouched.
        switch (type) {
            case 0:
                ApplicationExitInfo info = (ApplicationExitInfo) target;
                int reason = info.getReason();
                String subReasonString = "";
                try {
                    // getSubReason is looked up reflectively rather than called directly. If
                    // lookup or invocation fails, subReasonString stays empty, no sub-reason field
                    // is written, and the message below is still built.
                    Method method = info.getClass().getDeclaredMethod("getSubReason");
                    Integer subReason = (Integer) method.invoke(info);
                    subReasonString = ClassNameResolver.subReasonName((subReason));
                    crashData.put(subReasonString, "exit_sub_reason");
                    crashData.putTag("exit_sub_reason", subReasonString);
                } catch (Throwable ignored) {

                }
                crashData.put("REASON = " + ClassNameResolver.reasonName(reason) + "，SUB_REASON = " + subReasonString, "message");
                crashData.put(ClassNameResolver.getStack(info), "stack");
                crashData.put("exit", "event_type");
                crashData.put("process_exit", "log_type");
                crashData.put(info.getPid(), "pid");
                crashData.put(info.getProcessName(), "process_name");
                crashData.put(info.getTimestamp(), "crash_time");
                crashData.put(ClassNameResolver.reasonName(reason), "exit_reason");
                break;
            case 1:
                crashData.put(((ApplicationExitInfo) target).getTimestamp(), "timestamp");
                boolean userExit = ClassNameResolver.isUserExit(((ApplicationExitInfo) target).getReason());
                crashData.put(String.valueOf(userExit), "user_exit");
                break;
            case 2:
                int pid = ((ApplicationExitInfo) target).getPid();
                long timestamp = ((ApplicationExitInfo) target).getTimestamp();
                String processName = ((ApplicationExitInfo) target).getProcessName();
                // 从生命周期日志中读取 npth 异步初始化完成的时间
                long lastTime = -1;
                BufferedReader reader = null;
                try {
                    String line;
                    String content = null;
                    // Reads the lifecycle log chosen by exit timestamp and process name. It looks
                    // for lines like "1234 afterNpthInitAsync ... 5000", and the trailing space in
                    // the prefix keeps pid 12 from matching pid 123.
                    reader = new BufferedReader(new FileReader(LifecycleLog.getLogFile(timestamp, processName)));
                    content = pid + " afterNpthInitAsync";
                    while ((line = reader.readLine()) != null) {
                        if (line.startsWith(content)) {
                            // Only the first matching line counts. The text after its last space,
                            // 5000 in the example, becomes the init time.
                            lastTime = Long.parseLong(line.substring(line.lastIndexOf(" ") + 1));
                            break;
                        }
                    }
                } catch (Throwable t) {

                } finally {
                    IoUtils.closeQuietly(reader);
                }
                // A missing file, no matching line, or an unparsable number leaves -1. The report
                // is then tagged npth_init=false and the exit timestamp is used as launch time.
                if (lastTime < 0) {
                    crashData.putTag("npth_init", "false");
                    lastTime = ((ApplicationExitInfo) target).getTimestamp();
                    crashData.put(lastTime, "launch_time");
                } else {
                    crashData.put(lastTime, "launch_time");
                }
                crashData.put(lastTime, "app_start_time");
                try {
                    // The trace stream is opened only to test whether a trace exists, then closed
                    // at once. Errors here just leave the tag unset.
                    InputStream traceInputStream = ((ApplicationExitInfo) target).getTraceInputStream();
                    if (traceInputStream != null) {
                        crashData.putTag("exit_info_trace", "true");
                        traceInputStream.close();
                    }
                } catch (Throwable t) {

                }
                break;
            case 3:
                String crashUuid = g_2.b(((ApplicationExitInfo) target).getTimestamp(), CrashType.EXIT, false, false);
                crashData.put(crashUuid, "crash_uuid");
                try {
                    JSONObject object = new JSONObject();
                    object.put("exit_pss", ClassNameResolver.formatMemory(((ApplicationExitInfo) target).getPss()));
                    object.put("exit_rss", ClassNameResolver.formatMemory(((ApplicationExitInfo) target).getRss()));
                    object.put("exit_status", String.valueOf(((ApplicationExitInfo) target).getStatus()));
                    object.put("exit_importance", ((ApplicationExitInfo) target).getImportance());
                    object.put("exit_reason", ((ApplicationExitInfo) target).getReason());
                    object.put("description", ((ApplicationExitInfo) target).getDescription());
                    // custom is written only after all six fields succeed, so one JSON failure
                    // drops the whole object.
                    crashData.put(object, "custom");
                } catch (Throwable t) {

                }
                break;
            case 4:
                crashData.putTag("exit_reason", ClassNameResolver.reasonName(((ApplicationExitInfo) target).getReason()));
                crashData.putTag("exit_status", String.valueOf(((ApplicationExitInfo) target).getStatus()));
                crashData.putTag("exit_importance", String.valueOf(((ApplicationExitInfo) target).getImportance()));
                crashData.putTag("exit_pss", ClassNameResolver.formatMemory(((ApplicationExitInfo) target).getPss()));
                crashData.putTag("exit_rss", ClassNameResolver.formatMemory(((ApplicationExitInfo) target).getRss()));
                // Called after all five tags are set.
                crashData.commitTags();
                break;
            case 5:
                crashData = collectAddJson(type, crashData);
                break;
            default:
                break;
        }
        return crashData;
    }

    @Override
    public CrashData collectNone(int type, CrashData crashData) {
        return crashData;
    }

    /**
     * Builds the activity history of the exited process from its lifecycle log and decides from it
     * whether the process was in the background at exit.
     */
    private CrashData collectAddJson(int type, CrashData crashData) {
        int pid = ((ApplicationExitInfo) target).getPid();
        long timestamp = ((ApplicationExitInfo) target).getTimestamp();
        String processName = ((ApplicationExitInfo) target).getProcessName();
        // 该进程的生命周期记录
        JSONArray lifeCycleTrace = new JSONArray();
        // 最近一次 onCreate / onResume 的 Activity
        JSONObject trace = new JSONObject();
        BufferedReader reader = null;
        int count = 0;
        try {
            String line;
            reader = new BufferedReader(new FileReader(LifecycleLog.getLogFile(timestamp, processName)));
            // Matching lines have this prefix stripped. The rest goes into activity_track in file
            // order, and a running count adds 1 for each onResume and subtracts 1 for each
            // onPause.
            String content = pid + " activityLifeCycle ";
            int contentLength = content.length();
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(content)) {
                    String substring = line.substring(contentLength);
                    lifeCycleTrace.put(substring);
                    if (substring.contains("onResume")) {
                        count++;
                    } else if (substring.contains("onPause")) {
                        count--;
                    }
                }
            }
            // An existing custom_long object is reused and gains activity_track, rather than being
            // replaced.
            JSONObject customLong = crashData.data.optJSONObject("custom_long");
            if (customLong == null) {
                customLong = new JSONObject();
                crashData.put(customLong, "custom_long");
            }
            try {
                customLong.put("activity_track", lifeCycleTrace);
            } catch (JSONException e) {

            }
            // Walks backwards from the newest entry to find the latest onCreate and the latest
            // onResume, and stops once both are found.
            int onCreateIndex = lifeCycleTrace.length() - 1;
            boolean createDone = false;
            boolean resumeDone = false;
            while (onCreateIndex >= 0) {
                String s = lifeCycleTrace.optString(onCreateIndex);
                if (s.contains("onCreate") && !createDone) {
                    // The fourth space-separated token is taken as the name. An entry with fewer
                    // tokens throws, which skips writing activity_trace, though activity_track is
                    // already stored.
                    String className = s.split(" ")[3];
                    JSONObject item = new JSONObject();
                    item.put("name", className);
                    trace.put("last_create_activity", item);
                    createDone = true;
                } else if (s.contains("onResume") && !resumeDone) {
                    String className = s.split(" ")[3];
                    JSONObject item = new JSONObject();
                    item.put("name", className);
                    trace.put("last_resume_activity", item);
                    resumeDone = true;
                }
                if (createDone && resumeDone) {
                    break;
                }
                onCreateIndex--;
            }
            crashData.put(trace, "activity_trace");
        } catch (Throwable t) {

        } finally {
            IoUtils.closeQuietly(reader);
        }

        // 还有未 onPause 的 onResume 时视为前台
        boolean isBackground = false;
        // Background means every onResume was matched by an onPause and importance is above 200.
        // Two onResume and one onPause give count 1, so the result is not background at any
        // importance. With no log file, count is 0 and importance alone decides.
        if (count <= 0 && ((ApplicationExitInfo) target).getImportance() > 200) {
            isBackground = true;
        }
        crashData.put(isBackground, "is_background");

        try {
            String crashStack = ClassNameResolver.getStack((ApplicationExitInfo) target);
            String crashMd5 = ClassNameResolver.md5(crashStack);
            crashData.put(crashMd5, "crash_md5");
        } catch (Throwable t) {

        }
        Object logcats;
        // Logcat is collected only when the exit was not a user exit and g_2.z is true. Otherwise
        // the report returns without a logcat field.
        if (ClassNameResolver.isUserExit(((ApplicationExitInfo) target).getReason()) || !g_2.z) {
            return crashData;
        } else {
            logcats = LogcatCollector.collect(500L, g_2.g());
            crashData.put(logcats, "logcat");
        }
        return crashData;
    }

    /**
     * Safe to call with null or an already-closed cursor, and exceptions from close are swallowed.
     */
    public static void closeQuietly(Cursor cursor) {
        try {
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        } catch (Exception ignored) {

        }
    }

    public static void addEncryptionParams(AppInfo appInfo, JSONObject params) {
        SdkReference sdkReference = (SdkReference) appInfo;
        boolean enable = sdkReference.encryptEnabled;
        InitConfig initConfig = sdkReference.getInitConfig();
        // With no InitConfig the byteEncrypt check counts as passed, so only the SDK's
        // encryptEnabled flag decides.
        boolean byteEncrypt = true;
        if (initConfig != null) {
            byteEncrypt = initConfig.byteEncrypt;
        }
        if (enable && byteEncrypt) {
            String[] keyAndIv = generateKeyAndIv();
            if (keyAndIv == null) {
                // Failed generation adds nothing to params. If the second put fails, only key
                // remains.
                return;
            }
            try {
                params.put("key", keyAndIv[0]);
                params.put("iv", keyAndIv[1]);
            } catch (Throwable t) {

            }
        }
    }

    public static String[] generateKeyAndIv() {
        try {
            String key;
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            SecureRandom random = new SecureRandom();
            // A 128-bit key encodes to 16 bytes, which is 32 hex chars. The 8 random IV bytes give
            // 16 hex chars, the lengths checked below.
            keyGenerator.init(128, random);
            key = toHex(keyGenerator.generateKey().getEncoded());
            byte[] randomBytes = new byte[8];
            random.nextBytes(randomBytes);
            String iv = toHex(randomBytes);
            if (TextUtils.isEmpty(key) || key.length() != 32 || TextUtils.isEmpty(iv) || iv.length() != 16) {
                return null;
            }
            return new String[]{key, iv};
        } catch (Throwable t) {

        }

        // Any provider or encoding exception also ends here with null, which addEncryptionParams
        // treats as "add nothing".
        return null;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        int v;
        // A null array yields an empty string instead of throwing.
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            v = bytes[i] & 0xFF;
            String str = Integer.toHexString(v);
            // Pads single-digit values. Byte 0x0A becomes "0a" and byte -1 becomes 0xFF, which is
            // "ff".
            if (str.length() == 1) {
                hex.append('0');
            }
            hex.append(str);
        }
        return hex.toString();
    }


    public synchronized boolean isDbOpen() {
        SQLiteDatabase database = (SQLiteDatabase) target;
        return database != null && database.isOpen();
    }

    /**
     * Returns -1 without writing when the database is closed or value is null or empty. Otherwise
     * it returns SQLiteDatabase.insert's row id, which is itself -1 on failure.
     */
    public synchronized long enqueue(String type, byte[] value) {
        if (!isDbOpen()) {
            return -1;
        } else if (value == null || value.length <= 0) {
            return -1;
        }
        ContentValues cv = new ContentValues();
        cv.put("value", value);
        cv.put("type", type);
        cv.put("timestamp", System.currentTimeMillis());
        // New rows start with no retries and retry_time 0. updateRetry increments retry_count and
        // sets retry_time on each retry it keeps.
        cv.put("retry_count", 0);
        cv.put("retry_time", 0L);
        return ((SQLiteDatabase) target).insert("queue", null, cv);
    }


    public synchronized void recreateQueueTable() {
        if (!isDbOpen()) {
            return;
        }
        try {
            SQLiteDatabase database = (SQLiteDatabase) target;
            // Dropping the table discards every queued row, then the table is recreated with the
            // layout listed in QUEUE_COLUMNS.
            database.execSQL("DROP TABLE IF EXISTS queue");
            database.execSQL("CREATE TABLE queue ( _id INTEGER PRIMARY KEY AUTOINCREMENT, value BLOB, type TEXT, timestamp INTEGER, retry_count INTEGER, retry_time INTEGER )");
        } catch (Exception e) {
            e.toString();
        }
    }

    public synchronized void deleteExpired(int maxRetry, long expireMillis, String type) {
        if (!isDbOpen()) {
            return;
        }

        String whereClause;
        // With now = 10000 and expireMillis = 3000, rows with timestamp <= 7000 are expired.
        long minTime = System.currentTimeMillis() - expireMillis;

        String[] args;
        // An empty type deletes by age alone across all types, and maxRetry is ignored. A given
        // type limits deletion to that type and also removes its rows whose retry_count exceeds
        // maxRetry.
        if (TextUtils.isEmpty(type) == true) {
            whereClause = "timestamp <= ? ";
            args = new String[]{String.valueOf(minTime)};
        } else {
            whereClause = "(timestamp <= ? OR retry_count > " + maxRetry + ") and type = ?";
            args = new String[]{String.valueOf(minTime), type};
        }
        try {
            ((SQLiteDatabase) target).delete("queue", whereClause, args);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Returns true only when a row is kept for another retry. A give-up, an expired row or
     * exhausted retries delete the row and return false. A missing row or a query error returns
     * false without deleting.
     */
    public synchronized boolean updateRetry(boolean isGiveUp, long id, long interval, int maxRetry) {
        if (!isDbOpen()) {
            return false;
        } else if (id <= 0) {
            return false;
        }
        String[] args = new String[]{String.valueOf(id)};
        if (isGiveUp == false) {
            Cursor c = null;
            try {
                String[] columns = new String[]{"timestamp", "retry_count"};
                c = ((SQLiteDatabase) target).query("queue", columns, "_id = ?", args, null, null, null);
                if (!c.moveToNext()) {
                    return false;
                }
                long timestamp = c.getLong(0);
                int retry = c.getInt(1);
                long tm = System.currentTimeMillis();
                // 未过期且未达到最大重试次数时只累加重试次数, 否则删除该记录
                if (tm - timestamp < interval && retry < maxRetry) {
                    ContentValues values = new ContentValues();
                    values.put("retry_count", retry + 1);
                    values.put("retry_time", tm);
                    ((SQLiteDatabase) target).update("queue", values, "_id = ?", args);
                    return true;
                }
            } catch (Exception e) {
                e.toString();
                return false;
            } finally {
                closeQuietly(c);
            }
        }
        try {
            ((SQLiteDatabase) target).delete("queue", "_id = ?", args);
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public r2_2 applyInsets(View view, r2_2 insets, InitialPadding initialPadding) {
        // target must be a BottomBarInsets. Each of o0, p0 and q0 gates whether one value from
        // insets is stored.
        BottomBarInsets bar = (BottomBarInsets) target;
        if (bar.o0) {
            bar.u0 = insets.a();
        }
        boolean paddingChanged = false, marginChanged = false;
        if (bar.p0) {
            int bottomInset = insets.b();
            if (bar.w0 != bottomInset) {
                paddingChanged = true;
                bar.w0 = bottomInset;
            }
        }
        if (bar.q0) {
            int endInset = insets.c();
            if (bar.v0 != endInset) {
                marginChanged = true;
                bar.v0 = endInset;
            }
        }

        // Only a changed value triggers the cancel calls on f0 and W, when they are set, followed
        // by J and then I. A repeated identical inset pass does nothing beyond the stores.
        if (paddingChanged || marginChanged) {
            if (bar.f0 != null) {
                bar.f0.cancel();
            }
            if (bar.W != null) {
                bar.W.cancel();
            }
            bar.J();
            bar.I();
        }
        // The insets are returned unchanged, so any listener after this one sees the same values.
        return insets;
    }

    public void beforeEventSave(BaseEvent event) {
        SeekBarLayer layer = (SeekBarLayer) target;
        try {
            JSONObject eventHeader = event.header;
            if (eventHeader == null) {
                eventHeader = new JSONObject();
            }
            if (eventHeader.length() > 0) {
                event.header = eventHeader;
            }
        } catch (Throwable t) {
            // Any failure while handling the header is logged through the SDK logger under the
            // "LifeHook" tag and is not rethrown.
            layer.sdk.logger.log(4, 4, Collections.singletonList("LifeHook"), t, "Do beforeEventSave failed");
        }
    }


    @Override
    public void onTokenFailed(String s) {
        Object result;
        try {
            // Parsing is wrapped so that malformed JSON becomes a Result.Failure instead of an
            // exception. A failure maps to a null code, and a null code is always forwarded.
            TokenRet tokenRet = TokenRet.fromJson(s);
            result = tokenRet.getCode();
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        String resultCode = (String) (result instanceof Result.Failure ? null : result);
        boolean shouldNotReport;
        if (resultCode == null){
            shouldNotReport = false;
        }else {
            shouldNotReport = OneKeyLoginHelper.SAFE_RESULT_CODES.contains(resultCode);
        }

        // A parsed code listed in OneKeyLoginHelper.SAFE_RESULT_CODES is swallowed here and never
        // reaches the wrapped listener.
        if (shouldNotReport) {
            return;
        }

        ((TokenResultListener) target).onTokenFailed(s);
    }

    @Override
    public void onTokenSuccess(String s) {
        Object result;
        try {
            TokenRet tokenRet = TokenRet.fromJson(s);
            result = tokenRet.getCode();
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        // The parsed code does not gate anything here. The raw string goes to the wrapped listener
        // whether or not parsing succeeded.
        String resultCode = (String) (result instanceof Result.Failure ? null : result);
        ((TokenResultListener) target).onTokenSuccess(s);
    }

    @Override
    public Connection createFetcher(RequestParams requestParams) {
        // requestParams is not consulted. Each call builds a new AssetLoader over the wrapped
        // AssetManager and passes this instance along.
        return new AssetLoader(0, (AssetManager) target, this);
    }

    @Override
    public String serialize() {
        // Kind 19 returns the stored openudid. Any other kind expects a LinkedHashMap and writes
        // it as [[key,value],...] in insertion order, the form the String constructor reads back.
        switch (kind) {
            case 19:
                IdStore store = (IdStore) target;
                return store.get("openudid");
            default:
                String json;
                try {
                    JSONArray array = new JSONArray();
                    for (Map.Entry<?, ?> entry : ((LinkedHashMap<?, ?>) target).entrySet()) {
                        JSONArray item = new JSONArray();
                        item.put(entry.getKey()).put(entry.getValue());
                        array.put(item);
                    }
                    json = array.toString();
                } catch (Throwable e) {
                    // A kind-9 instance holds a HashMap, so the cast fails here. Any such failure
                    // is reported, and "[]" is returned instead of partial output.
                    ErrorReporter.report(e);
                    json = new JSONArray().toString();
                }
                return json;
        }
    }

    public byte[] compressAndEncrypt(String ssids) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(8192);
        GZIPOutputStream gzipOutputStream = null;

        try {
            SdkReference sdkReference = (SdkReference) target;
            boolean enable = sdkReference.encryptEnabled;
            if (enable) {
                // When encryption is on, the UTF-8 bytes are gzipped first. When it is off, the
                // raw bytes are written.
                gzipOutputStream = new GZIPOutputStream(out);
                gzipOutputStream.write(ssids.getBytes("UTF-8"));
            } else {
                out.write(ssids.getBytes("UTF-8"));
            }
        } catch (Throwable t) {
            ((SdkReference) target).logger.error(Collections.singletonList("EncryptUtils"), "Convert string to bytes failed", t);
        } finally {
            // Closing the gzip stream writes its trailer into out, so it must happen before
            // toByteArray below or the compressed data would be incomplete.
            CommonUtils.closeQuietly(gzipOutputStream);
        }

        byte[] ssidData = out.toByteArray();
        SdkReference sdkReference = (SdkReference) target;
        boolean enable = sdkReference.encryptEnabled;
        if (enable) {
            // Encryption runs on the gzipped bytes only when the flag is on, so the two steps are
            // always applied together.
            ssidData = EncryptorUtil.a(ssidData.length, ssidData);
        }
        return ssidData;
    }

    public short readShortAt(int position) {
        ByteBuffer byteBuffer = (ByteBuffer) target;
        int remaining = byteBuffer.remaining();

        // position is counted from 0 against remaining(), so the short must fit in the limit. With
        // bytes 01 02 03 and limit 3, offset 0 reads 0x0102 = 258, while offset 2 has only one
        // byte left and returns -1.
        if (remaining - position >= 2) {
            return byteBuffer.getShort(position);
        }

        return -1;
    }

    @Override
    public Object create() {
        // target must be an EngineConfig. Its fields are passed to d_2 in this order: four
        // TaskExecutor values, then the two b_2 values, then the u0_2 value.
        EngineConfig factory = (EngineConfig) target;
        TaskExecutor animationExecutor = (TaskExecutor) factory.animationExecutor;
        com.bumptech.glide.load.engine.b_2 diskCacheProvider = (com.bumptech.glide.load.engine.b_2) factory.diskCacheProvider;
        com.bumptech.glide.load.engine.b_2 diskCacheExecutor = (com.bumptech.glide.load.engine.b_2) factory.diskCacheExecutor;
        TaskExecutor sourceExecutor = (TaskExecutor) factory.sourceExecutor;
        TaskExecutor sourceUnlimitedExecutor = (TaskExecutor) factory.sourceUnlimitedExecutor;
        TaskExecutor glideProvider = (TaskExecutor) factory.glideProvider;
        u0_2 requestManagerFactory = (u0_2) factory.requestManagerFactory;
        return new com.bumptech.glide.load.engine.d_2(animationExecutor, sourceExecutor, sourceUnlimitedExecutor, glideProvider, diskCacheProvider, diskCacheExecutor, requestManagerFactory);
    }

    @Override
    public com.bumptech.glide.load.data.e_2 createAssetFetcher(AssetManager assetManager, String assetPath) {
        // The asset manager and path go to k_2 unchanged, together with the constant 1.
        return new k_2(assetManager, assetPath, 1);
    }

    public String addTtInfo(String url) {
        String url2 = url;
        // Empty URLs, and all URLs while encryption is off, come back unchanged.
        if (TextUtils.isEmpty(url2)) {
            return url2;
        }
        SdkReference sdkReference = (SdkReference) target;
        boolean dataChange = sdkReference.encryptEnabled;
        if (!dataChange) {
            return url2;
        }
        Uri uri = Uri.parse(url2);
        String query = uri.getEncodedQuery();
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // Only non-empty aid, app_version, tt_data and device_id survive in plain text, in the
        // order of APP_PARAM_NAMES. All other parameters are dropped from the visible query.
        for (String key : APP_PARAM_NAMES) {
            String value = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(value)) {
                params.add(new Pair<>(key, value));
            }
        }
        Uri.Builder builder = uri.buildUpon();
        builder.clearQuery();
        for (Pair<String, String> pair : params) {
            builder.appendQueryParameter(pair.first, pair.second);
        }
        // The whole original encoded query is packed, including the kept keys. For
        // "path?aid=1&x=2" the result is "path?aid=1&tt_info=..." where tt_info encodes
        // "aid=1&x=2". A URL with no query passes null, which yields empty data.
        byte[] encryptData = compressAndEncrypt(query);
        // URL_SAFE without NO_WRAP keeps Base64 line breaks in the text, and appendQueryParameter
        // percent-encodes them along with the rest.
        builder.appendQueryParameter("tt_info", new String(Base64.encode(encryptData, Base64.URL_SAFE)));
        return builder.build().toString();
    }

}
