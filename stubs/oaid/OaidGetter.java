// Stand-in for Android_CN_OAID (device OAID library): IGetter, the callback an OAID source answers through.
package oaid;

public interface OaidGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
