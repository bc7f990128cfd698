// Stand-in for Android_CN_OAID (device OAID library): DefaultImpl, also standing in for the vendor
// sources the tree has no buildable copy of. Never supported; a request answers with an error.
package oaid;

import com.github.gzuliyujiang.oaid.OAIDException;

public class DefaultOaidSource implements OaidSupport {
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void requestOaid(OaidGetter getter) {
        getter.onOAIDGetError(new OAIDException("Unsupported"));
    }
}
