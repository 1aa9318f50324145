// Stand-in for Phoenix (com.guoxiaoxing.phoenix), a media picker/editor library Maven Central does not serve.
// Works on a media file in place (e.g. compresses it), synchronously.
package com.guoxiaoxing.phoenix.core.listener;

import android.content.Context;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;

public interface Processor {
    MediaEntity syncProcess(Context context, MediaEntity mediaEntity, PhoenixOption option);
}
