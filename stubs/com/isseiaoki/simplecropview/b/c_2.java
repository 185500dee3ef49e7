// Stand-in for SimpleCropView com.isseiaoki.simplecropview.callback.LoadCallback (obfuscated as b.c_2); its caller only
// declares one, so it only carries the one method the caller overrides.
package com.isseiaoki.simplecropview.b;

public interface c_2 {

    void a();
}
