/*
 * Runs both ObjectPool operations under one shared lock, so concurrent acquire and release calls
 * don't interleave.
 */
package pool

class SynchronizedObjectPool(maxPoolSize: Int) : ObjectPool(maxPoolSize) {
  val lock = Object()

  override fun acquire(): Any? {
    synchronized(lock) {
      return super.acquire()
    }
  }

  override fun release(instance: Any): Boolean {
    synchronized(lock) {
      return super.release(instance)
    }
  }
}
