/*
 * A single flash button whose clicks go to a ClickDispatcher. The overlay settings are accepted
 * but change nothing in this view.
 */
package com.ixvinix.overlay.view.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import app.click.ClickDispatcher
import app.model.OverlaySettings
import app.overlay.callbacks.OverlaySettingsConsumer
import com.ixvinix.overlay.R

class FlashlightView : BaseMenuView, OverlaySettingsConsumer {

  companion object {
    const val DEFAULT_VALUE: Int = 0
  }

  var flashOn: Boolean = false
  val flashButton: ImageView

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    // Inflating into this view lets the lookup find the button before its click listener is
    // attached.
    inflate(context, R.layout.flashlight_view, this)
    flashButton = findViewById<View>(R.id.flashlight_view_button_flash) as ImageView
    flashButton.setOnClickListener(ClickDispatcher(this, 16))

  }

  override fun applyOverlay(overlay: OverlaySettings) { }
}
