/*
 * Base contract for an activity result: createIntent builds the launch Intent from input I,
 * parseResult maps the returned code and Intent to O, and getSynchronousResult defaults to null.
 */
package activity.result

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I,O> {
    abstract fun createIntent(context: Context, input: I): Intent

    open fun getSynchronousResult(context: Context, input: I): ResultBox<O>? {
        return null
    }

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    class ResultBox<T> {
        private val value: T

        constructor(value: T) {
            this.value = value
        }

        fun getValue(): T {
            return value
        }
    }
}
