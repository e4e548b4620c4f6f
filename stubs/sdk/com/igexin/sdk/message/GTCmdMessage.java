// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): no push server is reached.
package com.igexin.sdk.message;

/**
 * Result of an SDK command. The stand-in runs no commands, so none is ever made.
 */
public class GTCmdMessage {
}
