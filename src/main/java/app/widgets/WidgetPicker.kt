package app.widgets

/** The widget picker's opener, one object with the widget restore under WidgetRestoreHelper. */
typealias WidgetPicker = WidgetRestoreHelper
