package app.filter

import androidx.lifecycle.ViewModel

/** The view model ViewModelInit gives for index 19; the filter screens keep their state themselves. */
class FilterViewModel : ViewModel()
