package com.dorrenor.widget.glide

/** Receiver of the screens' own Glide helpers (member extensions such as loadUrlRoundedCorners). */
object GlideUtils
