/*
 * Lets one class fill many roles: each instance keeps an integer kind and an untyped delegate, and
 * each interface method casts the delegate to the type it needs (KeyValueStore, Transport,
 * ApmParams, ContentProviderClient, OneKeyLoginHelper and others). Calling a method on an instance
 * built for a different role fails with ClassCastException. The constructors set kind and
 * delegate, and only createProvider and v branch on kind. The methods read an OAID value from a
 * content provider, check and compare identifier strings, forward transport calls when a channel
 * exists, drive login token callbacks and apply window insets to views.
 */
package app.deviceid2;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.session.g_2;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.d0_2;
import androidx.core.view.i1_2;
import androidx.core.view.p2_2;
import androidx.core.view.r2_2;

import apm.ApmHelper;

import loader.Connection;
import loader.ConnectionImpl;
import loader.DefaultLoader;
import loader.Executable;
import loader.KeyValueStore;
import loader.RequestParams;
import loader.ResourceConnection;
import loader.ResultSource;

import sdk.stats.CommonUtils;
import sdk.stats.OaidFactory;
import sdk.stats.OaidProvider;
import sdk.stats.OaidResult;
import sdk.stats.ValueMerger;

import buffer.BufferQueue;

import app.deviceid.ApmParams;
import app.ui.dispatch.EdgeCallback;
import app.ui.dispatch.ReportDispatcher;

import apps.AppRegistry;

import app.util2.CloudCommand;
import command.CommandKey;

import com.bytedance.apm.insight.IDynamicParams;
import com.github.gzuliyujiang.oaid.OAIDException;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigationrail.NavigationRailView;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.renvarex.vodrama.login.OneKeyLoginHelper;

import coord.ChildLayoutParams;

import device.DeviceInfoProvider;

import emoji.EditTextWatcher;
import emoji.WatcherEditableFactory;

import episode.EpisodeViewHolder;
import episode.PopupToken;

import graphics.InsetsCompat;

import insets.InsetsListener;
import insets.RelativePadding;
import insets.SeekPreviewLayer;

import logging.LogSink;
import logging.Logger2;

import loginerror.LoginErrorMapper;

import playback.PlaybackObserver;

import provider.QueryWrapper;

import caldalio.Element;
import caldalio.ElementTransform;
import caldalio.EpisodeSelectDialogFragment;
import caldalio.FixedElement;
import caldalio.OffsetElement;

import store.SerialNumberSource;

import text.MatrixTransformer;

import timing.TimestampSink;

import transport.Endpoint;
import transport.Transport;

