/*
 * Tests of the address place search in CitySearchActivity and of SuggestSearchManage. Both limit
 * results to a city. The activity's list shows only the latest term's results and returns the
 * tapped place. SuggestSearchManage searches only after initSearch, and reports each batch of
 * suggestions to its listener.
 */
package com.solvatra.youles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.solvatra.youles.activity.citylocation.CitySearchActivity;
import com.solvatra.youles.baidulocation.SuggestSearchManage;
import com.solvatra.youles.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Issue 10: the place search of the address form and SuggestSearchManage, over the Baidu stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {

    static {
        TestApp.SERVER.port();
    }

    @Test
    public void placeSearchKeepsToTheSavedCityShowsOnlyTheLatestTermAndAnswersTheTappedRow() {
        // The saved city limits the activity's search to places in that city.
        BaseApplication.getInstance().setData("city_select", "广州市");
        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.citysearch_input_edt);
        ListView rows = search.findViewById(R.id.citysearch_listview);
        input.setText("北京");
        // Searches answer asynchronously, so the test waits for the row count instead of reading
        // at once.
        TestApp.waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("越秀区北京路", ((PoiInfo) rows.getAdapter().getItem(0)).address);

        input.setText("天河");
        // Waiting for exactly two rows shows the second term's results replaced the first term's,
        // instead of adding to them.
        TestApp.waitFor(() -> rows.getAdapter().getCount() == 2);
        shadowOf(rows).performItemClick(1);
        assertTrue(search.isFinishing());
        // The tapped row finishes the search with result code 1001 and its address as "location".
        assertEquals(1001, shadowOf(search).getResultCode());
        assertEquals("天河区花城大道", shadowOf(search).getResultIntent().getStringExtra("location"));
    }

    @Test
    public void suggestionsNeedInitAndNameThePlacesOfTheCityOnly() {
        List<String> names = new ArrayList<>();
        SuggestSearchManage sug = new SuggestSearchManage();
        // Searching before initSearch returns false.
        assertFalse(sug.startSearch("天河"));

        // The listener records city plus key for each suggestion, then adds "done" so the waits
        // can tell when a callback has finished. Clearing first makes each callback replace the
        // last one's names.
        sug.initSearch(new SuggestSearchManage.SearchResultListener() {
            @Override
            public void getSearchResult(List<SuggestionResult.SuggestionInfo> infos) {
                names.clear();
                for (SuggestionResult.SuggestionInfo info : infos) {
                    names.add(info.city + info.key);
                }
                names.add("done");
            }
        }, "广州");
        assertTrue(sug.startSearch("天河"));
        TestApp.waitFor(() -> names.contains("done"));
        assertEquals("[广州市天河城, 广州市珠江新城, done]", names.toString());

        // Clearing the list keeps the wait from seeing the previous "done".
        names.clear();
        sug.startSearch("外滩");
        TestApp.waitFor(() -> names.contains("done"));
        // A term with no place in the city still calls back, with no suggestions.
        assertEquals("[done]", names.toString());
    }
}
