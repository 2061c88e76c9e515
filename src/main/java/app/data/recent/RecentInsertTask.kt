/*
 * Saves one recent entry through FilesViewModel's repo as a suspending block and ignores the scope
 * it is given.
 */
package app.data.recent

import hm.scanner.two.arr.data.models.RecentModel
import kotlinx.coroutines.CoroutineScope

class RecentInsertTask(private val viewModel: FilesViewModel, private val recent: RecentModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repo.saveRecent(recent)
}
