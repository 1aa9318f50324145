// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which Maven Central does not serve.
// Gives ConvenientBanner the page layout and a Holder for each inflated page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
