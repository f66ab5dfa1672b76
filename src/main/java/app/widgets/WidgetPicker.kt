package app.widgets

import androidx.fragment.app.FragmentManager
import app.fragments.WidgetPickerDialog
import com.bumptech.glide.e_2

/**
 * Opens the widget picker over a screen. The dialog's tag is this object's name, under which
 * MainActivity finds the dialog again when a widget's configure screen returns.
 */
object WidgetPicker {
    fun open(manager: FragmentManager) {
        WidgetPickerDialog().show(manager, e_2.F(this))
    }
}
