// Stand-in for an SDK role interface of the merged DataHelper.
package stream;

public interface Flushable {
}
