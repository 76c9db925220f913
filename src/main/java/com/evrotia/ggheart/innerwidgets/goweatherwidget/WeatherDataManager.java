package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evrotia.golauncher.R;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The weather widget's data: the chosen city and its last known weather (kept in preferences and
 * in WeatherSettings), the temperature unit, region search in the local region list and the
 * device's location through the platform Geocoder. Listeners get RegionMessageListener messages on
 * the main thread: 1 temperature changed, 4 refresh started, 5 refreshed, 6 refresh failed, 7 show
 * the data, 16 search results (JSONArray of cityId/city/state/country), 19 current city changed.
 * The weather comes from the weather service at serviceUrl: GET ?cityId=.. answers
 * {"temperature":<degrees Celsius>,"condition":..}.
 */
public class WeatherDataManager {
	/** The weather service's address, a setting as ServerUrls is for the backend. */
	public static String serviceUrl = "http://weather.example/weather";

	private static final String PREFS = "go_weather";
	private static final long REFRESH_INTERVAL = 10 * 60 * 1000;
	private static WeatherDataManager instance;

	private final Context context;
	private final SharedPreferences prefs;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<RegionMessageListener> listeners = new ArrayList<RegionMessageListener>();
	private final List<CityLocation> lastResults = new ArrayList<CityLocation>();
	private boolean refreshing;
	private boolean initialized;
	private boolean active;
	private boolean previewStarted;
	private boolean previewStopped;

	private WeatherDataManager(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		WeatherSettings.getInstance().getWeatherInfo().setTemperatureUnit(prefs.getInt("unit", 1));
	}

	public static synchronized WeatherDataManager getInstance(Context context) {
		if (instance == null) {
			instance = new WeatherDataManager(context);
		}
		return instance;
	}

	/** Drops the shared instance once nothing listens any more. */
	public static synchronized void releaseInstance() {
		if (instance != null && instance.listeners.isEmpty()) {
			instance = null;
		}
	}

