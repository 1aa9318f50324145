// Stand-in for PreLoader (com.billy.android.preloader), which Maven Central does not serve: receives
// the result of a DataLoader on the main thread (null when loading failed).
package com.billy.android.preloader.interfaces;

public interface DataListener<T> {
    void onDataArrived(T data);
}
