/*
 * Robolectric tests for the editor's pictures. Profile and avatar images go through a crop
 * activity started for result, a dialog sets how many picture slots the card shows, dark mode
 * swaps corner drawables, and a video pick fills a thumbnail. Crops run end to end: the editor's
 * intent builds a real CropImageActivity, its gallery pick is answered with a PNG written to a
 * temporary folder, and the crop's result intent goes back to the editor. The ImageDecoder shadow
 * lets ImageView.setImageURI read the cropped file.
 */
package com.belriren.faketweets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriren.faketweets.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PicturesTest.FileImageDecoder.class)
public class PicturesTest {
    /**
     * Robolectric's legacy ImageDecoder lacks SDK 35's file-descriptor entry, through which
     * ImageView.setImageURI reads a file; this one reads that file as a stream, as its other entries do.
     */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) throws IOException {
            // Reads from the descriptor's current position through a FileInputStream with a 16 KiB
            // transfer buffer, passing the source and animation flag through unchanged.
            return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Not final, because the dark mode test rebuilds the editor after changing a preference.
     */
    private FaketweetActivity activity = Robolectric.buildActivity(FaketweetActivity.class).setup().get();

    /** A real 200 x 100 PNG, the image that Android's picker hands back. */
    private File picture() throws Exception {
        File file = folder.newFile("picked.png");
        // An all-black 200 x 100 image, whose shorter side of 100 is what a centred square crop
        // must produce.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Follows a crop that the editor has started, through the stand-in, to the editor's result. */
    private File crop(File picked) throws Exception {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The editor must start the crop for result with request code 203.
        assertEquals(203, started.requestCode);
        // The crop activity is built from the editor's intent and, on start, asks for an image
        // through ACTION_GET_CONTENT.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        IntentForResult pick = shadowOf(cropper).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Answering that pick with the PNG's file Uri must make the crop finish at once with
        // RESULT_OK, with no further step on its screen.
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The result Uri's path names the file the crop wrote, which the caller reads back.
        return new File(shadowOf(cropper).getResultIntent().getData().getPath());
    }

    private static int width(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Returns -1 when the view holds no bitmap drawable, so a missing picture fails a width
        // check instead of throwing.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    private View sheet(int id) {
        // Searches the most recently shown dialog, which is the picture options while a test works
        // with them.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void profileAndAvatarsTakeTheCentreCroppedSquare() throws Exception {
        File picked = picture();
        for (int id : new int[]{R.id.img_profile, R.id.imgProfileRetweet, R.id.imgProfileRetweet2}) {
            // Each click must issue a fresh permission request before the crop starts; the same
            // permissions are asked each time, so request objects are compared by identity.
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            activity.findViewById(id).performClick();
            assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
            BufferedImage cropped = ImageIO.read(crop(picked));
            // A 200 x 100 pick must come back as a 100 x 100 square, and that square must be what
            // the clicked view now shows.
            assertEquals(100, cropped.getWidth());
            assertEquals(100, cropped.getHeight());
            assertEquals(100, width(activity.findViewById(id)));
        }
    }

    @Test
    public void aCancelledCropChangesNothing() throws Exception {
        ImageView profile = activity.findViewById(R.id.img_profile);
        Drawable before = profile.getDrawable();
        profile.performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        // A cancelled pick with no data makes the crop finish with RESULT_CANCELED, and the editor
        // must keep the very drawable it had.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
        shadowOf(activity).receiveResult(started.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertSame(before, profile.getDrawable());
    }

    @Test
    public void pictureLayoutsFollowTheChosenCountAndFillTheirSlots() throws Exception {
        ViewGroup pictures = activity.findViewById(R.id.rlMainImg);
        activity.findViewById(R.id.imgMore).performClick();
        sheet(R.id.rl_showImage).performClick();
        assertNotNull(pictures.findViewById(R.id.img1_1));
        // Turning pictures on shows the one-picture layout but stores no count; only choosing a
        // count writes to CountBackground.
        assertTrue(activity.getSharedPreferences("CountBackground", Context.MODE_PRIVATE).getAll().isEmpty());

        // Choosing 3 replaces the one-picture layout with the three-picture one and stores count3
        // = true.
        sheet(R.id.txt3).performClick();
        assertNull(pictures.findViewById(R.id.img1_1));
        assertNotNull(pictures.findViewById(R.id.img3_3));
        assertTrue(activity.getSharedPreferences("CountBackground", Context.MODE_PRIVATE).getBoolean("count3", false));
        sheet(R.id.txt2).performClick();
        // Choosing 2 leaves exactly one layout in rlMainImg, highlights txt2 and frames the second
        // slot with the left-side corner drawable.
        assertEquals(1, pictures.getChildCount());
        assertEquals(activity.getColor(R.color.colorPrimary), ((TextView) sheet(R.id.txt2)).getCurrentTextColor());
        assertEquals(R.drawable.bg_round_leftside, shadowOf(((ImageView) pictures.findViewById(R.id.img_round2)).getDrawable()).getCreatedFromResId());
        // Turning cb_showImages off and on again must bring back the two-picture layout, not fall
        // back to one.
        sheet(R.id.cb_showImages).performClick();
        sheet(R.id.cb_showImages).performClick();
        assertNotNull(pictures.findViewById(R.id.img2_2));
        assertNull(pictures.findViewById(R.id.img1_1));

        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.imgMore).performClick();
        // A reopened dialog marks the stored count: txt2 has a background and txt1 has none.
        assertNotNull(((TextView) sheet(R.id.txt2)).getBackground());
        assertNull(((TextView) sheet(R.id.txt1)).getBackground());

        pictures.findViewById(R.id.img2_2).performClick();
        crop(picture());
        // Filling slot 2_2 shows its cropped picture, hides its own txt2_2 and leaves txt1_2
        // visible.
        assertEquals(100, width(pictures.findViewById(R.id.img2_2)));
        assertEquals(View.GONE, pictures.findViewById(R.id.txt2_2).getVisibility());
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.txt1_2).getVisibility());

        sheet(R.id.rl_showImage).performClick();
        // Switching pictures off empties and hides the container. Switching back restores two
        // slots from the stored count.
        assertEquals(0, pictures.getChildCount());
        assertEquals(View.GONE, pictures.getVisibility());
        sheet(R.id.rl_showImage).performClick();
        assertNotNull(pictures.findViewById(R.id.img2_2));
        assertNull(pictures.findViewById(R.id.img1_1));
    }

    @Test
    public void darkModeFramesPicturesWithTheDarkCornerPieces() {
        // commit writes synchronously, so the editor built on the next line already reads darkmode
        // as true.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("darkmode", true).commit();
        activity = Robolectric.buildActivity(FaketweetActivity.class).setup().get();
        activity.findViewById(R.id.imgMore).performClick();
        sheet(R.id.rl_showImage).performClick();
        sheet(R.id.txt4).performClick();
        ImageView corner = activity.findViewById(R.id.img_round10);
        assertEquals(R.drawable.bg_round_rightsidebottom_black, shadowOf(corner.getDrawable()).getCreatedFromResId());
    }

    /** Android's media store, as far as the picked video's row goes. */
    public static class MediaRow extends ContentProvider {
        /**
         * The value of every row this provider returns; a test may change it between picks, and
         * null gives a row without a path.
         */
        String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The single value fits only a one-column projection, since MatrixCursor.addRow throws
            // when the value count differs from the column count.
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPickedVideoShowsItsThumbnailAndThePlayIcon() throws Exception {
        File video = folder.newFile("clip.mp4");
        MediaRow media = new MediaRow();
        media.path = video.getPath();
        // Registered under the media store authority, it answers every MediaStore query the editor
        // makes in this test.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);

        activity.findViewById(R.id.imgMore).performClick();
        sheet(R.id.rl_showImage).performClick();
        sheet(R.id.rl_add_video).performClick();
        ViewGroup pictures = activity.findViewById(R.id.rlMainImg);
        // Choosing video replaces the picture slots with the video layout.
        assertNull(pictures.findViewById(R.id.img1_1));
        pictures.findViewById(R.id.imgvideo).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The video pick must be ACTION_PICK on the external video collection with request code
        // 555.
        assertEquals(555, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7")));
        // On RESULT_OK the add icon hides and the play icon shows at once. The thumbnail arrives
        // later from background work, so the loop polls for up to about five seconds.
        assertEquals(View.GONE, pictures.findViewById(R.id.imgvideo).getVisibility());
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.imgplay).getVisibility());
        ImageView thumb = pictures.findViewById(R.id.img_videothumb);
        for (int i = 0; i < 50 && thumb.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(thumb.getDrawable());

        // With the row's path set to null, a second pick must still leave the play icon visible.
        media.path = null;
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "8")));
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.imgplay).getVisibility());
    }
}
