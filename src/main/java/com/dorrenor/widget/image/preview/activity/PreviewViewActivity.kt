/*
 * show stores the loader in a static field and starts the activity. onCreate builds a black,
 * fit-centre ImageView, runs the loader on it once and clears the field.
 */
package com.dorrenor.widget.image.preview.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

/** Shows one image full screen; the caller loads it into the screen's ImageView. A tap closes it. */
class PreviewViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this).apply {
            setBackgroundColor(Color.BLACK)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { finish() }
        }
        setContentView(image)
        pendingLoader?.invoke(image)
        // Cleared so that the lambda is not held after use, and so that a recreated activity finds
        // no loader and stays empty.
        pendingLoader = null
    }

    companion object {
        private var pendingLoader: ((ImageView) -> Unit)? = null

        @JvmStatic
        fun show(context: Context, loader: (ImageView) -> Unit) {
            pendingLoader = loader
            context.startActivity(Intent(context, PreviewViewActivity::class.java))
        }
    }
}
