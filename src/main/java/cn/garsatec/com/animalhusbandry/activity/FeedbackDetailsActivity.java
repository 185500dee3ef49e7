/*
 * Full-screen pager over the photo paths and rotation flags passed in by FeedbackActivity, with a
 * confirmed delete for the current page. Deleting removes the entry from both lists and rebuilds
 * the adapter. Deleting the last photo, the back button and the title button all return the
 * remaining list with RESULT_OK under FeedbackActivity.photoSelectDataKey.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;

import com.bumptech.glide.Glide;
import com.king.base.BaseActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class FeedbackDetailsActivity extends BaseActivity {
    private ArrayList<String> photoUrls;
    /**
     * Kept index-aligned with photoUrls, so both lists must be removed from at the same position.
     */
    private ArrayList<String> rotations;
    private Button deleteButton;
    private PhotoPagerAdapter pagerAdapter;
    private ArrayList<PhotoView> photoViews = new ArrayList<>();
    /**
     * Page shown now, updated by onPageSelected and reset to 0 after each delete, because the new
     * adapter opens on page 0.
     */
    private int currentPosition;

    ViewPager viewPager;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_feedback_details);
        photoUrls = getIntent().getStringArrayListExtra(FeedbackActivity.photoSelectDataKey);
        rotations = getIntent().getStringArrayListExtra("photoSelectRoration");
        bindViews();
    }

    @Override
    public void initData() {
        // The adapter is set only when at least one path arrived, so the pager stays empty
        // otherwise.
        if (photoUrls != null && photoUrls.size() > 0) {
            pagerAdapter = new PhotoPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public void addListeners() {
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FeedbackDetailsActivity.this);
                builder.setTitle(R.string.delete);
                builder.setMessage(R.string.sure_delete);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // Skips the delete when the tracked page is past the end of the list.
                        if (currentPosition >= photoUrls.size()) {
                            return;
                        }

                        photoUrls.remove(currentPosition);
                        rotations.remove(currentPosition);
                        // With no photos left, the empty list is returned and the screen is
                        // closed, although the adapter below is still rebuilt.
                        if (photoUrls.size() == 0) {
                            returnResult();
                            FeedbackDetailsActivity.this.finish();
                        }
                        // A fresh adapter makes the pager rebuild every page from the shortened
                        // lists.
                        pagerAdapter = new PhotoPagerAdapter();
                        viewPager.setAdapter(pagerAdapter);
                        currentPosition = 0;
                    }
                });

                builder.show();
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void bindViews() {
        TextView backButton = findView(R.id.iv_leftButton);
        backButton.setText(R.string.picture);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnResult();
                finish();
            }
        });

        findViewById(R.id.tv_leftButton).setVisibility(View.GONE);
        findViewById(R.id.iv_rightButton).setVisibility(View.GONE);

        deleteButton = findView(R.id.feedback_details_delete);
        viewPager = findView(R.id.view_pager);
    }

    /**
     * Hands the current, possibly shortened, list back to the caller under the key the caller
     * reads.
     */
    private void returnResult(){
        // 回传图片列表给调用者
        Intent intent = new Intent();
        intent.putExtra(FeedbackActivity.photoSelectDataKey, photoUrls);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        returnResult();
        finish();
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        /**
         * Number of pages still to report as POSITION_NONE after a data change, so each existing
         * page is treated as changed and rebuilt.
         */
        private int pendingRefreshCount=0;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        public View createPage(ViewGroup container, int position) {
            View page = View.inflate(getApplicationContext(), R.layout.photo_view, null);
            PhotoView photoView = page.findViewById(R.id.photoView);
            // Only flag "0" sets a rotation, and it sets 0 degrees; "1" leaves the view's default
            // rotation.
            if (rotations.get(position).equals("0")) {
                photoView.setRotation(0);
            }

            photoView.setPadding(100, 0, 100, 0);

            Glide.with(FeedbackDetailsActivity.this)
                    .load(photoUrls.get(position))
                    .into(photoView);
            container.addView(page, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {
            // Arms the counter with the current count before the pager starts asking
            // getItemPosition about its existing pages. For example, with 3 pages the first 3
            // calls return POSITION_NONE, and later calls fall back to the default.
            pendingRefreshCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (pendingRefreshCount > 0) {
                pendingRefreshCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }
}
