// Stand-in for Phoenix (com.guoxiaoxing.phoenix), a media picker/editor library Maven Central does not serve.
// Loads an optional processor module by class name; null when that module is not on the class path (the stand-in
// ships none, so the app's video compression falls back to the original file).
package com.guoxiaoxing.phoenix.core.util;

import com.guoxiaoxing.phoenix.core.listener.Processor;

public class ReflectUtils {

    public static Processor loadProcessor(String className) {
        try {
            return (Processor) Class.forName(className).newInstance();
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
