/*
 * Bundles several identifier behaviours in one class, with sourceType choosing among them: joined
 * SIM ICCIDs from getValue, raw resources opened as AssetFileDescriptors, a one-thread background
 * initializer and two OAID paths. Type 5 binds to a vendor device-id service and checks for that
 * vendor's package. Every other type queries a content provider and counts as supported from API
 * 29. createFetcher gives type 1 an AssetFetcher over this class's own resource methods, and all
 * other types a ContentFetcher.
 */
package device.id;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import loader.AssetFetcher;
import loader.ContentFetcher;
import loader.Connection;
import loader.Executable;
import loader.RequestParams;
import loader.ResourceSource;

import sdk.stats.IdSource;

import com.github.gzuliyujiang.oaid.OAIDException;
import oaid.OaidGetter;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import binding.MmkvUtil;

import binding.CoolpadCallback;

import emoji.EmojiThreadFactory;
import emoji.Initializer;

import init.InitListener;

import oaid.OaidSupport;

import logging.Logger2;

public final class VendorOaidSource implements IdSource, Executable, ResourceSource, Initializer, OaidSupport {
    // Selects which of the implemented behaviours this instance provides
    public final int sourceType;
    /**
     * Not final: the no-argument constructor leaves it null, the three-argument one stores it
     * unchanged, and the two-argument one normalises it.
     */
    public Context context;

    public VendorOaidSource() {
        // Type 4 with a null context, so requestOaid returns without calling back, while
        // isSupported still reports on the API level alone.
        this.sourceType = 4;
    }

    public VendorOaidSource(Context context, int sourceType, boolean unusedFlag) {
        this.sourceType = sourceType;
        this.context = context;
    }

    @Override
    public String getValue() {
        Context context = this.context;
        String[] iccIds = null;

        try {
            if (PhoneStateHelper.hasPhoneStatePermission(context)) {
                SubscriptionManager manager = SubscriptionManager.from(context);
                try {
                    Logger2.getInstance().log(0, PhoneStateHelper.LOG_TAGS,
                            "[DeviceMeta&READ_PHONE_STATE] Try to get active subscription info list.", new Object[0]);
                    List<SubscriptionInfo> infos = manager.getActiveSubscriptionInfoList();
                    // No active subscriptions gives null, the same as a missing permission.
                    if (infos == null || infos.isEmpty()) {
                        return null;
                    }
                    iccIds = new String[infos.size()];

                    // Each info contributes one ICCID in list order; two SIMs with ids "a" and "b"
                    // join to "a,b".
                    for (int i = 0; i < infos.size(); ++i) {
                        iccIds[i] = infos.get(i).getIccId();
                    }
                } catch (Throwable e) {
                    // Ids read before the failure are still returned
                    Logger2.getInstance().error(PhoneStateHelper.LOG_TAGS, "Get iccid failed", e, new Object[0]);
                }
            }
        } catch (Throwable e) {
            Logger2.getInstance().error(PhoneStateHelper.LOG_TAGS, "Get accId failed", e, new Object[0]);
        }

        return iccIds != null ? TextUtils.join(",", iccIds) : null;
    }

    @Override
    public Class getResourceType() {
        return AssetFileDescriptor.class;
    }

    public VendorOaidSource(Context context, int sourceType) {
        this.sourceType = sourceType;
        Context cx;
        switch (sourceType) {
            default:
                // Every type except 5 keeps the application context rather than the passed
                // context.
                cx = context.getApplicationContext();
                break;
            case 5:
                // For type 5 an Application is stored as is, and any other context is replaced by
                // its application context.
                if (context instanceof Application) {
                    cx = context;
                } else {
                    cx = context.getApplicationContext();
                }
                break;
        }
        this.context = cx;
    }

    @Override
    public void initAsync(InitListener listener) {
        EmojiThreadFactory threadFactory = new EmojiThreadFactory("EmojiCompatInitializer");
        // Zero core threads and a maximum of one mean at most one worker, taking tasks in order
        // from the unbounded queue. allowCoreThreadTimeOut lets that worker end after 15 idle
        // seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        executor.allowCoreThreadTimeOut(true);

        executor.execute(new androidx.fragment.app.d_2(this, listener, 8, executor));
    }


    @Override
    public Object openResource(Resources r, int id, Resources.Theme theme) {
        return r.openRawResourceFd(id);
    }

    @Override
    public void closeResource(Object resource) throws IOException {
        ((AssetFileDescriptor)resource).close();
    }

    @Override
    public void requestOaid(OaidGetter callback) {
        switch (sourceType) {
            default:
                Context context = this.context;
                // A null context ends the request with no callback at all, whereas an unsupported
                // API level reports an error.
                if (context == null) {
                    return;
                }
                if (!this.isSupported()) {
                    callback.onOAIDGetError(new OAIDException("Only supports Android 10.0 and above for Nubia"));
                    return;
                }
                try {
                    Uri uri = Uri.parse("content://cn.nubia.identity/identity");
                    ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                    // A null client means no provider answered that URI, and the callback is then
                    // never invoked.
                    if (client != null) {
                        BaseBundle bundle;
                        try {
                            bundle = client.call("getOAID", null, null);
                        } catch (Exception callError) {
                            // The client is released before the exception is rethrown, and the
                            // outer catch then reports the error.
                            client.release();
                            throw callError;
                        }
                        if (Build.VERSION.SDK_INT >= 24) {
                            client.release();
                        } else {
                            client.release();
                        }
                        if (bundle == null) {
                            throw new OAIDException("OAID query failed: bundle is null");
                        }
                        String oaid = null;
                        // Only code 0 counts as success; a missing code defaults to -1 and fails.
                        // An empty or absent id also fails and is reported with the bundle's
                        // message.
                        if (bundle.getInt("code", -1) == 0) {
                            oaid = bundle.getString("id");
                        }
                        if (oaid == null || oaid.length() == 0) {
                            throw new OAIDException("OAID query failed: " + bundle.getString("message"));
                        } else {
                            callback.onOAIDGetComplete(oaid);
                        }
                    }
                } catch (Exception e) {
                    // Every failure above, including the OAIDExceptions thrown here, reaches the
                    // caller through onOAIDGetError.
                    callback.onOAIDGetError(e);
                }
                break;
            case 5:
                Context context1 = this.context;
                if (context1 != null) {
                    final Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
                    // CoolpadCallback is given this instance along with the bind.
                    MmkvUtil.bindService(context1, intent, callback, new CoolpadCallback(this));
                }
                break;
        }
    }

    @Override
    public boolean isSupported() {
        switch (sourceType) {
            case 5:
                Context context = this.context;
                boolean result = false;
                if (context != null) {
                    try {
                        if (context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0) != null) {
                            result = true;
                        }
                    } catch (Exception ignored) {

                    }
                }
                return result;
            default:
                // Every type other than 5 is treated as supported from API 29, without checking
                // that the provider exists.
                return Build.VERSION.SDK_INT >= 29;
        }
    }

    @Override
    public Connection createFetcher(RequestParams r) {
        // Only type 1 goes through this class's own openResource and closeResource via
        // AssetFetcher.
        switch (sourceType) {
            case 1:
                return new AssetFetcher(context, this);
            default:
                return new ContentFetcher(context, 1);
        }
    }
}
