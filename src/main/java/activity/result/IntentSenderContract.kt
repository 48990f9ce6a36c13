/*
 * A contract that packs an IntentSenderRequest into a launch Intent and returns the result code
 * and data Intent, which may be null, as an ActivityResult.
 */
package activity.result

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

class IntentSenderContract : ActivityResultContract<IntentSenderRequest, ActivityResult>() {

    companion object {}

    override fun createIntent(context: Context, input: IntentSenderRequest): Intent {
        // The request travels as an extra under the AndroidX intent-sender action and key names,
        // so whatever handles the launch must read it by those exact strings.
        val intent = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
            .putExtra(
                "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST",
                input
            )
        return intent
    }


    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
