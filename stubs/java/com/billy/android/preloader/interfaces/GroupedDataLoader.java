// Stand-in for PreLoader (com.billy.android.preloader), which Maven Central does not serve: one loader
// of a group; its result goes to the listeners with the same key.
package com.billy.android.preloader.interfaces;

public interface GroupedDataLoader<T> {
    T loadData();

    String keyInGroup();
}
