/*
 * Tests DataManager's local Realm jobs. Writes go through Store entries called with a RealmAction
 * that pairs the test's Realm with the data; reads go through Local entries, awaited into
 * RealmResults. Each test opens one Realm before it runs and closes it afterwards, and that
 * instance backs every write and query in the test. Counts are polled with waitFor before rows are
 * read. The favourite flag on queued songs is checked against changes to the favourites table.
 */
package com.dorvilia.android.data;

import com.dorvilia.android.AppTestCase;
import com.dorvilia.android.data.local.database.RealmAction;
import com.dorvilia.android.data.local.database.model.FavouriteSong;
import com.dorvilia.android.data.local.database.model.SongToPlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DataManagerLocalTest extends AppTestCase {

    /**
     * Opened before each test, handed to every job, and closed after it.
     */
    private Realm realm;

    @Before
    public void openRealm() {
        realm = Realm.getInstance(component().realmConfiguration());
    }

    @After
    public void closeRealm() {
        realm.close();
    }

    /**
     * Builds an unmanaged queue entry with the given database id, song id and a title derived from
     * the song id.
     */
    private static SongToPlay queued(int dbId, long songId) {
        SongToPlay song = new SongToPlay();
        song.setDbID(dbId);
        song.setSongId(songId);
        song.setTitle("Song " + songId);
        return song;
    }

    /**
     * Queries again on each call, so each call reads the queue as it stands.
     */
    private RealmResults<SongToPlay> queue() {
        return await(dataManager().get(DataManager.Local.SONG_QUEUE, realm));
    }

    @Test
    public void favouriteAddedAndRemovedFlagsItsQueuedCopy() {
        // Queues songs 7 and 8 with database ids 0 and 1.
        dataManager().get(DataManager.Local.Store.SONG_QUEUE).call(new RealmAction<>(realm, Arrays.asList(queued(0, 7), queued(1, 8))));
        waitFor(() -> queue().size() == 2);

        // Favouriting song 7 also flags its queued copy (database id 0) and leaves song 8
        // unflagged.
        dataManager().get(DataManager.Local.Store.ADD_FAVOURITE).call(new RealmAction<>(realm, new FavouriteSong(7)));
        // The favourites results are kept and polled again after the removal below, so
        // waitFor(favourites::isEmpty) relies on them updating.
        RealmResults<FavouriteSong> favourites = await(dataManager().get(DataManager.Local.GET_FAVOURITES, realm));
        waitFor(() -> favourites.size() == 1);
        assertEquals(7, favourites.get(0).getId());
        assertTrue(queue().get(0).isFavourite());
        assertFalse(queue().get(1).isFavourite());

        dataManager().get(DataManager.Local.Store.REMOVE_FAVOURITE).call(new RealmAction<>(realm, new FavouriteSong(7)));
        waitFor(favourites::isEmpty);
        assertFalse(queue().get(0).isFavourite());
    }

    @Test
    public void removingAFavouriteThatOnlyItsQueuedCopyKnowsClearsTheFlag() {
        // Here the queued copy is flagged but no FavouriteSong row exists, and the removal must
        // still clear the flag.
        SongToPlay song = queued(0, 7);
        song.setFavourite(true);
        dataManager().get(DataManager.Local.Store.SONG_QUEUE).call(new RealmAction<>(realm, Collections.singletonList(song)));
        waitFor(() -> queue().size() == 1);

        dataManager().get(DataManager.Local.Store.REMOVE_FAVOURITE).call(new RealmAction<>(realm, new FavouriteSong(7)));
        // Checked straight after the call, without waitFor.
        assertFalse(queue().get(0).isFavourite());
    }

    @Test
    public void setFavouritesKeepsOneRowPerSong() {
        // The second set overlaps on song 2. {1,2} followed by {2,3} must give rows 1, 2 and 3:
        // earlier rows are kept and song 2 is not stored twice.
        dataManager().get(DataManager.Local.Store.SET_FAVOURITES).call(new RealmAction<>(realm, Arrays.asList(new FavouriteSong(1), new FavouriteSong(2))));
        dataManager().get(DataManager.Local.Store.SET_FAVOURITES).call(new RealmAction<>(realm, Arrays.asList(new FavouriteSong(2), new FavouriteSong(3))));
        RealmResults<FavouriteSong> favourites = await(dataManager().get(DataManager.Local.GET_FAVOURITES, realm));
        waitFor(() -> favourites.size() == 3);
    }

    @Test
    public void songQueueIsReplacedThenAppended() {
        // SONG_QUEUE replaces the queue (2 songs, then 1), and ADD_TO_SONG_QUEUE appends to it (1
        // + 2 = 3).
        dataManager().get(DataManager.Local.Store.SONG_QUEUE).call(new RealmAction<>(realm, Arrays.asList(queued(0, 1), queued(1, 2))));
        waitFor(() -> queue().size() == 2);
        dataManager().get(DataManager.Local.Store.SONG_QUEUE).call(new RealmAction<>(realm, Arrays.asList(queued(0, 5))));
        waitFor(() -> queue().size() == 1);
        dataManager().get(DataManager.Local.Store.ADD_TO_SONG_QUEUE).call(new RealmAction<>(realm, Arrays.asList(queued(1, 6), queued(2, 7))));
        waitFor(() -> queue().size() == 3);
        List<SongToPlay> songs = queue();
        // The first song comes from the replacement and the last from the append, so the order is
        // 5, 6, 7.
        assertEquals(5, songs.get(0).getSongId());
        assertEquals(7, songs.get(2).getSongId());
    }

    @Test
    public void logoutClearsTheDatabase() {
        dataManager().get(DataManager.Local.Store.ADD_FAVOURITE).call(new RealmAction<>(realm, new FavouriteSong(3)));
        dataManager().get(DataManager.Local.Store.SONG_QUEUE).call(new RealmAction<>(realm, Arrays.asList(queued(0, 3))));
        waitFor(() -> queue().size() == 1);

        // LOGOUT_DB takes the Realm alone and empties both the queue and the favourites; both are
        // checked without waiting.
        dataManager().get(DataManager.Local.Store.LOGOUT_DB).call(realm);

        assertTrue(queue().isEmpty());
        assertEquals(0, realm.where(FavouriteSong.class).findAll().size());
    }
}
