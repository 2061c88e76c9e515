/*
 * Supplies wrapped executors to a dependency container, with each ExecutorFactory instance fixed
 * to one variant number. On create, the factory casts the container to K1_2, looks up the Executor
 * registered under the qualifier for its variant, and wraps it in a PageAdapter2. The variants map
 * as 0 to blocking, 1 to lightweight, 2 to background, and any other number to UI. The four
 * companion instances are the shared entry points, one per qualifier.
 */
package app.executor

import androidx.appcompat.widget.K1_2
import components.DependencyContainer
import components.InstanceFactory
import components.QualifiedKey
import coroutines.PageAdapter2
import coroutines.ShareDialogLambda
import java.util.concurrent.Executor
import qualifiers.BackgroundExecutor
import qualifiers.BlockingExecutor
import qualifiers.LightweightExecutor
import qualifiers.UiExecutor

class ExecutorFactory(val variant: Int) : InstanceFactory {
    /**
     * Every branch calls createExecutor, so the real choice of qualifier happens there, again
     * keyed by variant.
     */
    override fun create(container: DependencyContainer): Any = when (variant) {
        0 -> createExecutor(container)
        1 -> createExecutor(container)
        2 -> createExecutor(container)
        else -> createExecutor(container)
    }

    // Looks up the executor registered under this variant's qualifier and wraps it.
    fun createExecutor(container: DependencyContainer): ShareDialogLambda = when (variant) {
        // The container must be a K1_2, and the looked-up value must be an Executor; otherwise the
        // casts throw ClassCastException.
        0 -> PageAdapter2(
            (container as K1_2).d(
                QualifiedKey(
                    BlockingExecutor::class.java,
                    Executor::class.java
                )
            ) as Executor
        )

        1 -> PageAdapter2(
            (container as K1_2).d(
                QualifiedKey(
                    LightweightExecutor::class.java,
                    Executor::class.java
                )
            ) as Executor
        )

        2 -> PageAdapter2(
            (container as K1_2).d(
                QualifiedKey(
                    BackgroundExecutor::class.java,
                    Executor::class.java
                )
            ) as Executor
        )

        else -> PageAdapter2(
            (container as K1_2).d(
                QualifiedKey(
                    UiExecutor::class.java,
                    Executor::class.java
                )
            ) as Executor
        )
    }

    companion object {
        @JvmField
        val blockingFactory: ExecutorFactory = ExecutorFactory(0)

        @JvmField
        val lightweightFactory: ExecutorFactory = ExecutorFactory(1)

        @JvmField
        val backgroundFactory: ExecutorFactory = ExecutorFactory(2)

        /**
         * Variant 3 has no branch of its own and falls to the else arm, which is how this instance
         * resolves the UiExecutor qualifier.
         */
        @JvmField
        val uiFactory: ExecutorFactory = ExecutorFactory(3)
    }
}
