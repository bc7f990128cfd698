// Stand-in for Android_CN_OAID (device OAID library): the Gms service's remote caller. Plain.
package binding;

public final class GmsCallback {
}
