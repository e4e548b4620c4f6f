/*
 * Downloads the voice or image attached to a one-to-one or group chat message on the shared I/O
 * executor, then records the outcome on that message. Each runnable sends the content field, which
 * holds the server id, as msgid and marks the message as downloading before fetching. On success
 * it replaces content with the downloaded location and, for voice, stores a duration in seconds
 * from getDuration. In every case the message is written back through its DAO and posted on the
 * EventBus, so listeners see the new status.
 */
package com.obdevex.kids.logic;

import android.media.MediaPlayer;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.ChatMessageDao;
import com.obdevex.kids.dao.GroupChatMessageDao;
import com.obdevex.kids.entities.ChatMessage;
import com.obdevex.kids.entities.GroupChatMessage;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.utils.IOUtil;
import com.obdevex.kids.utils.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadChatResource {
	/**
	 * Upper bound, in seconds, for the voice length stored in extraInfo.
	 */
	public static int maxSecondes = 15;

	public static void loadSingleResource(ChatMessage message, String userkey, String userid) {
		NetworkClient.ioExecutor.execute(new LoadSingleResource(message, userkey, userid));
	}

	public static void loadGroupResource(GroupChatMessage message, String userkey, String userid) {
		NetworkClient.ioExecutor.execute(new LoadGroupResource(message, userkey, userid));
	}

	/**
	 * Returns the playback length in whole seconds, rounded up and capped at defDuration. If file
	 * is null or MediaPlayer cannot prepare it, the length falls back to one second. Example: 4300
	 * ms gives ceil(4.3) = 5, and 20000 ms gives 20, which is capped to 15 by maxSecondes.
	 */
	public static int getDuration(String file, int defDuration) {
		double seconds = 1.0f * 1000; // 1s
		if (file != null) {
			MediaPlayer player = new MediaPlayer();
			try {
				player.setDataSource(file);
				player.prepare();
				seconds = player.getDuration();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Released in finally so the native player is freed on success and on failure.
				player.release();
			}
		}
		seconds = Math.ceil(seconds / 1000); // s
		return Math.min((int) seconds, defDuration);
	}

	static class LoadSingleResource implements Runnable {
		private ChatMessage message;
		private String userkey;
		private String userid;

		public LoadSingleResource(ChatMessage message, String userkey, String userid) {
			this.message = message;
			this.userkey = userkey;
			this.userid = userid;
		}

		@Override
		public void run() {
			String params = null;
			try {
				// content still holds the server message id and is replaced by a path only on
				// success, so calling again after a failure sends the same msgid.
				params = new JSONObject().put("userkey", userkey).put("userid", userid)
						.put("msgid", message.getContent()).toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			Logger.i("开始下载~~");
			MyApplication application = MyApplication.getInstance();
			NetworkClient networkClient = application.getNetworkClient();
			ChatMessageDao dao = application.getDefaultSession().getChatMessageDao();
			if (message.getStatus() != 0) {
				message.setStatus(0); // 正在下载
			}
			boolean result = false;
			byte cmd;
			byte subcmd;
			String file = null;
			// type 0 is voice
			if (message.getType() == 0) {
				// Voice and image downloads differ only in file extension and command bytes; any
				// non-zero type is treated as an image.
				file = IOUtil.randomFilePath(System.currentTimeMillis() + ".amr");
				cmd = 0x03;
				subcmd = 0x05;
			} else {
				file = IOUtil.randomFilePath(System.currentTimeMillis() + ".jpg");
				cmd = 0x06;
				subcmd = 0x07;
			}
			// Only null versus non-null matters here, because on success content is set to the
			// file path chosen above rather than to this return value.
			String resource = networkClient.loadFileBlocking(params, cmd, subcmd, file);

			if (resource != null) {
				result = true;
			}

			Logger.i("load resource with msgid: " + message.getContent() + ", result: " + result);
			if (result) {
				message.setContent(file); // loaded resource
				message.setStatus(2); // 成功
				if (message.getType() == 0) {
					message.setExtraInfo(getDuration(file, maxSecondes)); // save voice length
				}
			} else {
				message.setStatus(1); // 失败
			}
			// The row is updated and the message posted in both outcomes, so listeners also learn
			// about failures.
			dao.update(message);
			EventBus.getDefault().post(message);
		}
	}

	/**
	 * Group counterpart of LoadSingleResource with the same flow, except that it calls
	 * loadFileBlockingNew with subcommand 0xFF and stores the value that call returns rather than
	 * a chosen file path.
	 */
	static class LoadGroupResource implements Runnable {
		private GroupChatMessage message;
		private String userkey;
		private String userid;

		public LoadGroupResource(GroupChatMessage message, String userkey, String userid) {
			this.message = message;
			this.userkey = userkey;
			this.userid = userid;
		}

		@Override
		public void run() {
			String params = null;
			try {
				params = new JSONObject().put("userkey", userkey).put("userid", userid)
						.put("msgid", message.getContent()).toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			MyApplication application = MyApplication.getInstance();
			NetworkClient networkClient = application.getNetworkClient();
			GroupChatMessageDao dao = application.getDefaultSession().getGroupChatMessageDao();
			if (message.getStatus() != 0) {
				message.setStatus(0); // 正在下载
			}
			boolean result = false;

			String resource = null;
			Logger.i("message.getType()=" + message.getType());
			// type 0 is voice, type 1 is image
			if (message.getType() == 0) {
				String file = IOUtil.randomFilePath(System.currentTimeMillis() + ".amr");
				resource = networkClient.loadFileBlockingNew(params, (byte) 0x03, (byte) 0xFF, file);
			} else if (message.getType() == 1) {
				String file = IOUtil.randomFilePath(System.currentTimeMillis() + ".jpg");
				resource = networkClient.loadFileBlockingNew(params, (byte) 0x06, (byte) 0xFF, file);
			} else {
				// Types other than 0 and 1 pass no target file and use the image command.
				resource = networkClient.loadFileBlockingNew(params, (byte) 0x06, (byte) 0xFF, null);
			}
			if (resource != null) {
				result = true;
			}

			Logger.i("load resource with msgid: " + message.getContent() + ", result: " + result);
			if (result) {
				message.setContent(resource); // loaded resource
				message.setStatus(2); // 成功
				if (message.getType() == 0) {
					// The duration is measured on the returned value; if MediaPlayer cannot open
					// it, getDuration falls back to one second.
					message.setExtraInfo(getDuration(resource, maxSecondes)); // save voice length
				}
			} else {
				message.setStatus(1); // 失败
			}
			dao.update(message);
			EventBus.getDefault().post(message);
		}
	}
}
