/*
 * Reads the hardware serial number as an ID source, and as an OAID source binds to the advertising
 * identifier service of the installed services package. It also acts as a ResourceSource for raw
 * resources opened as InputStreams. createFetcher hands this instance to an AssetFetcher, so that
 * fetcher opens and closes streams through openResource and closeResource.
 */
package device.id;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import loader.AssetFetcher;
import loader.Connection;
import loader.Executable;
import loader.RequestParams;
import loader.ResourceSource;

import sdk.stats.IdSource;

import oaid.OaidGetter;

import java.io.IOException;
import java.io.InputStream;

import binding.MmkvUtil;

import binding.GmsCallback;

import oaid.OaidSupport;

import logging.Logger2;

public final class SerialOaidProvider implements IdSource, Executable, ResourceSource, OaidSupport {
    public final Context context;

    public SerialOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getValue() {
        // The device level and the app's targetSdkVersion must both be at least 26, and the
        // phone-state permission must be held. If any condition is missing the result is an empty
        // string, not null.
        if (Build.VERSION.SDK_INT >= 26) {
            Context context = this.context;
            if (context.getApplicationInfo().targetSdkVersion >= 26 && PhoneStateHelper.hasPhoneStatePermission(context)) {
                Logger2.getInstance().log(0, PhoneStateHelper.LOG_TAGS,
                        "[DeviceMeta&READ_PHONE_STATE] Try to get build serial.", new Object[0]);
                return Build.getSerial();
            }
        }

        return "";
    }

    @Override
    public Class getResourceType() {
        return InputStream.class;
    }


    @Override
    public void requestOaid(OaidGetter callback) {
        Context context = this.context;
        if (context != null) {
            final Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            // Nothing is bound when the context is null, and the callback is then never invoked.
            MmkvUtil.bindService(context, intent, callback, new GmsCallback());
        }
    }

    @Override
    public Object openResource(Resources r, int id, Resources.Theme theme) {
        // The theme is not used. closeResource expects the same InputStream type that
        // getResourceType reports.
        return r.openRawResource(id);
    }

    @Override
    public void closeResource(Object resource) throws IOException {
        ((InputStream)resource).close();
    }

    @Override
    public boolean isSupported() {
        Context context = this.context;
        boolean result = false;
        if (context == null) {
            return false;
        }
        try {
            // If the package is absent, getPackageInfo throws; the exception is caught and result
            // stays false.
            if (context.getPackageManager().getPackageInfo("com.android.vending", 0) != null) {
                result = true;
            }
        } catch (Exception ignored) {

        }
        return result;
    }

    @Override
    public Connection createFetcher(RequestParams r) {
        return new AssetFetcher(context, this);
    }
}
