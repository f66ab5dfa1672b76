package widgets

/** The configure step of a picked widget; its log lines go out under this object's name. */
object WidgetConfigurator
