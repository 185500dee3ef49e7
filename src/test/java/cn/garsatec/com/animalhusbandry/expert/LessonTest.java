/*
 * Covers the lessons screen opened from the home grid: filtering by category and skill, reading an
 * article and commenting, an expert publishing a video course, and the limits on a non-expert. The
 * lessons helper waits for the skill spinner to fill and then for at least two lessons, so every
 * test starts from a settled, unfiltered list. Publishing goes through the picture selector, whose
 * camera cell pickVideo answers with a local file. The result is checked through the server's
 * course list and a newly launched lessons screen.
 */
package cn.garsatec.com.animalhusbandry.expert;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.EditArticleActivity;
import cn.garsatec.com.animalhusbandry.activity.ExpertArticleDetailActivity;
import cn.garsatec.com.animalhusbandry.activity.LessonActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LessonTest extends Screens {

    /** Opens the lessons from the home screen's grid. */
    static LessonActivity lessons(String mobile) {
        // Position 5 of the home grid is the one that starts LessonActivity.
        LessonActivity lessons = launch(LessonActivity.class, openFromHomeGrid(mobile, 5));
        Spinner skills = (Spinner) lessons.findViewById(R.id.spinner_skill);
        // the techniques' answer asks for all lessons again: let that happen before a filter is picked
        waitFor(() -> skills.getAdapter() != null && skills.getAdapter().getCount() > 1);
        shown(lessons);
        return lessons;
    }

    /** Waits until the lessons are listed, and returns the list. */
    static ListView shown(LessonActivity lessons) {
        ListView list = (ListView) lessons.findViewById(R.id.list_view);
        // The unfiltered list has at least two lessons, while the filters used below cut it to one
        // or none, so this count tells the full list apart.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        return list;
    }

    @Test
    public void filterLessonsOpenAnArticleAndComment() {
        LessonActivity lessons = lessons("13800000001");
        pick(root(lessons), R.id.spinner_category, "牛");
        ListView list = rows(root(lessons), R.id.list_view, 1);
        pick(root(lessons), R.id.spinner_skill, "饲养管理");
        // Adding the skill 饲养管理 to category 牛 leaves no lesson, while 疫病防治 leaves one.
        rows(root(lessons), R.id.list_view, 0);
        pick(root(lessons), R.id.spinner_skill, "疫病防治");
        rows(root(lessons), R.id.list_view, 1);
        assertEquals("牛口蹄疫的预防与免疫", firstTitle(list, R.id.tv_title));
        tapRow(list, 0);
        ExpertArticleDetailActivity detail = launch(ExpertArticleDetailActivity.class, nextStarted(lessons));
        // The article arrives with one comment, so the comment posted below becomes the second
        // row.
        rows(root(detail), R.id.list_view, 1);
        assertEquals("牛口蹄疫的预防与免疫", text(root(detail), R.id.tv_artitle_title));
        type(detail, R.id.et_input, "按时接种很重要");
        click(detail, R.id.btn_commit);
        ListView comments = rows(root(detail), R.id.list_view, 2);
        assertEquals("按时接种很重要", text(row(comments, 1), R.id.tv_content));
        // Comments show the poster's name, and 审核员 is the name expected for this account.
        assertEquals("审核员", text(row(comments, 1), R.id.tv_user_name));
    }

    @Test
    public void expertPublishesAVideoCourse() throws Exception {
        LessonActivity lessons = lessons("13800000002");
        click(lessons, R.id.iv_rightButton);
        EditArticleActivity edit = launch(EditArticleActivity.class, nextStarted(lessons));
        pick(root(edit), R.id.spinner_category, "羊");
        pick(root(edit), R.id.spinner_skill, "繁殖育种");
        type(edit, R.id.et_input_content, "输精时机与操作要点");
        RecyclerView pictures = (RecyclerView) edit.findViewById(R.id.recycler);
        // The first cell of the picture grid opens the picture selector.
        pictures.getChildAt(0).findViewById(R.id.fiv).performClick();
        File video = new File(edit.getFilesDir(), "course.mp4");
        // A short file is written so the picker hands back a real path to upload.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        pickVideo(nextStarted(edit), video);
        waitFor(() -> pictures.getAdapter().getItemCount() == 1);
        // The first publish is tapped while offline, so the next one has to work after a failed
        // attempt.
        offline(() -> click(edit, R.id.tv_rightButton));
        click(edit, R.id.tv_rightButton);
        waitForToast("请输入标题"); // refused after the video and its cover were uploaded
        type(edit, R.id.et_title, "羊的人工授精");
        click(edit, R.id.tv_rightButton);
        waitFor(edit::isFinishing);
        assertEquals("发布成功", toast());
        String url = entry(api("api/mobile/expertCourse/list"), "title", "羊的人工授精").get("url").getAsString();
        // The course url holds the uploaded video and its jpg cover, joined by a comma.
        assertTrue(url, url.matches("http://.*/files/\\d+\\.mp4,http://.*/files/\\d+\\.jpg"));
        // A freshly launched lessons screen lists the new course first.
        assertEquals("羊的人工授精", firstTitle(shown(launch(LessonActivity.class)), R.id.tv_title));
    }

    @Test
    public void nonExpertCannotPublishAndEmptyCommentIsNotSent() {
        LessonActivity lessons = lessons("13800000001");
        // The publish button is hidden for this non-expert account.
        assertEquals(View.GONE, lessons.findViewById(R.id.iv_rightButton).getVisibility());
        tapRow(shown(lessons), 0);
        ExpertArticleDetailActivity detail = launch(ExpertArticleDetailActivity.class, nextStarted(lessons));
        ListView comments = (ListView) detail.findViewById(R.id.list_view);
        waitFor(() -> comments.getAdapter() != null);
        int before = comments.getAdapter().getCount();
        click(detail, R.id.btn_commit);
        assertEquals("请输入评论内容", toast());
        idle(500);
        // After the wait, the comment count must be the same as before the empty comment was sent.
        assertEquals(before, comments.getAdapter().getCount());
    }

    /** Takes a video with the picker's camera cell, answered with this file. */
    static void pickVideo(Intent picker, File video) {
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Video";
        // An activity is registered for video capture so that the capture intent resolves under
        // Robolectric's package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
        PictureSelectorActivity selector = launch(PictureSelectorActivity.class, picker);
        // The selector's grid is the second child of its root layout.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Cell 0 is the camera cell.
        tapRow(grid, 0);
        // The capture request started for a result is answered with RESULT_OK and the file's URI,
        // as a camera app would answer it.
        Intent taken = shadowOf(selector).getNextStartedActivityForResult().intent;
        shadowOf(selector).receiveResult(taken, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }
}
