package com.obdevex.kids.ui.weather;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.HFForecastWeather;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.entities.Weather;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.GetheWeatherByCityParams;
import com.obdevex.kids.network.request.LocationParams;
import com.obdevex.kids.network.response.GetheWeatherByCityResult;
import com.obdevex.kids.network.response.LocationResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.utils.ThreadTransformer;
import com.obdevex.kids.view.Title;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 宝贝所在地的天气（宝贝卡片的天气、聊天页的天气通知进入）：手表最新位置的城市（location），
 * 再按城市查天气预报（getheweatherbycity），一天一行
 */
@EActivity(R.layout.activity_weather)
public class WeatherActivity extends ThemedActivity {

    @Extra("terminal")
    Terminal terminal;

    @ViewById(R.id.title)
    Title title;

    @ViewById(R.id.city_tv)
    TextView city_tv;

    @ViewById(R.id.forecast_ll)
    LinearLayout forecast_ll;

    Disposable disposable;
    String city;

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.weather);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        disposable = Observable.create(new ObservableOnSubscribe<Weather>() {
            @Override
            public void subscribe(ObservableEmitter<Weather> e) throws Exception {
                NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
                LocationResult location = networkClient.socketBlockingRequest(LocationResult.class, new LocationParams(new AppDefault().getUserkey(), terminal.terminalid));
                if (location != null && location.code == 0 && location.result != null && location.result.size() > 0) {
                    GetheWeatherByCityResult result = networkClient.socketBlockingRequest(GetheWeatherByCityResult.class, new GetheWeatherByCityParams(location.result.get(0).citya));
                    if (result != null && result.code == 0 && result.result != null && result.result.size() > 0) {
                        city = location.result.get(0).citya;
                        e.onNext(result.result.get(0));
                    }
                }
                e.onComplete();
            }
        }).compose(new ThreadTransformer<Weather>()).subscribe(new Consumer<Weather>() {
            @Override
            public void accept(Weather weather) throws Exception {
                setWeather(weather);
            }
        });
    }

    /**
     * 城市和每天的天气图标、温度，第一天为今天
     */
    private void setWeather(Weather weather) {
        city_tv.setText(terminal.name + " · " + city);
        forecast_ll.removeAllViews();
        String[] days = getResources().getStringArray(R.array.weather_days);
        int size = DensityUtil.dip2px(this, 24);
        for (int i = 0; i < weather.daily_forecast.size(); i++) {
            HFForecastWeather forecast = weather.daily_forecast.get(i);
            TextView row = (TextView) View.inflate(this, R.layout.item_weather, null);
            row.setText((i < days.length ? days[i] : "") + "  " + forecast.tmp.min + "-" + forecast.tmp.max + "℃");
            int resId = getResources().getIdentifier("weather_" + forecast.cond.code_d + "_s", "drawable", getPackageName());
            if (resId != 0) {
                Drawable drawable = ContextCompat.getDrawable(this, resId);
                drawable.setBounds(0, 0, size, size);
                row.setCompoundDrawables(drawable, null, null, null);
            }
            forecast_ll.addView(row);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }
}
