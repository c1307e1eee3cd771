/*
 * Holds count and the lives list of WeatherDetailBean. count is stored on its own and is never
 * computed from the list size.
 */
package com.dorrevik.bean;

import java.util.List;

/**
 * 天气
 */

public class WeatherBean {
    private int count;
    private List<WeatherDetailBean> lives;

    public int getCount() {
        return count;
    }

    public List<WeatherDetailBean> getLives() {
        return lives;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLives(List<WeatherDetailBean> lives) {
        this.lives = lives;
    }
}
