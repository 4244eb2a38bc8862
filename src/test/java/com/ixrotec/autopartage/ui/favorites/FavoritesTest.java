/*
 * Exercises the favourites list opened from the map's direction button, and its editor, against
 * the stub back end with a signed-in user. Before each test the map is started and its four
 * station markers are awaited. A test may then store favourites through the data manager as the
 * app does, and it opens the list and the editor by building each activity from the intent its
 * caller started. Rows are found by their visible text. Changes are checked both in the list and
 * in the names the back end stores for the user. The server is stopped and AppProcess.end is
 * called after every test.
 */
package com.ixrotec.autopartage.ui.favorites;

import static com.ixrotec.autopartage.ui.map.MapMainFragmentTest.map;
import static com.ixrotec.autopartage.ui.map.MapMainFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrotec.autopartage.AppProcess;
import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.data.local.entity.Favorite;
import com.ixrotec.autopartage.data.manager.FavoriteDataManager;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.ui.MainActivity;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.ui.favorites.edit.EditFavoriteActivity;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The favourites from the map's first choices: listed, chosen, added and edited on a map, reordered, deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavoritesTest {

    /**
     * The signed-in account whose favourites the back end keeps.
     */
    private static final String USER = "claire.martin@example.com";
    /**
     * The map activity each test starts from; it is rebuilt before every test.
     */
    private MainActivity main;

    @Before
    public void startOnTheMap() throws Exception {
        BackEndServer.start();
        SignedInOnStubBackEnd.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for all four stations means every test starts from a loaded map.
        waitFor(() -> map(main).getStationMarkers().size() == 4);
    }

    @After
    public void stopBackEnd() {
        BackEndServer.stop();
        AppProcess.end();
    }

    private FavoritesActivity openFavorites() throws Exception {
        // The map starts the list for a result, so the intent is read from the for-result queue.
        // The chosen favourite reaches the map later through receiveResult.
        main.findViewById(R.id.button_direction_favorites).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
    }

    private static EditFavoriteActivity openEditor(Activity from) throws Exception {
        // The editor is read from the plain queue of started intents, not the for-result one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        EditFavoriteActivity editor = Robolectric.buildActivity(EditFavoriteActivity.class, intent).setup().get();
        // The search list is only found once the editor's layout has been inflated.
        waitFor(() -> editor.findViewById(R.id.recyclerview_search) != null);
        return editor;
    }

    /** The names of the rows, in order. */
    private static String names(Activity activity, int list) {
        RecyclerView rows = activity.findViewById(list);
        StringBuilder names = new StringBuilder();
        // Only laid-out children are read, so rows outside the view are absent. Each name is
        // followed by a semicolon, so the two fixed rows give "Home;Work;".
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.append(((TextView) rows.getChildAt(i).findViewById(R.id.text_favorite_name)).getText()).append(";");
        }
        return names.toString();
    }

    private static View row(Activity activity, int list, String text) {
        RecyclerView rows = activity.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Returns the first laid-out row that holds a view with exactly that text, or null
            // when none does.
            if (withText(rows.getChildAt(i), text)) return rows.getChildAt(i);
        }
        return null;
    }

    private static boolean withText(View view, String text) {
        // contentEquals compares the whole text, so "Bastille" does not match a longer address
        // that contains it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (withText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The device's reverse geocoding, which knows one square of Paris. */
    @Implements(Geocoder.class)
    public static class ParisGeocoder {
        /**
         * Replaces Geocoder.getFromLocation for tests that name this shadow. A point more than
         * 0.002 degrees off in latitude or longitude gets an empty list; for example, 0.003 off in
         * latitude alone returns nothing, while 0.001 off in both returns the single address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            if (Math.abs(latitude - 48.8532) > 0.002 || Math.abs(longitude - 2.3691) > 0.002) return new ArrayList<>();
            Address address = new Address(Locale.FRANCE);
            address.setThoroughfare("Place de la Bastille");
            address.setPostalCode("75011");
            address.setLocality("Paris");
            address.setAddressLine(0, "Place de la Bastille, 75011 Paris");
            address.setLatitude(48.8532);
            address.setLongitude(2.3691);
            // The result is copied into an ArrayList so callers may modify it.
            return new ArrayList<>(Collections.singletonList(address));
        }
    }

    @Test
    @Config(shadows = ParisGeocoder.class)
    public void anAddressFoundByTheSearchIsAddedThenChosenAndTheMapShowsIt() throws Exception {
        FavoritesActivity favorites = openFavorites();
        // Home and Work lead the list even when the back end stores no favourite.
        waitFor(() -> names(favorites, R.id.recyclerview_favorites).equals("Home;Work;"));
        favorites.findViewById(R.id.fab_add_favorite).performClick();
        EditFavoriteActivity editor = openEditor(favorites);
        ((EditText) editor.findViewById(R.id.edit_name)).setText("Gym");
        ((SearchView) editor.findViewById(R.id.search_bar)).setQuery("Bastille", false);
        // The results must hold both the geocoded address and the station named Bastille. Matching
        // the exact text tells the two rows apart.
        waitFor(() -> row(editor, R.id.recyclerview_search, "Place de la Bastille") != null && row(editor, R.id.recyclerview_search, "Bastille") != null);
        row(editor, R.id.recyclerview_search, "Place de la Bastille").performClick();
        // Choosing a result puts the address's full line in the search bar's hint, which shows the
        // choice was taken.
        waitFor(() -> "Place de la Bastille, 75011 Paris".contentEquals(((SearchView) editor.findViewById(R.id.search_bar)).getQueryHint()));
        editor.findViewById(R.id.button_next_step).performClick();
        waitFor(editor::isFinishing);
        // Only Gym is stored; Home and Work are not back-end favourites here.
        assertEquals(Arrays.asList("Gym"), BackEndServer.backEnd().favouriteNames(USER));

        waitFor(() -> names(favorites, R.id.recyclerview_favorites).equals("Home;Work;Gym;"));
        // Outside edit mode, tapping a favourite picks it: the list sets RESULT_OK and a result
        // intent.
        row(favorites, R.id.recyclerview_favorites, "Gym").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(favorites).getResultCode());
        // receiveResult delivers the list's result to the map as the system would, using the
        // intent that started the list as the request.
        shadowOf(main).receiveResult(favorites.getIntent(), Activity.RESULT_OK, shadowOf(favorites).getResultIntent());
        waitFor(() -> map(main).getAddressMarker() != null);
        assertEquals(new LatLng(48.8532, 2.3691), map(main).getAddressMarker().getPosition());
    }

    /** As the app stores a favourite (the station's details or the editor do it). */
    private static void favourite(String name, String stationUid, Favorite.Address address) {
        // While blockingGet waits, anything scheduled on the main thread runs on a single
        // background thread instead. This keeps the test thread from waiting on its own idle
        // looper. The handler is reset afterwards so later code uses the normal main scheduler.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.single());
        // A favourite carries either a station uid or an address. With a null name, the list shows
        // the station's own name, as the Opéra row shows.
        FavoriteDataManager.INSTANCE.addOrEditFavorite(new Favorite("", 1, 0, name, stationUid, address)).blockingGet();
        RxAndroidPlugins.reset();
    }

    /**
     * An address favourite shared by several tests; its coordinates are stored as strings.
     */
    private static final Favorite.Address GYM = new Favorite.Address("Rue de Rivoli", "75004", "Paris", null, "48.8566", "2.3522", null);

    @Test
    public void theFavouritesAreReorderedAndDeletedInEditMode() throws Exception {
        favourite("Home", null, new Favorite.Address("Place de la Bastille", "75011", "Paris", null, "48.8532", "2.3691", null));
        favourite(null, "st-opera", null);
        favourite("Gym", null, GYM);
        FavoritesActivity favorites = openFavorites();
        // With a stored favourite named Home, Work comes first, then the stored favourites in the
        // order they were added.
        waitFor(() -> names(favorites, R.id.recyclerview_favorites).equals("Work;Home;Opéra;Gym;"));
        shadowOf(favorites).clickMenuItem(R.id.item_edit_favorites);
        // In edit mode each row shows a delete button. The first tap turns it into Confirm, and
        // only the second tap deletes.
        waitFor(() -> row(favorites, R.id.recyclerview_favorites, "Opéra").findViewById(R.id.button_favorite_delete).getVisibility() == View.VISIBLE);
        row(favorites, R.id.recyclerview_favorites, "Opéra").findViewById(R.id.button_favorite_delete).performClick();
        waitFor(() -> withText(row(favorites, R.id.recyclerview_favorites, "Opéra"), "Confirm"));
        row(favorites, R.id.recyclerview_favorites, "Opéra").findViewById(R.id.button_favorite_delete).performClick();
        // The deletion reaches the back end; the list is then read and holds the two that remain.
        waitFor(() -> BackEndServer.backEnd().favouriteNames(USER).equals(Arrays.asList("Home", "Gym")));
        assertEquals("Work;Home;Gym;", names(favorites, R.id.recyclerview_favorites));

        RecyclerView list = favorites.findViewById(R.id.recyclerview_favorites);
        // What the touch helper does when a row is dragged by its handle above the one before
        ((FavoritesAdapter) list.getAdapter()).onItemMove(2, 1);
        shadowOf(favorites).clickMenuItem(R.id.item_ok_favorites);
        waitFor(() -> BackEndServer.backEnd().favouriteNames(USER).equals(Arrays.asList("Gym", "Home")));
        waitFor(() -> names(favorites, R.id.recyclerview_favorites).equals("Work;Gym;Home;"));
    }

    @Test
    public void anAddressIsRenamedButNotToAnEmptyName() throws Exception {
        favourite("Gym", null, GYM);
        FavoritesActivity favorites = openFavorites();
        waitFor(() -> names(favorites, R.id.recyclerview_favorites).equals("Home;Work;Gym;"));
        shadowOf(favorites).clickMenuItem(R.id.item_edit_favorites);
        row(favorites, R.id.recyclerview_favorites, "Gym").performClick();
        EditFavoriteActivity editor = openEditor(favorites);
        EditText name = editor.findViewById(R.id.edit_name);
        assertEquals("Gym", name.getText().toString());
        // An empty name still enables the next-step button. The editor refuses the name on submit
        // with a dialog, keeps itself open and writes nothing.
        name.setText("");
        waitFor(() -> editor.findViewById(R.id.button_next_step).isEnabled());
        editor.findViewById(R.id.button_next_step).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Give the favourite a name.", message.getText().toString());
        assertEquals(false, editor.isFinishing());
        assertEquals(Arrays.asList("Gym"), BackEndServer.backEnd().favouriteNames(USER));

        ShadowDialog.getLatestDialog().dismiss();
        name.setText("Sport");
        waitFor(() -> editor.findViewById(R.id.button_next_step).isEnabled());
        editor.findViewById(R.id.button_next_step).performClick();
        waitFor(editor::isFinishing);
        // The rename replaces the stored name rather than adding a second favourite.
        assertEquals(Arrays.asList("Sport"), BackEndServer.backEnd().favouriteNames(USER));
        waitFor(() -> names(favorites, R.id.recyclerview_favorites).equals("Home;Work;Sport;"));
    }

    @Test
    public void aFavouriteRenamedInEditModeKeepsItsPlace() throws Exception {
        favourite("Gym", null, GYM);
        favourite(null, "st-opera", null);
        FavoritesActivity favorites = openFavorites();
        // Gym, stored first, is listed before Opéra.
        waitFor(() -> names(favorites, R.id.recyclerview_favorites).equals("Home;Work;Gym;Opéra;"));
        shadowOf(favorites).clickMenuItem(R.id.item_edit_favorites);
        row(favorites, R.id.recyclerview_favorites, "Gym").performClick();
        EditFavoriteActivity editor = openEditor(favorites);
        ((EditText) editor.findViewById(R.id.edit_name)).setText("Sport");
        waitFor(() -> editor.findViewById(R.id.button_next_step).isEnabled());
        editor.findViewById(R.id.button_next_step).performClick();
        waitFor(editor::isFinishing);
        // The renamed favourite keeps its place between Work and Opéra rather than moving to the
        // end.
        waitFor(() -> names(favorites, R.id.recyclerview_favorites).equals("Home;Work;Sport;Opéra;"));
    }
}
