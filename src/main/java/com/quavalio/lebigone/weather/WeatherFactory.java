/*
 * Maps a level mode to its weather effect, with one Weather subclass each for the rain, snow,
 * earthquake, thunder, night and meteorite modes. Any other mode, including null since each test
 * uses ==, gets NoneWeather. Each call builds a new instance.
 */
package com.quavalio.lebigone.weather;

import com.quavalio.lebigone.classes.TboLevel;

public class WeatherFactory {
	public static Weather createWeather(TboLevel.TboLevelMode p_Mode) {
		Weather weather;		
		if (p_Mode == TboLevel.TboLevelMode.tboLevelModeRain) {
			weather = new RainWeather();
		} else if (p_Mode == TboLevel.TboLevelMode.tboLevelModeSnow) {
			weather = new SnowWeather();
		} else if(p_Mode == TboLevel.TboLevelMode.tboLevelModeEarthQuake) {
			weather = new EarthquakeWeather();
		} else if(p_Mode == TboLevel.TboLevelMode.tboLevelModeThunder) {
			weather = new ThunderWeather();
		} else if(p_Mode == TboLevel.TboLevelMode.tboLevelModeNight) {
			weather = new NightWeather();
		}else if(p_Mode == TboLevel.TboLevelMode.tboLevelModeMeteorites) {
			weather = new MeteoriteWeather();
		} else {
			weather = new NoneWeather();
		}
		return weather;
	}
}
