package databinding

/**
 * The binding of layout activity_nav, which the binder mapper (DataBinderMapperImpl, "layout/activity_nav_0")
 * builds as app.ui.binding.DrawerScreenBindingImpl; NavActivity imports it under this name.
 */
typealias ActivityNavBinding = app.ui.binding.DrawerScreenBinding
