// Stand-in for Android_CN_OAID (device OAID library): IOAID, one vendor's OAID source.
package oaid;

public interface OaidSupport {
    boolean isSupported();

    void requestOaid(OaidGetter getter);
}
