package pool

/**
 * A simple thread unsafe object pool implementation based on an
 * array.
 */

open class ObjectPool(maxPoolSize: Int) {
  var size = 0
  val elements: Array<Any?>

  init {
    // A size of 0 or less throws, so every pool has at least one slot.
    if (maxPoolSize <= 0) {
      throw IllegalArgumentException("The max pool size must be > 0")
    }
    elements = arrayOfNulls(maxPoolSize)
  }


  /**
   * Acquire an instance from the pool.
   *
   * @return an instance from the pool or null if the pool is empty.
   */
  open fun acquire(): Any? {
    return if (size > 0) {
      // Acquire is last-in first-out. The freed slot is nulled so the pool holds no reference to
      // an object it has handed out.
      val element = elements[--size]
      elements[size] = null
      element
    } else null
  }

  /**
   * Release an instance to the pool.
   *
   * @param instance the instance to release
   * @return true if the instance is released
   * @throws IllegalStateException when the instance is already in the pool.
   */
  open fun release(instance: Any): Boolean {
    // The duplicate check uses identity and scans every pooled entry, so each release costs
    // O(size).
    for (i in 0..<size) {
      if (elements[i] === instance) {
        throw IllegalStateException("Already in the pool!")
      }
    }
    // When the pool is full, the instance is dropped and false is returned; nothing is thrown.
    return if (size < elements.size) {
      elements[size++] = instance
      true
    } else {
      false
    }
  }
}
