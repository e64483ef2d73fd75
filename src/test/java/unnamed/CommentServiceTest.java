package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import net.nightwhistler.pageturner.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** Which listener method hears each result: a post's store result and a report's result. */
@RunWith(RobolectricTestRunner.class)
public class CommentServiceTest {

    @Test
    public void postResultReachesOnCommentStoredAndReportResultOnReportResult() throws Exception {
        Activity main = AppRunner.launch();
        List<String> heard = new ArrayList<>();
        CommentService.listener = (CommentService.CommentListener) Proxy.newProxyInstance(CommentService.class.getClassLoader(),
                new Class<?>[]{CommentService.CommentListener.class}, (proxy, method, args) -> heard.add(method.getName() + " " + args[1] + " " + args[2]));
        CommentService service = new CommentService(main, "110");
        service.postComment("نظر مهمان", null);
        AppRunner.waitFor(() -> heard.size() == 1, 10000);
        service.reportComment(String.valueOf(BackendServer.start().comments("101").getJSONObject(0).getInt("id")));
        AppRunner.waitFor(() -> heard.size() == 2, 10000);
        assertEquals("onCommentStored اشکال در ثبت نظر ! false", heard.get(0));
        assertEquals("onReportResult گزارش شما ثبت شد true", heard.get(1));
    }
}
