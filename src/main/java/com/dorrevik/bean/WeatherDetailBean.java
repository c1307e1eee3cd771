/*
 * Holds one weather reading as raw strings and turns them into display values: the temperature
 * gets a Celsius sign appended, and the weather text is mapped to a mipmap icon resource. The
 * mapping matches whole strings exactly, so each label, including each ranged label joined by a
 * hyphen, needs its own entry.
 */
package com.dorrevik.bean;

import com.dorrevik.R;

public class WeatherDetailBean {
    private String temperature;
    private String weather;

    /**
     * Plain concatenation: a temperature of "5" gives "5℃", and an unset temperature gives
     * "null℃".
     */
    public String getTemperatureValue() {
        return temperature + "℃";
    }

    public String getWeather() {
        return weather;
    }

    /**
     * Each branch tests exact equality, and no label appears in more than one branch, so branch
     * order does not change the result. Several branches share one icon; for example "雪" and "阵雪"
     * return the same icon as "小雪". weather must be set first, because calling equals on a null
     * weather throws NullPointerException.
     */
    public int getWeatherRes() {
        if (weather.equals("晴")) {
            return R.mipmap.icon_weather_qingtian;
        } else if (weather.equals("小雪")) {
            return R.mipmap.icon_weather_xiaoxue;
        } else if (weather.equals("雪") || weather.equals("阵雪")) {
            return R.mipmap.icon_weather_xiaoxue;
        } else if (weather.equals("中雪") || weather.equals("小雪-中雪")) {
            return R.mipmap.icon_weather_zhongxue;
        } else if (weather.equals("大雪") || weather.equals("暴雪") || weather.equals("中雪-大雪") || weather.equals("大雪-暴雪")) {
            return R.mipmap.icon_weather_baoxue;
        } else if (weather.equals("小雨") || weather.equals("毛毛雨/细雨") || weather.equals("雨")) {
            return R.mipmap.icon_weather_xiaoyu;
        } else if (weather.equals("中雨") || weather.equals("小雨-中雨")) {
            return R.mipmap.icon_weather_zhongyu;
        } else if (weather.equals("大雨") || weather.equals("暴雨") || weather.equals("大暴雨") ||
                weather.equals("特大暴雨") || weather.equals("强阵雨") || weather.equals("强雷阵雨") ||
                weather.equals("极端降雨") || weather.equals("中雨-大雨") || weather.equals("大雨-暴雨") || weather.equals("暴雨-大暴雨") || weather.equals("大暴雨-特大暴雨")) {
            // All eleven labels in this branch, including ranged ones such as "中雨-大雨" and
            // "大暴雨-特大暴雨", resolve to icon_weather_dayu.
            return R.mipmap.icon_weather_dayu;
        } else if (weather.equals("霾") || weather.equals("中度霾")
                || weather.equals("重度霾") || weather.equals("严重霾")) {
            return R.mipmap.icon_weather_mai;
        } else if (weather.equals("扬沙")) {
            return R.mipmap.icon_weather_yangsha;
        } else if (weather.equals("冻雨") || weather.equals("雨夹雪") || weather.equals("雨雪天气") || weather.equals("阵雨夹雪")) {
            return R.mipmap.icon_weather_dongyu;
        } else if (weather.equals("多云") || weather.equals("晴间多云") || weather.equals("少云")) {
            return R.mipmap.icon_weather_duoyun;
        } else if (weather.equals("龙卷风")) {
            return R.mipmap.icon_weather_longjuanfeng;
        } else if (weather.equals("沙尘暴") || weather.equals("强沙尘暴")) {
            return R.mipmap.icon_weather_qiangshachenbao;
        } else if (weather.equals("雾") || weather.equals("浓雾") || weather.equals("强浓雾")
                || weather.equals("轻雾") || weather.equals("大雾") || weather.equals("特强浓雾")) {
            return R.mipmap.icon_weather_wu;
        } else if (weather.equals("阴")) {
            return R.mipmap.icon_weather_yintian;
        } else if (weather.equals("阵雨") || weather.equals("雷阵雨")) {
            return R.mipmap.icon_weather_zhenyu;
        } else if (weather.equals("浮尘")) {
            return R.mipmap.icon_weather_fuchen;
        } else if (weather.equals("雷阵雨并伴有冰雹")) {
            return R.mipmap.icon_weather_bingbao;
        } else if (weather.equals("弱高吹雪")) {
            return R.mipmap.icon_weather_ruogaochuixue;
        }
        // Any label not listed above falls through to R.mipmap.weather.
        return R.mipmap.weather;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
