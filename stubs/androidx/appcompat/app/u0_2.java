// Stand-in for Glide's RequestManagerFactory under a decompiler name (DataHelper.create, never reached).
package androidx.appcompat.app;

public class u0_2 {
}
