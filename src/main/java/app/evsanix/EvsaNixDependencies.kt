/*
 * Carries shared providers and an executor into the injection component.
 */
package app.evsanix

import app.holder.ConfigHolder
import app.inject.Provider
import com.yandex.div.core.dagger.b_2
import java.util.concurrent.ExecutorService
import V6.d_2

class EvsaNixDependencies(
    val cacheProvider: Provider<*>?,
    val executor: ExecutorService,
    val fallbackProvider: Provider<*>?,
    val divDataProvider: Provider<d_2>?,
) {

    fun buildConfiguration(): b_2 {
        val divData = divDataProvider?.get()
        // A null provider and a provider that returns null both lead to ConfigHolder.EMPTY;
        // otherwise the data is read once and wrapped.
        return if (divData != null) {
            b_2(ConfigHolder(divData))
        } else {
            b_2(ConfigHolder.EMPTY)
        }
    }
}
