package app.subscription

import androidx.lifecycle.ViewModel

/** The view model ViewModelInit gives for index 20 and any unknown index. */
class SubscriptionViewModel : ViewModel()
