// Stand-in for Play Core's OnSuccessListener (Google Play in-app update), which no Maven registry
// serves: the callback InAppUpdateActivity passes to Task.addOnSuccessListener.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
