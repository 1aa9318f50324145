// Stand-in for Phoenix (com.guoxiaoxing.phoenix), a media picker/editor library Maven Central does not serve.
// Options handed to a Processor; the app passes the defaults.
package com.guoxiaoxing.phoenix.core;

public class PhoenixOption {
}
