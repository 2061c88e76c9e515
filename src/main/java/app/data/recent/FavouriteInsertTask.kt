/*
 * Saves one favourite entry through FilesViewModel's repo as a suspending block, and the scope it
 * receives goes unused.
 */
package app.data.recent

import hm.scanner.two.arr.data.models.FavouriteModel
import kotlinx.coroutines.CoroutineScope

class FavouriteInsertTask(private val viewModel: FilesViewModel, private val favourite: FavouriteModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repo.saveFavourite(favourite)
}
