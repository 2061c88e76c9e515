/*
 * Turns the outcome of the installation id and token tasks into the remote-config fetch's task. A
 * failed id task is reported before a failed token task, each as a client exception wrapping its
 * cause. When both succeeded, their results go to fetchHandler with the date and headers; a
 * FirebaseRemoteConfigException thrown there becomes a failed task rather than escaping.
 */
package ads

import K3.a_2
import R3.g_2
import androidx.core.app.h_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import java.util.Date

/**
 * Fetches remote config once the installation id and auth token tasks are done;
 * fails when either of them did not succeed.
 */
class FetchContinuation(
    private val fetchHandler: g_2,
    private val installationIdTask: Task<*>,
    private val installationTokenTask: Task<*>,
    private val date: Date,
    private val customHeaders: Map<String, String>
) : Continuation<Any?, Task<*>> {
    override fun then(task: Task<Any?>): Task<*> {
        val resultTask: Task<*>
        // Only the two captured tasks decide the outcome, and an unfinished task counts as
        // unsuccessful, so both must be complete before then runs.
        if (!installationIdTask.isSuccessful) {
            resultTask = Tasks.forException<Any>(
                FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation ID for fetch.",
                    installationIdTask.exception
                )
            )
        } else if (!installationTokenTask.isSuccessful) {
            resultTask = Tasks.forException<Any>(
                FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation auth token for fetch.",
                    installationTokenTask.exception
                )
            )
        } else {
            val installationId = installationIdTask.result as String
            val installationToken = (installationTokenTask.result as a_2).a
            resultTask = try {
                val response = fetchHandler.a(installationId, installationToken, date, customHeaders)
                // A nonzero a returns the response as it is; zero chains a further task, run on
                // fetchHandler.c's executor.
                if (response.a != 0) {
                    Tasks.forResult(response)
                } else {
                    fetchHandler.f.e(response.b).onSuccessTask(fetchHandler.c, h_2(response, 17))
                }
            } catch (e: FirebaseRemoteConfigException) {
                Tasks.forException<Any>(e)
            }
        }
        return resultTask
    }
}
