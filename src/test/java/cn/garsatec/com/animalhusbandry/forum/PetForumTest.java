/*
 * Covers the pet forum: the list, a post's detail with comments and replies, the picture viewer,
 * publishing with photos, the form checks, and recovery from failed loads. Data is seeded and read
 * back through the backend's HTTP API, and post() finds a post by its content in user 2's dynamic
 * list. openForum returns the list and hands back the launched activity and the row index through
 * one-element arrays, because a Java method has one return value.
 */
package cn.garsatec.com.animalhusbandry.forum;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import cn.garsatec.com.animalhusbandry.AppTest;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.LookPicDetailActivity;
import cn.garsatec.com.animalhusbandry.activity.PetForumActivity;
import cn.garsatec.com.animalhusbandry.activity.PetForumDetailActivity;
import cn.garsatec.com.animalhusbandry.activity.PublishPetDycActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PetForumTest extends AppTest {

    /**
     * Reads the backend afresh on each call, so the waits that poll it see likes as they change;
     * it gives null when no post matches, as the form test asserts.
     */
    private static JsonObject post(String content) {
        return entry(api("api/pet-forum/pet/forum/mobile/getAPPPetDynamicList", "userId", "2"), "content", content);
    }

    private static ListView openForum(String content, PetForumActivity[] forum, int[] position) {
        forum[0] = launch(PetForumActivity.class);
        ListView list = (ListView) forum[0].findViewById(R.id.list_view);
        // The row index is needed because other seeded posts may come before this one.
        position[0] = waitForRow(list, R.id.tv_content, content);
        return list;
    }

    @Test
    public void postsShowWithAuthorAndLikesAreCountedByTheBackend() {
        // Posted as user 3 while the app logs in as 13800000002, so the row shows the author's
        // name 李专家 and starts at 0 likes.
        api("api/pet-forum/pet/forum/mobile/create", "editor", "3", "content", "我家猫咪会握手", "localtion", "成都市", "type", "0");
        logIn("13800000002");
        PetForumActivity[] forum = new PetForumActivity[1];
        int[] at = new int[1];
        ListView list = openForum("我家猫咪会握手", forum, at);
        View row = row(list, at[0]);
        assertEquals("李专家", text(row, R.id.tv_user_name));
        assertEquals("成都市", text(row, R.id.tv_localtion));
        assertEquals("0 赞", text(row, R.id.tv_support_count));

        // Each tap toggles the like: the count goes to 1 with liked true, and a second tap brings
        // it back to 0. The waits poll post() because the change shows up only after the request.
        row.findViewById(R.id.iv_support).performClick();
        waitFor(() -> post("我家猫咪会握手").get("likeCount").getAsInt() == 1);
        assertTrue(post("我家猫咪会握手").get("liked").getAsBoolean());
        row.findViewById(R.id.iv_support).performClick();
        waitFor(() -> post("我家猫咪会握手").get("likeCount").getAsInt() == 0);
    }

    @Test
    public void aPostOpensWithItsCommentsAndTakesCommentsAndReplies() {
        // Two picture URLs joined by a comma, the form the url field takes; the viewer below is
        // opened on the second of them.
        String pics = server.baseUrl() + "files/a.jpg," + server.baseUrl() + "files/b.jpg";
        api("api/pet-forum/pet/forum/mobile/create", "editor", "3", "content", "狗狗第一次洗澡", "url", pics, "type", "0");
        // The id is read back so the seeded comment can be attached to this post through
        // dynamicId.
        String id = post("狗狗第一次洗澡").get("id").getAsString();
        api("api/pet-forum/pet/forum/petDynamicReply/mobile/create", "replyBy", "1", "beRepliedBy", "3", "content", "好可爱", "dynamicId", id);
        logIn("13800000002");
        PetForumActivity[] forum = new PetForumActivity[1];
        int[] at = new int[1];
        ListView list = openForum("狗狗第一次洗澡", forum, at);
        tapRow(list, at[0]);
        PetForumDetailActivity detail = launch(PetForumDetailActivity.class, nextStarted(forum[0]));
        ListView replies = (ListView) detail.findViewById(R.id.list_view);
        // Row 0 of the replies list is the post itself, so comments come after it.
        assertEquals("狗狗第一次洗澡", text(row(replies, 0), R.id.tv_content));
        int comment = waitForRow(replies, R.id.tv_content, "好可爱");
        assertEquals("审核员", text(row(replies, comment), R.id.tv_user_name));

        type(detail, R.id.et_input, "洗完很精神");
        click(detail, R.id.btn_commit);
        // A comment typed with no row selected shows as replying to the post's author, 李专家.
        int mine = waitForRow(replies, R.id.tv_content, "洗完很精神");
        assertEquals("李专家", text(row(replies, mine), R.id.tv_replied_name));

        // Tapping the comment makes the next text a reply to its author, 审核员, instead.
        tapRow(replies, waitForRow(replies, R.id.tv_content, "好可爱"));
        type(detail, R.id.et_input, "谢谢夸奖");
        click(detail, R.id.btn_commit);
        int answer = waitForRow(replies, R.id.tv_content, "谢谢夸奖");
        assertEquals("审核员", text(row(replies, answer), R.id.tv_replied_name));

        RecyclerView pictures = (RecyclerView) row(replies, 0).findViewById(R.id.recycle_view);
        // Lets the picture RecyclerView lay out its children before one is clicked.
        idle(100);
        pictures.getChildAt(1).findViewById(R.id.iv_content).performClick();
        Intent look = nextStarted(detail);
        LookPicDetailActivity full = launch(LookPicDetailActivity.class, look);
        ViewPager pager = (ViewPager) full.findViewById(R.id.view_pager);
        // Clicking the second thumbnail opens the viewer at index 1.
        assertEquals(1, pager.getCurrentItem());
        idle(100);
        // ViewPager can keep neighbouring pages as children, so the page whose left edge equals
        // the scroll offset is the one on screen; clicking its picture closes the viewer.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).findViewById(R.id.iv_pic).performClick();
            }
        }
        assertTrue(full.isFinishing());
        // The viewer is also started with no extras, and it must start without throwing.
        launch(LookPicDetailActivity.class);
        // Rebuilt from the same comma-joined string as the ArrayList extra picUrl; clicking its
        // first child's picture closes the screen.
        LookPicDetailActivity first = launch(LookPicDetailActivity.class, new Intent().putExtra("picUrl", new ArrayList<>(Arrays.asList(pics.split(",")))));
        ((ViewPager) first.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.iv_pic).performClick();
        assertTrue(first.isFinishing());

        // A type 1 post whose url is an .mp4 file; its detail screen only has to launch.
        api("api/pet-forum/pet/forum/mobile/create", "editor", "3", "content", "只有视频没有封面", "url", server.baseUrl() + "files/v.mp4", "type", "1");
        ListView again = openForum("只有视频没有封面", forum, at);
        tapRow(again, at[0]);
        launch(PetForumDetailActivity.class, nextStarted(forum[0]));
    }

    @Test
    public void aPublishedPostWithPicturesIsHeldByTheBackendAndListed() {
        logIn("13800000002");
        PetForumActivity forum = launch(PetForumActivity.class);
        click(forum, R.id.iv_rightButton);
        PublishPetDycActivity publish = launch(PublishPetDycActivity.class, nextStarted(forum));
        type(publish, R.id.et_input_content, "周末带狗狗去公园");
        type(publish, R.id.et_input_localtion, "武侯区");
        // Two photos are added through the add tile at position 0.
        tapAdd(publish, 0);
        pickPhotos(publish, 2);
        // The first send is made offline; the second, online, is the one that publishes, so a
        // failed send has to leave the form usable.
        offline(() -> click(publish, R.id.tv_rightButton));
        click(publish, R.id.tv_rightButton);
        waitForToast("发布成功");
        assertTrue(publish.isFinishing());

        JsonObject held = post("周末带狗狗去公园");
        // editName comes from the logged-in user, not from the form.
        assertEquals("王医生", held.get("editName").getAsString());
        assertEquals("武侯区", held.get("location").getAsString());
        // Two picked photos give two comma-separated URLs, and the server serves content for each
        // one.
        String[] urls = held.get("url").getAsString().split(",");
        assertEquals(2, urls.length);
        assertTrue(servedLength(urls[0]) > 0 && servedLength(urls[1]) > 0);
        ListView list = (ListView) launch(PetForumActivity.class).findViewById(R.id.list_view);
        waitForRow(list, R.id.tv_content, "周末带狗狗去公园");
    }

    @Test
    public void aPostNeedsTextAndAPlaceBeforeAnythingIsUploaded() {
        logIn("13800000002");
        PublishPetDycActivity publish = launch(PublishPetDycActivity.class);
        click(publish, R.id.tv_rightButton);
        waitForToast("请输入内容");
        type(publish, R.id.et_input_content, "没有地区");
        click(publish, R.id.tv_rightButton);
        waitForToast("请输入地区");
        // Neither check reached the backend: no post with this text exists.
        assertEquals(null, post("没有地区"));
    }

    @Test
    public void listsLoadMoreAfterAFailedFirstLoadAndRefreshWithoutStaleRows() {
        // Seeded so that the list has a row once the backend can be reached again.
        api("api/pet-forum/pet/forum/mobile/create", "editor", "3", "content", "小狗打疫苗", "type", "0");
        logIn("13800000002");
        // The first load is made while the server cannot be reached, so the load-more and refresh
        // that follow must recover from an empty, failed start.
        PetForumActivity forum = unreachable(() -> launch(PetForumActivity.class));
        SmartRefreshLayout refresh = (SmartRefreshLayout) forum.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // Long idles let the layout's animations and requests finish; the refresh after this, now
        // online, brings in the seeded post.
        idle(5000);
        refresh.autoRefresh();
        idle(3000);
        ListView list = (ListView) forum.findViewById(R.id.list_view);
        tapRow(list, waitForRow(list, R.id.tv_content, "小狗打疫苗"));
        Intent open = nextStarted(forum);
        // The detail's first load fails too, and a load-more afterwards still fills in the post's
        // row.
        PetForumDetailActivity detail = unreachable(() -> launch(PetForumDetailActivity.class, open));
        ((SmartRefreshLayout) detail.findViewById(R.id.refreshLayout)).autoLoadMore();
        idle(1500);
        waitForRow((ListView) detail.findViewById(R.id.list_view), R.id.tv_content, "小狗打疫苗");

        // The lambda returns null because unreachable hands back a value, as with the launches
        // above. A refresh that fails drops the earlier rows instead of keeping them, so no
        // children remain.
        unreachable(() -> {
            refresh.autoRefresh();
            idle(3000);
            return null;
        });
        assertEquals(0, list.getChildCount());
    }
}
