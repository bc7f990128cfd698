/*
 * Bundles many unrelated roles behind one class: each constructor or factory sets a kind and
 * usually a payload, and each interface method casts payload to the type its role needs, so a
 * method works only on an instance built for that role. asInterface turns a binder into a
 * device-id manager that query then calls with the app package name. getInstance builds the shared
 * map that toJson exports, and createScheduler builds the task list that execute posts. parse
 * turns a JSON play-info string into a MediaSource with tracks, protocol and segment type. The
 * remaining methods hand the payload to login, swipe, content, loader and Glide callbacks.
 */
package app.utils;

import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.u0_2;
import androidx.core.view.i1_2;

import accessibility.ApiLevel26Compat;
import accessibility.CompatHost;
import accessibility.LegacyCompat;
import accessibility.Presenter;

import app.DeviceUtils;
import app.common.LogSource;
import app.common.LogUtils;

import loader.Connection;
import loader.ConnectionImpl;
import loader.Executable;
import loader.RequestParams;
import loader.ResultSource;

import sdk.stats.Lifecycle;
import sdk.stats.ResourceSource;

import com.alipay.sdk.app.AuthTask;
import com.apm.insight.log.ILog;
import com.apm.insight.log.VLog;
import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.player.source.Track;
import com.bytedance.playerkit.player.volcengine.Mapper;
import com.bytedance.playerkit.utils.Numbers;
import com.bytedance.playerkit.utils.Parser;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.renvarex.vodrama.login.OneKeyLoginHelper;

import components.GlideComponents;

import content.ContentInfoApi25;

import idsupport.DeviceIdBinderProxy;
import idsupport.DeviceIdConstants;
import idsupport.DeviceIdManager;

import plugin.PluginContextHolder;

import scheduler.ReportCleaner;

import support.Flushable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared implementation whose behaviour depends on {@code kind}; {@code payload} holds the state of that kind.
 */
public class MultiRoleHolder implements Executable, ResultSource, CustomInterface, LogSource, Lifecycle, Parser, Flushable, CompatHost {
    /**
     * Lazily created by getInstance with double-checked locking; volatile so other threads see the
     * holder only after its map payload is set.
     */
    public static volatile MultiRoleHolder instance;
    /**
     * Fixed role tag: 0 for the shared map, 10 for the scheduler, 12 and 13 from the no-arg and
     * content constructors; execute runs the auth branch only for 6 and treats every other kind as
     * a task list.
     */
    public final int kind;
    /**
     * Role-specific state whose runtime type must match the cast in whichever method is called, or
     * a ClassCastException follows; getLogFiles overwrites it on each call.
     */
    public Object payload;

