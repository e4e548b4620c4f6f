/*
 * Builds a ViewPager page for each terminal in the list and fills it from the results that arrive
 * separately: location, weather, steps, step contest, product picture, growth diary and knowledge
 * card. Pages are cached by terminalid and reused. Each setter stores its result, and if that
 * terminal's page is attached it rebinds the matching section at once. Otherwise the stored result
 * is applied the next time getView calls bindData(Terminal). getItemPosition returns
 * POSITION_NONE, so every notifyDataSetChanged rebuilds and rebinds every page. Clicks go to the
 * optional Listener as numbered actions.
 */
package com.obdevex.kids.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SimpleArrayMap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.HFForecastWeather;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.entities.Weather;
import com.obdevex.kids.logic.MapManager;
import com.obdevex.kids.network.response.LocationResult;
import com.obdevex.kids.network.response.QueryGameBSResult;
import com.obdevex.kids.network.response.QueryGrowupDiaryListResult;
import com.obdevex.kids.network.response.QueryKnowledgeResult;
import com.obdevex.kids.network.response.QueryProductPictureResult;
import com.obdevex.kids.network.response.QueryStepDayListResult;
import com.obdevex.kids.ui.groupchat.ChatAdapter;
import com.obdevex.kids.utils.CombineBitmap;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.view.ContestView;
import com.obdevex.kids.view.InfoWindow;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

    /**
     * Static lookup from a forecast condition code (cond.code_d) to a small weather drawable,
     * shared by all adapters. A code that is not a key gives null, and the weather binder then
     * leaves the current icon as it is.
     */
    private static SimpleArrayMap<String, Integer> mapping = new SimpleArrayMap<>();

    static {
        mapping.put("100", R.drawable.weather_100_s);
        mapping.put("101", R.drawable.weather_101_s);
        mapping.put("102", R.drawable.weather_102_s);
        mapping.put("103", R.drawable.weather_103_s);
        mapping.put("104", R.drawable.weather_104_s);
        mapping.put("200", R.drawable.weather_200_s);
        mapping.put("201", R.drawable.weather_201_s);
        mapping.put("202", R.drawable.weather_202_s);
        mapping.put("203", R.drawable.weather_203_s);
        mapping.put("204", R.drawable.weather_204_s);
        mapping.put("205", R.drawable.weather_205_s);
        mapping.put("206", R.drawable.weather_206_s);
        mapping.put("207", R.drawable.weather_207_s);
        mapping.put("208", R.drawable.weather_208_s);
        mapping.put("209", R.drawable.weather_209_s);
        mapping.put("210", R.drawable.weather_210_s);
        mapping.put("211", R.drawable.weather_211_s);
        mapping.put("212", R.drawable.weather_212_s);
        mapping.put("213", R.drawable.weather_213_s);
        mapping.put("300", R.drawable.weather_300_s);
        mapping.put("301", R.drawable.weather_301_s);
        mapping.put("302", R.drawable.weather_302_s);
        mapping.put("303", R.drawable.weather_303_s);
        mapping.put("304", R.drawable.weather_304_s);
        mapping.put("305", R.drawable.weather_305_s);
        mapping.put("306", R.drawable.weather_306_s);
        mapping.put("307", R.drawable.weather_307_s);
        mapping.put("308", R.drawable.weather_308_s);
        mapping.put("309", R.drawable.weather_309_s);
        mapping.put("310", R.drawable.weather_310_s);
        mapping.put("311", R.drawable.weather_311_s);
        mapping.put("312", R.drawable.weather_312_s);
        mapping.put("313", R.drawable.weather_313_s);
        mapping.put("400", R.drawable.weather_400_s);
        mapping.put("401", R.drawable.weather_401_s);
        mapping.put("402", R.drawable.weather_402_s);
        mapping.put("403", R.drawable.weather_403_s);
        mapping.put("404", R.drawable.weather_404_s);
        mapping.put("405", R.drawable.weather_405_s);
        mapping.put("406", R.drawable.weather_406_s);
        mapping.put("407", R.drawable.weather_407_s);
        mapping.put("500", R.drawable.weather_500_s);
        mapping.put("501", R.drawable.weather_501_s);
        mapping.put("502", R.drawable.weather_502_s);
        mapping.put("503", R.drawable.weather_503_s);
        mapping.put("504", R.drawable.weather_504_s);
        mapping.put("506", R.drawable.weather_506_s);
        mapping.put("507", R.drawable.weather_507_s);
        mapping.put("508", R.drawable.weather_508_s);
        mapping.put("900", R.drawable.weather_900_s);
        mapping.put("901", R.drawable.weather_901_s);
        mapping.put("999", R.drawable.weather_999_s);
    }

    /**
     * This is static, so it is shared by every adapter and holds the mode of the terminal bound
     * most recently. bindData(Terminal) sets it and copies it into the page's ViewHolder, which
     * the location and weather binders read.
     */
    private static int work_mode = 0;
    private ChatAdapter adapter;//聊天的请求系统消息的
    /**
     * Stays null until setTerminals or upDataGroupIcon is called. getCount reports 0 while it is
     * null, so no pages are built before then.
     */
    private  List<Terminal> list;
    private Context context;
    private LayoutInflater inflater;
    private Listener listener;

    /**
     * These three values are read once in the constructor from the inflater's context: the icon
     * edge as 13dp in pixels, the format used by getDatetime, and the group chat title format that
     * takes the device name.
     */
    private final int weatherIconSize;
    private final String locationPattern;
    private final String pattern;

    /**
     * One inflated page per terminalid. destroyItem only detaches a page, so entries are only ever
     * added, and a returning terminal reuses its view and ViewHolder. The setters treat
     * getParent() != null as "page is currently shown".
     */
    private HashMap<String, View> viewCache = new HashMap<>();
    /**
     * Per-terminal latest results. A put for the same terminalid replaces the earlier result, and
     * bindData(Terminal) looks each one up by the page's terminalid.
     */
    private SimpleArrayMap<String, QueryGameBSResult.Result> gameBSResult = new SimpleArrayMap<>();
    private SimpleArrayMap<String, QueryProductPictureResult.Result> productPictrueResult = new SimpleArrayMap<>();
    private SimpleArrayMap<String, List<QueryGrowupDiaryListResult.Result>> growupDiaryListResult = new SimpleArrayMap<>();
    private SimpleArrayMap<String, QueryKnowledgeResult.Result> knowledgeListResult = new SimpleArrayMap<>();
    /**
     * Unlike the maps above, these three hold a single latest result for whichever terminal it
     * came for. A newer result for another terminal replaces it, so the first terminal's page no
     * longer gets that section when it is rebound.
     */
    private LocationResult.Data locationData;
    private Weather weather;
    private MapManager mapManager;
    private QueryStepDayListResult.Data pedometerData;

    /**
     * Maps a contest rank (gameInfo.order, 1 to 7) to a Chinese numeral for the "eqcgamec"
     * placeholder. Any other order gets null from get(), and the + "" turns that into the text
     * "null".
     */
    SparseArray sparseArray = new SparseArray();
    {
        sparseArray.append(1,"一");
        sparseArray.append(2,"二");
        sparseArray.append(3,"三");
        sparseArray.append(4,"四");
        sparseArray.append(5,"五");
        sparseArray.append(6,"六");
        sparseArray.append(7,"七");
    }

    /**
     * mapManager is accepted but not stored here. The derived fields depend on the inflater's
     * context, not on the context argument.
     */
    public MyPagerAdapter(Context context, LayoutInflater inflater, MapManager mapManager) {
        this.inflater = inflater;
        this.context = context;
        this.weatherIconSize = DensityUtil.dip2px(inflater.getContext(), 13);
        this.locationPattern = inflater.getContext().getString(R.string.location_pattern);
        this.pattern = inflater.getContext().getString(R.string.group_chat_title);
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged.
        // Each recreation goes through getView and rebinds all stored data, and viewCache keeps
        // this from re-inflating the layouts.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // getView either reuses or inflates the page and always rebinds it. Only the attach to the
        // container happens here.
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only removed from the container. It stays in viewCache with its tag, so a
        // later instantiateItem for the same terminal reattaches the same holder.
        View view = (View) object;
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        container.removeView(view);
    }

    private View getView(ViewGroup container, int position) {
        Terminal device = list.get(position);
        // The cache key is the terminalid, not the position. This lets a terminal keep its page
        // when the list is reordered or replaced.
        View view = viewCache.get(device.terminalid);

        ViewHolder viewHolder;
        if (view == null) {
            // attachToRoot is false because instantiateItem adds the view itself. Attaching here
            // as well would add it to the container twice.
            view = inflater.inflate(R.layout.pager_watch3, container, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            viewCache.put(device.terminalid, view);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Overwritten on every bind because the same cached page can appear at a different
        // position after setTerminals.
        viewHolder.position = position;
        bindData(viewHolder, device);
        return view;
    }

    /**
     * Full rebind of a page. It first resets the location area to the "cannot locate the watch"
     * default, then sets the page's workMode, and only then applies the stored results. This order
     * matters because the location and weather binders read viewHolder.workMode. Click listeners
     * are recreated on each bind, and they check listener at click time.
     */
    private void bindData(ViewHolder viewHolder, Terminal device) {
        viewHolder.icon_sdv.setImageURI(device.icon);
        viewHolder.name_tv.setText(device.name);
        //默认隐藏信息
        viewHolder.info_ll.setVisibility(View.GONE);
        viewHolder.address_tv.setText("暂时定位不到手表");
        // With workmode "4@0" the address line shows the manual-location hint and the info row
        // stays hidden. The location binder shows the same hint while the page's mode is 0.
        if("4@0".equals(device.workmode)){
            viewHolder.address_tv.setText("手动定位模式下，您需要点击定位按钮刷新，才可以看到最新的位置哦~");
            viewHolder.info_ll.setVisibility(View.GONE);
            work_mode = 0;
        } else {
            work_mode =1;
        }
        viewHolder.workMode = work_mode;
        // The single stored location is applied only when it belongs to this page's terminal.
        // device.name is passed so the address line can name the wearer.
        if (this.locationData != null && this.locationData.terminalid.equals(device.terminalid)) {
            bindData(viewHolder, this.locationData, device.name);
        }
        if (this.weather != null && this.weather.terminalid.equals(device.terminalid)) {
            bindData(viewHolder, this.weather);
        }
        if (this.pedometerData != null && this.pedometerData.terminalid.equals(device.terminalid)) {
            bindData(viewHolder, this.pedometerData, device);
        }
        // This local shadows the map field of the same name, so this.gameBSResult is needed for
        // the map.
        QueryGameBSResult.Result gameBSResult = this.gameBSResult.get(device.terminalid);
        if (gameBSResult != null) {
            bindData(viewHolder, gameBSResult, device.terminalid);
        }
        QueryProductPictureResult.Result productPictureResult = this.productPictrueResult.get(device.terminalid);
        if (productPictureResult != null) {
            bindData(viewHolder, productPictureResult);
        }

        List<QueryGrowupDiaryListResult.Result> growupDiaryListResult = this.growupDiaryListResult.get(device.terminalid);
        if (growupDiaryListResult != null) {
            bindData(viewHolder, growupDiaryListResult, device);
        }

        QueryKnowledgeResult.Result knowledgeResult = this.knowledgeListResult.get(device.terminalid);
        if (knowledgeResult != null) {
            bindData(viewHolder, knowledgeResult);
        }

        // All these click handlers read the listener field when clicked. A listener set after
        // binding still receives clicks, and with no listener a click does nothing.
        viewHolder.icon_sdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClickActionButton1();
                }
            }
        });

        viewHolder.weather_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClickActionButton2();
                }
            }
        });

        viewHolder.location_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClickActionButton3();
                }
            }
        });
        viewHolder.address_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClickActionButton3();
                }
            }
        });

        viewHolder.note_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClickActionButton4();
                }
            }
        });

        viewHolder.aizhishi_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClickActionButton5();
                }
            }
        });
        // The knowledge section is always made visible, while the game and product sections below
        // depend on flags of the terminal.
        viewHolder.aizhishi_rl.setVisibility(View.VISIBLE);

        viewHolder.habit_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClickActionButton6();
                }
            }
        });
        // The contest/steps section is shown and made clickable only when the terminal has
        // pedometer set. With 0 the section is GONE and its old click listener is left in place
        // but cannot be reached.
        if (device.pedometer != 0 ) {
            viewHolder.game_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickActionButton7();
                    }
                }
            });
            viewHolder.game_rl.setVisibility(View.VISIBLE);
        }else {
            viewHolder.game_rl.setVisibility(View.GONE);
        }
        // 和手表聊天、家庭群
        viewHolder.group_chat_tv.setText(String.format(pattern, device.name));
        viewHolder.chat_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickActionButton9();
                }
            }
        });
        viewHolder.group_chat_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickActionButton10();
                }
            }
        });
        // Same rule for the product section: shown only when url_download is non-zero.
        // getViewHeight uses the same two flags.
        if (device.url_download != 0) {
            viewHolder.aoshika_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickActionButton8();
                    }
                }
            });
            viewHolder.aoshika_rl.setVisibility(View.VISIBLE);
        } else {
            viewHolder.aoshika_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Precedence: status 2 (watch switched off) wins, then workMode 0 shows the manual-location
     * hint, and only then is the address shown. An empty address falls back to the same "cannot
     * locate" text used as the default in bindData(Terminal).
     */
    private void bindData(ViewHolder viewHolder, LocationResult.Data data, String name) {
        if (data.status == 2) {
            viewHolder.info_ll.setVisibility(View.GONE);
            viewHolder.address_tv.setText("手表已关机");
        } else if (viewHolder.workMode == 0 ) {
            viewHolder.info_ll.setVisibility(View.GONE);
            viewHolder.address_tv.setText("手动定位模式下，您需要点击定位按钮刷新，才可以看到最新的位置哦~");
        } else {
            if(!TextUtils.isEmpty(data.address)) {
                // The battery widgets and the weather text are made visible together with the info
                // row. A later weather bind with workMode 0 or an empty forecast can hide
                // weather_tv again.
                InfoWindow.setBattery(viewHolder.battery_iv, viewHolder.battery_tv, data.battery, data.batteryBar);
                viewHolder.info_ll.setVisibility(View.VISIBLE);
                viewHolder.battery_iv.setVisibility(View.VISIBLE);
                viewHolder.battery_tv.setVisibility(View.VISIBLE);
                viewHolder.weather_tv.setVisibility(View.VISIBLE);
                String time = data.datetime;
                // Expects datetime to start "yyyyMMddHHmm" and keeps the two-digit fields as they
                // are, giving "MM月dd日 HH:mm ". A string shorter than 12 characters throws
                // StringIndexOutOfBoundsException here.
                time = time.substring(4, 6) + "月" + time.substring(6, 8) + "日 " + time.substring(8, 10)+ ":"+ time.substring(10, 12)+" ";
                viewHolder.address_tv.setText(time+name+"在"+data.address);
            } else {
                viewHolder.info_ll.setVisibility(View.GONE);
                viewHolder.address_tv.setText("暂时定位不到手表");
            }
        }
    }

    /**
     * Hides the weather text when the forecast list is empty, and also when the page is in manual
     * mode (workMode 0). INVISIBLE keeps the space in the layout. In every case except an empty
     * forecast, the text and icon are still updated from the first forecast day.
     */
    private void bindData(ViewHolder viewHolder, Weather weather) {
        //判断改成是否有天气text
        if(weather.daily_forecast.size() < 1) {
            viewHolder.weather_tv.setVisibility(View.INVISIBLE);
            return;
        }
        if (viewHolder.workMode == 0 ) {
            viewHolder.weather_tv.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.weather_tv.setVisibility(View.VISIBLE);
        }
        HFForecastWeather daily_forecast = weather.daily_forecast.get(0);
        // Example: tmp.min 12 and tmp.max 20 give "12-20℃".
        String weather2 = daily_forecast.tmp.min +"-" + daily_forecast.tmp.max +"℃";
        viewHolder.weather_tv.setText(weather2);

        Integer resId = mapping.get(daily_forecast.cond.code_d);
        if (resId != null) {
            Drawable drawable = ContextCompat.getDrawable(viewHolder.weather_tv.getContext(), resId);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // here to the square weatherIconSize. Without them the icon would have zero size.
            drawable.setBounds(0, 0, weatherIconSize, weatherIconSize);
            viewHolder.weather_tv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private String getDatetime(String data) {
        // Month and day are parsed to int, so "03" becomes 3, while hour and minute stay
        // two-character strings. locationPattern must take these four values in this order.
        // Non-digit month or day text throws NumberFormatException.
        int month = Integer.parseInt(data.substring(4, 6));
        int day = Integer.parseInt(data.substring(6, 8));
        String hour = data.substring(8, 10);
        String minute = data.substring(10, 12);
        return String.format(locationPattern, month, day, hour, minute);
    }

    /**
     * Computes a combined group icon for each terminal before notifying, so pages rebuilt by
     * notifyDataSetChanged see it. A null list throws in the loop.
     */
    public void setTerminals(List<Terminal> list) {
        this.list = list;
        for (Terminal terminal : list) {
            terminal.groupIcon = CombineBitmap.getGroupIcon(terminal);
        }
        notifyDataSetChanged();

    }

    public void upDataGroupIcon(List<Terminal> terminals) {
        // Unlike setTerminals, this does not compute groupIcon. The terminals keep whatever
        // groupIcon they already carry, and all pages are rebuilt.
        this.list = terminals;
        notifyDataSetChanged();
    }

    public Terminal getTerminal(int position) {
        // Throws if called before a list is set or with a position outside the list.
        return list.get(position);
    }

    public void setLocation(LocationResult.Data data, String name) {
        // Stored first so that a page built later still gets it. The immediate rebind covers only
        // the attached page of data.terminalid.
        this.locationData = data;
        View view = viewCache.get(data.terminalid);
        if (view != null && view.getParent() != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            bindData(viewHolder, data, name);
        }
    }

    public void setWeather(Weather weather) {
        // Same store-then-rebind pattern as setLocation, keyed by weather.terminalid. The weather
        // binder reads the page's workMode, which bindData(Terminal) already set when the page was
        // built.
        this.weather = weather;
        View view = viewCache.get(weather.terminalid);
        if (view != null && view.getParent() != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            bindData(viewHolder, weather);
        }
    }

    public void setStepCount(QueryStepDayListResult.Data data, Terminal terminal) {
        // The terminal argument is used only to find that terminal's contest result during the
        // immediate rebind. The stored data is later matched by data.terminalid.
        this.pedometerData = data;
        View view = viewCache.get(data.terminalid);
        if (view != null && view.getParent() != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            bindData(viewHolder, data, terminal);
        }
    }

    /**
     * Writes today's step count. When the terminal has a running contest (state 1), it also
     * refreshes the contest view and builds the contest text from todayStep instead of the
     * contest's own countstep.
     */
    private void bindData(ViewHolder viewHolder, QueryStepDayListResult.Data data, Terminal terminal) {
        viewHolder.game_desc_tv.setText("今日走了" + data.todayStep + "步");
        QueryGameBSResult.Result result = this.gameBSResult.get(terminal.terminalid);
        if (result != null && result.state == 1 ) {
            viewHolder.contest_view.setData(result.gameinfoList);
            setGameDataText(viewHolder, result, data.todayStep);
        }

    }

    public void setGameBSResult(QueryGameBSResult.Result result, String terminalId) {
        // Stored per terminal, so a contest result for one watch is never shown on another watch's
        // page.
        this.gameBSResult.put(terminalId, result);
        View view = viewCache.get(terminalId);
        if (view != null && view.getParent() != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            bindData(viewHolder, result, terminalId);
        }
    }

    private void bindData(ViewHolder viewHolder, QueryGameBSResult.Result result, String terminalId) {
        // Only state 1 switches the section to the contest view with rankings. State 0, state 2
        // and any other value show the text-and-image layout, using content and url.
        switch (result.state) {
            case 0:
                viewHolder.setDisplayWenAn(viewHolder);
                viewHolder.game_desc_tv2.setText(result.content);
                viewHolder.game_sdv.setImageURI(Uri.parse(result.url));
                break;
            case 1:
                viewHolder.setDisplayGame(viewHolder);
                viewHolder.contest_view.setData(result.gameinfoList);
                setGameDataText(viewHolder, result);

                break;
            case 2:
                viewHolder.setDisplayWenAn(viewHolder);
                viewHolder.game_desc_tv2.setText(result.content);
                viewHolder.game_sdv.setImageURI(Uri.parse(result.url));

                break;
            default:
                viewHolder.setDisplayWenAn(viewHolder);
                viewHolder.game_desc_tv2.setText(result.content);
                viewHolder.game_sdv.setImageURI(Uri.parse(result.url));
                break;
        }
    }

    /**
     * Uses the first gameinfoList entry with ifoneself == 1 (the watch's own entry) and stops
     * there. Placeholders in content are replaced: eqcgamea by its name, eqcgameb by countstep,
     * eqcgamec by the Chinese rank. For example, "eqcgamea eqcgameb steps, rank eqcgamec" with
     * name "Tom", countstep 3000 and order 2 gives "Tom 3000 steps, rank 二". With no own entry,
     * the text view is made visible but its text is left unchanged.
     */
    private void setGameDataText(ViewHolder viewHolder, QueryGameBSResult.Result result) {
       viewHolder.contest_desc_tv.setVisibility(View.VISIBLE);
        for(QueryGameBSResult.GameInfo gameInfo : result.gameinfoList ){
            if (gameInfo.ifoneself!= 1) {
                continue;
            }
            if (!TextUtils.isEmpty(result.content)) {
                String disStr = result.content.replace("eqcgamea", gameInfo.name);
                disStr = disStr.replace("eqcgameb", gameInfo.countstep + "");
                disStr = disStr.replace("eqcgamec", sparseArray.get(gameInfo.order)+"");
                viewHolder.contest_desc_tv.setText(disStr);
            } else {
                // Only reached when content is empty, so the fixed "the contest is under way,
                // cheer the child on" text is always the one used.
                viewHolder.contest_desc_tv.setText(TextUtils.isEmpty(result.content) ? "宝宝的比赛正在进行，为宝宝加油吧~": result.content);
            }
            break;
        }
    }

    /**
     * Same as the two-argument version, except that eqcgameb is filled with the step count passed
     * in from the pedometer result rather than the entry's countstep.
     */
    private void setGameDataText(ViewHolder viewHolder, QueryGameBSResult.Result result, int todayStep ) {
        viewHolder.contest_desc_tv.setVisibility(View.VISIBLE);
        for(QueryGameBSResult.GameInfo gameInfo : result.gameinfoList ){
            if (gameInfo.ifoneself!= 1) {
                continue;
            }
            if (!TextUtils.isEmpty(result.content)) {
                String disStr = result.content.replace("eqcgamea", gameInfo.name);
                disStr = disStr.replace("eqcgameb", todayStep + "");
                disStr = disStr.replace("eqcgameb", todayStep + "");
                disStr = disStr.replace("eqcgamec", sparseArray.get(gameInfo.order)+"");
                viewHolder.contest_desc_tv.setText(disStr);
            } else {
                viewHolder.contest_desc_tv.setText(TextUtils.isEmpty(result.content) ? "宝宝的比赛正在进行，为宝宝加油吧~": result.content);
            }
            break;
        }
    }

    public void setProductPictureResult(QueryProductPictureResult.Result result, String terminalId) {
        // The product picture is stored per terminal and is shown only on pages whose section is
        // visible (url_download != 0).
        this.productPictrueResult.put(terminalId, result);
        View view = viewCache.get(terminalId);
        if (view != null && view.getParent() != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            bindData(viewHolder, result);
        }
    }

    private void bindData(ViewHolder viewHolder, QueryProductPictureResult.Result result) {
        // Both branches set the same text, so typename is shown unchanged whether or not it
        // contains a full-width colon.
        if (result.typename.contains("：")) {
            viewHolder.aoshika_desc_tv.setText(result.typename);
        } else {
            viewHolder.aoshika_desc_tv.setText(result.typename);
        }
        // picurl is loaded as given, with no base URL added.
        viewHolder.aoshika_sdv.setImageURI(Uri.parse(result.picurl));
    }

    public void setGrowupDiaryListResult(List<QueryGrowupDiaryListResult.Result> result, String terminalId, Terminal terminal) {
        // The whole list is stored, but only its first entry is ever displayed.
        this.growupDiaryListResult.put(terminalId, result);
        View view = viewCache.get(terminalId);
        if (view != null && view.getParent() != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            bindData(viewHolder, result, terminal);
        }
    }

    /**
     * Shows the first diary entry, with eqcname replaced by the terminal's name. substring(5, 16)
     * of an addtime shaped "yyyy-MM-dd HH:mm:ss" gives "MM-dd HH:mm". Shorter addtime throws. An
     * empty list keeps the old text and only removes the compound drawables.
     */
    private void bindData(ViewHolder viewHolder, List<QueryGrowupDiaryListResult.Result> results, Terminal terminal) {
        if (results.size() > 0) {
            viewHolder.note_desc_tv.setText(results.get(0).content.replace("eqcname", terminal.name));
            viewHolder.note_desc_tv2.setText(results.get(0).addtime.substring(5, 16));
        } else {
            viewHolder.note_desc_tv.setCompoundDrawables(null, null, null, null);
        }

        // Math.random() is in [0, 1), so this gives an int from 1 to 4. The default picture can
        // therefore change on every rebind of the page.
        int i = (int)(Math.random()*4+1);
        if (i == 1) {
            viewHolder.diary_def_img.setImageResource(R.drawable.baby_diary_pic1);
        } else if (i == 2) {
            viewHolder.diary_def_img.setImageResource(R.drawable.baby_diary_pic2);
        } else if (i == 3) {
            viewHolder.diary_def_img.setImageResource(R.drawable.baby_diary_pic3);
        } else if (i == 4) {
            viewHolder.diary_def_img.setImageResource(R.drawable.baby_diary_pic4);
        } else  { //兜底
            viewHolder.diary_def_img.setImageResource(R.drawable.baby_diary_pic1);
        }

    }

    public void setIKnowledgeListResult(QueryKnowledgeResult.Result result, String terminalId) {
        // Stored per terminal and applied immediately when the page is attached. Otherwise it is
        // applied on the next full bind.
        this.knowledgeListResult.put(terminalId, result);
        View view = viewCache.get(terminalId);
        if (view != null && view.getParent() != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            bindData(viewHolder, result);
        }
    }

    /**
     * ctype is the label. Field 1 of askinfo, from getStrings, is the body text, and field 2 is an
     * image file name.
     */
    private void bindData(ViewHolder viewHolder, QueryKnowledgeResult.Result result) {
        viewHolder.knowledge_desc_tv2.setText(result.ctype);
        viewHolder.knowledge_desc_tv.setText(getStrings(result.askinfo,1));
        // The picture is loaded from picurl plus part 2 only when that part names a .png or .jpg
        // file. Otherwise the default image is shown.
        if (getStrings(result.askinfo,2).contains(".png") || getStrings(result.askinfo,2).contains(".jpg")) {
            viewHolder.knowledge_sdv.setImageURI(Uri.parse(result.picurl + getStrings(result.askinfo,2)));
        } else { //兜底
            viewHolder.knowledge_sdv.setImageResource(R.drawable.knowledge_sdv_default_image);
        }
    }

    //字符串截取指定格子
    private String getStrings(String info, int index) {
        // [电磁波对人体有害吗][电磁波是一种能量波，传播速度为每秒30万千米][001145.jpg][001282.mp3]
        String resultString = "";
        try {
            // Drops the leading "[" and the last 5 characters, then splits on "][". Traced with
            // the sample above: "[Q][A][001145.jpg][001282.mp3]" becomes
            // "Q][A][001145.jpg][001282" and then [Q, A, 001145.jpg, 001282]. So index 1 is the
            // answer text, 2 the image file and 3 the audio number without its extension. Index 0
            // or any other value returns "". A null info, a too-short string or too few fields
            // throws inside the try and also yields "".
            String str = info.substring(1, info.length() - 5);
            switch (index) {
                case 1:
                    resultString = str.split("]\\[")[1];
                    break;
                case 2:
                    resultString = str.split("]\\[")[2];
                    break;
                case 3:
                    resultString = str.split("]\\[")[3];
                    break;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Holds the views of one page together with its position and workMode. Because workMode is
     * stored here, each page's binders read that page's own mode, not the shared static one. Note
     * that weather_tv is bound to R.id.step_tv.
     */
    private static class ViewHolder {
        private int position;
        private int workMode;
        private TextView weather_tv;
        private TextView address_tv;
        private TextView name_tv;
        private TextView location_tv;
        private SimpleDraweeView icon_sdv;
        private LinearLayout info_ll;
        public TextView battery_tv;
        public ImageView battery_iv;
        private View note_rl;
        private View aizhishi_rl;
        private View habit_rl;
        private View game_rl;
        private View aoshika_rl;
        private TextView aoshika_desc_tv;
        private SimpleDraweeView aoshika_sdv;
        private TextView note_desc_tv;
        private TextView note_desc_tv2;
        private SimpleDraweeView diary_def_img;
        private TextView knowledge_desc_tv;
        private TextView knowledge_desc_tv2;
        private SimpleDraweeView knowledge_sdv;
        private ContestView contest_view;
        private TextView game_desc_tv;
        private TextView game_desc_tv2;
        private SimpleDraweeView game_sdv;
        private TextView contest_desc_tv;
        private TextView chat_tv;
        private TextView group_chat_tv;

        public ViewHolder(View itemView) {
            icon_sdv = itemView.findViewById(R.id.icon_sdv);
            name_tv = itemView.findViewById(R.id.name_tv);
            weather_tv = itemView.findViewById(R.id.step_tv);
            battery_tv = itemView.findViewById(R.id.battery_tv);
            battery_iv = itemView.findViewById(R.id.battery_iv);
            address_tv = itemView.findViewById(R.id.address_tv);
            info_ll = itemView.findViewById(R.id.info_ll);
            location_tv = itemView.findViewById(R.id.location_tv);
            note_rl = itemView.findViewById(R.id.note_rl);
            aizhishi_rl = itemView.findViewById(R.id.aizhishi_rl);
            habit_rl = itemView.findViewById(R.id.habit_rl);
            game_rl = itemView.findViewById(R.id.game_rl);
            aoshika_rl = itemView.findViewById(R.id.aoshika_rl);
            aoshika_desc_tv = itemView.findViewById(R.id.aoshika_desc_tv);
            aoshika_sdv = itemView.findViewById(R.id.aoshika_sdv);
            note_desc_tv = itemView.findViewById(R.id.note_desc_tv);
            note_desc_tv2 = itemView.findViewById(R.id.note_desc_tv2);
            diary_def_img = itemView.findViewById(R.id.diary_def_img);
            knowledge_desc_tv = itemView.findViewById(R.id.knowledge_desc_tv);
            knowledge_desc_tv2 = itemView.findViewById(R.id.knowledge_desc_tv2);
            knowledge_sdv = itemView.findViewById(R.id.knowledge_sdv);
            contest_view = itemView.findViewById(R.id.contest_view);
            game_desc_tv = itemView.findViewById(R.id.game_desc_tv);
            game_desc_tv2 = itemView.findViewById(R.id.game_desc_tv2);
            game_sdv = itemView.findViewById(R.id.game_sdv);
            contest_desc_tv = itemView.findViewById(R.id.contest_desc_tv);
            chat_tv = itemView.findViewById(R.id.chat_tv);
            group_chat_tv = itemView.findViewById(R.id.group_chat_tv);
        }

        /**
         * Contest layout: shows the ranking view and hides the step text, description and image.
         * setDisplayWenAn does the exact opposite, so one of the two always decides the whole game
         * section.
         */
        public void setDisplayGame(ViewHolder viewHolder) {
            viewHolder.contest_view.setVisibility(View.VISIBLE);
            viewHolder.game_desc_tv.setVisibility(View.GONE);
            viewHolder.game_desc_tv2.setVisibility(View.GONE);
            viewHolder.game_sdv.setVisibility(View.GONE);
        }

        public void setDisplayWenAn(ViewHolder viewHolder) {
            viewHolder.contest_view.setVisibility(View.GONE);
            viewHolder.game_desc_tv.setVisibility(View.VISIBLE);
            viewHolder.game_desc_tv2.setVisibility(View.VISIBLE);
            viewHolder.game_sdv.setVisibility(View.VISIBLE);
        }

    }

    // 按终端开通的功能扣减页面高度
    public int getViewHeight(Terminal data) {
        // Starts from 1226 and subtracts 185 for each feature the terminal lacks (pedometer,
        // url_download), then a fixed 165, 50 and 104. Both enabled: 1226 − 165 − 50 − 104 = 907.
        // Only pedometer off: 722. Both off: 537. The two flags are the same ones bindData uses to
        // hide the game and product sections.
        int deviation = 1226;
        if (data.pedometer == 0) {
            deviation = (deviation - 185);
        }
        if (data.url_download == 0) {
            deviation = (deviation - 185);
        }
        deviation = (deviation - 165);
        return deviation - 50 - 104;
    }

    /**
     * Button numbers as wired in bindData: 1 avatar, 2 weather, 3 location or address, 4 note_rl,
     * 5 aizhishi_rl, 6 habit_rl, 7 game_rl (only when pedometer != 0), 8 aoshika_rl (only when
     * url_download != 0), 9 chat_tv (chat with the watch), 10 group_chat_tv (its family group).
     */
    public interface Listener {
        void onClickActionButton1();
        void onClickActionButton2();
        void onClickActionButton3();
        void onClickActionButton4();
        void onClickActionButton5();
        void onClickActionButton6();
        void onClickActionButton7();
        void onClickActionButton8();
        void onClickActionButton9();
        void onClickActionButton10();
    }

    public void onNewSingleMessage(Terminal terminal, int count) {
        View view = viewCache.get(terminal.terminalid);
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();

            }
        }
    }

    public void onNewGroupMessage(Terminal terminal, int count) {
        View view = viewCache.get(terminal.terminalid);
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
            }
        }
    }

    public void setPiPiMessageData(List<?> data, Terminal device) {
        Logger.i("获取到的消息数量="+data.size());
        if (data.size() > 0) {
            adapter.setData(data);
        } else {
            View view = viewCache.get(device.terminalid);
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                }
            }
        }
    }

    /**
     * Can be set before or after pages are bound, because every click handler reads this field
     * when the click happens. Passing null makes all clicks do nothing.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
