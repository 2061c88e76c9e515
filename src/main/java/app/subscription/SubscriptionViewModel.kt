package app.subscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import preferences.PreferenceWriter

/**
 * The view model ViewModelInit gives for index 20 and any unknown index; the premium offer records a
 * completed purchase through it.
 */
class SubscriptionViewModel(val dataStorePref: DataStorePref) : ViewModel()

/** The premium flag, stored in the preferences (prefs) and published to observers (premiumStatus). */
class DataStorePref(val prefs: PreferenceWriter) {
    val premiumStatus = PremiumStatus()
}

class PremiumStatus : MutableLiveData<Boolean>() {
    fun publish(premium: Boolean) = postValue(premium)
}
