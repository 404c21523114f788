package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.ValutDao;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.BookMarkActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.BrowserActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.HistoryActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.HomeFragment;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.PhotoActivity;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.download_feature.DownloadManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.history_feature.VisitedPage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The private browser (HomeFragment, BrowserActivity and its screens) against a loopback server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowserTest {

    /**
     * The server is started fresh for each test. page and picture hold its two absolute URLs, and
     * png holds the exact bytes served at picture, which are later compared with the vault copy.
     */
    private HttpServer server;
    private String page;
    private String picture;
    private byte[] png;

    @Before
    public void serve() throws IOException {
        Journey.newProcess();
        // Tears Glide down so each test builds a fresh Glide instance rather than reusing one from
        // an earlier test.
        Glide.tearDown();
        // Reports external storage as mounted for code that checks its state before writing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A blank 160x120 PNG. Its 160 comes back as the width of the saved row.
        Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        png = bytes.toByteArray();
        // Port 0 lets the system pick a free port, which is read back below. Backlog 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /cats.html and /cat.png are served. Any other path, such as the gone.png used
        // below, gets the server's 404.
        server.createContext("/cats.html", ex -> reply(ex, "<html><title>Cats</title><img src=\"/cat.png\"></html>".getBytes()));
        server.createContext("/cat.png", ex -> reply(ex, png));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        page = base + "/cats.html";
        picture = base + "/cat.png";
    }

    @After
    public void stop() {
        // A delay of zero closes the server at once, even with exchanges still open.
        server.stop(0);
    }

    @Test
    public void b1_shortcutsBrowsingAndHistory() {
        MainActivity main = Journey.openVault("1234");
        HomeFragment home = main.homeFragment;
        // The navigation table starts with 7 shortcuts, so position 7 is the cell past them, and
        // it opens the add dialog.
        assertEquals(7, links("navigation.db", "navigation").size());
        click(cell(home.recyclerView, 7));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_title)).setText("Cats");
        ((EditText) add.findViewById(R.id.et_url)).setText(page);
        click(add.findViewById(R.id.tv_finish));
        // The new shortcut raises the list from 7 to 8.
        assertEquals(8, home.arrayList.size());
        // A long press enters edit mode, then a tap on cell 0 removes the first default shortcut,
        // as the link check shows.
        cell(home.recyclerView, 0).performLongClick();
        click(cell(home.recyclerView, 0));
        List<String> shortcuts = links("navigation.db", "navigation");
        assertFalse(shortcuts.contains("https://pixabay.com/"));
        assertTrue(shortcuts.contains(page));

        // Tapping the search field opens BrowserActivity. Typed text that is not a URL becomes a
        // search query, and the space stays unencoded in the loaded URL.
        click(home.editText);
        BrowserActivity browser = Journey.next(main, BrowserActivity.class).get();
        WebView web = go(browser, "cute cats");
        assertEquals("https://google.com/search?q=cute cats", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView reports no titles of its own, so the title callback is played by
        // hand, as a real WebView would call it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "cute cats - Search");
        go(browser, page);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Cats");

        click(home.getView().findViewById(R.id.img_menu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.liner_history));
        HistoryActivity history = Journey.next(main, HistoryActivity.class).get();
        // The history list mixes a day header string at index 0 with VisitedPage rows. The later
        // visit, page, comes right after the header.
        assertEquals(history.getString(R.string.today), history.pageList.get(0));
        assertEquals(page, ((VisitedPage) history.pageList.get(1)).link);
        // Deleting the page row leaves only the search visit. Clear then empties the table.
        click(cell(history.recyclerView, 1).findViewById(R.id.img_delete));
        assertEquals(List.of("https://google.com/search?q=cute cats"), links("history.db", "visited_pages"));
        click(history.findViewById(R.id.tv_clear));
        assertEquals(0, links("history.db", "visited_pages").size());
    }

    @Test
    public void b2_theStarBookmarksThePageAndTheBookmarkScreenManagesIt() {
        BrowserActivity browser = browse();
        // browse leaves the browser on page, so the star bookmarks that URL.
        click(browser.img_addbookmark);
        Dialog star = ShadowDialog.getLatestDialog();
        ((EditText) star.findViewById(R.id.et_title)).setText("Cats");
        click(star.findViewById(R.id.tv_add));
        // A selected star shows that the current page is now bookmarked.
        assertTrue(browser.img_addbookmark.isSelected());

        click(browser.findViewById(R.id.img_menu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.liner_bookmark));
        ActivityController<BookMarkActivity> marks = Journey.next(browser, BookMarkActivity.class);
        BookMarkActivity screen = marks.get();
        // Bookmarks share the navigation table with the 7 default shortcuts, so the new one sits
        // at index 7.
        assertEquals("Cats", screen.arrayList.get(7).title);
        click(screen.findViewById(R.id.tv_edit));
        click(cell(screen.recyclerView, 7));
        click(screen.findViewById(R.id.tv_delete));
        // The screen is taken through the rest of its lifecycle before the database is read, so
        // the check sees what stays after it closes.
        marks.pause().stop().destroy();
        List<String> stored = links("navigation.db", "navigation");
        assertEquals(7, stored.size());
        assertFalse(stored.contains(page));
    }

    @Test
    public void b3_picturesOfAPageAreSavedIntoANewAlbum() throws Exception {
        BrowserActivity browser = browse();
        found(browser);
        // The extracted link table holds only the picture URL, not the page itself.
        assertEquals(List.of(picture), links("piclinkdb.db", "piclinkdb", "piclink"));
        click(browser.findViewById(R.id.img_photo));
        PhotoActivity photos = Journey.next(browser, PhotoActivity.class).get();
        click(photos.findViewById(R.id.tv_select_all));
        click(saveButton(photos));
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Creates an album named Web from the chooser. The rows checked below land in Web, so it
        // is the chooser cell at position 4.
        click(chooser.findViewById(R.id.img_add));
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.editText)).setText("Web");
        click(create.findViewById(R.id.ok));
        click(cell(chooser.findViewById(R.id.mRecycleView), 4));

        List<ValutDao> saved = runDownload();
        assertEquals(1, saved.size());
        assertEquals(saved, DaoManager.getInstance().queryDataByFolderID(DaoManager.getInstance().queryFolderWithName("Web").getId()));
        assertEquals(160, saved.get(0).width);
        // The stored file matches the served PNG byte for byte, so the vault copy keeps the
        // downloaded bytes unchanged.
        assertArrayEquals(png, Files.readAllBytes(new File(saved.get(0).encryptPath).toPath()));
    }

    @Test
    public void longPressOnAPictureSavesItIntoTheChosenAlbum() throws Exception {
        BrowserActivity browser = browse();
        WebView web = browser.touchableWebView;
        // With no real page, the hit test result is set to an image at picture, as a long press on
        // the image would report.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, picture));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pic_save));
        // Position 0 of the chooser is the main album, as the folder check below confirms.
        click(cell(ShadowDialog.getLatestDialog().findViewById(R.id.mRecycleView), 0));

        List<ValutDao> saved = runDownload();
        assertEquals("main", saved.get(0).folder);
        assertArrayEquals(png, Files.readAllBytes(new File(saved.get(0).encryptPath).toPath()));
    }

    @Test
    public void savingWithoutStorageAsksForItAndWaitsForTheGrant() {
        BrowserActivity browser = browse();
        found(browser);
        click(browser.findViewById(R.id.img_photo));
        PhotoActivity photos = Journey.next(browser, PhotoActivity.class).get();
        // The permission is denied only after PhotoActivity is open, so the denial meets the save
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog before = ShadowDialog.getLatestDialog();
        click(saveButton(photos));
        // The save path asks for storage with request code 888, and the answers below reuse it.
        assertEquals(888, shadowOf(photos).getLastRequestedPermission().requestCode);
        photos.onRequestPermissionsResult(888, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial opens no dialog: the latest dialog is still the one from before the tap.
        assertEquals(before, ShadowDialog.getLatestDialog());
        photos.onRequestPermissionsResult(888, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant opens the album chooser without a second tap on save.
        Dialog chooser = ShadowDialog.getLatestDialog();
        click(cell(chooser.findViewById(R.id.mRecycleView), 0));
        assertEquals(chooser, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPictureThatFailsToDownloadAddsNothingToTheAlbum() {
        BrowserActivity browser = browse();
        shadowOf(browser.touchableWebView).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, page.replace("cats.html", "gone.png")));
        shadowOf(browser.touchableWebView).getOnLongClickListener().onLongClick(browser.touchableWebView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pic_save));
        click(cell(ShadowDialog.getLatestDialog().findViewById(R.id.mRecycleView), 0));
        assertEquals(0, runDownload().size());
    }

    /**
     * Opens the vault with 1234, moves to the browser and loads page. It then reports page as a
     * loaded resource, as the WebView client would.
     */
    private BrowserActivity browse() {
        MainActivity main = Journey.openVault("1234");
        click(main.homeFragment.editText);
        BrowserActivity browser = Journey.next(main, BrowserActivity.class).get();
        WebView web = go(browser, page);
        shadowOf(web).getWebViewClient().onLoadResource(web, page);
        return browser;
    }

    /**
     * Types into the URL bar and sends IME_ACTION_GO, the same path as the keyboard's Go key.
     * Idling lets posted load calls run before the caller reads the last loaded URL.
     */
    private static WebView go(BrowserActivity browser, String typed) {
        browser.et_url.setText(typed);
        browser.et_url.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
        return browser.touchableWebView;
    }

    /** Plays the page's picture load and waits for the extraction to keep it. */
    private void found(BrowserActivity browser) {
        WebView web = browser.touchableWebView;
        shadowOf(web).getWebViewClient().onLoadResource(web, picture);
        // Each round sleeps between idles, giving work outside the main looper time to finish. The
        // size must be exactly 1, the page's one picture.
        waitFor(() -> browser.urlArraylist != null && browser.urlArraylist.size() == 1);
    }

    /** Runs the DownloadManager intent the app started, parcelled as the system hands it over; returns the rows it added to the vault. */
    private static List<ValutDao> runDownload() {
        Application app = RuntimeEnvironment.getApplication();
        // Writing the intent to a Parcel and reading it back leaves only what can be parcelled, as
        // when the system delivers the intent.
        Parcel parcel = Parcel.obtain();
        shadowOf(app).getNextStartedService().writeToParcel(parcel, 0);
        // The position must be reset to 0, or createFromParcel would read from the end.
        parcel.setDataPosition(0);
        Intent sent = Intent.CREATOR.createFromParcel(parcel);
        assertEquals(DownloadManager.class.getName(), sent.getComponent().getClassName());
        // Rows are counted before the run and only the new tail is returned, which relies on
        // queryAllData listing inserted rows last.
        int before = DaoManager.getInstance().queryAllData().size();
        // onHandleIntent is called directly on this thread, so the download has finished before
        // the query below.
        Robolectric.buildService(DownloadManager.class, sent).create().get().onHandleIntent(sent);
        List<ValutDao> all = DaoManager.getInstance().queryAllData();
        return new ArrayList<>(all.subList(before, all.size()));
    }

    /**
     * The save button is found by position, as the last child of the image list's parent. A view
     * added after it in the layout would change what this returns.
     */
    private static View saveButton(PhotoActivity photos) {
        ViewGroup root = (ViewGroup) photos.findViewById(R.id.recycleView_img).getParent();
        return root.getChildAt(root.getChildCount() - 1);
    }

    /**
     * Idles first so pending adapter changes bind. If the position has no holder yet, an exact
     * 1080x5000 measure and layout brings it in. A position past the item count still has no
     * holder, and reading itemView then throws.
     */
    private static View cell(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * performClick returns true only when a click listener ran, so both asserts fail on a hidden
     * or inert view. Idling then lets posted work complete.
     */
    private static void click(View view) {
        assertTrue(view.isShown());
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Up to 250 rounds of 20 ms, about 5 seconds. The final assert makes a timeout fail the test.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Defaults the column to link.
     */
    private static List<String> links(String db, String table) {
        return links(db, table, "link");
    }

    /**
     * Reads one column of the app's database file read-only, in table order. A database that was
     * never created makes openDatabase throw.
     */
    private static List<String> links(String db, String table, String column) {
        File file = RuntimeEnvironment.getApplication().getDatabasePath(db);
        List<String> out = new ArrayList<>();
        try (SQLiteDatabase sql = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = sql.query(table, new String[]{column}, null, null, null, null, null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        // The length is sent ahead, so the whole body must be written. Closing the stream ends the
        // exchange.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
