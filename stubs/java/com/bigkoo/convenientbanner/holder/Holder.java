// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which Maven Central does not serve.
// One page of a ConvenientBanner: finds its views once (initView) and shows one item (updateUI).
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {

    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
