// Stand-in for the Getui push SDK (com.igexin.sdk), which Maven Central does not serve: a
// notification the SDK showed.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
