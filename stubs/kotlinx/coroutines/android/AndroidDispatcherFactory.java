// Stands in for kotlinx-coroutines-android's main-dispatcher factory that ServiceLoaders lists.
package kotlinx.coroutines.android;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class AndroidDispatcherFactory implements MainDispatcherFactory {
}
