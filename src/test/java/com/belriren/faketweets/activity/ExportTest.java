/*
 * Robolectric tests for what leaves the editor: preview rendering into Utils.myBitmap, saving a
 * JPEG into Utl.Edit_Folder_name and closing, the toast when that folder is unusable, and sharing
 * through a chooser. They also cover the permission request with its retry, and the toolbar menu
 * and close actions. Saving and sharing finish on a background thread after a delay, so those
 * tests poll through await before asserting.
 */
package com.belriren.faketweets.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.belriren.faketweets.R;
import com.belriren.faketweets.utlis.Utils;
import com.belriren.faketweets.utlis.Utl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /**
     * Order and content must match the editor's request exactly, since assertArrayEquals compares
     * element by element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * The controller is kept so a test can pause and resume this same activity.
     */
    private final ActivityController<FaketweetActivity> controller = Robolectric.buildActivity(FaketweetActivity.class).setup();
    private final FaketweetActivity activity = controller.get();

    {
        // Draining the queue here means that later getNextStartedActivity calls see only what each
        // test's own actions start, and a test that expects nothing gets null.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the start's permission request
        }
    }

    /** Lets the 500 ms delay pass, then the background writing run until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Up to 100 rounds of 50 ms, about five seconds, each running whatever the background work
        // posted back. On timeout await just returns, and the caller's assertion reports the
        // failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void previewRendersTheCardAndShowsIt() {
        // The card is the scroll view's first child. It must already be laid out with a nonzero
        // size, because the bitmap is compared against that size.
        View card = activity.scrollView.getChildAt(0);
        assertTrue(card.getWidth() > 0 && card.getHeight() > 0);
        shadowOf(activity).clickMenuItem(R.id.navPreview);
        assertEquals(card.getWidth(), Utils.myBitmap.getWidth());
        assertEquals(card.getHeight(), Utils.myBitmap.getHeight());

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, started).setup().get();
        // assertSame shows that the preview displays the very Bitmap left in the static field, not
        // a copy or a re-decode.
        assertSame(Utils.myBitmap, ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.imgPreview)).getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesTheCardAsJpegShowsItAndCloses() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.navSave);
        // Finishing marks the end of a successful save, so the wait polls isFinishing.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());

        File saved = new File(Utl.prev_path);
        assertEquals(new File(Utl.Edit_Folder_name), saved.getParentFile());
        // The name must be eight digits, an underscore, six digits and ".jpeg", and the full path
        // must also be the newest entry in Utl.ALL_IMAGES.
        assertTrue(saved.getName(), saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertEquals(saved.getAbsolutePath(), Utl.ALL_IMAGES.get(Utl.ALL_IMAGES.size() - 1));
        // ImageIO decodes the written file on the JVM, proving it is a readable image as wide as
        // the card.
        assertEquals(activity.scrollView.getChildAt(0).getWidth(), ImageIO.read(saved).getWidth());

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity2.class.getName(), started.getComponent().getClassName());
        PreviewActivity2 preview = Robolectric.buildActivity(PreviewActivity2.class, started).setup().get();
        ImageView shown = preview.findViewById(R.id.imgPreview2);
        assertEquals(activity.scrollView.getChildAt(0).getWidth(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aFailedSaveIsShownAndTheEditorStays() throws Exception {
        // Moving the real folder aside and creating a plain file under its name makes writing into
        // it fail; finally puts the folder back whatever the outcome.
        File folder = new File(Utl.Edit_Folder_name);
        File aside = new File(folder.getPath() + "-aside");
        folder.getParentFile().mkdirs();
        folder.renameTo(aside);
        // createNewFile returns false if anything already has that name, so this also proves the
        // rename freed it.
        assertTrue(folder.createNewFile());
        try {
            shadowOf(activity).clickMenuItem(R.id.navSave);
            // No finish is expected here, so the wait ends on the first toast instead.
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            folder.delete();
            aside.renameTo(folder);
        }
    }

    @Test
    public void shareWritesTheCardAndOpensAChooserWithTheButtonOffUntilResume() throws Exception {
        activity.sharePost.performClick();
        // peek leaves the chooser intent queued for the reads below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The button must be disabled after the click and enabled again only once the activity
        // goes through pause and resume.
        assertFalse(activity.sharePost.isEnabled());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is the chooser's EXTRA_INTENT; its text must start with the app name and
        // its stream must be an image in Utl.Edit_Folder_name1.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.app_name)));
        // The Uri's path is used as the file path, so the shared Uri must carry the absolute file
        // path.
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(Utl.Edit_Folder_name1), shared.getParentFile());
        assertTrue(ImageIO.read(shared).getWidth() > 0);

        controller.pause().resume();
        assertTrue(activity.sharePost.isEnabled());
    }

    @Test
    public void refusedStorageExplainsAndAsksAgain() {
        // At start the editor must request these three permissions with request code 200.
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // With both storage permissions granted and the camera denied, no dialog may appear.
        activity.onRequestPermissionsResult(200, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(ShadowDialog.getLatestDialog());

        // Once the rationale flag is set and both storage results are denied, the explanation
        // dialog must appear. Its positive button must then issue a new request with the same code
        // and list, as a distinct request object.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(200, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You need to allow access to both the permissions",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void theMenuHidesShareAndDeleteAndTheArrowCloses() {
        // Idling runs pending main-thread work so the menu items are in place before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        assertFalse(menu.findItem(R.id.navShare).isVisible());
        assertFalse(menu.findItem(R.id.navDdelete).isVisible());
        for (int id : new int[]{R.id.navSettings, R.id.navPreview, R.id.navSave}) {
            assertTrue(menu.findItem(id).isVisible());
        }

        // The navigation arrow is found by type as the toolbar's ImageButton child and clicked; it
        // must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());

        // A second editor checks that back also finishes it.
        FaketweetActivity other = Robolectric.buildActivity(FaketweetActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
