/*
 * Builds a daily step-count record for a tracked terminal and merges it into the local
 * SportsMessage table. In factory-owner mode the steps, rank, city and date come straight from the
 * supplied JSON. Otherwise a location request is sent, and the record is built from one of two
 * sources: a comma-separated rank string in the reply, or, when that string is empty, a city-rank
 * query followed by a step-count query. Each record that is built goes through
 * processSportsMessage, which updates the row for the same day or inserts a new one, and then
 * calls PushManager.
 */
package com.obdevex.kids.logic;

import android.text.TextUtils;

import com.obdevex.kids.base.Event;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.SportsMessageDao;
import com.obdevex.kids.entities.SportsMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.LocationParams;
import com.obdevex.kids.network.request.QueryCityRankParams;
import com.obdevex.kids.network.request.QueryStepCountParams;
import com.obdevex.kids.network.response.CityRankListResult;
import com.obdevex.kids.network.response.LocationResult;
import com.obdevex.kids.network.response.QueryStepCountResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class GetSportsInfo implements Runnable {
	private JSONObject jsonObject;
	private Terminal terminal;
	private boolean factoryOwner;
	/**
	 * Set by run before processSportsMessage reads it, both to scope the lookup query and to tag
	 * inserted rows.
	 */
	private String terminalid;
	private final String userid;
	private final String userkey;
	/**
	 * In factory-owner mode title and content stay null and are passed to PushManager as they are.
	 */
	private String title;
	private String content;
	public NetworkClient networkClient;
	/**
	 * Used only to get today's date, so that a record for the current day can be told apart from
	 * an older one.
	 */
	private SimpleDateFormat baseDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * JSON form; the factory-owner branch of run reads only this object.
	 */
	public GetSportsInfo(JSONObject jsonObject, boolean factoryOwner) {
		AppDefault appDefault = new AppDefault();
		userid = appDefault.getUserid();
		userkey = appDefault.getUserkey();
		this.jsonObject = jsonObject;
		this.factoryOwner = factoryOwner;
	}

	/**
	 * Terminal form; only the non-factory branch can use it, because the factory-owner branch
	 * reads jsonObject.
	 */
	public GetSportsInfo(Terminal terminal, boolean factoryOwner) {
		AppDefault appDefault = new AppDefault();
		userid = appDefault.getUserid();
		userkey = appDefault.getUserkey();
		this.terminal = terminal;
		this.factoryOwner = factoryOwner;
	}

	@Override
	public void run() {
		if (factoryOwner) {
			try {
				// optString returns an empty string for a missing key, so absent fields arrive as
				// empty strings rather than null.
				String step = jsonObject.optString("step");
				String order = jsonObject.optString("order");
				String city = jsonObject.optString("city");
				String data = jsonObject.optString("date");
				terminalid = jsonObject.optString("terminalId");
				SportsMessage mMessage = new SportsMessage();
				mMessage.setCity(city);
				mMessage.setSteps(step);
				mMessage.setTime(data + " 22:00:00");
				// An empty or "0" order leaves rank unset, so processSportsMessage neither
				// overwrites a stored rank nor posts the top-ten event.
				if (!TextUtils.isEmpty(order) && !"0".equals(order)) {
					mMessage.setRank(order);
				}
				// The day key drops the dashes (yyyy-MM-dd becomes yyyyMMdd), which matches the
				// key built in the other branch and the equality check in processSportsMessage.
				mMessage.setData(data.replaceAll("-", ""));
				processSportsMessage(mMessage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// The JSON source wins when both are present; with only a Terminal, the push title
				// and content are blank.
				if (jsonObject != null) {
					terminalid = jsonObject.optString("terminalId");
					title = jsonObject.optString("title");
					content = jsonObject.optString("content");
				} else if (terminal != null) {
					terminalid = terminal.terminalid;
					title = "";
					content = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			networkClient = MyApplication.getInstance().getNetworkClient();
			LocationParams p = new LocationParams(userkey, terminalid);
			LocationResult response = networkClient.socketBlockingRequest(LocationResult.class, p);
			// Only the first entry of a successful, non-empty reply is used, and nothing is stored
			// when citya is empty.
			if ((response != null) && (response.code == 0) && response.result.size() != 0) {
				LocationResult.Data data = response.result.get(0);
				String rank = data.rank;
				String citya = data.citya;
				if (!TextUtils.isEmpty(citya)) {
					if (TextUtils.isEmpty(rank)) {
						// datetime must start with yyyyMMdd; those eight characters become the day
						// key and are split again into requestTime as yyyy-MM-dd for the rank
						// query.
						String date = data.datetime.substring(0, 8);
						String now = baseDataFormat.format(new Date(System.currentTimeMillis()));
						String[] split = now.split(" ");
						String[] split2 = split[0].split("-");
						String year = date.substring(0, 4);
						String month = date.substring(4, 6);
						String day = date.substring(6, 8);
						String requestTime = year + "-" + month + "-" + day;
						QueryCityRankParams getRankParams = new QueryCityRankParams(userid, userkey, terminalid,
								citya, requestTime);
						CityRankListResult ranklistResult = networkClient.socketRequestChatRoomInfoNew(
								CityRankListResult.class, getRankParams);
						// The rank list only gates the step-count query; none of its entries is
						// copied, so this record is stored without a rank.
						if ((ranklistResult != null) && (ranklistResult.result != null) && (ranklistResult.code == 0)
								&& ranklistResult.result.size() > 0) {
							QueryStepCountParams queryStepCountParams = new QueryStepCountParams(userkey, terminalid);
							QueryStepCountResult stepCountResult = networkClient.socketBlockingRequest(
									QueryStepCountResult.class, queryStepCountParams);
							if ((stepCountResult != null) && (stepCountResult.code == 0)) {
								boolean isnowtime = false;
								// A record for today gets the current time; a record for an
								// earlier day gets the fixed evening time.
								if (split2[0].equals(year) && split2[1].equals(month) && split2[2].equals(day)) {
									isnowtime = true;
								}
								int stepcount = stepCountResult.result.stepcount;
								SportsMessage mMessage = new SportsMessage();
								mMessage.setCity(citya);
								mMessage.setData(date);
								mMessage.setSteps(String.valueOf(stepcount));
								if (isnowtime) {
									mMessage.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
								} else {
									// the pattern holds no letters, so it is written out literally
									mMessage.setTime(new SimpleDateFormat(requestTime + " 22:00:00").format(new Date()));
								}
								processSportsMessage(mMessage);
							}
						}
					} else {
						Logger.i("rank=" + rank);
						try {
							// rank is expected as rank,steps,city,yyyy-MM-dd, for example
							// "3,8500,CityName,yyyy-MM-dd". With fewer than four fields the array
							// access throws, the catch below swallows it, and nothing is stored.
							String[] split = rank.split(",");
							SportsMessage mMessage = new SportsMessage();
							mMessage.setRank(split[0]);
							mMessage.setSteps(split[1]);
							mMessage.setCity(split[2]);
							String now = baseDataFormat.format(new Date(System.currentTimeMillis()));
							String[] split2 = now.split(" ");
							String[] date = split2[0].split("-");
							String string = split[3];
							String[] date1 = string.split("-");
							boolean isnowtime = false;
							if (date[0].equals(date1[0]) && date[1].equals(date1[1]) && date[2].equals(date1[2])) {
								isnowtime = true;
							}
							if (isnowtime) {
								mMessage.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
							} else {
								mMessage.setTime(new SimpleDateFormat(string + " 22:00:00").format(new Date()));
							}
							mMessage.setData(string.replaceAll("-", ""));
							processSportsMessage(mMessage);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Merges one day's record, keyed by terminalid, userid and the yyyyMMdd data value. Rows are
	 * read newest first by _id, so if a day appears twice the most recent row is the one updated.
	 * A new day is inserted already marked read, and it posts GET_SPORTS_RANK_SCORE when its rank
	 * is 10 or better: rank "7" posts, "12" does not. An update never posts. A non-numeric rank
	 * makes parseInt throw out of this method.
	 */
	private void processSportsMessage(SportsMessage mMessage) {
		SportsMessageDao sportsMessageDao = MyApplication.getInstance().getDefaultSession().getSportsMessageDao();
		List<SportsMessage> list = sportsMessageDao.queryBuilder()
				.where(SportsMessageDao.Properties.Terminalid.eq(terminalid),
						SportsMessageDao.Properties.Userid.eq(userid))
				.orderDesc(SportsMessageDao.Properties._id).list();
		if (list.size() > 0) {
			boolean isequeal = false;
			SportsMessage message = null;
			for (int i = 0; i < list.size(); i++) {
				if (mMessage.getData().equals(list.get(i).getData())) {
					isequeal = true;
					message = list.get(i);
					break;
				}
			}
			if (isequeal) {
				// Keeps the stored rank when the new message has none.
				if (!TextUtils.isEmpty(mMessage.getRank())) {
					message.setRank(mMessage.getRank());
				}
				message.setCity(mMessage.getCity());
				message.setSteps(mMessage.getSteps());
				message.setTime(mMessage.getTime());
				sportsMessageDao.update(message);
			} else {// 不存在
				mMessage.setUserid(userid);
				mMessage.setTerminalid(terminalid);
				mMessage.setIsRead(true);
				sportsMessageDao.insert(mMessage);
				String rank2 = mMessage.getRank();
				if (!TextUtils.isEmpty(rank2)) {
					int rank1 = Integer.parseInt(rank2);
					if (rank1 <= 10) {
						EventBus.getDefault().post(Event.GET_SPORTS_RANK_SCORE);
					}
				}
			}
		} else {
			// Same insert-and-notify path as a day that is not found, taken when the terminal has
			// no stored rows at all.
			mMessage.setUserid(userid);
			mMessage.setTerminalid(terminalid);
			mMessage.setIsRead(true);
			sportsMessageDao.insert(mMessage);
			String rank2 = mMessage.getRank();
			if (!TextUtils.isEmpty(rank2)) {
				int rank1 = Integer.parseInt(rank2);
				if (rank1 <= 10) {
					EventBus.getDefault().post(Event.GET_SPORTS_RANK_SCORE);
				}
			}
		}
		// PushManager is called on every path through this method, whether the day was updated or
		// inserted.
		int[] status = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 };
		PushManager.onNewEiotMessage(terminalid, 1, status, title, content);
	}
}
