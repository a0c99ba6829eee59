/*
 * Wraps AndroidX's StartIntentSenderForResult so it can be registered as its own contract type.
 * Both halves are passed to one stored instance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Starts the screen behind an IntentSender (such as the media store's consent request) and hands
 * back its result code and data. The work is AndroidX's StartIntentSenderForResult.
 */
public class IntentSenderContract extends ActivityResultContract<IntentSenderRequest, ActivityResult> {

    /**
     * One delegate serves both createIntent and parseResult for every launch of this contract.
     */
    private final ActivityResultContracts.StartIntentSenderForResult contract =
            new ActivityResultContracts.StartIntentSenderForResult();

    @Override
    public Intent createIntent(Context context, IntentSenderRequest input) {
        // Packs the IntentSenderRequest into the intent that the result registry launches.
        return contract.createIntent(context, input);
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // Passes on every result code, RESULT_CANCELED included, together with its data; nothing
        // is filtered here.
        return contract.parseResult(resultCode, intent);
    }
}
