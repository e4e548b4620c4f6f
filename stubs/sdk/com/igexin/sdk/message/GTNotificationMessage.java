// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): no push server is reached.
package com.igexin.sdk.message;

/**
 * A notification shown by the push SDK itself. The stand-in shows none, so none is ever made.
 */
public class GTNotificationMessage {
    private String title;
    private String content;
    private String taskId;
    private String messageId;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }
}
