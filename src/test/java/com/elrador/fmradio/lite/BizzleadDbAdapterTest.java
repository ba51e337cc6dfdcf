/*
 * Exercises BizzleadDbAdapter against a real SQLite database under Robolectric. Each test opens
 * the adapter and seeds the catalogue, then closes it afterwards. The tests check the seeded row
 * count, the one-row-per-version setup table, favourite ordering and unmarking, group and name
 * filters, and unique bookmark rows. They also check that a station refresh keeps its favourite
 * flag while apostrophes are stored as spaces.
 */
package com.elrador.fmradio.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BizzleadDbAdapterTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private BizzleadDbAdapter db;

	@Before
	public void openAndSeed() {
		db = new BizzleadDbAdapter(app).open();
		// Every test starts from the seeded catalogue of 83 stations.
		db.InsertRecords();
	}

	@After
	public void close() {
		db.close();
	}

	private static List<String> names(ArrayList<DomainRadio> radios) {
		List<String> names = new ArrayList<String>();
		for (DomainRadio radio : radios) {
			names.add(radio.getFm_name());
		}
		return names;
	}

	@Test
	public void seedsCatalogueAndKeepsOneSetupRowPerVersion() {
		assertTrue(BizzleadDbAdapter.doesDatabaseExist(app, "BZRadioSriLankaV2"));
		assertEquals(83, db.getRadioDetails().size());

		// An empty setup table reads as version 0.
		assertEquals(0, db.GetDatabaseVersion());
		assertTrue(db.insertSetup(3, 10, true, "ok") > 0);
		assertEquals(3, db.GetDatabaseVersion());
		// A second row for version 3 is rejected with -1 instead of being added.
		assertEquals(-1, db.insertSetup(3, 11, false, "again"));
		assertTrue(db.deleteSetup());
		// false once there is nothing left to delete.
		assertFalse(db.deleteSetup());
		assertTrue(db.insertSetup(3, 11, true, "ok") > 0);
	}

	@Test
	public void favouritesComeFirstAndCanBeUnmarked() {
		assertTrue(db.updateRadioFavourite(1, "Yes FM"));
		// A favourite sorts ahead of every other station, both unfiltered and inside a group
		// filter.
		assertEquals("Yes FM", db.getRadioDetails().get(0).getFm_name());
		assertEquals("Yes FM", db.getRadioDetails("Sinhala").get(0).getFm_name());
		assertEquals(List.of("Yes FM"), names(db.getBookmarkRadioDetails()));
		Cursor status = db.getBookmarkStatus("Yes FM");
		assertEquals(1, status.getInt(status.getColumnIndexOrThrow("fm_bookmark")));
		status.close();

		assertTrue(db.updateRadioFavourite(0, "Yes FM"));
		assertTrue(db.getBookmarkRadioDetails().isEmpty());
		// An unknown name changes no row and returns false; its status cursor is empty.
		assertFalse(db.updateRadioFavourite(1, "No Such FM"));
		status = db.getBookmarkStatus("No Such FM");
		assertEquals(0, status.getCount());
		status.close();
	}

	@Test
	public void groupFilterMatchesSubstringOfGroupName() {
		List<String> buddhist = names(db.getRadioDetails("Buddhist Channels"));
		assertEquals(6, buddhist.size());
		assertTrue(buddhist.contains("Damsaba Guwan Hada"));
		// The same station appears under both "Buddhist Channels" and "Sinhala", because the
		// filter matches part of the group name.
		assertTrue(names(db.getRadioDetails("Sinhala")).contains("Damsaba Guwan Hada"));
		assertFalse(names(db.getRadioDetails("Tamil")).contains("Damsaba Guwan Hada"));
	}

	@Test
	public void searchMatchesPartOfTheName() {
		// "hiru" finds "Hiru FM", so the match ignores case.
		assertEquals(List.of("Hiru FM"), names(db.getRadioSearch("hiru")));
		assertTrue(db.getRadioSearch("No Such").isEmpty());
	}

	@Test
	public void bookmarkRowsAreUniquePerStation() {
		assertTrue(db.InsertBookmark(9) > 0);
		// Bookmarking station 9 twice gives -1 the second time.
		assertEquals(-1, db.InsertBookmark(9));
		assertTrue(db.DeleteBookmark(9));
		assertFalse(db.DeleteBookmark(9));
	}

	@Test
	public void refreshKeepsFavouriteAndStoresApostrophesAsSpaces() {
		assertFalse(db.GetFMAlreadyExists(500));
		assertTrue(db.insertRadio("Test", 500, "Sun's Radio", "img", "http://stream.test/a", "site", 0) > 0);
		assertTrue(db.GetFMAlreadyExists(500));
		assertEquals(-1, db.insertRadio("Test", 500, "Other", "img", "http://stream.test/b", "site", 0));
		// The name was stored with its apostrophe turned into a space, so the favourite update
		// must use "Sun s Radio".
		assertTrue(db.updateRadioFavourite(1, "Sun s Radio"));

		// Returns the rows changed: 1 for the existing id 500 and 0 for the unknown 501. The
		// bookmark set earlier survives the rename and the new address.
		assertEquals(1, db.UpdateFMARadio("Test", 500, "Moon's Radio", "img", "http://stream.test/c", "site"));
		assertEquals(0, db.UpdateFMARadio("Test", 501, "None", "img", "http://stream.test/d", "site"));
		ArrayList<DomainRadio> favourites = db.getBookmarkRadioDetails();
		assertEquals(List.of("Moon s Radio"), names(favourites));
		assertEquals("http://stream.test/c", favourites.get(0).getFm_ip());

		Cursor all = db.fetchAllRadio();
		// 84 is the 83 seeded stations plus the one inserted above.
		assertEquals(84, all.getCount());
		all.close();
		assertTrue(db.deleteRadio());
		assertFalse(db.GetFMAlreadyExists(500));
		assertEquals(0, db.fetchAllRadio().getCount());
	}
}
