/*
 * Checks ShareActivity on picture 0, opened from the home screen with its first colour fully
 * painted. It covers the rendered image, the artist caption, the sharing intents and saving to the
 * gallery. NATIVE graphics mode makes bitmaps hold really drawn pixels, so a cell's colour can be
 * read from the image view. share() presses Done on the drawing screen, moves to ShareActivity and
 * waits until its progress layout is gone before any test reads the image.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ColorGroup;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.Pixel;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.PixelView;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing.FullScreenActivity;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.share.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /**
     * Pixels per board cell in the shared image. A cell's centre sits at x*10+5, y*10+5, so cell
     * (3,2) is read at (35,25), and a row of 16 cells is 160 pixels wide.
     */
    private static final int TILE = 10;
    private ActivityController<FullScreenActivity> drawing;
    private List<ColorGroup> colours;

    @Before
    public void setUp() throws Exception {
        ActivityController<MainActivity> home = TestHost.launch();
        // Picture 0 is opened and paintColor fills colour group 0, leaving the other groups
        // unpainted.
        drawing = DrawingTest.open(home, 0);
        PixelView board = drawing.get().findViewById(ViewIds.pixel_view);
        colours = board.getListPixel();
        DrawingTest.paintColor(board, 0);
    }

    private ShareActivity share() {
        drawing.get().findViewById(ViewIds.btn_done).performClick();
        ShareActivity share = TestHost.leave(drawing, ShareActivity.class).get();
        TestHost.waitFor(() -> share.findViewById(ViewIds.layout_progress).getVisibility() == View.GONE);
        return share;
    }

    private static int cellColour(ShareActivity share, Pixel cell) {
        // Samples the middle of a cell in the bitmap that the share image view shows now, fetched
        // again on every call.
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(ViewIds.iv_share)).getDrawable()).getBitmap();
        return shown.getPixel(cell.x * TILE + TILE / 2, cell.y * TILE + TILE / 2);
    }

    @Test
    public void showsThePaintingAsSketchOrInColour() {
        ShareActivity share = share();
        Pixel painted = colours.get(0).pixels.get(0);
        Pixel unpainted = colours.get(1).pixels.get(0);
        // The sketch shows the shading where the player has not painted yet.
        assertEquals(colours.get(0).colorIndex, cellColour(share, painted));
        assertTrue(Color.alpha(cellColour(share, unpainted)) > 0);
        ((SwitchCompat) share.findViewById(ViewIds.switch_background)).setChecked(false);
        assertEquals(colours.get(0).colorIndex, cellColour(share, painted));
        assertEquals(0, Color.alpha(cellColour(share, unpainted)));
        // A width of 16 * 10 = 160 shows that each cell is drawn TILE pixels wide.
        assertEquals(16 * TILE, ((BitmapDrawable) ((ImageView) share.findViewById(ViewIds.iv_share)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void theArtistNameIsShownAndKept() {
        ShareActivity share = share();
        TextView artist = share.findViewById(ViewIds.tv_artist);
        // The artist line starts hidden; turning its switch on and typing a name fills it through
        // the format_artist string.
        assertEquals(View.GONE, artist.getVisibility());
        ((SwitchCompat) share.findViewById(ViewIds.switch_artist)).setChecked(true);
        ((EditText) share.findViewById(ViewIds.edt_artist)).setText("Ann");
        assertEquals(share.getString(R.string.format_artist, "Ann"), artist.getText().toString());
        share.onBackPressed();

        // A new ShareActivity built from the same intent shows the artist line and the typed name
        // again, so both are stored when the first screen leaves.
        ShareActivity again = Robolectric.buildActivity(ShareActivity.class, share.getIntent()).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(ViewIds.tv_artist).getVisibility());
        assertEquals("Ann", ((EditText) again.findViewById(ViewIds.edt_artist)).getText().toString());
    }

    @Test
    public void sharesThroughTheChooserOrTheNamedApp() {
        ShareActivity share = share();
        // Share writes images/image.jpg in the cache directory and starts a chooser whose inner
        // send intent streams a content URI from the app's file provider.
        share.findViewById(ViewIds.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.fileprovider", image.getAuthority());
        assertTrue(new File(share.getCacheDir(), "images/image.jpg").length() > 0);

        // The button for an app that is not installed shows the not-installed toast. Once a
        // package is added to the package manager, the other button's inner intent is addressed to
        // that package.
        share.findViewById(ViewIds.btn_instagram).performClick();
        assertEquals(share.getString(R.string.msg_not_install), ShadowToast.getTextOfLatestToast());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(share.getPackageManager()).installPackage(facebook);
        share.findViewById(ViewIds.btn_facebook).performClick();
        Intent toFacebook = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", toFacebook.getPackage());
    }

    @Test
    public void savesToTheGalleryOnlyWithPermission() {
        ShareActivity share = share();
        // The first download asks for storage permission with request code 1, and an empty result
        // counts as denied.
        share.findViewById(ViewIds.btn_download).performClick();
        assertEquals(1, shadowOf(share).getLastRequestedPermission().requestCode);
        share.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(share.getString(R.string.msg_permission_denied), ShadowToast.getTextOfLatestToast());

        // With both storage permissions granted, the click writes ColorArt/apple.jpg under
        // external storage, named after the picture, and shows that path in a toast.
        shadowOf(share.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(ViewIds.btn_download).performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ColorArt/apple.jpg").length() > 0);
        assertEquals(share.getString(R.string.msg_saved_file, "ColorArt/apple.jpg"), ShadowToast.getTextOfLatestToast());
    }
}
