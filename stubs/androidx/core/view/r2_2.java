// Stand-in for WindowInsetsCompat's system-window inset getters under decompiler names (DataHelper.applyInsets, never reached).
package androidx.core.view;

public class r2_2 {
    public int a() { return 0; }

    public int b() { return 0; }

    public int c() { return 0; }
}
