// Stand-in for Android_CN_OAID (device OAID library): the Msa service's remote caller. Plain.
package binding;

public final class MsaCallback {
}
