// Stand-in for the Getui push SDK (com.igexin.sdk), which Maven Central does not serve: the result of
// a command sent to the push server.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