import values.ValuePolicy;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceIdProvider implements OaidProvider,
        ResultSource, Executable,
        d0_2,
        TokenResultListener,
        ElementTransform,
        ValuePolicy,
        SerialNumberSource,
        DeviceInfoProvider,
        QueryWrapper,
        EpisodeViewHolder,
        TimestampSink,
        InsetsListener {
    /**
     * Volatile so that threads doing the unlocked null check in getInstance see a fully built
     * instance, not a reference published before its delegate was set.
     */
    public static volatile DeviceIdProvider instance;

    /**
     * Selects which role this instance plays; {@link #delegate} holds the matching collaborator.
     */
    public final int kind;
    /**
     * Untyped, so the constructor that filled it decides which methods can run without a
     * ClassCastException; the int-only constructor leaves it null.
     */
    public Object delegate;

    /**
     * Double-checked locking: the second null test inside the lock stops two racing threads from
     * each building a provider, and instance is assigned only after the delegate is fully
     * configured.
     */
    public static DeviceIdProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceIdProvider.class) {
                if (instance == null) {
                    DeviceIdProvider provider = new DeviceIdProvider(0);
                    BufferQueue bufferQueue = new BufferQueue(2, '\0');
                    // A fresh LinkedList replaces whatever queue the BufferQueue constructor set,
                    // and limit is set to 20 before publication.
                    bufferQueue.queue = new LinkedList<>();
                    bufferQueue.limit = 20;
                    provider.delegate = bufferQueue;
                    instance = provider;
                }
            }
        }
        return instance;
    }

    /**
     * Returns normally only for an empty list; if any element exists, it throws the result of
     * g_2.b applied to the iterator.
     */
    public static void assertExhausted(List list) {
        Iterator it = list.iterator();
        if (it.hasNext()) {
            throw g_2.b(it);
        }
    }

    public static DeviceIdProvider ofCollectionInfo(int i, int i2,
                                                    int i3, boolean z) {
        // The platform's obtain takes (rowCount, columnCount, hierarchical, selectionMode), so i3
        // and z trade places here: z becomes hierarchical and i3 the selection mode.
        return new DeviceIdProvider(17, AccessibilityNodeInfo.CollectionInfo.obtain(i, i2, z, i3));
    }

    @Override
    public Object getSerialNumber() {
        // Reads the same "serial_number" key that setSerialNumber writes, so the two must keep the
        // key in step.
        return ((KeyValueStore) this.delegate).getValue("serial_number");
    }

    public void logEvent(int level, long timestamp, String logMessage) {
        // A null channel makes the call a silent no-op; release, dispatchPacket, sendBytes and
        // sendCommand follow the same rule, and queryRecord returns null.
        Transport channel = (Transport) this.delegate;
        if (channel != null) {
            channel.logEvent(level, timestamp, logMessage);
        }
    }

    /**
     * Kind 11: wraps the EditText in a MatrixTransformer, attaches a text watcher and installs one
     * shared editable factory used by every such EditText.
     */
    public DeviceIdProvider(EditText editText) {
        this.kind = 11;
        MatrixTransformer matrix = new MatrixTransformer();
        matrix.editText = editText;
        EditTextWatcher textWatcher = new EditTextWatcher(editText);
        matrix.textWatcher = textWatcher;
        editText.addTextChangedListener(textWatcher);
        if (WatcherEditableFactory.instance == null) {
            Object obj;
            // Lazy, lock-guarded setup: the inner null check keeps a racing thread from creating a
            // second factory.
            obj = WatcherEditableFactory.lock;
            synchronized (obj) {
                if (WatcherEditableFactory.instance == null) {
                    WatcherEditableFactory factory = new WatcherEditableFactory();
                    try {
                        // Passing false loads the class without running its static initialisers;
                        // if lookup throws, changeWatcherClass keeps its prior value and the
                        // factory is still published.
                        WatcherEditableFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, WatcherEditableFactory.class.getClassLoader());
                    } catch (Throwable th) {
                        // Left unset when the class is not available.
                    }
                    WatcherEditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(WatcherEditableFactory.instance);
        this.delegate = matrix;
    }

    public DeviceIdProvider() {
        // Kind 13: the delegate is an OaidFactory, which isAvailable consults.
        this.kind = 13;
        this.delegate = new OaidFactory(3);
    }

    @Override
    public boolean isAvailable(Context context) {
        // A null context returns false before the delegate is touched, so callers can probe
        // without a context.
        if (context == null) {
            return false;
        }
        return ((Boolean) ((OaidFactory) this.delegate).get(context)).booleanValue();
    }

    @Override
    public OaidResult readOaidFromMeizu(Context context) {
        // The OAID is requested by passing "oaid" as the selection argument with a null selection,
        // and the answer is read from the "value" column of the first row.
        Uri flymeUri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        ContentResolver contentResolver = context.getContentResolver();
        OaidResult oaidInfo = null;
        Cursor query = null;
        try {
            query = contentResolver.query(flymeUri, null, null, new String[]{"oaid"}, null);
            if (query != null) {
                // A non-null cursor always yields a result object; a closed cursor or a missing
                // "value" column (getColumnIndex gives -1) leaves its value null.
                oaidInfo = new OaidResult(1);
                String value;
                if (!query.isClosed()) {
                    // The result of moveToFirst isn't checked: an empty cursor makes getString
                    // throw, and the catch below turns that into a null return.
                    query.moveToFirst();
                    int columnIndex = query.getColumnIndex("value");
                    value = columnIndex >= 0 ? query.getString(columnIndex) : null;
                } else {
                    value = null;
                }
                oaidInfo.value = value;
            }
        } catch (Throwable th) {
            try {
                th.printStackTrace();
            } finally {
                if (query != null) {
                    query.close();
                }
            }
            return null;
        }
        if (query != null) {
            query.close();
        }
        return oaidInfo;
    }

    @Override
    public OaidResult readOaidWithLogging(Context context) {
        Uri flymeUri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        ContentResolver contentResolver = context.getContentResolver();
        Cursor query = null;
        OaidResult oaidInfo = null;
        try {
            query = contentResolver.query(flymeUri, null, null, new String[]{"oaid"}, null);
            if (query != null) {
                oaidInfo = new OaidResult(2);
                String value;
                if (!query.isClosed()) {
                    query.moveToFirst();
                    int columnIndex = query.getColumnIndex("value");
                    value = columnIndex >= 0 ? query.getString(columnIndex) : null;
                } else {
                    value = null;
                }
                oaidInfo.value = value;
            }
        } catch (Throwable th) {
            try {
                LogSink logSink = Logger2.getInstance();
                ((Logger2) logSink).log(1, "getOaid failed", th, new Object[0]);
            } finally {
                CommonUtils.closeCursorSafely(query);
            }
            return null;
        }
        CommonUtils.closeCursorSafely(query);
        return oaidInfo;
    }

    @Override
    public boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        return ((Boolean) ((PlaybackObserver) this.delegate).get(context)).booleanValue();
    }

    @Override
    public String getSsid() {
        IDynamicParams params = ((ApmParams) this.delegate).params;
        // When the dynamic params were never set, it returns an empty string instead of null;
        // getUniqueId and getAbSdkVersion do the same.
        return params != null ? params.getSsid() : "";
    }

    @Override
    public void close() {
        // Holds the client acquired by the Context/Uri constructor, which may be null when no
        // provider matched the URI.
        ContentProviderClient provider = (ContentProviderClient) this.delegate;
        if (provider != null) {
            provider.release();
        }
    }

    public void release() {
        Transport channel = (Transport) this.delegate;
        if (channel != null) {
            channel.release();
        }
    }

    @Override
    public String getDid() {
        IDynamicParams params = ((ApmParams) this.delegate).params;
        if (params != null) {
            if (!TextUtils.isEmpty(params.getDid())) {
                return ((ApmParams) this.delegate).params.getDid();
            }
            // requireNonNull throws NullPointerException when apmInsight is absent, so the
            // registry lookup runs only when it is set.
            Objects.requireNonNull(((ApmParams) this.delegate).apmInsight);
            if (AppRegistry.find(((ApmParams) this.delegate).config.getAid()) != null) {
                return AppRegistry.find(((ApmParams) this.delegate).config.getAid()).getDeviceId();
            }
        } else {
            Objects.requireNonNull(((ApmParams) this.delegate).apmInsight);
            if (AppRegistry.find(((ApmParams) this.delegate).config.getAid()) != null) {
                return AppRegistry.find(((ApmParams) this.delegate).config.getAid()).getDeviceId();
            }
        }
        return "";
    }

    @Override
    public String getName() {
        // A fixed label that names this source, paired with the content URI read in the OAID
        // readers.
        return "Meizu";
    }

    @Override
    public void setTimestamp(long j) {
        // The cast fixes the extras map as a ConcurrentHashMap at runtime; the primitive j is
        // boxed to a Long, so no null value can reach the map.
        CloudCommand cloudCommand = (CloudCommand) this.delegate;
        ((ConcurrentHashMap) cloudCommand.extras).put(CommandKey.TIME_SENSITIVE, j);
    }

    @Override
    public void setSerialNumber(Object obj) {
        // A non-String argument fails here with ClassCastException before reaching the store.
        String str = (String) obj;
        ((KeyValueStore) this.delegate).putValue("serial_number", str);
    }

    public void dispatchPacket(int i, Endpoint source, int i2, Endpoint target, int i3, long timeout) {
        Transport channel = (Transport) this.delegate;
        if (channel != null) {
            channel.dispatchPacket(i, source, i2, target, i3, timeout);
        }
    }

    @Override
    public String getUserId() {
        IDynamicParams params = ((ApmParams) this.delegate).params;
        // The tag is added even when the id is empty, and any exception from tagging is swallowed
        // so the id is still returned.
        String userId = params != null ? params.getUserId() : "";
        try {
            ApmHelper.addTag("user_id", userId);
        } catch (Exception e) {
        }
        return userId;
    }

    @Override
    public boolean isSameValue(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        // Both arguments must be Strings; comparison goes through CommonUtils.isSameOrBothEmpty.
        return CommonUtils.isSameOrBothEmpty(str, str2);
    }

    @Override
    public String getOaidFromBinder(IBinder iBinder) throws RemoteException {
        // OAIDException and RemoteException pass through unchanged, and any other Exception is
        // wrapped in OAIDException; the throws clause lists only RemoteException, so OAIDException
        // is unchecked.
        try {
            return ((PopupToken) this.delegate).readOaid(iBinder);
        } catch (OAIDException | RemoteException e) {
            throw e;
        } catch (Exception e2) {
            throw new OAIDException(e2);
        }
    }

    public void sendBytes(long bandwidth, int i, byte[] bArr, int i2) {
        Transport channel = (Transport) this.delegate;
        if (channel != null) {
            channel.sendBytes(bandwidth, i, bArr, i2);
        }
    }

    @Override
    public String getUniqueId() {
        IDynamicParams params = ((ApmParams) this.delegate).params;
        return params != null ? params.getUserUniqueID() : "";
    }

    @Override
    public String getAbSdkVersion() {
        IDynamicParams params = ((ApmParams) this.delegate).params;
        return params != null ? params.getAbSdkVersion() : "";
    }

    @Override
    public boolean isValidOaid(Object message) {
        String str = (String) message;
        // Rejects null, empty and the literal "unknown"; the match is case-sensitive, so "UNKNOWN"
        // passes and "unknown" fails.
        return (TextUtils.isEmpty(str) || TextUtils.equals(str, "unknown")) ? false : true;
    }

    @Override
    public Cursor queryProvider(Uri uri, String[] strArr, String[] strArr2) {
        ContentProviderClient client = (ContentProviderClient) this.delegate;
        // A null client from the Context/Uri constructor gives a null cursor instead of an
        // exception.
        if (client == null) {
            return null;
        }

        try {
            // The fixed selection "query = ?" is bound from strArr2, so its first entry supplies
            // the value; sort order and cancellation signal are null.
            Cursor query = client.query(uri, strArr, "query = ?", strArr2, null, null);
            return query;
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    public BufferQueue queryRecord(int j, int i, long timeout) {
        Transport channel = (Transport) this.delegate;
        if (channel != null) {
            // Callers can't tell a missing channel from a channel that returned null, since both
            // give null.
            return channel.queryRecord(j, i, timeout);
        }
        return null;
    }

    public void sendCommand(Endpoint destination, String str, int i, long timeout) {
        Transport channel = (Transport) this.delegate;
        if (channel != null) {
            channel.sendCommand(destination, str, i, timeout);
        }
    }

    @Override
    public Object resolveValue(Object obj, Object obj2, ValueMerger merger) {
        String str = (String) obj;
        String str2 = (String) obj2;
        // Without a merger the first value wins and obj2 is discarded; with one, the merger also
        // receives a new kind-5 instance wrapping itself.
        if (merger != null) {
            return (String) merger.merge(str, str2, new DeviceIdProvider(5, merger));
        }
        return str;
    }

    @Override
    public void onTokenFailed(String s) {
        OneKeyLoginHelper oneKeyLoginHelper = (OneKeyLoginHelper) this.delegate;
        // needRetry is cleared first, so a second callback for the same attempt takes the else
        // branch and only measures time since pre-login.
        if (oneKeyLoginHelper.needRetry) {
            oneKeyLoginHelper.needRetry = false;
            oneKeyLoginHelper.loggingIn = false;
            ((OneKeyLoginHelper) this.delegate).authPageShown = false;
            ((OneKeyLoginHelper) this.delegate).requesting = true;
            OneKeyLoginHelper oneKeyLoginHelper2 = (OneKeyLoginHelper) this.delegate;
            oneKeyLoginHelper2.token = s;
            // The raw failure string is kept as the token, and the message parsed from it by
            // LoginErrorMapper is stored in operatorName.
            oneKeyLoginHelper2.operatorName = LoginErrorMapper.parse(s).message;
            OneKeyLoginHelper.elapsedSince(((OneKeyLoginHelper) this.delegate).authStartTime);
            String str = ((OneKeyLoginHelper) this.delegate).operatorName;
            OneKeyLoginHelper oneKeyLoginHelper3 = (OneKeyLoginHelper) this.delegate;
            oneKeyLoginHelper3.getNetworkDiagnostics(oneKeyLoginHelper3.context);
            return;
        }
        OneKeyLoginHelper.elapsedSince(oneKeyLoginHelper.preLoginStartTime);
    }

    @Override
    public void onTokenSuccess(String s) {
        OneKeyLoginHelper oneKeyLoginHelper = (OneKeyLoginHelper) this.delegate;
        // Takes the same retry gate as onTokenFailed: only the first callback per attempt changes
        // state.
        if (oneKeyLoginHelper.needRetry) {
            oneKeyLoginHelper.needRetry = false;
            oneKeyLoginHelper.loggingIn = false;
            ((OneKeyLoginHelper) this.delegate).requesting = true;
            OneKeyLoginHelper.elapsedSince(((OneKeyLoginHelper) this.delegate).authStartTime);
            OneKeyLoginHelper oneKeyLoginHelper2 = (OneKeyLoginHelper) this.delegate;
            oneKeyLoginHelper2.getNetworkDiagnostics(oneKeyLoginHelper2.context);
            // After a timeout, the auth page is marked hidden and no further acceleration is
            // requested.
            if (((OneKeyLoginHelper) this.delegate).timedOut) {
                ((OneKeyLoginHelper) this.delegate).authPageShown = false;
                return;
            }
            ((OneKeyLoginHelper) this.delegate).authPageShown = true;
            ((OneKeyLoginHelper) this.delegate).operatorName = null;
            OneKeyLoginHelper oneKeyLoginHelper3 = (OneKeyLoginHelper) this.delegate;
            oneKeyLoginHelper3.getClass();
            // Records the start time before accelerateLoginPage is asked, with 8000 and the
            // helper's handler, for a later elapsed measurement; a null authHelper skips the
            // request.
            oneKeyLoginHelper3.tokenStartTime = SystemClock.elapsedRealtime();
            PhoneNumberAuthHelper phoneNumberAuthHelper = oneKeyLoginHelper3.authHelper;
            if (phoneNumberAuthHelper != null) {
                phoneNumberAuthHelper.accelerateLoginPage(8000, oneKeyLoginHelper3.handler);
                return;
            }
            return;
        }
        OneKeyLoginHelper.elapsedSince(oneKeyLoginHelper.preLoginStartTime);
    }

    @Override
    public com.bumptech.glide.load.data.e_2 createDataFetcher(Uri uri) {
        // The delegate must be a ContentResolver here, and it is handed to the fetcher together
        // with the URI.
        return new com.bumptech.glide.load.data.n_2(1, uri, (ContentResolver) this.delegate);
    }

    @Override
    public Connection createProvider(RequestParams requestParams) {
        // Kind 3 builds a resource-backed connection from the Resources delegate and the shared
        // DefaultLoader; every other kind wraps this instance as the Executable.
        switch (this.kind) {
            case 3:
                DefaultLoader defaultLoader = DefaultLoader.INSTANCE;
                Resources resources = (Resources) this.delegate;
                return new ResourceConnection(resources, defaultLoader);
            default:
                DeviceIdProvider provider = this;
                return new ConnectionImpl((Executable) provider);
        }
    }

    public DeviceIdProvider(int kind) {
        // Leaves delegate null, so the transport-forwarding methods do nothing until it is
        // assigned.
        this.kind = kind;
    }

    public DeviceIdProvider(int kind, Object data) {
        this.kind = kind;
        this.delegate = data;
    }

    public DeviceIdProvider(Context context, Uri uri) {
        this.kind = 15;
        // Kind 15: the unstable client may be null when no provider matches the URI, which close
        // and queryProvider both tolerate.
        this.delegate = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    @Override
    public r2_2 applyRailInsets(View view, r2_2 windowInsets, RelativePadding padding) {
        NavigationRailView navigationRailView = (NavigationRailView) this.delegate;
        p2_2 windowInsetsCompat = windowInsets.a;
        InsetsCompat insets2 = windowInsetsCompat.f(7);
        InsetsCompat insets1 = windowInsetsCompat.f(128);
        Boolean bool = navigationRailView.j;
        // Each side reads a nullable Boolean on the rail and falls back to getFitsSystemWindows()
        // when that Boolean is null.
        boolean isTopInsetApplied = (bool != null ? bool.booleanValue() : navigationRailView.getFitsSystemWindows())
                ? true : false;
        if (isTopInsetApplied) {
            int i2 = padding.top;
            padding.top = i2 + insets2.top;
        }
        Boolean bool2 = navigationRailView.k;
        boolean isBottomInsetApplied = (bool2 != null ? bool2.booleanValue() : navigationRailView.getFitsSystemWindows())
                ? true : false;
        if (isBottomInsetApplied) {
            int i4 = padding.bottom;
            padding.bottom = i4 + insets2.bottom;
        }
        Boolean bool3 = navigationRailView.l;
        boolean isStartInsetApplied = (bool3 != null ? bool3.booleanValue() : navigationRailView.getFitsSystemWindows())
                ? true : false;
        if (isStartInsetApplied) {
            // In RTL the start edge is the right side, so right insets apply there; the larger of
            // the two inset sets wins, e.g. start 16 with left values 0 and 24 becomes 40.
            if (SeekPreviewLayer.isRtl(view)) {
                int i5 = padding.start;
                padding.start = i5 + Math.max(insets2.right, insets1.right);
            } else {
                int i6 = padding.start;
                padding.start = i6 + Math.max(insets2.left, insets1.left);
            }
        }
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        return windowInsets;
    }

    @Override
    public r2_2 v(View view, r2_2 windowInsets) {
        // Kind 6 re-installs the sheet's edge callback; any other kind treats the delegate as a
        // CoordinatorLayout.
        int i = this.kind;
        int i2 = 1;
        boolean z = true;
        r2_2 currentInsets = windowInsets;

        switch (i) {
            case 6:
                ReportDispatcher presenter = (ReportDispatcher) this.delegate;
                EdgeCallback edgeCallback = presenter.edgeCallback;
                if (edgeCallback != null) {
                    // The old callback is removed before a new one is built for the new insets, so
                    // at most one of these callbacks stays registered.
                    presenter.behavior.f0.remove(edgeCallback);
                }
                presenter.edgeCallback = new EdgeCallback(presenter.sheetView, currentInsets);
                presenter.edgeCallback.applyTo(presenter.getWindow());
                BottomSheetBehavior bottomSheetBehavior = presenter.behavior;
                EdgeCallback callback = presenter.edgeCallback;
                // The contains check keeps a repeat dispatch from adding the same callback twice.
                if (!bottomSheetBehavior.f0.contains(callback)) {
                    bottomSheetBehavior.f0.add(callback);
                }
                return currentInsets;
            default:
                boolean z2;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.delegate;
                // Equal insets skip all work, so repeated dispatches with unchanged values cause
                // no relayout.
                if (!Objects.equals(coordinatorLayout.n, currentInsets)) {
                    coordinatorLayout.n = currentInsets;
                    if (currentInsets.d() > 0) {
                        z2 = true;
                    } else {
                        z2 = false;
                    }
                    coordinatorLayout.o = z2;
                    // Drawing stays enabled when either the stored flag or a background is
                    // present; only when both are absent is setWillNotDraw set to true.
                    if (!coordinatorLayout.o && coordinatorLayout.getBackground() == null) {
                        z = false;
                    }
                    coordinatorLayout.setWillNotDraw(!z);
                    p2_2 windowInsetsCompat = currentInsets.a;
                    if (!windowInsetsCompat.m()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i8 = 0; i8 < childCount; i8 = i8 + i2) {
                            View childAt = coordinatorLayout.getChildAt(i8);
                            WeakHashMap viewCompat2 = i1_2.a;
                            if (childAt.getFitsSystemWindows()) {
                                Object behavior = ((ChildLayoutParams) childAt.getLayoutParams()).behavior;
                                if (behavior != null && windowInsetsCompat.m()) {
                                    break;
                                }
                            }
                        }
                    }
                    // Requested only after the stored insets change, so children re-measure
                    // against the new values.
                    coordinatorLayout.requestLayout();
                }
                return currentInsets;
        }

    }

    @Override
    public Element wrapWithOffset(Element inner) {
        // Fixed elements are returned as they are, without an offset.
        if (inner instanceof FixedElement) {
            return inner;
        }
        int offsetPx = ((EpisodeSelectDialogFragment) this.delegate).getOffset();
        // The fragment's offset is negated: an offset of 12 wraps the element with -12.
        return new OffsetElement(-offsetPx, inner);
    }
}
