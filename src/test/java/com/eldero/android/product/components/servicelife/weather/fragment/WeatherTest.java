/*
 * Tests the weather pages against the stub server. Setup opens WeatherHomeFragment in
 * WrapFragmentActivity with a resource id. Each test works on that fragment's city pages, which
 * are child CityWeatherFragments found by position. The tests cover the default city's load,
 * refresh and header fade, the add-city search with its duplicate check and paging, and the
 * model's failure path for an unreadable answer.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.servicelife.weather.activity.WeatherAddCity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.eldero.android.product.components.base.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private WrapFragmentActivity host;
    private WeatherHomeFragment home;

    @Before
    public void open() throws Exception {
        StubServer.startInThisJvm();
        Bundle bundle = new Bundle();
        bundle.putString("resourceid", "50");
        host = Robolectric.buildActivity(WrapFragmentActivity.class,
                new Intent().putExtra("type", 6).putExtra("bundle", bundle)).setup().get();
        // The weather home is the shell's only fragment, at index 0, and its city pages are its
        // child fragments.
        home = (WeatherHomeFragment) host.getSupportFragmentManager().getFragments().get(0);
    }

    /** The pages share the chosen cities (a static list): a window left from the last test must not lay out again. */
    @After
    public void close() {
        host.getWindowManager().removeViewImmediate(host.getWindow().getDecorView());
    }

    /** A new user sees the default city's weather; a pull reloads it; the header fades in with the scroll. */
    @Test
    public void defaultCityWeatherLoadsAndHeaderFades() {
        // The title names the default city before any city has been added.
        assertEquals("济南天气", home.titleText.getText().toString());
        CityWeatherFragment page = page(0);
        waitFor(() -> page.weatherInfo != null);
        assertEquals("370100", page.weatherInfo.getCityid());
        // One weather entry plus two extra adapter rows.
        assertEquals(1 + 2, page.weatherAdapter.getCount());
        // Clearing the field lets the wait below tell the refreshed answer apart from the first
        // one.
        page.weatherInfo = null;
        page.onRefresh();
        waitFor(() -> page.weatherInfo != null);
        // The header background's alpha follows the scroll; with these arguments it comes to about
        // 50, allowing a difference of 1.
        new CityScrollListener(page).onScroll(200, 100, 1);
        assertEquals(50, WeatherHomeFragment.backgroundView.getBackground().getAlpha(), 1);
    }

    /** Search by acronym, name or spelling; adding a city adds a page, a duplicate is refused, the grid pages. */
    @Test
    public void addCitySearchesAddsAndPages() {
        CityWeatherFragment page = page(0);
        waitFor(() -> page.weatherAdapter != null);
        // The add button sits in the adapter's first row, so getView builds that row to reach it.
        page.weatherAdapter.getView(0, null, page.refreshList).findViewById(R.id.weather_add_btn).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WeatherAddCity.class.getName(), next.getComponent().getClassName());
        WeatherAddCity add = Robolectric.buildActivity(WeatherAddCity.class, next).setup().get();
        EditText search = (EditText) add.findViewById(R.id.search_et);
        ListView results = (ListView) add.findViewById(R.id.city_list);
        // Sets the empty query again on every poll so the filter reruns once the city list has
        // loaded, until all 18 cities show; the first of them sorts under the letter b.
        waitFor(() -> {
            search.setText("");
            return results.getAdapter() != null && results.getAdapter().getCount() == 18;
        });
        assertEquals("b", ((WeatherCityEntity) results.getAdapter().getItem(0)).getFirstletter());
        // Acronym, Chinese name and spelling each filter the same list; for example, jn matches
        // two cities.
        search.setText("jn");
        assertEquals(2, results.getAdapter().getCount());
        search.setText("济");
        assertEquals(2, results.getAdapter().getCount());
        search.setText("qing");
        assertEquals(1, results.getAdapter().getCount());
        // Picking the first match adds the city, so the chosen grid and the home pager both grow
        // to two entries.
        search.setText("jining");
        results.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((GridView) add.findViewById(R.id.city_grid)).getAdapter().getCount());
        assertEquals(2, home.pager.getAdapter().getCount());
        // The default city is already chosen, so choosing it again is refused with a toast.
        search.setText("济南");
        results.performItemClick(null, 0, 0);
        assertEquals("此城市已添加过", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) add.findViewById(R.id.city_grid);
        // Tapping the second grid entry moves the pager to that city, retitles the home page and
        // closes the search screen.
        grid.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, home.pager.getCurrentItem());
        assertEquals("济宁天气", home.titleText.getText().toString());
        assertTrue(add.isFinishing());
    }

    /** An unreadable weather answer is a failure: the bad-net toast and the failure message. */
    @Test
    public void unreadableWeatherFails() {
        List<Integer> got = new ArrayList<>();
        Bundle bad = new Bundle();
        // A well-formed reply whose result is false still counts as unreadable.
        bad.putString(AppPaths.RESULT_KEY, "{\"result\":\"false\"}");
        new WeatherCityModel(host, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what);
            }
        }).onSuccess(bad, WeatherCityModel.MSG_WEATHER_LOADED);
        ShadowLooper.idleMainLooper();
        assertEquals(host.getString(R.string.bad_net), ShadowToast.getTextOfLatestToast());
        assertEquals(WeatherCityModel.MSG_WEATHER_FAILED, (int) got.get(0));
    }

    private CityWeatherFragment page(int position) {
        // Runs pending main-looper work so that the pager has created its pages.
        ShadowLooper.idleMainLooper();
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // position-- counts down over the pages that have arguments, so page(1) skips the
            // first such page (1 becomes 0) and returns the second; other child fragments are
            // ignored.
            if (f instanceof CityWeatherFragment && f.getArguments() != null && position-- == 0) {
                return (CityWeatherFragment) f;
            }
        }
        throw new AssertionError("no page");
    }
}
