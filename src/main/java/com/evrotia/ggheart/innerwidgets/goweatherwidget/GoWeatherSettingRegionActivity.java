/*
 * Lets the user pick the weather location. Typed or submitted search text goes to
 * WeatherDataManager, and results come back as Messages to handleMessage, which rebuilds
 * searchResults and shows the results list in place of the hint. Tapping the current-region row
 * selects that city, copies its names into the shared CurrentWeather and closes the screen. The
 * activity listens for manager messages between onCreate and onDestroy, and SearchResultsUpdater
 * refills savedRegions through a GoWeatherRegionLoader.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.evrotia.golauncher.R;

public class GoWeatherSettingRegionActivity extends Activity
    implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, RegionMessageListener {

  /**
   * onRequestPermissionsResult matches this request code to pick out the location request.
   */
  private static final int PERMISSIONS_REQUEST_LOCATION = 113;

  /**
   * handleMessage clears and refills this list for each non-null result array, then tells the
   * search list's adapter to redraw.
   */
  List<CityLocation> searchResults = new ArrayList<>();
  List<CityLocation> savedRegions = new ArrayList<>();
  RecyclerView savedRegionsView;
  TextView searchInput;
  private RecyclerView.OnScrollListener scrollListener;
  private TextView currentRegionView;
  private RecyclerView searchResultsView;
  private LinearLayout emptyHint;

  public GoWeatherSettingRegionActivity() {
    // Both lists share this one listener, so a drag on either list hides the keyboard; the
    // listener keeps a reference to this activity.
    scrollListener = new KeyboardHidingScrollListener(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.goweather_setting_region);

    findViewById(R.id.go_weather_setting_back).setOnClickListener(this);

    searchInput = (TextView) findViewById(R.id.go_weather_region_input);
    searchInput.addTextChangedListener(this);
    searchInput.setOnEditorActionListener(this);

    currentRegionView = (TextView) findViewById(R.id.go_weather_region_current);
    currentRegionView.setOnClickListener(this);
    updateCurrentRegionText();

    emptyHint = (LinearLayout) findViewById(R.id.go_weather_region_save_hint);

    searchResultsView = (RecyclerView) findViewById(R.id.go_weather_region_search_list);
    searchResultsView.setLayoutManager(new LinearLayoutManager(this));
    searchResultsView.setAdapter(new SearchResultAdapter(this));
    searchResultsView.addOnScrollListener(scrollListener);

    savedRegionsView = (RecyclerView) findViewById(R.id.go_weather_region_enter_list);
    savedRegionsView.setLayoutManager(new LinearLayoutManager(this));
    savedRegionsView.setAdapter(new SavedRegionAdapter(this));
    savedRegionsView.addOnScrollListener(scrollListener);

    // The loading runs off the main thread, and the loader gets this activity so it can reach back
    // into it.
    Thread loader = new Thread(new GoWeatherRegionLoader(this));
    loader.start();

    // The activity registers before the location request below, so that search results (what 16)
    // and current-city updates (what 19) reach handleMessage.
    WeatherDataManager.getInstance(getApplicationContext()).addMessageListener(this);

    // Without coarse location, the app requests the permission only when no rationale is due, and
    // the location lookup then waits for onRequestPermissionsResult.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSIONS_REQUEST_LOCATION);
      }
    } else {
      WeatherDataManager.getInstance(this).requestLocation();
    }
  }

  @Override
  protected void onDestroy() {
    // Unregistering before super.onDestroy stops the manager from calling into the views of a
    // finished screen.
    WeatherDataManager.getInstance(getApplicationContext()).removeListener(this);
    super.onDestroy();
  }

  private void updateCurrentRegionText() {
    CityLocation currentCity = WeatherSettings.getInstance().getCurrentCity();
    // Country, state and city are joined by spaces; a city that was never filled in shows "N/A N/A
    // N/A".
    currentRegionView.setText(currentCity.getCountry() + " " + currentCity.getState() + " " + currentCity.getCity());
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.go_weather_setting_back:
        finish();
        break;
      case R.id.go_weather_region_current:
        CityLocation currentCity = WeatherSettings.getInstance().getCurrentCity();
        // Passing false here, against true in RegionViewHolder, is what sets this path apart from
        // picking a list item.
        WeatherDataManager.getInstance(getApplicationContext())
          .selectRegion(currentCity.getCityId(), false);

        // The names are copied into the shared CurrentWeather right away, so the temperature
        // screen's region label shows the new city when its onResume runs.
        CurrentWeather currentWeather = WeatherSettings.getInstance().getWeatherInfo();
        currentWeather.setCity(currentCity.getCity());
        currentWeather.setState(currentCity.getState());
        currentWeather.setCountry(currentCity.getCountry());

        finish();
        break;
      default:
        break;
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Each edit with non-blank text starts a new search with the trimmed term. Text that is empty
    // or only spaces hides the results and shows the hint again.
    if (s != null) {
      String term = s.toString().trim();
      if (!TextUtils.isEmpty(term)) {
        WeatherDataManager.getInstance(getApplicationContext()).searchRegions(term);
      } else {
        this.searchResultsView.setVisibility(View.GONE);
        emptyHint.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override public void afterTextChanged(Editable s) {

  }

  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = false;
    switch (actionId) {
      case EditorInfo.IME_ACTION_SEARCH:
        handled = true;
        if (!TextUtils.isEmpty(v.getText()
            .toString()
            .trim())) {
          // Unlike onTextChanged, this sends the untrimmed text; the check above trims only for
          // the test.
          String term = v.getText().toString();

          WeatherDataManager.getInstance(getApplicationContext()).searchRegions(term);
        }
        break;
    }
    return handled;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg == null) {
      return;
    }
    // Only codes 16 and 19 are handled; any other what value is ignored.
    switch (msg.what) {
      // list of matching cities
      case 16:
        JSONArray regions = (JSONArray) msg.obj;
        // A null payload leaves the earlier results and the visibility as they were.
        if (regions != null) {
          this.searchResults.clear();

          for (int i = 0; i < regions.length(); i++) {
            try {
              JSONObject jRegion = regions.getJSONObject(i);
              CityLocation cityLocation = new CityLocation();
              cityLocation.setCityId(jRegion.getString("cityId"));
              cityLocation.setCity(jRegion.getString("city"));
              cityLocation.setState(jRegion.getString("state"));
              cityLocation.setCountry(jRegion.getString("country"));
              this.searchResults.add(cityLocation);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          searchResultsView.setVisibility(View.VISIBLE);
          searchResultsView.getAdapter().notifyDataSetChanged();
          emptyHint.setVisibility(View.GONE);
        }
        break;
      // current city updated
      case 19:
        updateCurrentRegionText();
        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case PERMISSIONS_REQUEST_LOCATION : {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          WeatherDataManager.getInstance(getApplicationContext()).requestLocation();
        }
        return;
      }
    }
  }
}
