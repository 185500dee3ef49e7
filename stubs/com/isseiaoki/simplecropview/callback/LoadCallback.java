// Stand-in for SimpleCropView com.isseiaoki.simplecropview.callback.LoadCallback; its caller only declares one, so it
// only carries the one method the caller overrides (the no-argument one, onError as in the other callbacks).
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {

    void onError();
}
