package app.providers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes view models through their no-argument constructors. */
class ViewModelFactory(val kind: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.newInstance()
}
