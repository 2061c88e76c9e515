/*
 * Saves one recent entry through DocRepository's repo as a suspending block and ignores the scope
 * it is given.
 */
package app.data.documents

import hm.scanner.two.arr.data.models.RecentModel
import kotlinx.coroutines.CoroutineScope

class RecentInsertDocTask(private val viewModel: DocRepository, private val recent: RecentModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.repo.saveRecent(recent)
}