    @Override
    public Object query(Object method) throws RemoteException {
        // Expects the manager produced by asInterface; a null manager yields null without touching
        // the payload.
        DeviceIdManager deviceIdManager = (DeviceIdManager) method;
        String result;
        if (deviceIdManager == null) {
            result = null;
        } else {
            // Payload must be a PluginContextHolder whose context is a Context; its package name
            // is the only argument sent.
            String packageName = ((Context) ((PluginContextHolder) payload).context).getPackageName();
            DeviceIdBinderProxy binderProxy = (DeviceIdBinderProxy) deviceIdManager;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The interface token must equal the descriptor asInterface looks up, so both ends
                // agree on the interface.
                data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                data.writeString(packageName);
                if (!binderProxy.binder.transact(2, data, reply, 0)) {
                    int marker = DeviceIdConstants.marker;
                }
                // Rethrows any exception the remote side wrote into the reply before the string is
                // read.
                reply.readException();
                result = reply.readString();
            } finally {
                // Parcels are recycled in finally so they are released even when transact or
                // readException throws.
                reply.recycle();
                data.recycle();
            }
        }
        return result;
    }

    @Override
    public boolean perform(View child) {
        // Payload must be the SwipeDismissBehavior; nothing moves unless behavior.w returns true
        // for the child.
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.payload;
        boolean canSwipe = behavior.w(child);
        int isRtl = 0;
        if (canSwipe) {
            if (child.getLayoutDirection() == 1) {
                isRtl = 1;
            }
            int swipeDirection = behavior.d;
            // Offset is negative when d is 0 in a right-to-left layout or d is 1 in left-to-right;
            // e.g. a 300 px wide child with d 1 and LTR moves by -300, while d 0 and LTR moves by
            // +300.
            int offset = swipeDirection == 0 && isRtl != 0 || swipeDirection == 1 && isRtl == 0 ? -child.getWidth() : child.getWidth();
            WeakHashMap viewMap = i1_2.a;
            // Shifting the child by a full width and making it transparent puts it out of view;
            // returning true reports the action as handled.
            child.offsetLeftAndRight(offset);
            child.setAlpha(0.0F);
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        switch (kind) {
            case 6:
                AuthTask.a((AuthTask) this.payload);
                return;
            default:
                {
                    // Every kind but 6 is treated as a scheduler list from createScheduler, so a
                    // kind whose payload is not an ArrayList fails on this cast.
                    ArrayList scheduleTasks = (ArrayList) this.payload;
                    LogUtils.debug("[ScheduleTaskManager] execute, task size=" + scheduleTasks.size());
                    for (ReportCleaner task : (ArrayList<ReportCleaner>) scheduleTasks) {
                        try {
                            // Each ReportCleaner is posted to its own handler as a Runnable; a
                            // throw from one post is swallowed so the remaining tasks are still
                            // posted.
                            task.handler.post(task);
                        } catch (Throwable ignored) {
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public Connection build(RequestParams params) {
        // Hands this holder to the new connection and ignores params.
        return new ConnectionImpl(this);
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // Works only on the kind 0 holder from getInstance, and keys must be Strings; a
            // JSONException ends the copy, so the returned object keeps only the entries put so
            // far.
            for (Map.Entry entry : (Set<Map.Entry>) ((ConcurrentHashMap) payload).entrySet()) {
                object.put((String) entry.getKey(), entry.getValue());
            }
        } catch (JSONException ignored) {
        }
        return object;
    }

    public List getLogFiles(long resourceId, long resourceType, String fileName) {
        // Resetting payload first means an out-of-range call or an unknown name returns a fresh
        // empty list, never the previous result.
        payload = new ArrayList<>();
        // Files are only collected when resourceId is strictly below resourceType; equal values
        // give an empty list.
        if (resourceId < resourceType) {
            if ("alog".equals(fileName)) {
                VLog.flush();
                try {
                    // Waits one second after flushing before listing files; an interrupt is
                    // printed and the listing still proceeds.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Payload is replaced by the list VLog returns, so the caller gets that list
                // itself.
                payload = VLog.getLogFiles(resourceId, resourceType);
            } else if ("apmplus".equals(fileName)) {
                ILog instance = VLog.getInstance("APMPlus");
                // With no APMPlus logger the fresh empty list is returned.
                if (instance != null) {
                    instance.syncFlush();
                    payload = instance.getFilesOfAllProcesses(resourceId, resourceType);
                }
            } else if ("alog_apmplus".equals(fileName)) {
                VLog.flush();
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                List<String> logFiles = VLog.getLogFiles(resourceId, resourceType);
                ((List) payload).addAll(logFiles);
                ILog instance = VLog.getInstance("APMPlus");
                if (instance != null) {
                    instance.syncFlush();
                    List<String> filesOfAllProcesses = instance.getFilesOfAllProcesses(resourceId, resourceType);
                    ((List) payload).addAll(filesOfAllProcesses);
                }
            }
        }
        return (List) payload;
    }

    @Override
    public com.bumptech.glide.load.data.e_2 open(Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) payload, uri, 1);
    }

    public boolean handleBundle(int optId, int target, Bundle bundle) {
        return false;
    }

    public Presenter getPresenter(int pos) {
        return null;
    }

    public Presenter getHelper(int id) {
        return null;
    }

    @Override
    public MediaSource parse() throws JSONException {
        // Payload must be the JSON string; invalid JSON makes the constructor throw JSONException.
        JSONObject object = new JSONObject((String) payload);
        // Duration is read as seconds, with 0 for a bad value, and scaled to milliseconds later,
        // e.g. "12.5" becomes 12500.
        float duration = Numbers.safeParseFloat(object.optString("Duration"), 0.0F);
        String fileType = object.optString("FileType");
        boolean enableAdaptive = object.optBoolean("EnableAdaptive");
        object.optInt("TotalCount");
        object.optJSONArray("ThumbInfoList");
        object.optJSONArray("SubtitleInfoList");
        object.optJSONObject("BarrageMaskInfo");
        MediaSource source = new MediaSource(object.optString("Vid"), 0);
        JSONArray playInfoList = object.optJSONArray("PlayInfoList");
        ArrayList<Track> tracks;
        // A missing PlayInfoList leaves tracks null, which the protocol step maps to 0.
        if (playInfoList == null) {
            tracks = null;
        } else {
            tracks = new ArrayList<>();
            for (int index = 0; index < playInfoList.length(); index++) {
                JSONObject playInfo;
                try {
                    playInfo = playInfoList.getJSONObject(index);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An element that is not an object is logged and skipped instead of failing
                    // the whole parse.
                    playInfo = null;
                }
                if (playInfo != null) {
                    Track track = new Track();
                    track.setUrl(playInfo.optString("MainPlayUrl"));
                    // The backup URL list always holds exactly one entry, which is the empty
                    // string when BackupPlayUrl is absent.
                    track.setBackupUrls(Arrays.asList(new String[]{playInfo.optString("BackupPlayUrl")}));
                    track.setFileId(playInfo.optString("FileId"));
                    track.setFileHash(playInfo.optString("Md5"));
                    String trackFileType = playInfo.optString("FileType");
                    int trackType;
                    // Only an exact "audio" FileType gives type 2; "video", empty or any other
                    // value gives 1.
                    if (TextUtils.equals("video", trackFileType) || !TextUtils.equals("audio", trackFileType)) {
                        trackType = 1;
                    } else {
                        trackType = 2;
                    }
                    track.setTrackType(trackType);
                    track.setQuality(Mapper.definition2Quality(trackType,
                            playInfo.optString(trackType == 2 ? "Quality" : "Definition")));
                    String formatName = playInfo.optString("Format");
                    int format;
                    // "hls" maps to 2, "dash" to 1 and anything else to 0; these are the values
                    // the protocol step compares.
                    if (formatName != null) {
                        if (formatName.equals("hls")) {
                            format = 2;
                        } else if (formatName.equals("dash")) {
                            format = 1;
                        } else {
                            format = 0;
                        }
                    } else {
                        format = 0;
                    }
                    track.setFormat(format);
                    track.setEncoderType(Mapper.videoModelEncodeType2TrackEncodeType(playInfo.optString("Codec")));
                    track.setBitrate(playInfo.optInt("Bitrate"));
                    track.setVideoWidth(playInfo.optInt("Width"));
                    track.setVideoHeight(playInfo.optInt("Height"));
                    track.setFileSize(playInfo.optLong("Size"));
                    track.setIndexRange(playInfo.optString("IndexRange"));
                    track.setInitRange(playInfo.optString("InitRange"));
                    track.setEncryptedKey(playInfo.optString("PlayAuth"));
                    track.setEncryptedKeyId(playInfo.optString("PlayAuthId"));
                    // Each track gets the top-level Duration in milliseconds, not a per-track
                    // value.
                    track.setDuration((long) (Numbers.safeParseFloat(object.optString("Duration"), 0.0F) * 1000.0F));
                    tracks.add(track);
                }
            }
        }
        // Protocol follows the first video track: DASH directly, HLS only when every track shares its format.
        int protocol;
        // Video tracks with format 0 are skipped and the next video track decides. Example: with a
        // video hls track followed by an audio dash track, the scan meets format 1 on the audio
        // track, leaves the loop and yields 0; if both are hls it yields 2.
        findProtocol: {
            if (tracks != null && !tracks.isEmpty()) {
                for (Track track : tracks) {
                    if (track.getTrackType() == 1) {
                        int format = track.getFormat();
                        if (format != 1) {
                            if (format != 2) {
                                continue;
                            }
                            Iterator<Track> iterator = tracks.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    protocol = 2;
                                    break findProtocol;
                                }
                            } while (iterator.next().getFormat() == format);
                            break;
                        }
                        protocol = 1;
                        break findProtocol;
                    }
                }
            }
            // Reached with no tracks, no video track of a known format, or an HLS video track
            // among mixed formats.
            protocol = 0;
        }
        source.setMediaProtocol(protocol);
        source.setTracks(tracks);
        source.setCoverUrl(object.optString("PosterUrl"));
        source.setDuration((long) (duration * 1000.0F));
        // Media type is 1 only for an exact "audio" FileType and 0 otherwise, matching the
        // per-track rule.
        source.setMediaType(TextUtils.equals("video", fileType) || !TextUtils.equals("audio", fileType) ? 0 : 1);
        source.setSupportABR(enableAdaptive);
        JSONObject adaptiveInfo = object.optJSONObject("AdaptiveInfo");
        String adaptiveType = adaptiveInfo != null ? adaptiveInfo.optString("AdaptiveType") : null;
        int segmentType;
        // Only "segment_base" gives 1; a missing AdaptiveInfo, an empty type or any other value
        // gives -1.
        if (!TextUtils.isEmpty(adaptiveType)) {
            if (adaptiveType.equals("segment_base")) {
                segmentType = 1;
            } else {
                segmentType = -1;
            }
        } else {
            segmentType = -1;
        }
        source.setSegmentType(segmentType);
        return source;
    }

    @Override
    public void onClick(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", "700001");
        } catch (JSONException e) {
            // A JSONException from put is rethrown unchecked.
            throw new RuntimeException(e);
        }
        // Payload must be the OneKeyLoginHelper; with no listener set the click has no effect,
        // otherwise the listener receives the JSON text as a token failure.
        TokenResultListener tokenResultListener = ((OneKeyLoginHelper) payload).tokenResultListener;
        if (tokenResultListener != null) {
            tokenResultListener.onTokenFailed(object.toString());
        }
    }

    public static MultiRoleHolder getInstance() {
        if (instance == null) {
            synchronized (MultiRoleHolder.class) {
                if (instance == null) {
                    // Kind 0 with a ConcurrentHashMap payload is the shape toJson expects.
                    MultiRoleHolder holder = new MultiRoleHolder(0);
                    new CopyOnWriteArraySet<>();
                    holder.payload = new ConcurrentHashMap<>();
                    instance = holder;
                }
            }
        }
        return instance;
    }

    public static MultiRoleHolder createScheduler(Handler handler, Context context) {
        MultiRoleHolder holder = new MultiRoleHolder(10);
        // Kind 10 falls to the default branch of execute, which posts these tasks.
        ArrayList scheduleTasks = new ArrayList<>(3);
        holder.payload = scheduleTasks;
        // Only the main process gets the ReportCleaner built with 1 and 15000; other processes get
        // an empty list, so execute posts nothing there.
        if (DeviceUtils.isMainProcess(context)) {
            scheduleTasks.add(new ReportCleaner(1, 15000L, handler));
        }
        return holder;
    }

    public MultiRoleHolder(Uri contentUri,
                           ClipDescription description, Uri linkUri) {
        this.kind = 13;

        // From API 25 the payload is a ContentInfoApi25; below that it is a u0_2 built from the
        // same URIs and description.
        if (android.os.Build.VERSION.SDK_INT >= 25) {
            this.payload = new ContentInfoApi25(contentUri, description, linkUri);
        } else {
            this.payload = new u0_2(contentUri, description, 23, linkUri);
        }
    }

    public MultiRoleHolder() {
        this.kind = 12;

        // The compat object is picked by API level 26 and given this holder as its host.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            this.payload = new ApiLevel26Compat(this);
        } else {
            this.payload = new LegacyCompat(this);
        }
    }

    public MultiRoleHolder(int type, Object payload) {
        this.kind = type;
        this.payload = payload;
    }

    /**
     * Leaves payload null; callers such as getInstance and createScheduler set it afterwards.
     */
    public MultiRoleHolder(int type) {
        this.kind = type;
    }

    @Override
    public Object asInterface(IBinder iBinder) {
        int marker = DeviceIdConstants.marker;
        DeviceIdManager deviceIdManager;
        DeviceIdManager manager;
        // A null binder gives a null manager, which query turns into a null result.
        if (iBinder == null) {
            deviceIdManager = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
            // An object of the expected type from queryLocalInterface is used directly; otherwise
            // the raw binder is wrapped in a proxy that query transacts through.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof DeviceIdManager)) {
                DeviceIdBinderProxy binderProxy = new DeviceIdBinderProxy();
                binderProxy.binder = iBinder;
                manager = binderProxy;
            } else {
                manager = (DeviceIdManager) queryLocalInterface;
            }
            deviceIdManager = manager;
        }
        return deviceIdManager;
    }

    @Override
    public Object create() {
        // Payload must be a GlideComponents pair; first is cast to ResourceSource and second to
        // u0_2 when building the engine object.
        final GlideComponents glideComponents = (GlideComponents) this.payload;
        return new com.bumptech.glide.load.engine.a_2((ResourceSource) glideComponents.first, (u0_2) glideComponents.second);
    }

}
