/*
 * Saves one favourite entry through DocRepository's repo as a suspending block, and its scope
 * argument goes unused.
 */
package app.data.documents

import hm.scanner.two.arr.data.models.FavouriteModel
import kotlinx.coroutines.CoroutineScope

class FavouriteInsertDocTask(private val viewModel: DocRepository, private val favourite: FavouriteModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repo.saveFavourite(favourite)
}
