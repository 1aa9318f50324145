// Stand-in for PreLoader (com.billy.android.preloader), which Maven Central does not serve: loads one
// piece of data; runs on a background thread.
package com.billy.android.preloader.interfaces;

public interface DataLoader<T> {
    T loadData();
}
