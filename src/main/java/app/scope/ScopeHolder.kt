package app.scope

import org.koin.androidx.viewmodel.ViewModelOwner

/** The owner whose ViewModelStore keeps a view model. */
typealias ScopeHolder = ViewModelOwner
