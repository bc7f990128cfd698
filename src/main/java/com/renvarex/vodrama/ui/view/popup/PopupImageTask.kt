/*
 * Waits on a Glide future for the popup bitmap and copies it as a non-mutable ARGB_8888 bitmap. It
 * wraps the copy in a BitmapDrawable built with application resources, and a failed copy yields
 * null.
 */
package com.renvarex.vodrama.ui.view.popup

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import app.common.AppContextHolder

import com.bumptech.glide.request.FutureTarget

	/**
	 * 从 future 取出弹窗图片并转换为 BitmapDrawable。
	 *
	 * @param imageUrl 图片地址
	 * @return 转换成功返回 BitmapDrawable，Bitmap 复制失败返回 null
	 */
	internal class PopupImageTask(
		private val future: FutureTarget<Bitmap>,
		private val imageUrl: String,
	) {

  suspend operator fun invoke(): BitmapDrawable? {
    // future.get() blocks until loading finishes and throws if the load failed, so a failed image
    // surfaces as an exception rather than null.
    val bitmap = future.get().copy(Bitmap.Config.ARGB_8888, false) ?: null
    return if (bitmap != null) {
      bitmap.width
      bitmap.height
      BitmapDrawable(AppContextHolder.getContext().resources, bitmap)
    } else {
      null
    }
  }
}
