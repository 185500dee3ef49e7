/*
 * Exercises a group forum article's detail screen against the test backend. Replies are seeded
 * through the API, the user opens the article from the group chat list and posts replies, and the
 * test checks both the rendered rows and what the backend stored. The reply helper relies on the
 * list order: the article comes first, then the newest reply.
 */
package cn.garsatec.com.animalhusbandry.forum;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import cn.garsatec.com.animalhusbandry.AppTest;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.GroupChatActivity;
import cn.garsatec.com.animalhusbandry.activity.GroupDetailActivity;

import static org.junit.Assert.assertEquals;

public class GroupForumTest extends AppTest {

    /** Sends the reply typed and waits until the list (newest first, after the article) shows one more row. */
    private static View reply(GroupDetailActivity detail, ListView replies, String text) {
        // The count is taken before typing, so the wait below passes only once exactly one row has
        // been added.
        int before = rowCount(replies);
        type(detail, R.id.et_input, text);
        click(detail, R.id.btn_commit);
        waitFor(() -> rowCount(replies) == before + 1);
        return row(replies, 1);
    }

    @Test
    public void anArticleOpensWithItsRepliesAndTakesRepliesToItAndToAReply() {
        // Seeded before login so that a reply by user 3 is already on article 12 when the detail
        // loads; the test later replies to that row.
        api("api/mobile/expertArticleReply/create", "articleId", "12", "replyBy", "3", "content", "先隔离病羊");
        logIn("13800000002");
        GroupChatActivity chat = launch(GroupChatActivity.class, new Intent().putExtra("id", 1).putExtra("forumTitle", "养殖交流"));
        ListView articles = (ListView) chat.findViewById(R.id.list_view);
        tapRow(articles, waitForRow(articles, R.id.tv_user_name, "分享羊痘防治经验"));
        GroupDetailActivity detail = launch(GroupDetailActivity.class, nextStarted(chat));
        ListView replies = (ListView) detail.findViewById(R.id.list_view);
        waitForRow(replies, R.id.tv_user_name, "李专家");

        View mine = reply(detail, replies, "隔离很关键");
        assertEquals("回复成功", toast());
        assertEquals("王医生", text(mine, R.id.tv_user_name));
        assertEquals("隔离很关键", text(mine, R.id.tv_content));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_replied_name).getVisibility());
        // A reply to the article itself is stored with beRepliedBy 0, while the reply to a reply
        // below carries the id 3 used when seeding.
        assertEquals(0, entry(api("api/mobile/expertArticleReply/list", "articleId", "12"), "content", "隔离很关键").get("beRepliedBy").getAsInt());

        // Tapping a reply row aims the next reply at that reply's author, which is why the new row
        // names 李专家 as the one replied to.
        tapRow(replies, rowWith(replies, R.id.tv_user_name, "李专家"));
        View answer = reply(detail, replies, "同意");
        assertEquals("李专家", text(answer, R.id.tv_replied_name));
        assertEquals(3, entry(api("api/mobile/expertArticleReply/list", "articleId", "12"), "content", "同意").get("beRepliedBy").getAsInt());
    }

    @Test
    public void loadingMoreAddsToTheFirstFortyReplies() {
        // 45 replies make the first page fall short: 41 rows (the article plus 40 replies) are
        // shown, and load-more adds the other 5, giving 46.
        for (int i = 1; i <= 45; i++) {
            api("api/mobile/expertArticleReply/create", "articleId", "11", "replyBy", "3", "content", "保温" + i);
        }
        logIn("13800000002");
        GroupChatActivity chat = launch(GroupChatActivity.class, new Intent().putExtra("id", 1).putExtra("forumTitle", "养殖交流"));
        ListView articles = (ListView) chat.findViewById(R.id.list_view);
        tapRow(articles, waitForRow(articles, R.id.tv_user_name, "冬季猪舍如何保温通风"));
        GroupDetailActivity detail = launch(GroupDetailActivity.class, nextStarted(chat));
        ListView replies = rows(root(detail), R.id.list_view, 41);
        ((SmartRefreshLayout) detail.findViewById(R.id.refreshLayout)).autoLoadMore();
        // autoLoadMore animates before it requests, so the clock is moved on before waiting for
        // the rows.
        idle(2500);
        waitFor(() -> rowCount(replies) == 46);
    }
}
