package cn.garsatec.com.animalhusbandry.expert;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.ExpertArticleDetailActivity;
import cn.garsatec.com.animalhusbandry.activity.LessonActivity;
import cn.garsatec.com.animalhusbandry.activity.MainActivity;
import cn.garsatec.com.animalhusbandry.fragment.HomeFragment;

import static org.junit.Assert.assertEquals;

public class LessonTest extends Screens {

    /** Opens the lessons from the home screen's grid. */
    static LessonActivity lessons(String mobile) {
        MainActivity main = main(mobile);
        tap((GridView) tab(main, 0, HomeFragment.class).findViewById(R.id.mygridview), 5);
        LessonActivity lessons = launch(LessonActivity.class, nextStarted(main));
        rows(root(lessons), R.id.list_view, 2);
        return lessons;
    }

    @Test
    public void filterLessonsOpenAnArticleAndComment() {
        LessonActivity lessons = lessons("13800000001");
        pick(root(lessons), R.id.spinner_category, "牛");
        ListView list = rows(root(lessons), R.id.list_view, 1);
        pick(root(lessons), R.id.spinner_skill, "饲养管理");
        rows(root(lessons), R.id.list_view, 0);
        pick(root(lessons), R.id.spinner_skill, "疫病防治");
        rows(root(lessons), R.id.list_view, 1);
        assertEquals("牛口蹄疫的预防与免疫", firstTitle(list, R.id.tv_title));
        tap(list, 0);
        ExpertArticleDetailActivity detail = launch(ExpertArticleDetailActivity.class, nextStarted(lessons));
        rows(root(detail), R.id.list_view, 1);
        assertEquals("牛口蹄疫的预防与免疫", text(root(detail), R.id.tv_artitle_title));
        type(detail, R.id.et_input, "按时接种很重要");
        click(detail, R.id.btn_commit);
        ListView comments = rows(root(detail), R.id.list_view, 2);
        assertEquals("按时接种很重要", text(row(comments, 1), R.id.tv_content));
        assertEquals("审核员", text(row(comments, 1), R.id.tv_user_name));
    }
}
