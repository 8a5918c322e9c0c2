/*
 * Stand-in for the Getui push SDK's GTCmdMessage, the result of a command sent to the push
 * service. The stand-in sends none, so onReceiveCommandResult is never called.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
