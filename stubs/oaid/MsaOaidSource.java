// Stand-in for Android_CN_OAID (device OAID library): MsaImpl, the MSA (China ad alliance) service source.
package oaid;

import android.content.Context;
import android.content.Intent;

import binding.MmkvUtil;
import binding.MsaCallback;

public class MsaOaidSource implements OaidSupport {
    private final Context context;

    public MsaOaidSource(Context context) {
        this.context = context;
    }

    /** Supported only when the MSA service package is installed. */
    @Override
    public boolean isSupported() {
        try {
            return context.getPackageManager().getPackageInfo("com.mdid.msa", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void requestOaid(OaidGetter getter) {
        Intent intent = new Intent("com.bun.msa.action.bindto.service");
        intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
        intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
        MmkvUtil.bindService(context, intent, getter, new MsaCallback());
    }
}
