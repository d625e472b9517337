package navigation

/** The launcher activity's view-model factory (the graph's view models by class name). */
typealias ViewModelFactory = viewmodel.EntryPointViewModelFactory
