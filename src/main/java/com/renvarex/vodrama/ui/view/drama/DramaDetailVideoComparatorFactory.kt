/*
 * Stateless singleton factory that builds a new VideoComparator on each invoke.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.model.VideoComparator

internal object DramaDetailVideoComparatorFactory : () -> VideoComparator {
    override fun invoke(): VideoComparator {
        return VideoComparator()
    }
}
