/*
 * Carries either a task id or a room id, plus a messageType code.
 */
package com.obdevex.kids.entities;

public class ScoreMessage {
    /**
     * Fixes messageType at 1 and leaves roomID null.
     */
    public ScoreMessage(int taskID) {
        this.taskID = taskID;
        this.messageType = 1;
    }

    public ScoreMessage(String roomID, int messageType) {
        this.roomID = roomID;
        this.messageType = messageType;
    }

    public int taskID;
    public String roomID;
    public int messageType;//1 解散  2 昵称变更  3群头像变更
}
