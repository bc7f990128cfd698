/*
 * Collects per-slot MEID and IMEI values as a JSON array string, and as an OAID source binds to a
 * vendor identifier service named by a fixed action and package. getValue needs API 26 and the
 * phone-state permission checked by PhoneStateHelper, which also supplies the log tags and the
 * JSON entry builder. isSupported checks that the vendor package is installed, and requestOaid
 * hands the bind intent and callback to MmkvUtil.bindService. createFetcher returns a
 * ContentFetcher built from the stored context.
 */
package device.id;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import loader.ContentFetcher;
import loader.Connection;
import loader.Executable;
import loader.RequestParams;

import sdk.stats.IdSource;

import oaid.OaidGetter;

import org.json.JSONArray;

import binding.MmkvUtil;

import binding.MsaCallback;

import oaid.OaidSupport;

import logging.Logger2;

public final class ImeiProvider implements IdSource, Executable, OaidSupport {
    public final Context context;

    public ImeiProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getValue() {
        // A missing API level or permission gives null, unlike the "[]" returned when no
        // subscription is active.
        if (Build.VERSION.SDK_INT < 26 || !PhoneStateHelper.hasPhoneStatePermission(this.context)) {
            return null;
        }

        Context context = this.context;
        Logger2.getInstance().log(0, PhoneStateHelper.LOG_TAGS,
                "[DeviceMeta&READ_PHONE_STATE] Try to get imei and meid info", new Object[0]);
        // Slot indices run from 0 to count-1 of the active subscription count. With two active
        // subscriptions, slots 0 and 1 are queried, giving up to four entries, with the MEID
        // before the IMEI for each slot.
        int count = SubscriptionManager.from(context).getActiveSubscriptionInfoCount();
        JSONArray array = new JSONArray();
        TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        for(int slot = 0; slot < count; ++slot) {
            // A failure on the MEID does not skip the IMEI of the same slot
            try {
                String meid;
                // Without a TelephonyManager, an entry with an empty value is still added for the
                // slot.
                if (telephony == null) {
                    meid = "";
                } else {
                    meid = telephony.getMeid(slot);
                }

                array.put(PhoneStateHelper.toJson(slot, meid, "meid"));
            } catch (Throwable ignored) {
            }

            try {
                String imei;
                if (telephony == null) {
                    imei = "";
                } else {
                    imei = telephony.getImei(slot);
                }

                array.put(PhoneStateHelper.toJson(slot, imei, "imei"));
            } catch (Throwable ignored) {
            }
        }

        return array.toString();
    }

    @Override
    public void requestOaid(OaidGetter callback) {
        final Context context = this.context;
        // With a null context nothing is bound and the callback is never called.
        if (context != null) {
            Intent intent = new Intent("android.service.action.msa");
            intent.setPackage("com.android.creator");
            MmkvUtil.bindService(context, intent, callback, new MsaCallback());
        }
    }

    @Override
    public boolean isSupported() {
        Context context = this.context;
        boolean result = false;
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws when the package is absent, and the catch below turns that
            // into false.
            if (context.getPackageManager().getPackageInfo("com.android.creator", 0) != null) {
                result = true;
            }
        } catch (Exception ignored) {

        }
        return result;
    }

    @Override
    public Connection createFetcher(RequestParams r) {
        return new ContentFetcher(context, 0);
    }
}
