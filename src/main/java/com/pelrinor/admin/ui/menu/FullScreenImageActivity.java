/*
 * Shows one image file full screen, loaded with Picasso, scaled to fit and center-cropped, and
 * closes when the close button is tapped.
 */
package com.pelrinor.admin.ui.menu;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinor.admin.R;
import com.pelrinor.admin.ui.base.BaseActivity;
import com.squareup.picasso.Picasso;

import java.io.File;

public class FullScreenImageActivity extends BaseActivity {

    @BindView(R.id.img_menu)
    AppCompatImageView mAppCompatImageView;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_full_screen_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The file comes from the launching intent's "file" extra, which
        // SelectDaysCalendarFragment.openFullScreenImage puts there.
        File mImageFile = (File) getIntent().getSerializableExtra("file");

        Picasso.get().load(mImageFile).fit().centerCrop().into(mAppCompatImageView);
    }

    @OnClick(R.id.fab_close)
    public void onClickClose() {
        finish();
    }
}
