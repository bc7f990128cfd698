// Stand-in for androidx.emoji2's metadata loader callback (inlined copy).
package init;

public interface InitListener {
}
