/*
 * Keeps a list of ImageModel entries and shows it as a row of thumbnail cells. Changes to the list
 * are shown by refresh: it rebuilds every cell with setupAdapter, then applyLayout sets the add
 * and done buttons from the list size, imagesSize and the done callback. Adding takes two steps.
 * The add button fires the picker from the parent set last, and the host's onActivityResult passes
 * the returned Uri back, which is copied to a cache file and appended. setImages and setImagesSize
 * change state without redrawing, so init or refresh must follow them.
 */
package com.pelrinor.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrinor.admin.R;
import com.pelrinor.admin.utils.callback.Action;
import com.pelrinor.admin.utils.callback.ValueCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of images with an add button, a delete control on each image and, when a done action is
 * set, a done button. Adding starts the system picker from the parent (an Activity or a
 * Fragment), whose onActivityResult must pass the result on to this view's onActivityResult.
 */
public class AddImagesGroupView extends LinearLayout {

    /**
     * onActivityResult ignores results carrying any other code, so the host can forward all of its
     * results here.
     */
    private static final int REQUEST_PICK_IMAGE = 7301;
    /**
     * Cell edge in dp, turned into pixels by dp(); thumbnails are also decoded near this size.
     */
    private static final int THUMBNAIL_DP = 96;

    private final LinearLayout imagesRow;
    private final Button addButton;
    private final Button doneButton;

    /**
     * Replaced by setImages and reset, mutated by delete and onActivityResult; getImages hands out
     * only a copy.
     */
    private List<ImageModel> images = new ArrayList<>();
    /**
     * The most images the group takes; 0 means no limit.
     */
    private int imagesSize;
    /**
     * After any setParent call only one of these two is non-null. pickImage prefers the fragment,
     * so the fragment's own onActivityResult gets the result.
     */
    private Activity parentActivity;
    private Fragment parentFragment;
    private Action actionOnClick;
    private ValueCallback<ImageModel> actionWhenDelete;
    private ValueCallback<List<ImageModel>> actionWhenClickDone;

    public AddImagesGroupView(Context context) {
        this(context, null);
    }

    public AddImagesGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout controls = new LinearLayout(context);
        controls.setOrientation(HORIZONTAL);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        addButton = new Button(context);
        addButton.setText(R.string.picker_add_image);
        addButton.setOnClickListener(v -> pickImage());
        controls.addView(addButton);
        doneButton = new Button(context);
        doneButton.setText(R.string.picker_done);
        doneButton.setOnClickListener(v -> onClickDone());
        controls.addView(doneButton);
        addView(controls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        imagesRow = new LinearLayout(context);
        imagesRow.setOrientation(HORIZONTAL);
        scrollView.addView(imagesRow);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Runs before any list or callback is set: imagesSize is 0 and the done callback is null,
        // so the add button starts visible and the done button hidden.
        applyLayout();
    }

    public void setParent(Activity activity) {
        this.parentActivity = activity;
        this.parentFragment = null;
    }

    public void setParent(Fragment fragment) {
        this.parentFragment = fragment;
        this.parentActivity = null;
    }

    /**
     * Takes effect only at the next applyLayout. Zero or a negative value means the add button
     * never hides.
     */
    public void setImagesSize(int imagesSize) {
        this.imagesSize = imagesSize;
    }

    /**
     * Takes a copy of the list; entries without a file are not images and are left out.
     */
    public void setImages(List<ImageModel> images) {
        // A null list throws NullPointerException. Entries keep their own positions, and nothing
        // is redrawn here.
        this.images = new ArrayList<>();
        for (ImageModel image : images) {
            if (image != null && image.getFile() != null) {
                this.images.add(image);
            }
        }
    }

    public List<ImageModel> getImages() {
        // A new list, so the caller's changes to it don't reach the group; the ImageModel objects
        // inside are shared.
        return new ArrayList<>(images);
    }

    /**
     * Runs when the add button is clicked, before the picker starts.
     */
    public void setActionOnClick(Action actionOnClick) {
        this.actionOnClick = actionOnClick;
    }

    /**
     * Receives each image the user deletes, after it has left the group.
     */
    public void setActionWhenDelete(ValueCallback<ImageModel> actionWhenDelete) {
        this.actionWhenDelete = actionWhenDelete;
    }

    /**
     * Receives the images when the done button is clicked; the button shows only with this set.
     */
    public void setActionWhenClickDone(ValueCallback<List<ImageModel>> actionWhenClickDone) {
        this.actionWhenClickDone = actionWhenClickDone;
        // Re-runs applyLayout, so setting or clearing the callback shows or hides the done button
        // at once.
        applyLayout();
    }

