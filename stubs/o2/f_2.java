// Stand-in for the decompiled class util.CommonUtils keeps as its (unused) cache; its body is not in the tree.
package o2;

public class f_2 {
    public f_2(int kind) {
    }
}
