/*
 * Holds the title, date text and body of one room rules notice.
 */
package com.obdevex.kids.ui.grouproomlaw;

public class GroupRoomLawMessage {
	public String noticeTitle;
	public String noticeTime;
	public String notice;
}
