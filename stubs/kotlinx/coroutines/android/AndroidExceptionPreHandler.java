// Stands in for kotlinx-coroutines-android's exception pre-handler that ServiceLoaders lists.
package kotlinx.coroutines.android;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class AndroidExceptionPreHandler implements CoroutineExceptionHandler {
}
