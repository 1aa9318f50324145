// Stand-in for PreLoader (com.billy.android.preloader), which Maven Central does not serve: receives
// on the main thread the result of the group's loader with the same key.
package com.billy.android.preloader.interfaces;

public interface GroupedDataListener<T> {
    void onDataArrived(T data);

    String keyInGroup();
}
