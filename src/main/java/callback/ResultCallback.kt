/*
 * Gives AndroidX's activity-result callback a shorter local name.
 */
package callback

import androidx.activity.result.ActivityResultCallback

typealias ResultCallback<O> = ActivityResultCallback<O>
