// Stand-in for Android_CN_OAID (device OAID library): the Coolpad service's remote caller. Plain.
package binding;

public final class CoolpadCallback {
    public CoolpadCallback(Object source) {
    }
}
