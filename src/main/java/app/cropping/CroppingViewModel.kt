/*
 * Holds the repository so PointsScaler can save pages from viewModelScope.
 */
package app.cropping

import androidx.lifecycle.ViewModel
import repository.MyRepository

class CroppingViewModel(
pRepo: MyRepository
) : ViewModel() {

	val repo: MyRepository = pRepo
}
