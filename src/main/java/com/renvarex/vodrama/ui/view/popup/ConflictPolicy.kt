package com.renvarex.vodrama.ui.view.popup

/**
 * What a request does while another popup shows: wait in the priority queue.
 */
enum class ConflictPolicy {
    ENQUEUE,
}
