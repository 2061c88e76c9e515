package app.subscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import preferences.PreferenceWriter

/** The premium offer's view model: where a completed purchase records the premium flag. */
class SubscriptionViewModel(val dataStorePref: DataStorePref) : ViewModel()

/** The premium flag, stored in the preferences (prefs) and published to observers (premiumStatus). */
class DataStorePref(val prefs: PreferenceWriter) {
    val premiumStatus = PremiumStatus()
}

class PremiumStatus : MutableLiveData<Boolean>() {
    fun publish(premium: Boolean) = postValue(premium)
}