    public void init() {
        refresh();
    }

    public void initImages() {
        // Rebuilds only the cells; the buttons keep their visibility until applyLayout runs.
        setupAdapter();
    }

    public void refresh() {
        setupAdapter();
        applyLayout();
    }

    /**
     * Empties the group.
     */
    public void reset() {
        images = new ArrayList<>();
        refresh();
    }

    /**
     * Builds one cell per image.
     */
    public void setupAdapter() {
        // Removes every cell first, so each call redraws the whole list and decodes every
        // thumbnail again.
        imagesRow.removeAllViews();
        for (ImageModel image : images) {
            imagesRow.addView(createCell(image));
        }
    }

    /**
     * Shows the add button while the group has room, the done button while it has images to hand.
     */
    public void applyLayout() {
        // With imagesSize 3, two images are not full and the add button shows; three images are
        // full and it hides. With imagesSize 0, full is always false.
        boolean full = imagesSize > 0 && images.size() >= imagesSize;
        addButton.setVisibility(full ? GONE : VISIBLE);
        // Needs both the callback and at least one image, so deleting the last image hides the
        // done button.
        doneButton.setVisibility(actionWhenClickDone != null && !images.isEmpty() ? VISIBLE : GONE);
    }

    /**
     * Adds the image the picker returned, copied into the cache dir; other results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {
        // A cancelled picker, a result without a Uri or a null context returns with nothing
        // changed.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null || context == null) {
            return;
        }
        // The copy runs on the calling thread, which waits until the whole stream is read.
        File file = copyToCache(context, data.getData());
        if (file != null) {
            // The position is the list size before the add, for example 0 for the first image. The
            // url "" marks an image that was picked here.
            images.add(new ImageModel(images.size(), file, ""));
            refresh();
        }
    }

    private void pickImage() {
        // The hook runs even when no parent is set and no picker starts.
        if (actionOnClick != null) {
            actionOnClick.execute();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (parentFragment != null) {
            parentFragment.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else if (parentActivity != null) {
            parentActivity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    private void onClickDone() {
        if (actionWhenClickDone != null) {
            actionWhenClickDone.execute(getImages());
        }
    }

    private void delete(ImageModel image) {
        // ImageModel doesn't override equals, so remove matches by identity and takes out exactly
        // the tapped entry.
        images.remove(image);
        refresh();
        // The cache file is not deleted here; anything further is left to the callback.
        if (actionWhenDelete != null) {
            actionWhenDelete.execute(image);
        }
    }

    private View createCell(ImageModel image) {
        Context context = getContext();
        int size = dp(THUMBNAIL_DP);
        FrameLayout cell = new FrameLayout(context);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Decoded on the calling thread for every cell on every rebuild; a null bitmap leaves the
        // ImageView empty.
        imageView.setImageBitmap(decodeThumbnail(image.getFile(), size));
        cell.addView(imageView, new FrameLayout.LayoutParams(size, size));

        TextView delete = new TextView(context);
        delete.setText(R.string.picker_delete_image);
        delete.setContentDescription(context.getString(R.string.picker_delete_image_description));
        delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        delete.setPadding(dp(8), 0, dp(8), 0);
        delete.setOnClickListener(v -> delete(image));
        // Pinned to the top end, so the delete control sits over the thumbnail's corner.
        cell.addView(delete, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        LayoutParams params = new LayoutParams(size, size);
        // With the 4dp margins each cell takes 104dp of the row's width.
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        cell.setLayoutParams(params);
        return cell;
    }

    /**
     * The file's bitmap, sampled down near the given size; null when it can't be read.
     */
    private static Bitmap decodeThumbnail(File file, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Doubles the sample while a further halving still leaves both sides at least size. For
        // 4000×3000 and size 288, the steps are 2000×1500 → 2, 1000×750 → 4, then 500×375 → 8. At
        // 250 the test fails, so the image decodes at 500×375. If the bounds can't be read they
        // stay below size and the sample stays 1.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        // Fresh options reset inJustDecodeBounds to false, so this pass decodes the pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private static File copyToCache(Context context, Uri uri) {
        // Named by the current millisecond, always with .jpg whatever the source type.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the input even when the copy fails. openInputStream can give
        // null, which is handled just below.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // Returned only after the output stream has closed, so the file holds every byte read.
            return file;
        } catch (IOException e) {
            // Any read or write error is logged and gives null, which onActivityResult treats as
            // nothing to add.
            e.printStackTrace();
            return null;
        }
    }

    private int dp(int value) {
        // Rounds dp times density; for example, 96dp at density 2.75 is 264 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
