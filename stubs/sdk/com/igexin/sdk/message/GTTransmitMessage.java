// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): no push server is reached.
package com.igexin.sdk.message;

/**
 * A transparent (pass-through) message: the payload is the app's own data.
 */
public class GTTransmitMessage {
    private final byte[] payload;
    private final String taskId;
    private final String messageId;

    public GTTransmitMessage(byte[] payload, String taskId, String messageId) {
        this.payload = payload;
        this.taskId = taskId;
        this.messageId = messageId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }
}