	public void addListener(RegionMessageListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void addMessageListener(RegionMessageListener listener) {
		addListener(listener);
	}

	public void removeListener(RegionMessageListener listener) {
		listeners.remove(listener);
	}

	private void send(final int what, final Object obj) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (RegionMessageListener l : new ArrayList<RegionMessageListener>(listeners)) {
					l.handleMessage(Message.obtain(null, what, obj));
				}
			}
		});
	}

	/** Loads the stored city and weather into WeatherSettings. */
	public void prepare() {
		CurrentWeather weather = WeatherSettings.getInstance().getWeatherInfo();
		CityLocation city = WeatherSettings.getInstance().getCurrentCity();
		city.setCityId(prefs.getString("cityId", null));
		city.setCity(prefs.getString("city", null));
		city.setState(prefs.getString("state", null));
		city.setCountry(prefs.getString("country", null));
		weather.setCity(prefs.getString("city", weather.getCity()));
		weather.setCountry(prefs.getString("country", weather.getCountry()));
		weather.setTemperature(prefs.getFloat("temperature", Float.NaN));
		weather.setCondition(prefs.getString("condition", "N/A"));
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void initialize() {
		initialized = true;
		refresh();
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** True when the stored weather is older than the refresh interval. */
	public boolean shouldScheduleRefresh() {
		return System.currentTimeMillis() - prefs.getLong("updated", 0) > REFRESH_INTERVAL;
	}

	/**
	 * Asks the weather service for the chosen city's weather off the main thread; stores it and
	 * sends 5, or keeps the stored weather and sends 6 on an error or an unknown city. An answer
	 * for a city no longer chosen is dropped.
	 */
	public void refresh() {
		refreshing = true;
		send(4, null);
		String cityId = prefs.getString("cityId", null);
		if (cityId == null) {
			refreshed(6);
			return;
		}
		new AsyncHttpClient().get(serviceUrl, new RequestParams("cityId", cityId),
				new AsyncHttpResponseHandler(Looper.getMainLooper()) {
					@Override
					public void onSuccess(int status, Header[] headers, byte[] body) {
						if (!cityId.equals(prefs.getString("cityId", null))) {
							return; // a city picked since: its own refresh answers
						}
						try {
							JSONObject weather = new JSONObject(new String(body, StandardCharsets.UTF_8));
							prefs.edit().putFloat("temperature", (float) weather.getDouble("temperature"))
									.putString("condition", weather.getString("condition"))
									.putLong("updated", System.currentTimeMillis()).apply();
							prepare();
							refreshed(5);
						} catch (JSONException e) {
							refreshed(6);
						}
					}

					@Override
					public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
						if (!cityId.equals(prefs.getString("cityId", null))) {
							return; // a city picked since: its own refresh answers
						}
						refreshed(6);
					}
				});
	}

	private void refreshed(int what) {
		refreshing = false;
		send(what, null);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean shouldStartPreview() {
		return previewStarted;
	}

	public boolean shouldStopPreview() {
		return previewStopped;
	}

	public void setPreviewStarted(boolean started) {
		previewStarted = started;
	}

	public void setPreviewStopped(boolean stopped) {
		previewStopped = stopped;
	}

	/** The widget shows its weather while previewed. */
	public void startPreview() {
		active = true;
		send(7, null);
	}

	public void stopPreview() {
		active = false;
	}

	/** 0 clear day, 1 clear night: the states the widget describes. */
	public int getWeatherState() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return hour >= 6 && hour < 18 ? 0 : 1;
	}

	/** 0 Celsius, 1 Fahrenheit. */
	public int getTemperatureUnit() {
		return WeatherSettings.getInstance().getWeatherInfo().getTemperatureUnit();
	}

	public void setTemperatureUnit(int unit) {
		WeatherSettings.getInstance().getWeatherInfo().setTemperatureUnit(unit);
		prefs.edit().putInt("unit", unit).apply();
		send(1, null);
	}

	public void updateWeatherIcon(GLImageView icon) {
		if (icon != null) {
			// No weather art ships: a plain sun-yellow or night-blue square tells the states apart.
			icon.setImageDrawable(new ColorDrawable(getWeatherState() == 0 ? 0xFFFFD54F : 0xFF283593));
		}
	}

	/** The stored temperature (kept in Celsius) in the chosen unit. */
	public void updateTemperature(ShadowTextView view) {
		if (view != null) {
			CurrentWeather weather = WeatherSettings.getInstance().getWeatherInfo();
			double t = weather.getTemperature();
			if (getTemperatureUnit() == 1) {
				t = t * 9 / 5 + 32;
			}
			view.setText(Double.isNaN(t) ? "N/A" : Math.round(t) + (getTemperatureUnit() == 0 ? "°C" : "°F"));
		}
	}

	public void updateCondition(ShadowTextView condition, ShadowTextView extra) {
		if (condition != null) {
			condition.setText(WeatherSettings.getInstance().getWeatherInfo().getCondition());
		}
	}

	public void updateWeatherViews(ShadowTextView city, ShadowTextView country, GLImageView icon,
			ShadowTextView condition, ShadowTextView extra) {
		CurrentWeather weather = WeatherSettings.getInstance().getWeatherInfo();
		if (city != null) {
			city.setText(weather.getCity());
		}
		if (country != null) {
			country.setText(weather.getCountry());
		}
		updateWeatherIcon(icon);
		updateCondition(condition, extra);
	}

	/**
	 * Finds the regions of the local list (array go_weather_regions: "cityId|city|state|country")
	 * whose city, state or country contains term, any case; results come as message 16.
	 */
	public void searchRegions(String term) {
		String key = term.trim().toLowerCase();
		JSONArray regions = new JSONArray();
		List<CityLocation> found = new ArrayList<CityLocation>();
		for (String entry : context.getResources().getStringArray(R.array.go_weather_regions)) {
			String[] f = entry.split("\\|");
			if ((f[1] + "|" + f[2] + "|" + f[3]).toLowerCase().contains(key)) {
				CityLocation city = new CityLocation();
				city.setCityId(f[0]);
				city.setCity(f[1]);
				city.setState(f[2]);
				city.setCountry(f[3]);
				found.add(city);
				try {
					regions.put(new JSONObject().put("cityId", f[0]).put("city", f[1])
							.put("state", f[2]).put("country", f[3]));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		synchronized (lastResults) {
			lastResults.clear();
			lastResults.addAll(found);
		}
		send(16, regions);
	}

	/** Sets the current city from the device's last known location (message 19). */
	public void requestLocation() {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location == null) {
				return;
			}
			List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				CityLocation found = toCity(addresses.get(0));
				CityLocation current = WeatherSettings.getInstance().getCurrentCity();
				current.setCityId(found.getCityId());
				current.setCity(found.getCity());
				current.setState(found.getState());
				current.setCountry(found.getCountry());
				send(19, null);
			}
		} catch (SecurityException | java.io.IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes cityId the weather's city; save keeps it in the saved regions list too. Another city
	 * drops the last one's weather: none shows until its own comes.
	 */
	public void selectRegion(String cityId, boolean save) {
		CityLocation city = WeatherSettings.getInstance().getCurrentCity();
		synchronized (lastResults) {
			for (CityLocation c : lastResults) {
				if (c.getCityId() != null && c.getCityId().equals(cityId)) {
					city = c;
				}
			}
		}
		SharedPreferences.Editor edit = prefs.edit().putString("cityId", cityId).putString("city", city.getCity())
				.putString("state", city.getState()).putString("country", city.getCountry());
		if (!TextUtils.equals(cityId, prefs.getString("cityId", null))) {
			edit.remove("temperature").remove("condition").remove("updated");
		}
		edit.apply();
		prepare();
		if (save) {
			try {
				JSONArray saved = new JSONArray(prefs.getString("regions", "[]"));
				saved.put(new JSONObject().put("cityId", cityId).put("city", city.getCity())
						.put("state", city.getState()).put("country", city.getCountry()));
				prefs.edit().putString("regions", saved.toString()).apply();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		send(19, null);
		refresh();
	}

	private static CityLocation toCity(Address a) {
		CityLocation city = new CityLocation();
		city.setCityId(a.getLatitude() + "," + a.getLongitude());
		city.setCity(a.getLocality() != null ? a.getLocality() : a.getFeatureName());
		city.setState(a.getAdminArea());
		city.setCountry(a.getCountryName());
		return city;
	}
}
