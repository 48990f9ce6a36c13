/*
 * Starts the camera or the image picker from the FragmentActivity on top, through a hidden
 * ResultFragment that is added once under a fixed tag and then reused. On a successful result the
 * fragment calls onResult. onResult writes the picture as a file in the cache's photos folder,
 * writes a centred square crop beside it, and passes both files to the single listener. The
 * listener must be set before the result arrives, or the files are written with nobody told.
 */
package com.prilalin.pets.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera or picks one from the album for the screen in front, and hands
 * back two files: the picture as taken or chosen, and a square crop of its middle (at most 800 px a
 * side) for avatars and uploads. The screen needs no onActivityResult of its own: a view-less
 * fragment added to it receives the result.
 * <p>
 * The screens call the same actions by several names: takePhoto/openCamera, and
 * pickAlbum/openAlbum/pickFromAlbum/chooseFromAlbum; the listener setters likewise.
 */
public class ChoosePhotoUtils {
    /**
     * Request codes that tell the two results apart; results with any other code are ignored.
     */
    private static final int REQUEST_CAMERA = 3001;
    private static final int REQUEST_ALBUM = 3002;
    /**
     * Largest side in pixels of the cropped file; smaller squares keep their size.
     */
    private static final int CROP_MAX = 800;
    private static final String FRAGMENT_TAG = "ChoosePhotoUtils";

    /**
     * One listener at a time: every setter replaces it.
     */
    private OnPhotoSelectedListener listener;

    public interface OnPhotoSelectedListener {
        void onPhotoSelected(File originalFile, File croppedFile);
    }

    /** The listener under the name UserInfoActivity uses. */
    public interface Callback extends OnPhotoSelectedListener {
    }

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener listener) {
        this.listener = listener;
    }

    public void setCallback(Callback callback) {
        setOnPhotoSelectedListener(callback);
    }

    public void setOnPhotoCallback(OnPhotoSelectedListener listener) {
        setOnPhotoSelectedListener(listener);
    }

    public void setOnPhotoChosenListener(OnPhotoSelectedListener listener) {
        setOnPhotoSelectedListener(listener);
    }

    public void takePhoto() {
        // No output file is given, so the camera returns only the picture held in its extras,
        // which onResult reads.
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void openCamera() {
        takePhoto();
    }

    public void pickAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_ALBUM);
    }

    public void openAlbum() {
        pickAlbum();
    }

    public void pickFromAlbum() {
        pickAlbum();
    }

    public void chooseFromAlbum() {
        pickAlbum();
    }

    private void start(Intent intent, int requestCode) {
        // If there is no top screen, or it is not a FragmentActivity, nothing starts and no result
        // ever arrives.
        Activity top = ActivityUtils.getTopActivity();
        if (!(top instanceof FragmentActivity)) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) top).getSupportFragmentManager();
        // Reusing the tagged fragment keeps a single receiver per screen across repeated taps.
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment before startActivityForResult below. Allowing state
            // loss lets this run even after the screen has saved its state.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        // The fragment remembers only the latest caller, so if two instances start from one
        // screen, the result goes to the last one.
        fragment.owner = this;
        fragment.startActivityForResult(intent, requestCode);
    }

    void onResult(Context context, int requestCode, Intent data) {
        try {
            File dir = new File(context.getCacheDir(), "photos");
            dir.mkdirs();
            // One timestamp names both files, so an original and its crop pair up as
            // photo_<ms>.jpg and crop_<ms>.jpg.
            long now = System.currentTimeMillis();
            File original = new File(dir, "photo_" + now + ".jpg");
            Bitmap bitmap;
            if (requestCode == REQUEST_CAMERA) {
                // Without an output file the camera returns the picture in the "data" extra.
                Bundle extras = data.getExtras();
                bitmap = extras == null ? null : (Bitmap) extras.get("data");
                if (bitmap == null) {
                    return;
                }
                writeJpeg(bitmap, original);
            } else {
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                // The album file is copied byte for byte into the original file, then decoded from
                // that copy for cropping.
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(original)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                bitmap = BitmapFactory.decodeFile(original.getPath());
                if (bitmap == null) {
                    // A file that does not decode as an image ends the call: the copy stays, no
                    // crop is made and the listener is not called.
                    return;
                }
            }
            File cropped = new File(dir, "crop_" + now + ".jpg");
            writeJpeg(cropSquare(bitmap), cropped);
            if (listener != null) {
                listener.onPhotoSelected(original, cropped);
            }
        } catch (IOException e) {
            // A failed write or copy is only printed; the listener is not called.
            e.printStackTrace();
        }
    }

    private static Bitmap cropSquare(Bitmap source) {
        // For 1200×800 the side is 800 and the crop starts at x=200, y=0; for 3000×2000 the
        // 2000-pixel square is then scaled down to 800×800.
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        if (side > CROP_MAX) {
            // true turns on filtering, which smooths the downscaled image.
            square = Bitmap.createScaledBitmap(square, CROP_MAX, CROP_MAX, true);
        }
        return square;
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 of 100, used for the camera original and for every crop.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Receives the camera's or the album's result on behalf of the screen. */
    public static class ResultFragment extends Fragment {
        /**
         * Set by start before each launch. A fragment the system re-creates has it null, so its
         * results are dropped.
         */
        ChoosePhotoUtils owner;

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Cancelled picks, missing data and other request codes end here without a callback.
            if (owner != null && resultCode == Activity.RESULT_OK && data != null
                    && (requestCode == REQUEST_CAMERA || requestCode == REQUEST_ALBUM)) {
                // The fragment's context supplies the cache folder and the content resolver used
                // in onResult.
                owner.onResult(requireContext(), requestCode, data);
            }
        }
    }
}
